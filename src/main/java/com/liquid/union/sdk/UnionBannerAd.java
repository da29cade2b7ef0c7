/*
 * Contract for one union banner ad: a view to render and release, AdInfo that can be attached and
 * read back, waterfall values kept as strings, and the source network. Nested interfaces deliver
 * dislike choices, show and click events, and load results as a list.
 */
package com.liquid.union.sdk;

import android.view.View;

import java.util.List;

import ad.drawvideo.AdInfo;

public interface UnionBannerAd {
    View getView();

    void render();

    void release();

    AdInfo getAdInfo();

    void setAdInfo(AdInfo adInfo);

    String getCacheTime();

    String getCpm();

    String getWfSort();

    String source();

    void setDislikeCallback(DislikeCallback callback);

    void setInteractionListener(InteractionListener listener);

    interface DislikeCallback {
        void onShow();

        /**
         * enforce is passed as given by the implementation.
         */
        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }

    interface InteractionListener {
        void onAdShow(View view);

        void onAdClick(View view);
    }

    interface UnionBannerAdListener {
        void onError(int code, String message);

        void onLoad(List<UnionBannerAd> list);
    }
}
