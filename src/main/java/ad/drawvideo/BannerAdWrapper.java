/*
 * Wraps one banner, either a tt express ad or a gdt UnifiedBannerView, behind the UnionBannerAd
 * interface; the constructor that is used fixes source to "tt" or "gdt". Callers set the dislike
 * callback and the interaction listener, then call render(). For the tt ad, render() links the SDK
 * callbacks to the reports and the listener before rendering. release() destroys the ad and takes
 * its view out of the layout.
 */
package ad.drawvideo;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionBannerAd;
import com.liquid.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.banner2.UnifiedBannerView;

import ad.report.AdReportEvents;

/**
 * A banner: a tt express ad (rendered here, its show and click reported here) or a gdt banner view
 * (its loader reports).
 */
public class BannerAdWrapper implements UnionBannerAd {
    public TTNativeExpressAd ttAd;
    public UnifiedBannerView gdtView;
    public AdInfo adInfo;
    public UnionAdSlot adSlot;
    public String source;
    public long createTime = System.currentTimeMillis();
    public DislikeCallback dislikeCallback;
    public InteractionListener interactionListener;

    public BannerAdWrapper(TTNativeExpressAd ad, AdInfo adInfo, UnionAdSlot slot) {
        this.ttAd = ad;
        this.adInfo = adInfo;
        this.adSlot = slot;
        this.source = "tt";
    }

    public BannerAdWrapper(UnifiedBannerView view, AdInfo adInfo, UnionAdSlot slot) {
        this.gdtView = view;
        this.adInfo = adInfo;
        this.adSlot = slot;
        this.source = "gdt";
    }

    @Override
    public View getView() {
        // Prefers the tt express view; with no tt ad it returns the gdt view, which may itself be
        // null.
        return ttAd != null ? ttAd.getExpressAdView() : gdtView;
    }

    @Override
    public void render() {
        // Both SDK listeners are attached before ttAd.render(), so callbacks raised during
        // rendering find them in place.
        if (ttAd != null) {
            ttAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    AdReportEvents.onAdClick(adInfo);
                    if (interactionListener != null) interactionListener.onAdClick(view);
                }

                @Override
                public void onAdShow(View view, int type) {
                    AdReportEvents.onAdImpress(adInfo);
                    if (interactionListener != null) interactionListener.onAdShow(view);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    // A failed render is reported as a no-show together with the source code, and
                    // the interaction listener is not told.
                    AdReportEvents.reportAdNoShow(adInfo, source);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                }
            });
            // The dislike dialog is bound to whichever activity UnionActivityUtils reports as
            // current at render time. Each dislike event is passed on only if a callback has been
            // set.
            ttAd.setDislikeCallback(UnionActivityUtils.getInstance().getCurrentActivity(), new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {
                    if (dislikeCallback != null) dislikeCallback.onShow();
                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    if (dislikeCallback != null) dislikeCallback.onSelected(position, value, enforce);
                }

                @Override
                public void onCancel() {
                    if (dislikeCallback != null) dislikeCallback.onCancel();
                }
            });
            ttAd.render();
        } else if (gdtView != null && interactionListener != null) {
            interactionListener.onAdShow(gdtView);
        }
    }

    @Override
    public void release() {
        if (ttAd != null) ttAd.destroy();
        View view = getView();
        // Detaching the view lets the host layout drop the banner. A view with no parent, or whose
        // parent is not a ViewGroup, is left where it is.
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        if (gdtView != null) gdtView.destroy();
    }

    @Override
    public AdInfo getAdInfo() { return adInfo; }

    @Override
    public void setAdInfo(AdInfo adInfo) { this.adInfo = adInfo; }

    @Override
    public String getCacheTime() { return (System.currentTimeMillis() - createTime) / 1000 + ""; }

    @Override
    public String getCpm() { return adInfo == null ? "" : adInfo.getCpm(); }

    @Override
    public String getWfSort() { return adInfo == null ? "" : adInfo.getWfSort(); }

    @Override
    public String source() { return source; }

    @Override
    public void setDislikeCallback(DislikeCallback callback) { this.dislikeCallback = callback; }

    @Override
    public void setInteractionListener(InteractionListener listener) { this.interactionListener = listener; }
}
