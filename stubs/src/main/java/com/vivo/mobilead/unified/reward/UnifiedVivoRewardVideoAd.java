// Stand-in for the vivo ad SDK's reward video ad (com.vivo.mobilead); see com.vivo.mobilead.StandIn.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;

import com.vivo.mobilead.StandIn;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd {
    private final String posId;
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;
    private int price;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.posId = params.getPositionId();
        this.listener = listener;
    }

    public void setMediaListener(MediaListener listener) {
        mediaListener = listener;
    }

    public void loadAd() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.refuses(posId)) {
                    listener.onAdFailed(new VivoAdError(StandIn.errorCode, "no ad for " + posId));
                    return;
                }
                price = StandIn.price(posId);
                listener.onAdReady();
                if (mediaListener != null) mediaListener.onVideoCached();
            }
        });
    }

    public void showAd(Activity activity) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                if (mediaListener != null) mediaListener.onVideoStart();
            }
        });
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVerify();
                if (mediaListener != null) mediaListener.onVideoCompletion();
                listener.onAdClose();
            }
        }, StandIn.playMillis);
    }

    public int getPrice() {
        return price;
    }

    public void sendWinNotification(int price) {
        StandIn.record("win " + posId + " " + price);
    }

    public void sendLossNotification(int reason, int winPrice) {
        StandIn.record("loss " + posId + " " + reason + " " + winPrice);
    }
}
