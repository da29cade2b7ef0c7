/*
 * Contract for one union full-screen video ad, shown with an Activity. It has validity and close
 * checks, AdInfo, waterfall values as strings, and an interaction listener that can be read back.
 */
package com.liquid.union.sdk;

import android.app.Activity;

import ad.drawvideo.AdInfo;

public interface UnionFullScreenVideoAd {
    boolean isClose();

    boolean isValid();

    String getWfSort();

    String getId();

    boolean isApp();

    AdInfo getAdInfo();

    UnionFullScreenAdInteractionListener getAdInteractionListener();

    String getCpm();

    void setAdInfo(AdInfo adInfo);

    void setUnionFullScreenAdInteractionListener(UnionFullScreenAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity);

    String source();

    String getCacheTime();

    interface UnionFullScreenAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        /**
         * Carries the verify flag with a reward amount and name.
         */
        void onRewardVerify(boolean verify, int amount, String name);

        void onSkippedVideo();
    }

    interface UnionFullScreenVideoAdListener {
        void onError(int code, String message);

        /**
         * Unlike the list-based listeners, a load here delivers a single ad.
         */
        void onLoad(UnionFullScreenVideoAd ad);
    }
}
