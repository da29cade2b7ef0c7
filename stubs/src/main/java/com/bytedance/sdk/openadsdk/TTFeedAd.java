// Stand-in for the Pangle (CSJ) SDK's feed ad with video (com.bytedance.sdk.openadsdk); see StandIn.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTFeedAd extends TTNativeAd {
    private VideoAdListener videoListener;
    private boolean played;

    TTFeedAd(Context context, String codeId) {
        super(context, codeId);
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                play();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }

    /** The ad's video for an app-side player; its reports are recorded in StandIn.calls. */
    public interface CustomizeVideo {
        String getVideoUrl();

        void reportVideoStart();

        void reportVideoPause(long current);

        void reportVideoContinue(long current);

        void reportVideoFinish();

        void reportVideoBreak(long current);

        void reportVideoStartError(int errorCode, int extraCode);

        void reportVideoError(long current, int errorCode, int extraCode);
    }

    public CustomizeVideo getCustomVideo() {
        return new CustomizeVideo() {
            public String getVideoUrl() {
                return "https://ad.example/video/" + codeId + ".mp4";
            }

            public void reportVideoStart() {
                StandIn.record("tt video start " + codeId);
            }

            public void reportVideoPause(long current) {
                StandIn.record("tt video pause " + codeId + " " + current);
            }

            public void reportVideoContinue(long current) {
                StandIn.record("tt video continue " + codeId + " " + current);
            }

            public void reportVideoFinish() {
                StandIn.record("tt video finish " + codeId);
            }

            public void reportVideoBreak(long current) {
                StandIn.record("tt video break " + codeId + " " + current);
            }

            public void reportVideoStartError(int errorCode, int extraCode) {
                StandIn.record("tt video start error " + codeId + " " + errorCode);
            }

            public void reportVideoError(long current, int errorCode, int extraCode) {
                StandIn.record("tt video error " + codeId + " " + errorCode);
            }
        };
    }

    public void setVideoAdListener(VideoAdListener listener) {
        videoListener = listener;
    }

    public TTImage getVideoCoverImage() {
        return null;
    }

    public double getVideoDuration() {
        return StandIn.playMillis / 1000d;
    }

    private void play() {
        final VideoAdListener video = videoListener;
        if (played || video == null) return;
        played = true;
        video.onVideoLoad(this);
        video.onVideoAdStartPlay(this);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                video.onProgressUpdate(StandIn.playMillis, StandIn.playMillis);
                video.onVideoAdComplete(TTFeedAd.this);
            }
        }, StandIn.playMillis);
    }
}
