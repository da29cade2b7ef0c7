/*
 * Wraps one loaded draw-feed ad for the feed's ad cell. Getters pass through the ad's text,
 * images, video data and view, and the ad's video and interaction callbacks are relayed with this
 * wrapper in place of the raw ad. The constructor puts a single forwarding video listener on the
 * ad. That listener reads videoListener and replayListener at each event, so listeners set later
 * still get every event from then on.
 */
package adcore;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.List;
import java.util.Map;

/**
 * One loaded draw-feed ad (a Pangle draw feed ad) as the feed's ad cell uses it. A start after the
 * video ended counts as a repeat.
 */
public class SpHelper {
    private final TTFeedAd ad;
    private AdInteractionListener videoListener;
    private ReplayListener replayListener;
    /**
     * Set by each video completion and cleared only when the next start is turned into a repeat.
     */
    private boolean completed;
    public Activity activity;
    /**
     * Both public fields are filled by bindActivity and read by whoever opens the ad's page.
     */
    public ResultListener resultListener;

    public interface AdInteractionListener {
        void onVideoLoad(SpHelper ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(SpHelper ad);

        void onVideoAdPaused(SpHelper ad);

        void onVideoAdContinuePlay(SpHelper ad);

        void onProgressUpdate(long current, long total);

        void onVideoAdComplete(SpHelper ad);
    }

    public interface ReplayListener {
        void onVideoRepeat();

        void onVideoStop();
    }

    public interface ClickTrackListener {
        void onClicked(View view, SpHelper ad);

        void onCreativeClicked(View view, SpHelper ad);

        void onShow(SpHelper ad);
    }

    /**
     * What the user chose on the ad's page opened from the feed.
     */
    public interface ResultListener {
        void onResult(int code, String msg);
    }

    /**
     * Only the ad's video callbacks are hooked here; click and show callbacks are hooked later, in
     * registerViewForInteraction.
     */
    public SpHelper(TTFeedAd ad) {
        this.ad = ad;
        ad.setVideoAdListener(new TTFeedAd.VideoAdListener() {
            @Override
            public void onVideoLoad(TTFeedAd feedAd) {
                if (videoListener != null) {
                    videoListener.onVideoLoad(SpHelper.this);
                }
            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {
                if (videoListener != null) {
                    videoListener.onVideoError(errorCode, extraCode);
                }
            }

            @Override
            public void onVideoAdStartPlay(TTFeedAd feedAd) {
                // A start after completion goes to onVideoRepeat instead of onVideoAdStartPlay.
                // Without a ReplayListener, completed stays set and the start is passed on as a
                // normal start.
                if (completed && replayListener != null) {
                    completed = false;
                    replayListener.onVideoRepeat();
                } else if (videoListener != null) {
                    videoListener.onVideoAdStartPlay(SpHelper.this);
                }
            }

            @Override
            public void onVideoAdPaused(TTFeedAd feedAd) {
                if (videoListener != null) {
                    videoListener.onVideoAdPaused(SpHelper.this);
                }
            }

            @Override
            public void onVideoAdContinuePlay(TTFeedAd feedAd) {
                if (videoListener != null) {
                    videoListener.onVideoAdContinuePlay(SpHelper.this);
                }
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
                if (videoListener != null) {
                    videoListener.onProgressUpdate(current, duration);
                }
            }

            @Override
            public void onVideoAdComplete(TTFeedAd feedAd) {
                // Marked before notifying, so a listener that restarts playback inside
                // onVideoAdComplete already counts as a repeat.
                completed = true;
                if (videoListener != null) {
                    videoListener.onVideoAdComplete(SpHelper.this);
                }
            }
        });
    }

    public void setVideoAdListener(AdInteractionListener listener) {
        videoListener = listener;
    }

    public void setReplayListener(ReplayListener listener) {
        replayListener = listener;
    }

    /**
     * Stores the activity and the result listener that the ad's page reports its outcome to.
     */
    public void bindActivity(Activity activity, ResultListener listener) {
        this.activity = activity;
        this.resultListener = listener;
    }

    public TTFeedAd.CustomizeVideo getCustomVideo() {
        return ad.getCustomVideo();
    }

    /**
     * In milliseconds.
     */
    public long getVideoDuration() {
        // The ad gives the duration in seconds; the fraction is truncated after scaling, so 15.5 s
        // becomes 15500 ms.
        return (long) (ad.getVideoDuration() * 1000);
    }

    public String getCoverUrl() {
        // Null when the ad has no cover image; getIconUrl treats a missing icon the same way.
        return ad.getVideoCoverImage() == null ? null : ad.getVideoCoverImage().getImageUrl();
    }

    public String getIconUrl() {
        return ad.getIcon() == null ? null : ad.getIcon().getImageUrl();
    }

    public String getTitle() {
        return ad.getTitle();
    }

    public String getDescription() {
        return ad.getDescription();
    }

    public String getButtonText() {
        return ad.getButtonText();
    }

    public Bitmap getLogo() {
        return ad.getAdLogo();
    }

    public View getAdView() {
        return ad.getAdView();
    }

    public Map<String, Object> getMediaExtra() {
        return ad.getMediaExtraInfo();
    }

    public String getRequestId() {
        Map<String, Object> extra = ad.getMediaExtraInfo();
        // Null when the ad has no media extras; the "request_id" value must be a String for the
        // cast to succeed.
        return extra == null ? null : (String) extra.get("request_id");
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           final ClickTrackListener listener) {
        // listener is called without a null check, so it must not be null. Each callback hands it
        // this wrapper rather than the raw native ad.
        ad.registerViewForInteraction(container, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd nativeAd) {
                listener.onClicked(view, SpHelper.this);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd nativeAd) {
                listener.onCreativeClicked(view, SpHelper.this);
            }

            @Override
            public void onAdShow(TTNativeAd nativeAd) {
                listener.onShow(SpHelper.this);
            }
        });
    }

    public void destroy() {
        ad.destroy();
    }
}
