// Stand-in for the Baidu Mobads SDK's reward video ad (com.baidu.mobads); see standin.AdNetwork.BAIDU.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.HashMap;

import standin.AdNetwork;

public class RewardVideoAd {
    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private int ecpm;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onAdLoaded();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean rewardVerify);

        void playCompletion();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    /**
     * These five setters have empty bodies, so the user id, extra info and play options never
     * reach the ad, as they would in the SDK.
     */
    public void setDownloadAppConfirmPolicy(int policy) {
    }

    public void setUserId(String userId) {
    }

    public void setExtraInfo(String extraInfo) {
    }

    public void setShowDialogOnSkip(boolean show) {
    }

    public void setUseRewardCountdown(boolean use) {
    }

    public void load() {
        AdNetwork.BAIDU.post(new Runnable() {
            @Override
            public void run() {
                if (AdNetwork.BAIDU.refuses(adPlaceId)) {
                    listener.onAdFailed(AdNetwork.BAIDU.errorCode + " no ad for " + adPlaceId);
                    return;
                }
                ecpm = AdNetwork.BAIDU.price(adPlaceId);
                listener.onAdLoaded();
                listener.onVideoDownloadSuccess();
            }
        });
    }

    public void show() {
        AdNetwork.BAIDU.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
        // The reward is always verified and the play always full (scale 1), with no video shown.
        AdNetwork.BAIDU.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVerify(true);
                listener.playCompletion();
                listener.onAdClose(1f);
            }
        }, AdNetwork.BAIDU.playMillis);
    }

    public String getECPMLevel() {
        return String.valueOf(ecpm);
    }

    public void biddingSuccess(String secondPrice) {
        AdNetwork.BAIDU.record("win " + adPlaceId + " " + secondPrice);
    }

    public void biddingFail(String reason) {
        AdNetwork.BAIDU.record("loss " + adPlaceId + " " + reason);
    }

    public void biddingFail(String reason, HashMap<String, Object> info) {
        AdNetwork.BAIDU.record("loss " + adPlaceId + " " + reason + " " + info);
    }
}
