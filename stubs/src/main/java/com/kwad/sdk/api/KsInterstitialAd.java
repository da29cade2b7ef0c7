// Stand-in for the Kuaishou ad SDK's interstitial ad (com.kwad.sdk); see com.kwad.sdk.StandIn.
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.StandIn;
import com.kwad.sdk.api.model.AdExposureFailedReason;

public class KsInterstitialAd {
    private final String posId;
    private final int ecpm;
    private AdInteractionListener listener;

    KsInterstitialAd(String posId) {
        this.posId = posId;
        this.ecpm = StandIn.price(posId);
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
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onAdShow();
                listener.onVideoPlayStart();
            }
        });
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onVideoPlayEnd();
                listener.onAdClosed();
                listener.onPageDismiss();
            }
        }, StandIn.playMillis);
    }

    public int getECPM() {
        return ecpm;
    }

    public void setBidEcpm(String bidId, long ecpm) {
        StandIn.record("win " + posId + " " + bidId + " " + ecpm);
    }

    public void reportAdExposureFailed(int status, AdExposureFailedReason reason) {
        StandIn.record("loss " + posId + " " + status + " " + reason);
    }
}
