// Stand-in for the Kuaishou ad SDK's interstitial ad (com.kwad.sdk); see standin.AdNetwork.KS.
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import standin.AdNetwork;

public class KsInterstitialAd {
    private final String posId;
    private final int ecpm;
    private AdInteractionListener listener;

    KsInterstitialAd(String posId) {
        this.posId = posId;
        this.ecpm = AdNetwork.KS.price(posId);
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        AdNetwork.KS.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onAdShow();
                listener.onVideoPlayStart();
            }
        });
        AdNetwork.KS.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onVideoPlayEnd();
                listener.onAdClosed();
                listener.onPageDismiss();
            }
        }, AdNetwork.KS.playMillis);
    }

    public int getECPM() {
        return ecpm;
    }

    /**
     * Only recorded in AdNetwork.KS, unlike the Kuaishou SDK, which reports bid results to its
     * server.
     */
    public void setBidEcpm(String bidId, long ecpm) {
        AdNetwork.KS.record("win " + posId + " " + bidId + " " + ecpm);
    }

    public void reportAdExposureFailed(int status, AdExposureFailedReason reason) {
        AdNetwork.KS.record("loss " + posId + " " + status + " " + reason);
    }

    /** 1: an app download, 2: a web page. */
    public int getInteractionType() {
        return AdNetwork.KS.isDownload(posId) ? 1 : 2;
    }
}
