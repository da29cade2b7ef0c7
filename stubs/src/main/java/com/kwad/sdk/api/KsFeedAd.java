// Stand-in for the Kuaishou ad SDK's template feed ad (com.kwad.sdk); see standin.AdNetwork.KS.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.AdNetwork;

public class KsFeedAd {
    private final String posId;
    private View view;
    private AdInteractionListener listener;

    KsFeedAd(String posId) {
        this.posId = posId;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** One view per ad; it reports its show once attached to a window. */
    public View getFeedView(Context context) {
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
                if (listener != null) listener.onAdShow();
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
