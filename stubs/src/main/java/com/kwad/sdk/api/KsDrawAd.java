// Stand-in for the Kuaishou ad SDK's draw (vertical video) ad (com.kwad.sdk); see standin.AdNetwork.KS.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.AdNetwork;

public class KsDrawAd {
    private final String posId;
    private View view;
    private AdInteractionListener listener;

    KsDrawAd(String posId) {
        this.posId = posId;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** One view per ad; it shows and plays once attached to a window. */
    public View getDrawView(Context context) {
        if (view != null) return view;
        view = AdNetwork.KS.creative(context, posId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClicked();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (listener == null) return;
                listener.onAdShow();
                listener.onVideoPlayStart();
                // Unlike the Kuaishou SDK, which reports the end when the video finishes, this
                // stub plays nothing and reports it after a fixed playMillis.
                AdNetwork.KS.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onVideoPlayEnd();
                    }
                }, AdNetwork.KS.playMillis);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    /** 1: an app download, 2: a web page. */
    public int getInteractionType() {
        return AdNetwork.KS.isDownload(posId) ? 1 : 2;
    }
}
