// Stand-in for the OPPO (HeyTap) ad SDK's reward video ad (com.heytap.msp); see standin.AdNetwork.OPPO.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

import standin.AdNetwork;

public class RewardVideoAd {
    private final String posId;
    private final IRewardVideoAdListener listener;
    private boolean ready;
    private int ecpm;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * No request is sent and the params are ignored; unlike the HeyTap SDK, which fetches ads from
     * its server, fill and eCPM come from AdNetwork.OPPO.
     */
    public void loadAd(RewardVideoAdParams params) {
        AdNetwork.OPPO.post(new Runnable() {
            @Override
            public void run() {
                if (AdNetwork.OPPO.refuses(posId)) {
                    listener.onAdFailed(AdNetwork.OPPO.errorCode, "no ad for " + posId);
                    return;
                }
                ecpm = AdNetwork.OPPO.price(posId);
                ready = true;
                listener.onAdSuccess();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        AdNetwork.OPPO.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoPlayStart();
            }
        });
        AdNetwork.OPPO.post(new Runnable() {
            @Override
            public void run() {
                listener.onReward();
                listener.onVideoPlayComplete();
                listener.onVideoPlayClose(AdNetwork.OPPO.playMillis);
            }
        }, AdNetwork.OPPO.playMillis);
    }

    public int getECPM() {
        return ecpm;
    }

    public void notifyRankWin(int price) {
        AdNetwork.OPPO.record("win " + posId + " " + price);
    }

    public void notifyRankLoss(int reason, String winBidder, int winPrice) {
        AdNetwork.OPPO.record("loss " + posId + " " + reason + " " + winBidder + " " + winPrice);
    }
}
