// Stand-in for the vivo ad SDK's interstitial (video) ad (com.vivo.mobilead); see standin.AdNetwork.VIVO.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

import standin.AdNetwork;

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
        AdNetwork.VIVO.post(new Runnable() {
            @Override
            public void run() {
                if (AdNetwork.VIVO.refuses(posId)) {
                    listener.onAdFailed(new VivoAdError(AdNetwork.VIVO.errorCode, "no ad for " + posId));
                    return;
                }
                listener.onAdReady();
                if (mediaListener != null) mediaListener.onVideoCached();
            }
        });
    }

    /**
     * Playback always runs to completion here, and no click, pause or video error callback is ever
     * sent.
     */
    public void showVideoAd(Activity activity) {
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
                if (mediaListener != null) mediaListener.onVideoCompletion();
                listener.onAdClose();
            }
        }, AdNetwork.VIVO.playMillis);
    }
}
