/*
 * Holds one splash ad of any of five SDK types and shows it in a container through render(). The
 * tt and ks constructors set the ad and the source together. Gdt, bd and vivo ads are attached
 * afterwards, through setters, to a wrapper made with the two-argument constructor. render() tries
 * the ad kinds in a fixed order and shows the first one present. It links the report and listener
 * callbacks itself only for tt and ks.
 */
package ad.drawvideo;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.liquid.union.sdk.UnionSplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

import ad.gdt.GdtAdLoader;
import ad.report.AdReportEvents;

/**
 * One splash ad of any network. render() shows it in the given container; the tt and ks ads
 * report their show, click, skip and end here, the others through their loaders.
 */
public class SplashAdWrapper implements UnionSplashAd {
    public AdInfo adInfo;
    public String source;
    public long createTime = System.currentTimeMillis();
    public InteractionListener interactionListener;
    public SplashAD splashAD;
    public UnifiedVivoSplashAd vivoSplashAd;
    public View vivoSplashAdView;
    public CSJSplashAd ttSplashAd;
    public KsSplashScreenAd ksSplashAd;
    public SplashAd bdSplashAd;

    public SplashAdWrapper(AdInfo adInfo, String source) {
        this.adInfo = adInfo;
        this.source = source;
    }

    public SplashAdWrapper(CSJSplashAd ad, AdInfo adInfo) {
        this(adInfo, "tt");
        this.ttSplashAd = ad;
    }

    public SplashAdWrapper(KsSplashScreenAd ad, AdInfo adInfo) {
        this(adInfo, "ks");
        this.ksSplashAd = ad;
    }

    @Override
    public boolean render(ViewGroup container) {
        // A null container shows nothing and returns false before any ad is touched.
        if (container == null) return false;
        // The checks run in the order tt, ks, gdt, bd, vivo view; if more than one ad is set, only
        // the first one found is shown.
        if (ttSplashAd != null) {
            // The listener is set before showSplashView, so the SDK's first show callback reaches
            // the report.
            ttSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                @Override
                public void onSplashAdShow(CSJSplashAd ad) {
                    AdReportEvents.onAdImpress(adInfo);
                    if (interactionListener != null) interactionListener.onAdShow(null);
                }

                @Override
                public void onSplashAdClick(CSJSplashAd ad) {
                    AdReportEvents.onAdClick(adInfo);
                    if (interactionListener != null) interactionListener.onAdClick(null);
                }

                @Override
                public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                    // Any close other than CLOSE_SKIP counts as the time running out, so the
                    // report and the listener each receive either a skip or a time-over, never
                    // both.
                    if (closeType == CSJSplashAd.CLOSE_SKIP) {
                        AdReportEvents.onAdSkip(adInfo);
                        if (interactionListener != null) interactionListener.onAdSkip();
                    } else {
                        AdReportEvents.onAdTimeOver(adInfo);
                        if (interactionListener != null) interactionListener.onAdTimeOver();
                    }
                }
            });
            ttSplashAd.showSplashView(container);
            return true;
        }
        if (ksSplashAd != null) {
            // The ks SDK builds the view around the listener passed here. The view is then added
            // so that it fills the container in both directions.
            View view = ksSplashAd.getView(container.getContext(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    AdReportEvents.onAdClick(adInfo);
                    if (interactionListener != null) interactionListener.onAdClick(null);
                }

                @Override
                public void onAdShowStart() {
                    AdReportEvents.onAdImpress(adInfo);
                    if (interactionListener != null) interactionListener.onAdShow(null);
                }

                @Override
                public void onAdShowEnd() {
                    AdReportEvents.onAdTimeOver(adInfo);
                    if (interactionListener != null) interactionListener.onAdTimeOver();
                }

                @Override
                public void onSkippedAd() {
                    AdReportEvents.onAdSkip(adInfo);
                    if (interactionListener != null) interactionListener.onAdSkip();
                }
            });
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return true;
        }
        // For gdt, bd and vivo, nothing is reported and no listener call is made in this method;
        // the ad is only handed to its show path.
        if (splashAD != null) {
            GdtAdLoader.showSplashAd(container, splashAD);
            return true;
        }
        if (bdSplashAd != null) {
            bdSplashAd.show(container);
            return true;
        }
        // Only the vivo view is checked here; a wrapper that has vivoSplashAd set but no view
        // falls through to false.
        if (vivoSplashAdView != null) {
            container.addView(vivoSplashAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return true;
        }
        // Reached when no ad of any kind is set.
        return false;
    }

    @Override
    public AdInfo getAdInfo() { return adInfo; }

    @Override
    public void setAdInfo(AdInfo adInfo) { this.adInfo = adInfo; }

    /**
     * Gives the wrapper's age in whole seconds as a string: a wrapper built 65400 ms ago gives
     * "65".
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
    public void setInteractionListener(InteractionListener listener) { this.interactionListener = listener; }

    @Override
    public InteractionListener getInteractionListener() { return interactionListener; }

    @Override
    public SplashAD getSplashAD() { return splashAD; }

    @Override
    public void setSplashAd(SplashAD ad) { this.splashAD = ad; }

    @Override
    public UnifiedVivoSplashAd getVivoSplashAd() { return vivoSplashAd; }

    @Override
    public void setVivoSplashAd(UnifiedVivoSplashAd ad) { this.vivoSplashAd = ad; }

    @Override
    public void setVivoSplashAdView(View view) { this.vivoSplashAdView = view; }

    @Override
    public CSJSplashAd getTTSplashAd() { return ttSplashAd; }

    @Override
    public KsSplashScreenAd getKsSplashAd() { return ksSplashAd; }

    @Override
    public SplashAd getBdSplashAd() { return bdSplashAd; }

    public void setBdSplashAd(SplashAd ad) { this.bdSplashAd = ad; }
}
