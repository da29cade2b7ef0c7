// Stand-in for the Huawei HMS Ads SDK's reward ad (com.huawei.hms.ads); see standin.AdNetwork.HUAWEI.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;

import standin.AdNetwork;

public class RewardAd {
    private final String adId;
    private RewardAdListener listener;
    private boolean loaded;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    /**
     * Unlike HMS Ads, which fetches from its server, AdNetwork.HUAWEI alone decides the fill here.
     */
    public void loadAd(AdParam param, final RewardAdLoadListener loadListener) {
        AdNetwork.HUAWEI.post(new Runnable() {
            @Override
            public void run() {
                if (AdNetwork.HUAWEI.refuses(adId)) {
                    loadListener.onRewardAdFailedToLoad(AdNetwork.HUAWEI.errorCode);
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

    /**
     * Shows nothing and ignores the activity; the reward and close callbacks just follow after
     * playMillis.
     */
    public void show(Activity activity) {
        final boolean canShow = loaded;
        loaded = false;
        AdNetwork.HUAWEI.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (canShow) {
                    listener.onRewardAdOpened();
                } else {
                    listener.onRewardAdFailedToShow(AdNetwork.HUAWEI.errorCode);
                }
            }
        });
        if (!canShow) return;
        AdNetwork.HUAWEI.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onRewarded(new Reward("reward", 1));
                listener.onRewardAdClosed();
            }
        }, AdNetwork.HUAWEI.playMillis);
    }
}
