// Stand-in for the Pangle (CSJ) SDK's feed ad with video (com.bytedance.sdk.openadsdk); see standin.AdNetwork.CSJ.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.AdNetwork;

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

    /** The ad's video for an app-side player; its reports are recorded in AdNetwork.CSJ.calls. */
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
                AdNetwork.CSJ.record("tt video start " + codeId);
            }

            public void reportVideoPause(long current) {
                AdNetwork.CSJ.record("tt video pause " + codeId + " " + current);
            }

            public void reportVideoContinue(long current) {
                AdNetwork.CSJ.record("tt video continue " + codeId + " " + current);
            }

            public void reportVideoFinish() {
                AdNetwork.CSJ.record("tt video finish " + codeId);
            }

            public void reportVideoBreak(long current) {
                AdNetwork.CSJ.record("tt video break " + codeId + " " + current);
            }

            public void reportVideoStartError(int errorCode, int extraCode) {
                AdNetwork.CSJ.record("tt video start error " + codeId + " " + errorCode);
            }

            public void reportVideoError(long current, int errorCode, int extraCode) {
                AdNetwork.CSJ.record("tt video error " + codeId + " " + errorCode);
            }
        };
    }

    public void setVideoAdListener(VideoAdListener listener) {
        videoListener = listener;
    }

    /**
     * Always null in this stub, where the real SDK gives the video's cover image.
     */
    public TTImage getVideoCoverImage() {
        return null;
    }

    public double getVideoDuration() {
        return AdNetwork.CSJ.playMillis / 1000d;
    }

    /**
     * Plays only once, on first attach, and only if a video listener is already set; unlike the
     * real player, it sends no pause and no progress until one final update after playMillis.
     */
    private void play() {
        final VideoAdListener video = videoListener;
        if (played || video == null) return;
        played = true;
        video.onVideoLoad(this);
        video.onVideoAdStartPlay(this);
        AdNetwork.CSJ.post(new Runnable() {
            @Override
            public void run() {
                video.onProgressUpdate(AdNetwork.CSJ.playMillis, AdNetwork.CSJ.playMillis);
                video.onVideoAdComplete(TTFeedAd.this);
            }
        }, AdNetwork.CSJ.playMillis);
    }
}
