/*
 * Contract for one ADX draw video ad. It exposes a view and its metadata, lets the host render it,
 * start the video and destroy it, and reports events through InteractionListener. A load delivers
 * its results as a list through DrawVideoAdListener.
 */
package com.liquid.adx.sdk;

import android.view.View;

import java.util.List;

/**
 * A draw (vertical video) ad served by the ADX.
 */
public interface LiquidDrawVideoAd {
    View getView();

    String getId();

    String getTitle();

    double getDuration();

    String getUuid();

    String getPayload();

    String getExtraInfo();

    void render();

    void startVideo();

    void destroy();

    void setInteractionListener(InteractionListener listener);

    interface InteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    interface DrawVideoAdListener {
        void onError(int code, String message);

        void onLoad(List<LiquidDrawVideoAd> list);
    }
}
