// Stand-in for the Baidu Mobads SDK's full-screen video ad (com.baidu.mobads); see standin.AdNetwork.BAIDU.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import standin.AdNetwork;

public class FullScreenVideoAd {
    private final String adPlaceId;
    private final FullScreenVideoAdListener listener;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public interface FullScreenVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onAdLoaded();

        void onAdSkip(float playScale);

        void playCompletion();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    public void load() {
        AdNetwork.BAIDU.post(new Runnable() {
            @Override
            public void run() {
                if (AdNetwork.BAIDU.refuses(adPlaceId)) {
                    listener.onAdFailed(AdNetwork.BAIDU.errorCode + " no ad for " + adPlaceId);
                    return;
                }
                listener.onAdLoaded();
                listener.onVideoDownloadSuccess();
            }
        });
    }

    /**
     * No video plays: onAdShow fires, then after playMillis a full play and close, where the SDK
     * plays the loaded video.
     */
    public void show() {
        AdNetwork.BAIDU.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
        AdNetwork.BAIDU.post(new Runnable() {
            @Override
            public void run() {
                listener.playCompletion();
                listener.onAdClose(1f);
            }
        }, AdNetwork.BAIDU.playMillis);
    }
}
