// Stand-in for the Kuaishou ad SDK's reward video ad (com.kwad.sdk); see standin.AdNetwork.KS.
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import standin.AdNetwork;

public class KsRewardVideoAd {
    private final String posId;
    private final int ecpm;
    private RewardAdInteractionListener listener;
    private boolean shown;

    KsRewardVideoAd(String posId) {
        this.posId = posId;
        this.ecpm = AdNetwork.KS.price(posId);
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onExtraRewardVerify(int extraRewardType);

        void onRewardStepVerify(int taskType, int currentTaskStatus);
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Plays no video and ignores the activity and config; the reward is verified unconditionally
     * after playMillis, where the Kuaishou SDK verifies it only once the viewer earns it.
     */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        AdNetwork.KS.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onVideoPlayStart();
            }
        });
        AdNetwork.KS.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onRewardVerify();
                listener.onVideoPlayEnd();
                listener.onPageDismiss();
            }
        }, AdNetwork.KS.playMillis);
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

    /** 1: an app download, 2: a web page. */
    public int getInteractionType() {
        return AdNetwork.KS.isDownload(posId) ? 1 : 2;
    }
}
