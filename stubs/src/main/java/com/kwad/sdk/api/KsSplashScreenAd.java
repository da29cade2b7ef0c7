// Stand-in for the Kuaishou ad SDK's splash ad (com.kwad.sdk); see standin.AdNetwork.KS.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import standin.AdNetwork;

public class KsSplashScreenAd {
    private final String posId;
    private final int ecpm;

    KsSplashScreenAd(String posId) {
        this.posId = posId;
        this.ecpm = AdNetwork.KS.price(posId);
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowStart();

        void onAdShowEnd();

        void onSkippedAd();
    }

    /** The splash view; it plays once attached to a window, then reports its end. */
    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        View view = AdNetwork.KS.creative(context, posId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShowStart();
                // The end is reported after a fixed playMillis, with no countdown or skip, where
                // the Kuaishou SDK ends the splash on its countdown or a skip.
                AdNetwork.KS.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdShowEnd();
                    }
                }, AdNetwork.KS.playMillis);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    public int getECPM() {
        return ecpm;
    }

    public void setBidEcpm(String bidId, long ecpm) {
        AdNetwork.KS.record("win " + posId + " " + bidId + " " + ecpm);
    }

    public void reportAdExposureFailed(int status, AdExposureFailedReason reason) {
        AdNetwork.KS.record("loss " + posId + " " + status + " " + reason);
    }
}
