/*
 * Contract for a loaded reward video ad: price fields read as text (getCpm, getWfSort,
 * getCacheTime), the bid response behind it, and the call that shows it in an Activity. A loader
 * hands an instance to UnionRewardVideoAdListener.onLoad or reports onError; once shown, playback
 * events go to the listener set through setUnionRewardAdInteractionListener.
 */
package com.liquid.union.sdk;

import android.app.Activity;

import com.mbridge.msdk.mbbid.out.BidResponsed;

import ad.drawvideo.AdInfo;

public interface UnionRewardVideoAd {
    BidResponsed getBidResponsed();

    AdInfo getAdInfo();

    UnionRewardAdInteractionListener getAdInteractionListener();

    String getCacheTime();

    String getCpm();

    String getId();

    int getProType();

    String getWfSort();

    boolean isApp();

    boolean isClose();

    boolean isValid();

    void setAdInfo(AdInfo adInfo);

    void setUnionRewardAdInteractionListener(UnionRewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    String source();

    interface UnionRewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verify, int amount, String name);

        void onSkippedVideo();
    }

    interface UnionRewardVideoAdListener {
        void onError(int code, String message);

        void onLoad(UnionRewardVideoAd ad);
    }
}
