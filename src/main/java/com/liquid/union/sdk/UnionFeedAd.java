/*
 * Contract for one union feed ad: a view with render and release, attachable AdInfo, waterfall
 * values as strings, and readable and settable interaction and dislike callbacks. Load results
 * arrive as a list.
 */
package com.liquid.union.sdk;

import android.view.View;

import java.util.List;

import ad.drawvideo.AdInfo;

public interface UnionFeedAd {
    View getView();

    void render();

    void release();

    AdInfo getAdInfo();

    void setAdInfo(AdInfo adInfo);

    String getCacheTime();

    String getCpm();

    String getWfSort();

    String source();

    InteractionListener getInteractionListener();

    void setInteractionListener(InteractionListener listener);

    DislikeCallback getDislikeCallback();

    void setDislikeCallback(DislikeCallback callback);

    interface InteractionListener {
        void onAdShow(View view);

        void onAdClick(View view);
    }

    interface DislikeCallback {
        void onSelected(int position, String value, boolean enforce);
    }

    interface UnionFeedAdListener {
        void onError(int code, String message);

        void onLoad(List<UnionFeedAd> list);
    }
}
