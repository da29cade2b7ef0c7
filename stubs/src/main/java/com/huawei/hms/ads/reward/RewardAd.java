// Stand-in for the Huawei HMS Ads SDK's reward ad (com.huawei.hms.ads); see com.huawei.hms.ads.StandIn.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.StandIn;

public class RewardAd {
    private final String adId;
    private RewardAdListener listener;
    private boolean loaded;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public void loadAd(AdParam param, final RewardAdLoadListener loadListener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.refuses(adId)) {
                    loadListener.onRewardAdFailedToLoad(StandIn.errorCode);
                    return;
                }
                loaded = true;
                loadListener.onRewardedLoaded();
            }
        });
    }

    public void setRewardAdListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        final boolean canShow = loaded;
        loaded = false;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (canShow) {
                    listener.onRewardAdOpened();
                } else {
                    listener.onRewardAdFailedToShow(StandIn.errorCode);
                }
            }
        });
        if (!canShow) return;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onRewarded(new Reward("reward", 1));
                listener.onRewardAdClosed();
            }
        }, StandIn.playMillis);
    }
}
