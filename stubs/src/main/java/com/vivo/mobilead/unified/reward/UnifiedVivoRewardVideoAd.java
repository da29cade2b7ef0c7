// Stand-in for the vivo ad SDK's reward video ad (com.vivo.mobilead); see standin.AdNetwork.VIVO.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

import standin.AdNetwork;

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
        AdNetwork.VIVO.post(new Runnable() {
            @Override
            public void run() {
                if (AdNetwork.VIVO.refuses(posId)) {
                    listener.onAdFailed(new VivoAdError(AdNetwork.VIVO.errorCode, "no ad for " + posId));
                    return;
                }
                price = AdNetwork.VIVO.price(posId);
                listener.onAdReady();
                if (mediaListener != null) mediaListener.onVideoCached();
            }
        });
    }

    public void showAd(Activity activity) {
        AdNetwork.VIVO.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                if (mediaListener != null) mediaListener.onVideoStart();
            }
        });
        AdNetwork.VIVO.post(new Runnable() {
            @Override
            public void run() {
                // The reward is verified for every show, even before completion is reported. No
                // click, pause or error callback is ever sent.
                listener.onRewardVerify();
                if (mediaListener != null) mediaListener.onVideoCompletion();
                listener.onAdClose();
            }
        }, AdNetwork.VIVO.playMillis);
    }

    public int getPrice() {
        return price;
    }

    public void sendWinNotification(int price) {
        AdNetwork.VIVO.record("win " + posId + " " + price);
    }

    public void sendLossNotification(int reason, int winPrice) {
        AdNetwork.VIVO.record("loss " + posId + " " + reason + " " + winPrice);
    }
}
