/*
 * Wraps one loaded interstitial ad from one of several ad SDKs behind the UnionInteractionAd
 * interface, and picks its behaviour from the source tag and whichever ad field is non-null. Each
 * constructor stamps createTime, which getCacheTime and isValid use to measure the ad's age.
 * render() posts to the main thread, binds an SDK listener for tt and ks ads, then shows the ad
 * once. The bound listeners forward show, click and close to the InteractionListener, report each
 * event through AdReportEvents and, on close, ask WaterfallAdManager to preload the next ad for
 * adSlot. Set the InteractionListener before render() so that the first callbacks reach it.
 */
package ad.drawvideo;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import ad.gdt.GdtAdLoader;
import ad.gdt.KsAdLoader;
import ad.gdt.SspAdLoader;
import ad.gdt.TtAdLoader;
import ad.preload.WaterfallAdManager;
import ad.report.AdReportEvents;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionInteractionAd;
import com.liquid.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * Each constructor fills exactly one ad field; bdExpressAd and gdtAd can also be filled later
 * through their setters.
 */
public class InteractionAdWrapper implements UnionInteractionAd {

    /**
     * May be null, as it is after the gdt constructor until setAdInfo is called; the getters then
     * return an empty string or null instead of reading it.
     */
    public AdInfo adInfo;

    public TTFullScreenVideoAd ttFullScreenAd;

    public TTNativeExpressAd ttExpressAd;

    public KsInterstitialAd ksAd;

    public InteractionListener interactionListener;

    public ExpressInterstitialAd bdExpressAd;

    /**
     * Milliseconds at construction; the age used for cache time and expiry is measured from here.
     */
    public long createTime = 0;

    /**
     * Compared with equalsIgnoreCase in render and getType; the tt and ks constructors fix it,
     * while the gdt constructor takes the caller's string.
     */
    public String source;

    /**
     * Bound to the main looper so that render's SDK show calls run on the UI thread whichever
     * thread calls render.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public UnifiedInterstitialAD gdtAd;

    /**
     * Set when the full-screen video reports it is shown; onAdClose subtracts it to get the
     * exposure duration.
     */
    public long showTime;

    /**
     * Guards render so the show logic runs at most once per wrapper; it is set even when no branch
     * matched.
     */
    public boolean rendered;

    /**
     * When true, the express and ks onAdShow callbacks skip AdReportEvents.onAdShow but still
     * report the impression.
     */
    public boolean reportOnShow;

    /**
     * Passed to preloadInteractionAdWf when the ad closes so the waterfall loads a replacement for
     * the same slot.
     */
    public UnionAdSlot adSlot;

    public InteractionAdWrapper(TTFullScreenVideoAd ad, AdInfo adInfo, boolean reportOnShow, UnionAdSlot adSlot) {
        this.source = "tt";
        this.ttFullScreenAd = ad;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.reportOnShow = reportOnShow;
        this.adSlot = adSlot;
    }

    public InteractionAdWrapper(TTNativeExpressAd ad, AdInfo adInfo, boolean reportOnShow, UnionAdSlot adSlot) {
        this.source = "tt";
        this.ttExpressAd = ad;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.reportOnShow = reportOnShow;
        this.adSlot = adSlot;
    }

    public InteractionAdWrapper(KsInterstitialAd ad, AdInfo adInfo, boolean reportOnShow, UnionAdSlot adSlot) {
        this.source = "ks";
        this.ksAd = ad;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.reportOnShow = reportOnShow;
        this.adSlot = adSlot;
    }

    /**
     * Leaves adInfo and adSlot null and reportOnShow false; adInfo can be supplied afterwards
     * through setAdInfo.
     */
    public InteractionAdWrapper(UnifiedInterstitialAD gdtAd, String source) {
        this.source = source;
        this.gdtAd = gdtAd;
        this.createTime = System.currentTimeMillis();
    }

    @Override
    public UnifiedInterstitialAD getUnifiedInterstitialAD() {
        return gdtAd;
    }

    @Override
    public void setUnifiedInterstitialAD(UnifiedInterstitialAD ad) {
        this.gdtAd = ad;
    }

    @Override
    public ExpressInterstitialAd getBdExpressInterstitialAd() {
        return bdExpressAd;
    }

    @Override
    public void setBdExpressInterstitialAd(ExpressInterstitialAd bdExpressInterstitialAd) {
        this.bdExpressAd = bdExpressInterstitialAd;
    }

    @Override
    public String getCacheTime() {
        // Age in whole seconds, truncated by integer division: 95,400 ms since construction gives
        // "95".
        return (System.currentTimeMillis() - createTime) / 1000 + "";
    }

    @Override
    public String getCpm() {
        return adInfo != null ? adInfo.getCpm() : "";
    }

    @Override
    public String getTitle() {
        return adInfo != null ? adInfo.getTitle() : "";
    }

    @Override
    public String getWfSort() {
        if (adInfo == null) {
            return "";
        }
        return adInfo.getWfSort();
    }

    @Override
    public boolean isValid() {
        // The default window is 1,200,000 ms; a positive validTime from adInfo replaces it and is
        // compared in the same milliseconds.
        long TWENTY_MINUTES = 1000 * 60 * 20;
        long duration = TWENTY_MINUTES;
        if (adInfo != null) {
            if (adInfo.getValidTime() > 0) {
                duration = adInfo.getValidTime();
            }
        }

        // Expiry is inclusive: with validTime 300000, an age of exactly 300000 ms already returns
        // false.
        if ((System.currentTimeMillis() - createTime) >= duration) {
            return false;
        }

        // Only gdt ads ask the SDK as well, and that answer is reported before it is returned.
        if (gdtAd != null) {
            boolean valid = gdtAd.isValid();
            AdReportEvents.onAdValidCheck(valid, adInfo);
            return valid;
        }

        // Ads from the other SDKs count as valid for the whole window.
        return true;

    }

    @Override
    public void release() {
        // Express and gdt ads are destroyed through their SDKs; the full-screen reference is only
        // dropped, and ksAd and bdExpressAd are left as they are.
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
            ttExpressAd = null;
        }
        if (gdtAd != null) {
            gdtAd.close();
            gdtAd.destroy();
            gdtAd = null;
        }

        if (ttFullScreenAd != null) {
            ttFullScreenAd = null;
        }
    }

    @Override
    public void render() {
        // Everything below runs later on the main thread, so render returns before the ad is
        // shown.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!rendered) {
                    if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
                        bindExpressListener(ttExpressAd);
                        ttExpressAd.render();
                    } else if ("tt".equalsIgnoreCase(source) && ttFullScreenAd != null) {
                        bindFullScreenListener(ttFullScreenAd);
                        ttFullScreenAd.showFullScreenVideoAd(UnionActivityUtils.getInstance().getCurrentActivity(), TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                        // After the show the full-screen reference is cleared, so
                        // getTTFullScreenVideoAd then returns null and getType falls through to
                        // the later checks.
                        ttFullScreenAd = null;
                    } else if ("ks".equalsIgnoreCase(source) && ksAd != null) {
                        bindKsListener(ksAd);
                        KsAdLoader.showInterstitialAd(ksAd, adInfo, UnionActivityUtils.getInstance().getCurrentActivity());
                    } else if ("gdt".equalsIgnoreCase(source) && gdtAd != null) {
                        // gdt and ssp ads get no listener from this class; showing is delegated to
                        // their loaders together with adInfo.
                        GdtAdLoader.showInterstitial(gdtAd, adInfo, UnionActivityUtils.getInstance().getCurrentActivity());
                    } else if ("ssp".equalsIgnoreCase(source)) {
                        if (bdExpressAd != null) {
                            SspAdLoader.showInterstitial(bdExpressAd, adInfo, UnionActivityUtils.getInstance().getCurrentActivity());
                        }
                    }
                    // Reached even when no branch matched, for example with source ssp and
                    // bdExpressAd null, so a later render call does nothing.
                    rendered = true;
                }
            }
        });
    }

    @Override
    public void resume() {
    }

    @Override
    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public int getType() {
        // Returns the tt interaction type or the gdt pattern type; ks, ssp and a cleared
        // full-screen ad fall back to 0.
        if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            return ttExpressAd.getInteractionType();
        }

        if ("tt".equalsIgnoreCase(source) && ttFullScreenAd != null) {
            return ttFullScreenAd.getInteractionType();
        }

        if ("gdt".equalsIgnoreCase(source) && gdtAd != null) {
            return gdtAd.getAdPatternType();
        }

        return 0;
    }

    @Override
    public InteractionListener getInteractionListener() {
        if (interactionListener != null) {
            return interactionListener;
        }
        return null;
    }

    @Override
    public KsInterstitialAd getKsInterstitialAd() {
        return ksAd;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public TTFullScreenVideoAd getTTFullScreenVideoAd() {
        return ttFullScreenAd;
    }

    @Override
    public String source() {
        // Unlike getSource, this reads the source stored in adInfo and is null when there is no
        // adInfo.
        return adInfo != null ? adInfo.getSource() : null;
    }

    /**
     * Forwards full-screen video callbacks to the InteractionListener with a null view and reports
     * each one; download tracking is added only for download-type ads.
     */
    public final void bindFullScreenListener(TTFullScreenVideoAd ad) {
        if (ad == null) {
            return;
        }
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                AdReportEvents.onAdImpress(adInfo);
                // Recorded here so that onAdClose can report how long the ad was on screen.
                showTime = System.currentTimeMillis();
                if (interactionListener != null) {
                    interactionListener.onAdShow(null);
                }
            }

            @Override
            public void onAdVideoBarClick() {
                AdReportEvents.onAdClick(adInfo);
                if (interactionListener != null) {
                    interactionListener.onAdClick(null);
                }
            }

            // Reports the exposure duration first, then forwards the close, reports it, and
            // finally preloads the next ad for the same slot.
            @Override
            public void onAdClose() {
                //监控上报
                AdReportEvents.onAdExposure(adInfo, System.currentTimeMillis() - showTime);
                if (interactionListener != null) {
                    interactionListener.onAdClose();
                }
                AdReportEvents.onAdClose(adInfo);
                WaterfallAdManager.getManager().preloadInteractionAdWf(adSlot);
            }

            @Override
            public void onVideoComplete() {
                //监控上报视频播放完成
                AdReportEvents.onAdComplete(adInfo);
            }

            @Override
            public void onSkippedVideo() {
                //监控上报跳过视频
                AdReportEvents.onAdSkip(adInfo);
            }
        });

        // Only download-type ads get a download listener, so non-download ads never report
        // download or install events.
        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            ad.setDownloadListener(new TTAppDownloadListener() {
                // Per-listener flags so that download start and install start are each reported
                // once, however often the SDK repeats the callback.
                public boolean activeReported;
                public boolean finishReported;

                @Override
                public void onIdle() {

                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                    //监控上报应用下载开始
                    if (!activeReported) {
                        AdReportEvents.onDownloadStart(adInfo);
                        activeReported = true;
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    //监控上报应用下载完成
                    if (!finishReported) {
                        AdReportEvents.onInstallStart(adInfo);
                        //添加安装广播监听
                        if (adInfo != null) {
                            String pkg = adInfo.getPkgName();
                            new StringBuilder().append("准备安装头条全屏视频广告 ").append(pkg);
                            // Registers an install watch keyed by the package name from adInfo;
                            // this is skipped when adInfo is null.
                            TtAdLoader.addInstallListener(pkg, adInfo);
                        }
                        finishReported = true;
                    }
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                }
            });
        }
    }

    /**
     * Binds express callbacks; for this ad type the show happens in onRenderSuccess, after
     * render() has triggered ttExpressAd.render().
     */
    public final void bindExpressListener(TTNativeExpressAd ad) {
        if (ad == null) {
            return;
        }
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                if (interactionListener != null) {
                    interactionListener.onAdClose();
                }
                AdReportEvents.onAdClose(adInfo);
                WaterfallAdManager.getManager().preloadInteractionAdWf(adSlot);
            }

            @Override
            public void onAdClicked(View view, int type) {
                if (interactionListener != null) {
                    interactionListener.onAdClick(view);
                }
                AdReportEvents.onAdClick(adInfo);
            }

            @Override
            public void onAdShow(View view, int type) {
                if (interactionListener != null) {
                    interactionListener.onAdShow(view);
                }
                if (adInfo != null) {
                    // The platform is set before the show and impression reports so that both
                    // carry it.
                    adInfo.setPlatform("tt");
                }
                if (!reportOnShow) {
                    AdReportEvents.onAdShow(adInfo);
                }
                AdReportEvents.onAdImpress(adInfo);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                new StringBuilder().append("onRenderFail:").append(msg);
                if (interactionListener != null) {
                    interactionListener.onRenderFail(view, msg, code);
                }

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (interactionListener != null) {
                    interactionListener.onRenderSuccess(view, width, height);
                }
                // Shows the ad on the current activity through the ttExpressAd field rather than
                // the bound parameter.
                ttExpressAd.showInteractionExpressAd(UnionActivityUtils.getInstance().getCurrentActivity());
            }
        });
        // Only download-type express ads continue to the download tracking below.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            public boolean activeReported;
            public boolean finishReported;

            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                //监控上报应用下载开始
                if (!activeReported) {
                    AdReportEvents.onDownloadStart(adInfo);
                    activeReported = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                //监控上报应用下载完成
                if (!finishReported) {
                    AdReportEvents.onInstallStart(adInfo);
                    //添加安装广播监听
                    if (adInfo != null) {
                        String pkg = adInfo.getPkgName();
                        new StringBuilder().append("准备安装头条广告 ").append(pkg);
                        TtAdLoader.addInstallListener(pkg, adInfo);
                    }
                    finishReported = true;
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    /**
     * Forwards ks show, click and close to the InteractionListener and reports them; the video and
     * page callbacks are left empty.
     */
    public final void bindKsListener(KsInterstitialAd ad) {
        if (ad == null) {
            return;
        }
        ad.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (interactionListener != null) {
                    interactionListener.onAdClick(null);
                }
                AdReportEvents.onAdClick(adInfo);
            }

            @Override
            public void onAdShow() {
                if (interactionListener != null) {
                    interactionListener.onAdShow(null);
                }
                if (adInfo != null) {
                    adInfo.setPlatform("ks");
                }
                // The same reportOnShow rule as for tt express ads applies here.
                if (!reportOnShow) {
                    AdReportEvents.onAdShow(adInfo);
                }
                AdReportEvents.onAdImpress(adInfo);
            }

            @Override
            public void onAdClosed() {
                if (interactionListener != null) {
                    interactionListener.onAdClose();
                }
                AdReportEvents.onAdClose(adInfo);
                // Closing refills the slot exactly as in the tt listeners.
                WaterfallAdManager.getManager().preloadInteractionAdWf(adSlot);
            }

            @Override
            public void onPageDismiss() {

            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayError(int i, int i1) {

            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onSkippedAd() {

            }
        });
    }

    @Override
    public void setAdInfo(AdInfo adInfo) {
        // Needed for gdt wrappers, whose constructor sets no adInfo; isValid's custom window and
        // every report read this value.
        this.adInfo = adInfo;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }
}
