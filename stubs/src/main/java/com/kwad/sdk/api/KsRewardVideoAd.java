// Stand-in for the Kuaishou ad SDK's reward video ad (com.kwad.sdk); see com.kwad.sdk.StandIn.
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.StandIn;
import com.kwad.sdk.api.model.AdExposureFailedReason;

public class KsRewardVideoAd {
    private final String posId;
    private final int ecpm;
    private RewardAdInteractionListener listener;
    private boolean shown;

    KsRewardVideoAd(String posId) {
        this.posId = posId;
        this.ecpm = StandIn.price(posId);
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

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onVideoPlayStart();
            }
        });
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onRewardVerify();
                listener.onVideoPlayEnd();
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
