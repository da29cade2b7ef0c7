// Stand-in for the Pangle (CSJ) SDK's full-screen video ad (com.bytedance.sdk.openadsdk); see StandIn.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import java.util.Map;

public class TTFullScreenVideoAd {
    private final String codeId;
    private final Map<String, Object> mediaExtra;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String codeId) {
        this.codeId = codeId;
        this.mediaExtra = StandIn.mediaExtra(codeId);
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

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void showFullScreenVideoAd(Activity activity) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdShow();
            }
        });
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onVideoComplete();
                listener.onAdClose();
            }
        }, StandIn.playMillis);
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String customScene) {
        showFullScreenVideoAd(activity);
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtra;
    }

    public void setPrice(double price) {
        StandIn.record("price " + codeId + " " + price);
    }

    public void win(double price) {
        StandIn.record("win " + codeId + " " + price);
    }

    public void loss(double price, String reason, String bidder) {
        StandIn.record("loss " + codeId + " " + price + " " + reason + " " + bidder);
    }
}
