package callback;

import model.DrawItem;

/**
 * The draw feed, as one of its cells sees it: which item is current, moving on, playback and the
 * app's video callbacks.
 */
public interface DrawListener {
    int getCurrentIndex();

    void scrollToNext(boolean smooth);

    void onVideoRenderStart();

    void onItemPlayStart(DrawItem item);

    VideoCallback getVideoCallback();

    interface VideoCallback {
        void onVideoStart();

        void onVideoPause();

        void onVideoContinue();

        void onVideoComplete();

        void onVideoError();
    }
}
