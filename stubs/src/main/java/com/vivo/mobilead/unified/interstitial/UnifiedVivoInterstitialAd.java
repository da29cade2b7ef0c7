// Stand-in for the vivo ad SDK's interstitial (video) ad (com.vivo.mobilead); see com.vivo.mobilead.StandIn.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.StandIn;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoInterstitialAd {
    private final String posId;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.posId = params.getPositionId();
        this.listener = listener;
    }

    public void setMediaListener(MediaListener listener) {
        mediaListener = listener;
    }

    public void loadVideoAd() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.refuses(posId)) {
                    listener.onAdFailed(new VivoAdError(StandIn.errorCode, "no ad for " + posId));
                    return;
                }
                listener.onAdReady();
                if (mediaListener != null) mediaListener.onVideoCached();
            }
        });
    }

    public void showVideoAd(Activity activity) {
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
                if (mediaListener != null) mediaListener.onVideoCompletion();
                listener.onAdClose();
            }
        }, StandIn.playMillis);
    }
}
