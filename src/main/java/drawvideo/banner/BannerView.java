/*
 * Renders one DrawItem as a banner card inflated from ttdp_banner_view. bind stores the item,
 * params and source, builds a new ReportTracker and calls render. render styles the card from
 * params and shows either the content area or an empty placeholder. Window attaches and clicks are
 * reported to the params listener with the item's group_id. Clicks also pass the item, the page
 * settings and the params listeners to DPDrawPlayActivity.b. create builds the view on the context
 * from AppContextHolder.
 */
package drawvideo.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.dp.DPWidgetBannerParams;
import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.act.DPDrawPlayActivity;
import com.bytedance.sdk.dp.core.view.DPCornerFrameLayout;
import com.bytedance.sdk.dp.proguard.be.s;

import java.util.HashMap;
import java.util.Map;

import app.report.ComponentReporter;
import config.ConfigHolder;
import common.AppContextHolder;
import core.ReportTracker;
import model.DrawItem;
import utils.DebugLog;
import utils.DimensionUtils;
import utils.NumberFormatter;

public class BannerView extends FrameLayout {
    public DPWidgetBannerParams params;
    public DrawItem item;
    public ReportTracker reporter;
    public String source;

    public BannerView(@NonNull Context context) {
        super(context);
        initView();
    }

    public static BannerView create(DPWidgetBannerParams params, DrawItem item, String source) {
        BannerView bannerView = new BannerView(AppContextHolder.getContext());
        bannerView.bind(item, params, source);
        return bannerView;
    }

    public final void initView() {
        View.inflate(AppContextHolder.getContext(), R.layout.ttdp_banner_view, this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DebugLog.log("onAttachedToWindow");
        // Runs on every attach, so a view that is detached and attached again reports a client
        // show each time.
        if (params != null && params.mListener != null && item != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("group_id", item.getGroupId());
            params.mListener.onDPClientShow(map);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLog.log("onDetachedFromWindow");
    }

    public final void handleClick() {
        if (reporter != null) {
            // The tracker exists only after bind has run.
            reporter.reportClick(params.mScene);
        }
        if (params != null && params.mListener != null && item != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("group_id", item.getGroupId());
            params.mListener.onDPClick(map);
        }
    }

    public void bind(DrawItem item, DPWidgetBannerParams params, String source) {
        this.item = item;
        this.params = params;
        this.source = source;
        // A fresh tracker on each bind keeps it tied to the latest source.
        this.reporter = new ReportTracker(null, source, "banner");
        render();
    }

    public final void render() {
        DPCornerFrameLayout rootView = findViewById(R.id.ttdp_banner_layout);
        FrameLayout emptyView = findViewById(R.id.ttdp_banner_empty_view);
        RelativeLayout contentView = findViewById(R.id.ttdp_banner_content_container);
        try {
            // Each corner radius in params.mRadius is converted from dp to px. Any exception here,
            // such as one from a null mRadius, is caught and printed so the rest of the card still
            // renders.
            float[] radius = new float[params.mRadius.length];
            for (int i = 0; i < params.mRadius.length; i++) {
                radius[i] = DimensionUtils.dp2px(params.mRadius[i]);
            }
            rootView.setRadius(radius);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null item shows the empty placeholder. Its click passes a null item to
        // DPDrawPlayActivity.b and reports the component click with no item.
        if (item == null) {
            emptyView.setVisibility(VISIBLE);
            contentView.setVisibility(GONE);
            emptyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DPDrawPlayActivity.b(null, ConfigHolder.getInstance().getPageId(),
                            ConfigHolder.getInstance().getPageType(), params.mScene, params.mListener, params.mAdListener);
                    handleClick();
                    ComponentReporter.reportComponentClick(
                            "video_banner",
                            params.mComponentPosition,
                            params.mScene,
                            null
                    );
                }
            });
        } else {
            emptyView.setVisibility(GONE);
            contentView.setVisibility(VISIBLE);
            ImageView ivCover = findViewById(R.id.ttdp_banner_cover);
            // The cover URL comes from the item's cover, or else from the first entry of its image
            // list; it stays null when neither exists.
            String cover = item.getCover() != null ? item.getCover().getUrl() : null;
            if (cover == null && item.getImageList() != null && !item.getImageList().isEmpty()) {
                cover = item.getImageList().get(0).getUrl();
            }
            // The cover URL goes through the call chain on s that ends with ivCover. The chain
            // uses RGB_565 as the bitmap config, which stores two bytes per pixel and no alpha.
            s.㵵(AppContextHolder.getContext())
                    .㭺(cover)
                    .㶵("draw_video")
                    .䁒(Bitmap.Config.RGB_565)
                    .ᮛ()
                    .㧄()
                    .㟂(ivCover);

            LinearLayout layout = findViewById(R.id.ttdp_banner_title_layout);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();

            // top is black at alpha 0xB3 (179 of 255) and bottom is fully transparent, so the
            // title strip fades from dark at its anchored edge to clear.
            int top = 0xB3000000;
            int bottom = 0;
            final GradientDrawable gd;
            // Gravity 2 anchors the title strip to the bottom, with the dark end at the bottom;
            // any other value anchors it to the top, dark at the top. The opposite rule is cleared
            // first because the same layout params survive re-binds, and having both rules set
            // would stretch the strip to the full height.
            if (params.mTitleGravity == 2) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{top, bottom});
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{top, bottom});
            }
            gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            layout.setBackgroundDrawable(gd);

            TextView titleTxt = findViewById(R.id.ttdp_banner_title);
            LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleTxt.getLayoutParams();
            // Only the left margin comes from params; the title's other margins are zero.
            titleParams.setMargins(DimensionUtils.dp2px(params.mTitleLeftMargin), 0, 0, 0);
            titleTxt.setLayoutParams(titleParams);
            titleTxt.setText(item.getTitle());
            titleTxt.setTextSize(params.mTitleTextSize);
            titleTxt.setTextColor(params.mTitleTextColor);
            if (params.mTitleTypeface != null) {
                titleTxt.setTypeface(params.mTitleTypeface);
            }

            TextView upTxt = findViewById(R.id.ttdp_banner_up_text);
            LinearLayout.LayoutParams upParams = (LinearLayout.LayoutParams) upTxt.getLayoutParams();
            // The like count gets a fixed 16dp left margin, and its right margin comes from
            // params.mTitleRightMargin.
            upParams.setMargins(
                    DimensionUtils.dp2px(16.0f),
                    0,
                    DimensionUtils.dp2px(params.mTitleRightMargin),
                    0);
            upTxt.setLayoutParams(upParams);
            // The like count is formatted by NumberFormatter with 2 as its second argument,
            // followed by a fixed label.
            upTxt.setText(NumberFormatter.format(item.getUpCount(),2) + "人点赞");
            upTxt.setTextSize(params.mUpTextSize);
            upTxt.setTextColor(params.mUpTextColor);
            if (params.mUpTypeface != null) {
                upTxt.setTypeface(params.mUpTypeface);
            }
            // GONE rather than INVISIBLE, so the hidden count frees its space in the strip.
            upTxt.setVisibility(params.mShowUp ? VISIBLE : GONE);
            // The listener goes on the whole view and reads the item field at click time, so after
            // a bind driven by listener it acts on the newest item.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DPDrawPlayActivity.b(item, ConfigHolder.getInstance().getPageId(),
                            ConfigHolder.getInstance().getPageType(), params.mScene, params.mListener, params.mAdListener);
                    ComponentReporter.reportComponentClick(
                            "video_banner",
                            params.mComponentPosition,
                            params.mScene,
                            item
                    );
                    handleClick();
                }
            });
        }

    }
}
