// Stand-in for the Pangle (CSJ) SDK's full-screen video ad (com.bytedance.sdk.openadsdk); see standin.AdNetwork.CSJ.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.AdNetwork;

public class TTFullScreenVideoAd extends TTVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String codeId) {
        super(codeId);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * No screen is opened here and the activity is ignored; the ad shows, completes and closes by
     * itself after playMillis.
     */
    public void showFullScreenVideoAd(Activity activity) {
        AdNetwork.CSJ.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdShow();
            }
        });
        AdNetwork.CSJ.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onVideoComplete();
                listener.onAdClose();
            }
        }, AdNetwork.CSJ.playMillis);
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String customScene) {
        showFullScreenVideoAd(activity);
    }
}
