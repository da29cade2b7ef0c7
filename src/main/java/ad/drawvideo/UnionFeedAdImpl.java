/*
 * Wraps one feed ad of one of seven kinds and gives it a single view and one event path. Each
 * public constructor sets the source and exactly one ad field. getView() builds or fetches the
 * view once and caches it in view. render() uses that cached view to bind the SDK's show and click
 * callbacks to shown() and clicked(), which report first and then notify the listener. release()
 * destroys the ads that have a destroy call here and drops the cached view.
 */
package ad.drawvideo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.liquid.adx.sdk.LiquidFeedAd;
import com.liquid.union.sdk.AdUnionTool;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionFeedAd;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.Collections;

import ad.report.AdReportEvents;

/**
 * A feed ad of any network. getView() gives its view; render() binds its show and click to the
 * reports and the interaction listener (the gdt template ad is reported by its loader).
 */
public class UnionFeedAdImpl implements UnionFeedAd {
    public TTFeedAd ttFeedAd;
    public TTNativeExpressAd ttExpressAd;
    public NativeUnifiedADData gdtAd;
    public NativeExpressADView gdtExpressView;
    public KsFeedAd ksAd;
    public NativeResponse bdAd;
    public LiquidFeedAd adxAd;
    public AdInfo adInfo;
    public UnionAdSlot adSlot;
    public boolean preload;
    public String source;
    public long createTime = System.currentTimeMillis();
    public View view;
    public InteractionListener interactionListener;
    public DislikeCallback dislikeCallback;

    /**
     * Shared by all the constructors. Only the tt express, ks and bd forms keep preload and the
     * slot; the others pass false and null.
     */
    private UnionFeedAdImpl(AdInfo adInfo, String source, boolean preload, UnionAdSlot slot) {
        this.adInfo = adInfo;
        this.source = source;
        this.preload = preload;
        this.adSlot = slot;
    }

    public UnionFeedAdImpl(TTFeedAd ad, AdInfo adInfo) { this(adInfo, "tt", false, null); ttFeedAd = ad; }

    public UnionFeedAdImpl(TTNativeExpressAd ad, AdInfo adInfo, boolean preload, UnionAdSlot slot) { this(adInfo, "tt", preload, slot); ttExpressAd = ad; }

    public UnionFeedAdImpl(NativeUnifiedADData ad, AdInfo adInfo) { this(adInfo, "gdt", false, null); gdtAd = ad; }

    public UnionFeedAdImpl(NativeExpressADView ad, AdInfo adInfo) { this(adInfo, "gdt", false, null); gdtExpressView = ad; }

    public UnionFeedAdImpl(KsFeedAd ad, AdInfo adInfo, boolean preload, UnionAdSlot slot) { this(adInfo, "ks", preload, slot); ksAd = ad; }

    public UnionFeedAdImpl(NativeResponse ad, AdInfo adInfo, boolean preload, UnionAdSlot slot) { this(adInfo, "ssp", preload, slot); bdAd = ad; }

    public UnionFeedAdImpl(LiquidFeedAd ad, AdInfo adInfo) { this(adInfo, "adx", false, null); adxAd = ad; }

    /**
     * Each impression path in render() comes through here, so the report is always sent before the
     * listener's onAdShow.
     */
    private void shown(View v) {
        AdReportEvents.onAdImpress(adInfo);
        if (interactionListener != null) interactionListener.onAdShow(v);
    }

    private void clicked(View v) {
        AdReportEvents.onAdClick(adInfo);
        if (interactionListener != null) interactionListener.onAdClick(v);
    }

    @Override
    public View getView() {
        // The view is cached after the first call, so render() and later callers share one view
        // until release() clears it.
        if (view != null) return view;
        // Views are built on the context held by AdUnionTool, not on one passed in by the caller.
        Context context = AdUnionTool.getAdTool().getContext();
        if (ttFeedAd != null) {
            // The tt feed view is wrapped in a FrameLayout because render() casts this view to
            // ViewGroup for registerViewForInteraction.
            FrameLayout frame = new FrameLayout(context);
            frame.addView(ttFeedAd.getAdView());
            view = frame;
        } else if (ttExpressAd != null) {
            view = ttExpressAd.getExpressAdView();
        } else if (gdtAd != null) {
            // An empty NativeAdContainer is created; render() binds the gdt ad into it with
            // bindAdToView, which needs this exact type.
            view = new NativeAdContainer(context);
        } else if (gdtExpressView != null) {
            view = gdtExpressView;
        } else if (ksAd != null) {
            view = ksAd.getFeedView(context);
        } else if (bdAd != null) {
            // The bd ad gets only a TextView that holds its title.
            TextView text = new TextView(context);
            text.setText(bdAd.getTitle());
            view = text;
        } else if (adxAd != null) {
            view = adxAd.getView();
        }
        // With no ad set, view stays null and null is returned.
        return view;
    }

    @Override
    public void render() {
        // Fetching the view first fills the cache. The callbacks below capture v because several
        // SDK callbacks give no view of their own.
        final View v = getView();
        if (ttFeedAd != null) {
            // v serves as both the container and the only clickable view, with no creative views
            // registered; both click callbacks count as clicks.
            ttFeedAd.registerViewForInteraction((ViewGroup) v, Collections.singletonList(v), Collections.<View>emptyList(), new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) { clicked(view); }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) { clicked(view); }

                @Override
                public void onAdShow(TTNativeAd ad) { shown(v); }
            });
        } else if (ttExpressAd != null) {
            ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) { clicked(view); }

                @Override
                public void onAdShow(View view, int type) { shown(view); }

                // A failed render is reported as a no-show together with the source, and the
                // listener is not told.
                @Override
                public void onRenderFail(View view, String msg, int code) { AdReportEvents.reportAdNoShow(adInfo, source); }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                }
            });
            // Rendering starts only after the listener is set, so the show and render-fail
            // callbacks reach it.
            ttExpressAd.render();
        } else if (gdtAd != null) {
            gdtAd.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() { shown(v); }

                @Override
                public void onADClicked() { clicked(v); }

                @Override
                public void onADError(AdError error) { AdReportEvents.reportAdNoShow(adInfo, source); }

                @Override
                public void onADStatusChanged() {
                }
            });
            // The cast holds because getView() built a NativeAdContainer for this branch; v is
            // also the only clickable view registered.
            gdtAd.bindAdToView(v.getContext(), (NativeAdContainer) v, null, Collections.singletonList(v), null);
        } else if (ksAd != null) {
            ksAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                @Override
                public void onAdClicked() { clicked(v); }

                @Override
                public void onAdShow() { shown(v); }

                @Override
                public void onDislikeClicked() {
                    // A ks dislike tap is passed on as position 0, an empty value and enforce
                    // true.
                    if (dislikeCallback != null) dislikeCallback.onSelected(0, "", true);
                }
            });
        } else if (bdAd != null) {
            bdAd.registerViewForInteraction(v, new NativeResponse.AdInteractionListener() {
                @Override
                public void onADExposed() { shown(v); }

                @Override
                public void onAdClick() { clicked(v); }
            });
        } else if (adxAd != null) {
            // The ADX's own ad shows once it is rendered; a tap on it is its click.
            v.setOnClickListener(this::clicked);
            shown(v);
        }
    }

    @Override
    public void release() {
        // Ks, bd and adx ads have no destroy call here, so for them release() only drops the
        // cached view.
        if (ttFeedAd != null) ttFeedAd.destroy();
        if (ttExpressAd != null) ttExpressAd.destroy();
        if (gdtAd != null) gdtAd.destroy();
        if (gdtExpressView != null) gdtExpressView.destroy();
        // Clearing the cache makes a later getView() build its view again.
        view = null;
    }

    @Override
    public AdInfo getAdInfo() { return adInfo; }

    @Override
    public void setAdInfo(AdInfo adInfo) { this.adInfo = adInfo; }

    /**
     * Gives the age in whole seconds since construction: 4500 ms gives "4".
     */
    @Override
    public String getCacheTime() { return (System.currentTimeMillis() - createTime) / 1000 + ""; }

    @Override
    public String getCpm() { return adInfo == null ? "" : adInfo.getCpm(); }

    @Override
    public String getWfSort() { return adInfo == null ? "" : adInfo.getWfSort(); }

    @Override
    public String source() { return source; }

    @Override
    public InteractionListener getInteractionListener() { return interactionListener; }

    @Override
    public void setInteractionListener(InteractionListener listener) { this.interactionListener = listener; }

    @Override
    public DislikeCallback getDislikeCallback() { return dislikeCallback; }

    @Override
    public void setDislikeCallback(DislikeCallback callback) { this.dislikeCallback = callback; }
}
