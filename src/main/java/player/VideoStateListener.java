package player;

/**
 * Playback events of the content player. onVideoInfo gets -42 on a pause and -41 when playback
 * goes on.
 */
public interface VideoStateListener {
    void onVideoPrepared();

    void onVideoStart();

    void onVideoCompletion();

    void onVideoError(int code, String msg, Throwable e);

    void onVideoSizeChanged(int width, int height);

    void onVideoInfo(int what, int extra);

    void onVideoProgress(long current);
}
