// Stand-in for the Pangle (CSJ) SDK's reward video ad (com.bytedance.sdk.openadsdk); see standin.AdNetwork.CSJ.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import standin.AdNetwork;

public class TTRewardVideoAd extends TTVideoAd {
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(String codeId) {
        super(codeId);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Every show here grants the reward without opening a screen, then completes and closes after
     * playMillis; skips and video errors never occur.
     */
    public void showRewardVideoAd(Activity activity) {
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
                listener.onRewardVerify(true, 1, "reward", 0, "");
                listener.onRewardArrived(true, 0, new Bundle());
                listener.onVideoComplete();
                listener.onAdClose();
            }
        }, AdNetwork.CSJ.playMillis);
    }
}
