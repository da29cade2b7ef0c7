// Stand-in for the Baidu Mobads SDK's full-screen video ad (com.baidu.mobads); see com.baidu.mobads.StandIn.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import com.baidu.mobads.StandIn;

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
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.refuses(adPlaceId)) {
                    listener.onAdFailed(StandIn.errorCode + " no ad for " + adPlaceId);
                    return;
                }
                listener.onAdLoaded();
                listener.onVideoDownloadSuccess();
            }
        });
    }

    public void show() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.playCompletion();
                listener.onAdClose(1f);
            }
        }, StandIn.playMillis);
    }
}
