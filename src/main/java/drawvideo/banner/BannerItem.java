/*
 * Holds the banner's current DrawItem with its params and source, lazily builds one BannerView for
 * it, and exposes the item as native data. The constructor registers listener with
 * ObserverRegistry and destroy unregisters it, so until destroy runs, video and item-update events
 * keep replacing item and rebinding the view. The getters fall back to zero or empty strings when
 * there is no item.
 */
package drawvideo.banner;

import android.view.View;

import com.bytedance.sdk.dp.DPWidgetBannerParams;
import com.bytedance.sdk.dp.IDPNativeData;

import java.util.ArrayList;
import java.util.List;

import app.report.ComponentReporter;
import bus.DataEvent;
import bus.DataObserver;
import bus.ObserverRegistry;
import adcore.CacheManager;
import events.ItemUpdateEvent;
import events.VideoEvent;
import model.DrawItem;
import widget.BaseNativeData;

public class BannerItem extends BaseNativeData {
    public DPWidgetBannerParams params;
    public BannerView bannerView;
    public DrawItem item;
    public String source;
    // Keeps the shown item in sync with playback changes and item updates
    public DataObserver listener = new DataObserver() {
        @Override
        public void onEvent(DataEvent dataEvent) {
            if (dataEvent instanceof VideoEvent) {
                VideoEvent curEvent = (VideoEvent) dataEvent;
                DrawItem curVideo = curEvent.getCurrentItem();
                DrawItem nextVideo = curEvent.getNextItem();
                if (curVideo == null) {
                    return;
                }
                // Only a VideoEvent whose current item has the shown group id moves the banner on.
                // With shown group 42 and an event of current 42 and next 43, item becomes the
                // group-43 item. A null next item switches the view to its empty state.
                if (item != null && curVideo.getGroupId() == item.getGroupId()) {
                    item = nextVideo;
                    if (bannerView == null) {
                        return;
                    }
                    if (item == null) {
                        bannerView.bind(null, params, null);
                    } else {
                        // Rebinds with the new item's own source rather than the source field
                        // given at construction.
                        bannerView.bind(item, params, item.getSource());
                    }
                }
            } else if (dataEvent instanceof ItemUpdateEvent) {
                ItemUpdateEvent curEvent = (ItemUpdateEvent) dataEvent;
                DrawItem updateItem = curEvent.getItem();
                if (updateItem == null || item == null || updateItem.getGroupId() != item.getGroupId()) {
                    return;
                }
                // An update for the shown item's group id replaces the shown item.
                item = updateItem;
                if (bannerView != null) {
                    bannerView.bind(item, params, item.getSource());
                }
            }
        }
    };

    public BannerItem(DrawItem item, DPWidgetBannerParams params, String source) {
        this.item = item;
        this.params = params;
        this.source = source;
        // Registering here means every constructed BannerItem receives events until destroy is
        // called.
        ObserverRegistry.getInstance().register(listener);
    }

    @Override
    public void destroy() {
        if (params != null) {
            // Clears the CacheManager entry keyed by the params hash code before listener is
            // detached.
            CacheManager.getInstance().remove(params.hashCode());
        }
        ObserverRegistry.getInstance().unregister(listener);
    }

    @Override
    public List<IDPNativeData> getApiDatas() {
        List<IDPNativeData> list = new ArrayList<>();
        // Returns an empty list, not null, when there is no item; otherwise it returns exactly one
        // BannerApiData that takes source as its category.
        if (item == null) {
            return list;
        }
        list.add(new BannerApiData(item, source, params));
        return list;
    }

    @Override
    public View getView() {
        if (bannerView == null) {
            // Created once and reused; later item changes reach it through bind calls from
            // listener rather than through a new view.
            bannerView = BannerView.create(params, item, source);
        }
        return bannerView;
    }

    @Override
    public int getCommentCount() {
        if (item == null) return 0;
        return item.getCommentCount();
    }

    @Override
    public String getTitle() {
        if (item == null) return "";
        return item.getTitle();
    }

    @Override
    public String getUserName() {
        if (item == null || item.getUser() == null) return "";
        return item.getUser().getName();
    }

    @Override
    public long getPublishTime() {
        if (item == null) {
            return 0L;
        }
        // Scales the item's publish time by 1000, so 1,700,000,000 becomes 1,700,000,000,000.
        return item.getPublishTime() * 1000L;
    }

    @Override
    public void reportShow() {
        super.reportShow();
        ComponentReporter.reportComponentShow(
                "video_banner",
                params.mComponentPosition,
                params.mScene,
                item
        );
    }
}
