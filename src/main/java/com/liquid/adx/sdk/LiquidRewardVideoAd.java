package com.liquid.adx.sdk;

import android.app.Activity;

import java.util.List;

/**
 * A reward video served by the ADX, or its answer to hand on to the waterfall (backup list,
 * payload).
 */
public interface LiquidRewardVideoAd {
    String getId();

    String getUuid();

    String getPayload();

    String getExtraInfo();

    List<String> getAdxBackupList();

    boolean isApp();

    void showRewardVideoAd(Activity activity, boolean isCached);

    void setInteractionListener(InteractionListener listener);

    interface InteractionListener {
        void onAdShow();

        void onAdClick(int interactionType);

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify();
    }

    interface RewardVideoAdListener {
        void onError(int code, String message);

        void onLoad(LiquidRewardVideoAd ad);
    }
}
