// Stand-in for the OPPO (HeyTap) ad SDK's reward video ad (com.heytap.msp); see com.heytap.msp.StandIn.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.StandIn;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

public class RewardVideoAd {
    private final String posId;
    private final IRewardVideoAdListener listener;
    private boolean ready;
    private int ecpm;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.refuses(posId)) {
                    listener.onAdFailed(StandIn.errorCode, "no ad for " + posId);
                    return;
                }
                ecpm = StandIn.price(posId);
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
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoPlayStart();
            }
        });
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onReward();
                listener.onVideoPlayComplete();
                listener.onVideoPlayClose(StandIn.playMillis);
            }
        }, StandIn.playMillis);
    }

    public int getECPM() {
        return ecpm;
    }

    public void notifyRankWin(int price) {
        StandIn.record("win " + posId + " " + price);
    }

    public void notifyRankLoss(int reason, String winBidder, int winPrice) {
        StandIn.record("loss " + posId + " " + reason + " " + winBidder + " " + winPrice);
    }
}
