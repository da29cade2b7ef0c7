// Stand-in for the Kuaishou ad SDK's full-screen video ad (com.kwad.sdk); see standin.AdNetwork.KS.
package com.kwad.sdk.api;

import android.app.Activity;

import standin.AdNetwork;

public class KsFullScreenVideoAd {
    private final String posId;
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    KsFullScreenVideoAd(String posId) {
        this.posId = posId;
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * No video or page opens here and the activity and config are ignored; the end comes after
     * playMillis, not when playback ends.
     */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        AdNetwork.KS.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onVideoPlayStart();
            }
        });
        AdNetwork.KS.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onVideoPlayEnd();
                listener.onPageDismiss();
            }
        }, AdNetwork.KS.playMillis);
    }

    /** 1: an app download, 2: a web page. */
    public int getInteractionType() {
        return AdNetwork.KS.isDownload(posId) ? 1 : 2;
    }
}
