/*
 * Contract for one union draw video ad. It exposes a view, metadata and waterfall values as
 * strings, plus lifecycle calls: render, resume, release and destroy. Listeners receive render
 * results, playback state, custom item clicks and load results.
 */
package com.liquid.union.sdk;

import android.view.View;

import java.util.List;

import ad.drawvideo.AdInfo;

public interface UnionDrawVideoAd {
    void destroy();

    AdInfo getAdInfo();

    String getCacheTime();

    String getCpm();

    View getDrawView();

    String getId();

    int getProType();

    /**
     * Both getSource and source are declared, so implementations must supply both.
     */
    String getSource();

    String getTitle();

    double getVideoDuration();

    String getWfSort();

    /**
     * Lets callers check an ad before showing it.
     */
    boolean isValid();

    void release();

    void render();

    void resume();

    void setAdInfo(AdInfo adInfo);

    void setCustomItemClickListener(CustomItemClickListener listener);

    void setInteractionListener(InteractionListener listener);

    void setVideoListener(VideoListener listener);

    String source();

    interface InteractionListener {
        void onAdClick(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    interface VideoListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        /**
         * Reports the current position with the total duration.
         */
        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();
    }

    interface CustomItemClickListener {
        void onCancel();

        void onDownload();

        void onTitleClick(int position);
    }

    interface UnionDrawVideoAdListener {
        void onError(int code, String message);

        /**
         * A load may return several ads.
         */
        void onLoad(List<UnionDrawVideoAd> list);
    }
}
