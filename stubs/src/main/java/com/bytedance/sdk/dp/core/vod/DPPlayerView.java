// Stand-in for the content SDK's video player view (core.vod): no decoder; start, pause and stop drive the listener as playback would.
package com.bytedance.sdk.dp.core.vod;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import player.VideoStateListener;

public class DPPlayerView extends FrameLayout {
    private VideoStateListener listener;
    private String url;
    private boolean prepared;
    private boolean playing;

    public DPPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoListener(VideoStateListener listener) {
        this.listener = listener;
    }

    public void setUrl(String url, String key) {
        this.url = url;
        prepared = false;
        playing = false;
    }

    /**
     * The looping flag is ignored in this stub, so playback never repeats here, unlike a real
     * player that restarts the media at its end when looping is set.
     */
    public void setLooping(boolean looping) {
    }

    public void start() {
        if (url == null || listener == null || playing) {
            return;
        }
        playing = true;
        // With no decoder, the first start after setUrl reports prepared and started at once,
        // inside this call, whereas a real player reports prepared only after it has loaded the
        // media.
        if (!prepared) {
            prepared = true;
            listener.onVideoPrepared();
            listener.onVideoStart();
        } else {
            listener.onVideoInfo(-41, 0);
        }
    }

    public void pause() {
        if (playing) {
            playing = false;
            if (listener != null) {
                listener.onVideoInfo(-42, 0);
            }
        }
    }

    public void togglePlay() {
        if (playing) {
            pause();
        } else {
            start();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stop() {
        playing = false;
        prepared = false;
    }

    public void reset() {
        stop();
    }

    public void reload() {
        stop();
    }

    public void release() {
        stop();
        url = null;
    }
}
