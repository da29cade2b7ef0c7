/*
 * Native news data that also carries widget params and opens a page on click. enterDetail reads
 * the item's cell type and calls openNewsDetail for 0 or openDrawVideo for 49; it does nothing for
 * a null item or any other type.
 */
package news.feed;

import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.act.DPDrawPlayActivity;
import com.bytedance.sdk.dp.act.DPNewsDetailActivity;

import utils.DebugLog;

import detail.NewsDetailArgsBuilder;

import model.DrawItem;

public class NewsClickNativeData extends NewsNativeData {

    /**
     * May be null; openDrawVideo then passes fixed defaults.
     */
    public final DPWidgetNewsParams params;

    public NewsClickNativeData(DrawItem item, String category, DPWidgetNewsParams params) {
        super(item, category);
        this.params = params;
    }

    @Override
    public void enterDetail() {
        if (this.item == null) {
            return;
        }
        if (this.item.getCellType() == 0) {
            // open news detail page
            openNewsDetail(this.params, this.item);
        } else if (this.item.getCellType() == 49) {
            // open draw video page
            openDrawVideo(this.params, this.item);
        }
    }

    public final void openDrawVideo(DPWidgetNewsParams params, DrawItem item) {
        DebugLog.d("NewsNativeData", "click native news draw video item, start draw video page");
        // Without params, empty strings, null listeners and a fixed 64.0F are passed; with params,
        // five of their fields are forwarded.
        if (params == null) {
            DPDrawPlayActivity.e(item, "", "", "", null, null, 64.0F);
        } else {
            DPDrawPlayActivity.e(item, params.mNewsDrawAdCodeId, params.mNewsDrawNativeAdCodeId,
                    params.mScene, params.mListener, params.mAdListener,
                    params.mReportTopPadding);
        }
    }

    public final void openNewsDetail(DPWidgetNewsParams params, DrawItem item) {
        if (item == null) {
            return;
        }
        DebugLog.d("NewsNativeData", "click native news item, start news detail page");
        // The group id comes from item.getId(), not getGroupId(), and params may be null here.
        DPNewsDetailActivity.a(NewsDetailArgsBuilder.builder().setOptions(false, 0L).setItem(item)
                .setGroupId(item.getId()).setParams(params));
    }
}
