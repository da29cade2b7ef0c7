/*
 * Wraps one DrawItem as native data for the banner. enterDetail passes the item, the page id and
 * type from ConfigHolder, and the scene and listeners from the banner params to
 * DPDrawPlayActivity.b, then records a component click and a banner click.
 */
package drawvideo.banner;

import com.bytedance.sdk.dp.DPWidgetBannerParams;
import com.bytedance.sdk.dp.act.DPDrawPlayActivity;

import app.report.ComponentReporter;
import config.ConfigHolder;
import core.ReportTracker;
import model.DrawItem;
import news.feed.NewsNativeData;

public class BannerApiData extends NewsNativeData {

    public final ReportTracker reporter;
    public final DPWidgetBannerParams params;

    public BannerApiData(DrawItem item, String category, DPWidgetBannerParams params) {
        super(item, category);
        this.params = params;
        // Reads this.category only after super has run, so the tracker gets the category that the
        // superclass constructor leaves in place.
        this.reporter = new ReportTracker(null, this.category, "banner");
    }

    @Override
    public void enterDetail() {
        // With no item nothing is passed on, and no click is reported either.
        if (item == null) {
            return;
        }
        DPDrawPlayActivity.b(item, ConfigHolder.getInstance().getPageId(),
                ConfigHolder.getInstance().getPageType(),
                params.mScene,
                params.mListener,
                params.mAdListener
        );
        ComponentReporter.reportComponentClick(
                "video_banner",
                params.mComponentPosition,
                params.mScene,
                item
        );
        reporter.reportClick(params.mScene);
    }
}
