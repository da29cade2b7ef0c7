/*
 * Loads and shows GDT SDK ads for the union layer: draw video, banner, full-screen and 1.0
 * interstitials, splash, reward video, and native or template feed ads. It also sends bidding win
 * and loss notices. A load method checks the slot, reports the request, builds an SDK ad with an
 * anonymous or separate listener, and starts the fetch. The listener's success callback copies
 * slot settings into an AdInfo, reports the fill and hands a wrapper to the caller's listener.
 * When the SDK reports no ad, a loader that still has sources moves on to the next SDK; otherwise
 * the caller's listener gets the error. Static state shared across calls holds banner views by
 * unit id, ads awaiting an install event, the last show time used to time exposures, the init flag
 * and the latest native ad.
 */
package ad.gdt;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.base.AdConstant;
import com.liquid.adx.sdk.base.GlobalConfig;
import com.liquid.adx.sdk.entity.BiddingReportData;
import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionBannerAd;
import com.liquid.union.sdk.UnionDrawVideoAd;
import com.liquid.union.sdk.UnionFeedAd;
import com.liquid.union.sdk.UnionFullScreenVideoAd;
import com.liquid.union.sdk.UnionInteractionAd;
import com.liquid.union.sdk.UnionRewardVideoAd;
import com.liquid.union.sdk.UnionSplashAd;
import com.liquid.union.sdk.hz.Ak;
import com.liquid.union.sdk.utils.SoftKeyboardUtil;
import com.liquid.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADZoomOutListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;

import ad.drawvideo.AdInfo;
import ad.drawvideo.BannerAdWrapper;
import ad.drawvideo.DrawVideoAdWrapper;
import ad.drawvideo.InteractionAdWrapper;
import ad.drawvideo.RewardVideoListener2;
import ad.drawvideo.SplashAdWrapper;
import ad.drawvideo.UnionFeedAdImpl;
import ad.drawvideo.UnionFullScreenAdWrapper;
import ad.drawvideo.UnionRewardVideoAdWrapper;
import ad.loader.AdLoader;
import ad.preload.AdCacheChecker;
import ad.preload.BiddingHelper;
import ad.preload.WaterfallAdManager;
import ad.report.AdErrorReporter;
import ad.report.AdReportEvents;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class GdtAdLoader {
    /**
     * Latest banner view per unit id. loadBannerAd stores each new view here before loading, and
     * its callbacks look the view up again by unit id. A second load for the same unit therefore
     * replaces the entry, and later callbacks of the first load read the newer view.
     */
    public static HashMap<String, UnifiedBannerView> bannerViews = new HashMap<>();
    /**
     * Ads whose click started download tracking, keyed by the key passed to addPendingInstallAd.
     * The map is created lazily and consumed by onAppInstalled. Because it is a WeakHashMap, an
     * entry can drop out once its key string is no longer strongly reachable elsewhere.
     */
    public static WeakHashMap<String, AdInfo> pendingInstallAds;
    /**
     * Wall-clock time in milliseconds of the most recent interstitial, reward or full-screen open.
     * Close handlers subtract it from the current time to report how long the ad was on screen. It
     * is shared by all ad types, so the latest open of any of them is the one used.
     */
    public static long lastShowTime = 0;
    /**
     * Set only after GDTAdSdk.init returns, so an init that throws leaves it false and a later
     * initGdtSdk call tries again.
     */
    public static boolean sdkInitialized;
    /**
     * Handler bound to the main looper, used by showInterstitial to post its delayed retry on the
     * UI thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Latest NativeUnifiedAD created by loadDrawVideoAd or loadFeedAd; each such load overwrites
     * it.
     */
    public static NativeUnifiedAD nativeAd;

    public static long getLastShowTime() {
        return lastShowTime;
    }

    /**
     * Stores the time and returns the stored value, so callers can record and read the show time
     * in one call.
     */
    public static long setLastShowTime(long time) {
        GdtAdLoader.lastShowTime = time;
        return lastShowTime;
    }

    /**
     * Reports an install for an ad registered by addPendingInstallAd and returns true when the
     * package name matches a stored key. The entry is removed before reporting, so a second
     * install event for the same package returns false and reports nothing. An absent or empty map
     * returns false at once.
     */
    public static boolean onAppInstalled(String packageName) {
        if (pendingInstallAds == null || pendingInstallAds.size() == 0) return false;
        AdInfo adInfo = pendingInstallAds.remove(packageName);
        if (adInfo != null) {
            BLogger.d("UAD_LOG", "安装GDT广告事件上报 " + packageName);
            AdReportEvents.reportInstallSr1(adInfo);
            return true;
        }
        return false;
    }

    /**
     * 初始化广点通SDK
     *
     * @param context 上下文
     * @param appId   应用ID
     */
    public static void initGdtSdk(Context context, String appId, boolean useTest) {
        // Privacy settings are pushed to GlobalSetting on every call, even after init, so a change
        // in the forbid flag reaches later requests. The SDK itself is initialised only while
        // sdkInitialized is false and only with a non-empty app id. Any exception, from the flags
        // or from init, is reported as an init failure with its message, or an empty string when
        // there is none.
        try {
            boolean isForbid = AdTool.getAdTool().getAdxManager().isForbidPerm();
            // When permissions are forbidden, install-status collection and all three device
            // identifiers are turned off together; otherwise all are allowed.
            GlobalSetting.setEnableCollectAppInstallStatus(!isForbid);
            Map<String, Boolean> map = new HashMap<>();
            map.put("mac_address", !isForbid);
            map.put("android_id", !isForbid);
            map.put("device_id", !isForbid);
            GlobalSetting.setAgreeReadPrivacyInfo(map);
            if (!TextUtils.isEmpty(appId) && !sdkInitialized) {
                GDTAdSdk.init(context, appId);
                sdkInitialized = true;
                AdReportEvents.reportAdInit("gdt", 1, "");
                BLogger.d("UAD_LOG", "广点通SDK初始化成功 isForbid:" + (isForbid), true);
            }
        } catch (Exception e) {
            AdReportEvents.reportAdInit("gdt", 0, e.getMessage() != null ? e.getMessage() : "");
            BLogger.e("UAD_LOG", "广点通SDK初始化失败", true);
            e.printStackTrace();
        }
    }

    /**
     * Requests adCount native ads for a draw-video slot and wraps each returned item in a
     * DrawVideoAdWrapper. The SDK object is built with the current activity from
     * UnionActivityUtils, and results arrive on the listener below. sort becomes each AdInfo's
     * load tag, and isBidding only suppresses the two error reports.
     */
    public static void loadDrawVideoAd(UnionAdSlot adSlot, AdLoader adLoader, UnionDrawVideoAd.UnionDrawVideoAdListener listener, String sort, boolean isBidding) {
        // A null slot fails fast with code 60001: the listener, if any, gets the error, slot id 0
        // is reported, and no SDK request is made.
        if (adSlot == null) {
            if (listener != null) listener.onError(60001, "请求GDT draw广告错误");
            AdReportEvents.reportAdError((adSlot == null ? 0 : adSlot.getSlotId()), "gdt", 60001, "");
            BLogger.e("UAD_LOG", "请求GDT draw广告错误 60001", true);
            return;
        }

        BLogger.d("UAD_LOG", "请求GDT draw广告 adCount = " + adSlot.getAdCount());
        AdReportEvents.reportRealSlot(adSlot, "gdt");
        nativeAd = new NativeUnifiedAD(UnionActivityUtils.getInstance().getCurrentActivity(), adSlot.getUnitId(), new NativeADUnifiedListener() {

            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // A null or empty result is treated like no fill. The waterfall moves on to the
                // next SDK while the loader has sources left, and the caller's listener hears the
                // error only when there is no loader or it is exhausted.
                if (list == null || list.size() == 0) {
                    if (adLoader != null && !adLoader.isExhausted()) {
                        adLoader.loadNextSdk("gdt");
                    } else {
                        if (listener != null) listener.onError(-1, "请求GDT draw广告无返回数据");
                    }
                    // The error report is skipped for bidding requests; the fallback above has
                    // already run either way.
                    if (!isBidding)
                        AdReportEvents.reportAdError(adSlot.getSlotId(), "gdt", 60008, "");
                    BLogger.e("UAD_LOG", "请求GDT draw广告无返回数据");
                    return;
                }
                BLogger.d("GDTHelper", "list.size()" + list.size());
                List<UnionDrawVideoAd> ads = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    // Each item gets its own AdInfo carrying the slot's display, price and
                    // waterfall settings, so wrappers in one batch share settings but not state.
                    AdInfo info = AdInfo.createDrawInfo(adSlot.getSlotId(), adSlot.getUnitId(), true, list.get(i));
                    info.setLoadTag(sort);
                    info.setAppInfo(adSlot.getAppInfo());
                    info.setWebInfo(adSlot.getWebInfo());
                    info.setExpressViewWidth(adSlot.getExpressViewWidth());
                    info.setExpressViewHeight(adSlot.getExpressViewHeight());
                    info.setScreenType(adSlot.getScreenType());
                    info.setTemplate(adSlot.getTemplate());
                    info.setExpressViewWidth(adSlot.getExpressViewWidth());
                    info.setExpressViewHeight(adSlot.getExpressViewHeight());
                    info.setCpm(adSlot.getCpm());
                    info.setWfSwitch(adSlot.getWf_switch());
                    info.setWfSort(adSlot.getWf_sort());
                    info.setValidTime(adSlot.getValid_time());
                    // Fetch cost is the time since the slot started fetching; for example, a start
                    // at 1,000 ms and a callback at 1,450 ms gives 450. It is set only for the
                    // fill report and cleared right after, so later reports from the same AdInfo
                    // carry 0.
                    info.setFetchCostTime(System.currentTimeMillis() - adSlot.getStartFetchTime());
                    UnionDrawVideoAd wrapper = new DrawVideoAdWrapper(list.get(i), info, adSlot.getScene(),adSlot);
                    ads.add(wrapper);
                    AdReportEvents.onAdFill(info); //物料准备好了
                    info.setFetchCostTime(0);
                    BLogger.d("UAD_LOG", "请求GDT信息流广告成功 " + wrapper.toString());
                }
                // The listener gets the whole batch in one call, after every item has been wrapped
                // and its fill reported.
                if (listener != null) listener.onLoad(ads);
            }

            @Override
            public void onNoAD(AdError error) {
                // Same fallback rule as the empty-list case: try the next SDK first, and pass the
                // error to the listener only at the end of the waterfall.
                if (adLoader != null && !adLoader.isExhausted()) {
                    adLoader.loadNextSdk("gdt");
                } else {
                    if (listener != null)
                        listener.onError(error.getErrorCode(), error.getErrorMsg());
                }
                if (!isBidding)
                    AdReportEvents.reportSlotError(adSlot, "gdt", 60007, error.getErrorCode() + ":" + error.getErrorMsg());
                BLogger.e("UAD_LOG", "请求GDT信息流广告失败 " + error.getErrorCode() + " : " + error.getErrorMsg());
            }
        });
        // Starts the asynchronous request; the number of ads asked for comes from the slot.
        nativeAd.loadData(adSlot.getAdCount());
    }

    /**
     * 加载广点通Banner广告
     *
     * @param adSlot   广告位
     * @param listener 广告监听器
     */
    public static void loadBannerAd(UnionAdSlot adSlot, UnionBannerAd.UnionBannerAdListener listener, AdLoader adLoader, String sort, boolean isBidding) {
        // Loads one template banner into a UnifiedBannerView. The view itself is the ad, so
        // success wraps the stored view rather than a returned object. Unlike the draw loader,
        // no-ad errors are reported even in bidding; here isBidding only skips the show report on
        // receipt.
        if (adSlot == null) {
            if (listener != null) listener.onError(60001, "请求GDT banner广告错误");
            AdReportEvents.reportAdError((adSlot == null ? 0 : adSlot.getSlotId()), "gdt", 60001, "");
            BLogger.e("UAD_LOG", "请求GDT banner广告错误 60001", true);
            return;
        }
        BLogger.d("UAD_LOG", "请求GDT模板 banner广告 adCount = " + adSlot.getAdCount() + " unitId=" + adSlot.getUnitId());
        AdReportEvents.reportRealSlot(adSlot, "gdt");
        final String unitId = adSlot.getUnitId();
        UnifiedBannerView bannerView = new UnifiedBannerView(UnionActivityUtils.getInstance().getCurrentActivity(), adSlot.getUnitId(), new UnifiedBannerADListener() {
            // Set by onADReceive; the exposure and click reports use whatever value it holds when
            // they fire.
            public AdInfo adInfo;

            @Override
            public void onNoAD(AdError adError) {
                // Falls through the waterfall the same way as the other loaders, then reports the
                // slot error unconditionally.
                BLogger.d("UAD_LOG", "请求GDT模板 banner广告失败 msg = " + adError.getErrorMsg() + "  code =" + adError.getErrorCode() + " hashCode:" + hashCode());
                if (adLoader != null && !adLoader.isExhausted()) {
                    adLoader.loadNextSdk("gdt");
                } else {
                    if (listener != null)
                        listener.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
                AdReportEvents.reportSlotError(adSlot, "gdt", 60007, adError.getErrorCode() + ":" + adError.getErrorMsg());
                BLogger.e("UAD_LOG", "请求GDT模板 banner广告失败 " + adError.getErrorCode() + " : " + adError.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                // The view is fetched from bannerViews by unit id rather than captured, which
                // works because the put below runs before loadAD.
                adInfo = AdInfo.createBannerInfo(adSlot.getSlotId(), adSlot.getUnitId(), bannerViews.get(unitId));
                adInfo.setLoadTag(sort);
                adInfo.setAppInfo(adSlot.getAppInfo());
                adInfo.setWebInfo(adSlot.getWebInfo());
                adInfo.setNetworkName("gdt");
                adInfo.setCpm(adSlot.getCpm());
                adInfo.setWfSwitch(adSlot.getWf_switch());
                adInfo.setWfSort(adSlot.getWf_sort());
                adInfo.setValidTime(adSlot.getValid_time());
                adInfo.setFetchCostTime(System.currentTimeMillis() - adSlot.getStartFetchTime());
                adInfo.setReqCount(adSlot.getReq_count());
                adInfo.setRetryCount(adSlot.getRty_cn());
                adInfo.setForce(adSlot.isIs_force());
                AdReportEvents.onAdFill(adInfo);
                adInfo.setFetchCostTime(0);
                // Outside bidding, a show event is reported at receipt, separately from the
                // impression reported on exposure.
                if (!isBidding) AdReportEvents.onAdShow(adInfo);
                if (listener != null) {
                    UnionBannerAd wrapper = new BannerAdWrapper(bannerViews.get(unitId), adInfo,adSlot);
                    wrapper.setAdInfo(adInfo);
                    List<UnionBannerAd> list = new ArrayList<>();
                    list.add(wrapper);
                    listener.onLoad(list);
                }
                BLogger.d("UAD_LOG", "请求GDT banner广告成功：" + bannerViews.get(unitId).getClass().hashCode());
            }

            @Override
            public void onADExposure() {
                // Each exposure reports an impression and then asks the waterfall manager to
                // preload the next banner for the same slot, so every exposure callback triggers
                // one preload request.
                AdReportEvents.onAdImpress(adInfo);
                // 预加载下一条Banner广告
                WaterfallAdManager.getManager().preloadBannerWf(adSlot);
            }

            @Override
            public void onADClosed() {
            }

            @Override
            public void onADClicked() {
                AdReportEvents.onAdClick(adInfo);
            }

            @Override
            public void onADLeftApplication() {
            }

        });
        // Registering the view before loadAD matters: onADReceive reads it back from this map, and
        // a receipt before the put would find no view.
        bannerViews.put(unitId, bannerView);
        //设置广告轮播时间，为0或30~120之间的数字，单位为s,0标识不自动轮播
        bannerView.setRefresh(0);
        //发起广告请求
        bannerView.loadAD();
    }

    /**
     * Loads a full-screen interstitial video. Callbacks are handled by GdtFullScreenListener,
     * which shares the wrapper created here. For bidding, a null slot is reported to the bidding
     * error reporter instead of the general one.
     */
    public static void loadFullScreenVideoAd(final UnionAdSlot adSlot, final UnionFullScreenVideoAd.UnionFullScreenVideoAdListener listener, final AdLoader adLoader, final String sort, final boolean isBidding) {
        if (adSlot == null) {
            if (listener != null) listener.onError(60001, "请求GDT全屏插屏广告错误");
            if (isBidding) AdErrorReporter.reportBiddingSlotErrorById((adSlot == null ? 0 : adSlot.getSlotId()), "gdt", 60001, "");
            else AdReportEvents.reportAdError((adSlot == null ? 0 : adSlot.getSlotId()), "gdt", 60001, "");
            BLogger.e("UAD_LOG", "请求GDT全屏插屏广告错误 60001", true);
            return;
        }

        // Slot reporting receives isBidding here, unlike the plain reportRealSlot used by the
        // draw, banner, interaction and splash loaders.
        AdReportEvents.cacheOrReportSlot(adSlot,"gdt",isBidding);
        // The wrapper starts with no SDK ad because the listener needs the wrapper before the ad
        // object exists. setGdtAd fills it in next, before loading, so onADReceive can read it.
        UnionFullScreenAdWrapper fullScreenAd = new UnionFullScreenAdWrapper(null, "gdt");
        UnifiedInterstitialAD unifiedInterstitialAD = new UnifiedInterstitialAD(UnionActivityUtils.getInstance().getCurrentActivity(), adSlot.getUnitId(), new GdtFullScreenListener(adSlot, fullScreenAd, sort, isBidding, adLoader, listener));
        fullScreenAd.setGdtAd(unifiedInterstitialAD);
        // Autoplaying videos play with sound.
        VideoOption option = new VideoOption.Builder().setAutoPlayMuted(false).build();
        unifiedInterstitialAD.setVideoOption(option);
        //调用loadFullScreenAD方法开始广告数据的拉取，结果会通过UnifiedInterstitialADLisener中的onADReceive回调通知
        unifiedInterstitialAD.loadFullScreenAD();
    }

    /**
     * Alias of hasCachedFullScreenAd, called by GdtFullScreenListener on receipt.
     */
    public static boolean checkFullScreenAdCached(long slotId, UnifiedInterstitialAD unifiedInterstitialAD) {
        return hasCachedFullScreenAd(slotId, unifiedInterstitialAD);
    }


    /**
     * Returns true when a cached full-screen ad for the slot has the same request id as this ad's
     * SDK extra info, meaning the same material is already cached. An absent or empty cache list
     * gives false. Any exception also gives false, including a missing extra-info map or a null
     * request id.
     */
    public static boolean hasCachedFullScreenAd(long slotId, UnifiedInterstitialAD unifiedInterstitialAD) {
        try {
            String rqId = (String) unifiedInterstitialAD.getExtraInfo().get("request_id");
            if (WaterfallAdManager.fullScreenVideoAdCache != null && WaterfallAdManager.fullScreenVideoAdCache.size() > 0
                    && WaterfallAdManager.fullScreenVideoAdCache.containsKey(slotId)
                    && WaterfallAdManager.fullScreenVideoAdCache.get(slotId) != null
                    && WaterfallAdManager.fullScreenVideoAdCache.get(slotId).size() > 0) {
                // Linear scan over the slot's cached ads, comparing each entry's AdInfo request
                // id.
                for (int i = 0; i < WaterfallAdManager.fullScreenVideoAdCache.get(slotId).size(); i++) {
                    if (rqId.equals(WaterfallAdManager.fullScreenVideoAdCache.get(slotId).get(i).getAdInfo().getRequestId())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * Shows on the given activity; a null ad only reports a no-show with no AdInfo.
     */
    public static void showFullScreenAd(UnifiedInterstitialAD unifiedInterstitialAD, Activity activity) {
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.showFullScreenAD(activity);
        } else {
            AdReportEvents.reportAdNoShow(null, "gdt");
        }
    }

    /**
     * 加载广点通插屏1.0广告
     */
    public static void loadInteractionAd(final UnionAdSlot adSlot, final UnionInteractionAd.UnionInteractionAdListener listener, final AdLoader adLoader, final String sort, final boolean isBidding) {
        // Loads a 1.0 interstitial through UnifiedInterstitialAD.loadAD. Success is signalled in
        // onRenderSuccess rather than onADReceive, so the listener gets the ad only once it has
        // rendered. The wrapper collects the SDK ad and the AdInfo, and every callback reads from
        // it.
        if (adSlot == null) {
            if (listener != null) listener.onError(60001, "请求GDT插屏1.0广告错误");
            if (isBidding) AdErrorReporter.reportBiddingSlotErrorById((adSlot == null ? 0 : adSlot.getSlotId()), "gdt", 60001, "");
            else AdReportEvents.reportAdError((adSlot == null ? 0 : adSlot.getSlotId()), "gdt", 60001, "");
            BLogger.e("UAD_LOG", "请求GDT插屏1.0广告错误 60001");
            return;
        }
        AdReportEvents.reportRealSlot(adSlot, "gdt");
        // Created before the SDK ad so the listener can refer to it; the SDK ad is attached after
        // construction and before loadAD.
        UnionInteractionAd interactionAd = new InteractionAdWrapper(null, "gdt");
        UnifiedInterstitialAD unifiedInterstitialAD = new UnifiedInterstitialAD(UnionActivityUtils.getInstance().getCurrentActivity(), adSlot.getUnitId(), new UnifiedInterstitialADListener() {
            public boolean reset = false;
            // Limits the download-start report and install registration to the first qualifying
            // click of this ad.
            public boolean reported;

            @Override
            public void onADReceive() {
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError adError) {
                // The error goes to the bidding or the general reporter according to isBidding,
                // then the usual fallback runs. Any exception inside is swallowed, so this
                // callback does not throw back into the SDK.
                try {
                    BLogger.e("UAD_LOG", "请求GDT插屏1.0广告失败 " + adError.getErrorCode() + " : " + adError.getErrorMsg() + " isBuff:" + isBidding + " unitId=" + adSlot.getUnitId());
                    if (isBidding)
                        AdErrorReporter.reportBiddingSlotError(adSlot, "gdt", 60007, adError.getErrorCode() + ":" + adError.getErrorMsg());
                    else
                        AdReportEvents.reportSlotError(adSlot, "gdt", 60007, adError.getErrorCode() + ":" + adError.getErrorMsg());
                    if (adLoader != null && !adLoader.isExhausted()) {
                        adLoader.loadNextSdk("gdt");
                    } else {
                        if (listener != null)
                            listener.onError(adError.getErrorCode(), adError.getErrorMsg());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onADExposure() {
                AdReportEvents.onAdImpress(interactionAd.getAdInfo());
            }

            @Override
            public void onADClicked() {
                if (interactionAd.getInteractionListener() != null)
                    interactionAd.getInteractionListener().onAdClick(null);
                AdReportEvents.onAdClick(interactionAd.getAdInfo());
                // A click on an ad flagged isReportClick starts download tracking once: it reports
                // the download start and registers the ad key so onAppInstalled can report the
                // install.
                if (interactionAd.getAdInfo() != null && interactionAd.getAdInfo().isReportClick() && !reported) {
                    AdReportEvents.onDownloadStart(interactionAd.getAdInfo());
                    addPendingInstallAd(interactionAd.getAdInfo().getAdKey(), interactionAd.getAdInfo());
                    reported = true;
                }
            }

            @Override
            public void onADClosed() {
                try {
                    if (interactionAd.getInteractionListener() != null)
                        interactionAd.getInteractionListener().onAdClose();
                    // 广告关闭后，自动预加载下一条插屏广告
                    AdReportEvents.onAdExposure(interactionAd.getAdInfo(), System.currentTimeMillis() - getLastShowTime());
                    AdReportEvents.onAdClose(interactionAd.getAdInfo());
                    WaterfallAdManager.getManager().preloadInteractionAdWf(adSlot);
                } catch (Exception e) {
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpened() {
                // Records the open time that the close handler reads back to measure exposure.
                setLastShowTime(System.currentTimeMillis());
                if (interactionAd.getInteractionListener() != null)
                    interactionAd.getInteractionListener().onAdShow(null);
            }

            @Override
            public void onRenderSuccess() {
                BLogger.e("UAD_LOG", "unifiedInterstitialAD onRenderSuccess", true);
                // The AdInfo is built here, after rendering, from the SDK ad held by the wrapper.
                // The last argument is false, where GdtFullScreenListener passes true.
                AdInfo info = AdInfo.createInterstitialInfo(adSlot.getSlotId(), adSlot.getUnitId(), interactionAd.getUnifiedInterstitialAD(), false);
                info.setLoadTag(sort);
                info.setAppInfo(adSlot.getAppInfo());
                info.setWebInfo(adSlot.getWebInfo());
                info.setScreenType(adSlot.getScreenType());
                info.setTemplate(adSlot.getTemplate());
                info.setExpressViewWidth(adSlot.getExpressViewWidth());
                info.setExpressViewHeight(adSlot.getExpressViewHeight());
                try {
                    // With wf_switch "2", the price comes from the SDK's live ECPM instead of the
                    // slot. ECPM 1234 becomes 12.34 with two decimals, and a locale comma is
                    // turned into a dot, so "12,34" becomes "12.34". An exception here is
                    // swallowed, and the settings after the block still apply.
                    if ("2".equals(adSlot.getWf_switch())) {
                        info.setEcpm(interactionAd.getUnifiedInterstitialAD().getECPM());
                        info.setEcpmLevel(interactionAd.getUnifiedInterstitialAD().getECPMLevel());
                        info.setCpm(String.format("%.2f", interactionAd.getUnifiedInterstitialAD().getECPM() / 100f).replace(",", "."));
                    } else {
                        info.setCpm(adSlot.getCpm());
                    }
                } catch (Exception e) {
                }
                info.setWfSwitch(adSlot.getWf_switch());
                info.setWfSort(adSlot.getWf_sort());
                info.setValidTime(adSlot.getValid_time());
                info.setRetryCount(adSlot.getRty_cn());
                info.setFetchCostTime(System.currentTimeMillis() - adSlot.getStartFetchTime());
                // The AdInfo is put on the wrapper before fill, show and onLoad, so the caller and
                // later callbacks can read it.
                interactionAd.setAdInfo(info);
                AdReportEvents.onAdFill(info);
                info.setFetchCostTime(0);
                // Outside bidding, a show event is reported as soon as the ad has rendered.
                if (!isBidding) AdReportEvents.onAdShow(info);
                if (listener != null) {
                    List<UnionInteractionAd> list = new ArrayList<>();
                    list.add(interactionAd);
                    listener.onLoad(list);
                }
                BLogger.d("UAD_LOG", "请求GDT插屏1.0广告成功");
            }

            @Override
            public void onRenderFail() {
                if (interactionAd.getInteractionListener() != null)
                    interactionAd.getInteractionListener().onRenderFail(null, "", 0);
            }
        });
        // Attaching the SDK ad before loadAD lets onRenderSuccess read it from the wrapper.
        interactionAd.setUnifiedInterstitialAD(unifiedInterstitialAD);
        VideoOption option = new VideoOption.Builder().setAutoPlayMuted(false).build();
        unifiedInterstitialAD.setVideoOption(option);
        unifiedInterstitialAD.loadAD();

    }

    /**
     * Shows at once when the SDK reports the ad valid. Otherwise it retries once, 1000 ms later on
     * the main thread, using a full show for display mode 1 and a popup window for any other mode.
     * Exceptions in that retry are swallowed, including a null adInfo. A null ad only reports a
     * no-show.
     */
    public static void showInterstitial(UnifiedInterstitialAD unifiedInterstitialAD, AdInfo adInfo, Activity activity) {
        if (unifiedInterstitialAD != null) {
            if (unifiedInterstitialAD.isValid()) {
                BLogger.e("UAD_LOG", "unifiedInterstitialAD.isValid()", true);
                unifiedInterstitialAD.show();
            } else {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            BLogger.e("UAD_LOG", "unifiedInterstitialAD.is not Valid()", true);
                            if (adInfo.getDisplayMode() == 1) {
                                unifiedInterstitialAD.show();
                            } else {
                                unifiedInterstitialAD.showAsPopupWindow();
                            }
                        } catch (Exception e) {
                        }
                    }
                }, 1000);
            }
        } else {
            AdReportEvents.reportAdNoShow(adInfo, "gdt");
        }
    }

    /**
     * 开屏广告
     */
    public static void loadSplashAd(final UnionAdSlot adSlot, final UnionSplashAd.UnionSplashAdListener listener, final AdLoader adLoader, final String sort, final long timeout, final boolean isBidding) {
        // Fetches a splash ad without showing it; showSplashAd later draws it into a container.
        // The timeout is narrowed to int for the SDK constructor.
        if (adSlot == null) {
            if (listener != null) listener.onError(60001, "请求GDT开屏广告错误");
            AdReportEvents.reportAdError((adSlot == null ? 0 : adSlot.getSlotId()), "gdt", 60001, "");
            BLogger.e("UAD_LOG", "请求GDT开屏广告错误 60001", true);
            return;
        }
        AdReportEvents.reportRealSlot(adSlot, "gdt");
        BLogger.d("UAD_LOG", "请求GDT开屏广告 unitId=" + adSlot.getUnitId() + " timeout=" + timeout);
        UnionSplashAd unionSplashAd = new SplashAdWrapper(null, "gdt");
        // The listener reads both the SDK ad and the AdInfo from the wrapper; the wrapper gets the
        // SDK ad after construction and before fetchAdOnly.
        SplashAD wfSplashAd = new SplashAD(UnionActivityUtils.getInstance().getCurrentActivity(), adSlot.getUnitId(), new SplashADZoomOutListener() {
            public boolean reported;
            public long startTime = System.currentTimeMillis();

            @Override
            public void onADClicked() {
                if (unionSplashAd.getInteractionListener() != null)
                    unionSplashAd.getInteractionListener().onAdClick(null);
                AdReportEvents.onAdClick(unionSplashAd.getAdInfo());
                // Download tracking starts on the first click of an ad flagged isReportClick,
                // guarded by reported.
                if (unionSplashAd.getAdInfo() != null && unionSplashAd.getAdInfo().isReportClick() && !reported) {
                    AdReportEvents.onDownloadStart(unionSplashAd.getAdInfo());
                    addPendingInstallAd(unionSplashAd.getAdInfo().getAdKey(), unionSplashAd.getAdInfo());
                    reported = true;
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
            }

            @Override
            public void onADExposure() {
                AdReportEvents.onAdImpress(unionSplashAd.getAdInfo());
            }

            @Override
            public void onADDismissed() {
                AdReportEvents.onAdSkip(unionSplashAd.getAdInfo());
                if (unionSplashAd.getInteractionListener() != null)
                    unionSplashAd.getInteractionListener().onAdSkip();
            }

            @Override
            public void onNoAD(AdError adError) {
                // The error is reported first, then the fallback runs. The message passed to the
                // listener is prefixed with fixed text.
                if (isBidding) AdErrorReporter.reportBiddingSlotError(adSlot, "gdt", 60007, adError.getErrorCode() + ":" + adError.getErrorMsg());
                else AdReportEvents.reportSlotError(adSlot, "gdt", 60007, adError.getErrorCode() + ":" + adError.getErrorMsg());
                BLogger.e("UAD_LOG", "请求GDT开屏广告失败 " + adError.getErrorCode() + " : " + adError.getErrorMsg(), true);
                if (adLoader != null && !adLoader.isExhausted()) {
                    adLoader.loadNextSdk("gdt");
                } else {
                    if (listener != null)
                        listener.onError(adError.getErrorCode(), "请求GDT开屏广告失败 " + adError.getErrorMsg());
                }
            }

            @Override
            public void onADPresent() {
                if (unionSplashAd.getInteractionListener() != null)
                    unionSplashAd.getInteractionListener().onAdShow(null);
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // Builds the AdInfo on load, not on present, using the same wf_switch "2" ECPM
                // pricing as the interstitial, and sets the unit id again explicitly. Unlike most
                // loaders, no show event is reported here even outside bidding.
                AdInfo info = AdInfo.createSplashInfo(adSlot.getSlotId(), adSlot.getUnitId(), unionSplashAd.getSplashAD());
                info.setLoadTag(sort);
                try {
                    if ("2".equals(adSlot.getWf_switch())) {
                        info.setEcpm(unionSplashAd.getSplashAD().getECPM());
                        info.setEcpmLevel(unionSplashAd.getSplashAD().getECPMLevel());
                        info.setCpm(String.format("%.2f", unionSplashAd.getSplashAD().getECPM() / 100f).replace(",", "."));
                    } else {
                        info.setCpm(adSlot.getCpm());
                    }
                } catch (Exception e) {
                }
                info.setWfSort(adSlot.getWf_sort());
                info.setWfSwitch(adSlot.getWf_switch());
                info.setAppInfo(adSlot.getAppInfo());
                info.setWebInfo(adSlot.getWebInfo());
                info.setUnitId(adSlot.getUnitId());
                info.setValidTime(adSlot.getValid_time());
                info.setFetchCostTime(System.currentTimeMillis() - adSlot.getStartFetchTime());
                unionSplashAd.setAdInfo(info);
                AdReportEvents.onAdFill(info);
                info.setFetchCostTime(0);
                // The caller gets the wrapper, not the SDK ad. The log that follows tells bidding
                // apart by the same wf_switch value.
                if (listener != null) listener.onLoad(unionSplashAd);
                BLogger.d("UAD_LOG", "2".equals(info.getWfSwitch()) ? "请求GDT bidding开屏广告成功 cpm=" + info.getPrice() : "请求GDT开屏广告成功 cpm=" + info.getPrice());
            }

            @Override
            public void onZoomOut() {
                BLogger.d("UAD_LOG", "onZoomOut");
                if (listener != null) listener.onZoomOut();
            }

            @Override
            public void onZoomOutPlayFinish() {
            }

            // Zoom-out support is decided by the caller's listener and is off when there is none.
            @Override
            public boolean isSupportZoomOut() {
                if (listener != null) {
                    return listener.isSupportZoomOut();
                }
                return false;
            }
        }, (int) timeout);
        unionSplashAd.setSplashAd(wfSplashAd);
        // Loads without a container; nothing is shown until showSplashAd passes one.
        wfSplashAd.fetchAdOnly();
    }

    /**
     * A null ad is ignored without a no-show report, unlike the other show methods.
     */
    public static void showSplashAd(ViewGroup container, SplashAD ad) {
        if (ad != null) {
            ad.showAd(container);
        }
    }

    /**
     * Loads a reward video. RewardVideoListener2 supplies adSource, the wrapper every callback
     * reads and the one handed to the caller, along with clickReported. The SDK ad is attached to
     * adSource before loadAD. The loader is released after a delivered load or a duplicate bidding
     * fill.
     */
    public static void loadRewardVideo(final UnionAdSlot adSlot, final UnionRewardVideoAd.UnionRewardVideoAdListener listener, final AdLoader adLoader, final String sort, final boolean isBidding) {
        if (adSlot == null) {
            if (listener != null) listener.onError(60001, "请求GDT激励视频广告错误");
            if (isBidding) AdErrorReporter.reportBiddingSlotErrorById((adSlot == null ? 0 : adSlot.getSlotId()), "gdt", 60001, "");
            else AdReportEvents.reportAdError((adSlot == null ? 0 : adSlot.getSlotId()), "gdt", 60001, "");
            BLogger.e("UAD_LOG", "请求GDT激励视频广告错误 60001", true);
            return;
        }
        // A bidding request for a unit that is already cached is dropped before any report or SDK
        // call. It only releases the loader, and the listener is not called.
        if (isBidding && AdCacheChecker.isCached(adSlot.getUnitId())) {
            if (adLoader != null) adLoader.release();
            return;
        }
        AdReportEvents.cacheOrReportSlot(adSlot,"gdt",isBidding);
        BLogger.d("UAD_LOG", "请求GDT激励视频广告 unitId=" + adSlot.getUnitId(), !isBidding);
        RewardVideoAD rewardVideoAD;
        RewardVideoListener2 rewardVideoListener = new RewardVideoListener2() {

            @Override
            public void onADLoad() {
                // The AdInfo is built from the SDK ad on adSource. With wf_switch "2" it is priced
                // from live ECPM, so ECPM 850 gives "8.50"; otherwise the slot's configured CPM is
                // used.
                AdInfo info = AdInfo.createRewardInfo(adSlot.getSlotId(), adSlot.getUnitId(), adSource.getGdtAd());
                info.setLoadTag(sort);
                info.setAppInfo(adSlot.getAppInfo());
                info.setWebInfo(adSlot.getWebInfo());
                try {
                    if ("2".equals(adSlot.getWf_switch())) {
                        info.setEcpm(adSource.getGdtAd().getECPM());
                        info.setEcpmLevel(adSource.getGdtAd().getECPMLevel());
                        info.setCpm(String.format("%.2f", adSource.getGdtAd().getECPM() / 100f).replace(",", "."));
                    } else {
                        info.setCpm(adSlot.getCpm());
                    }
                } catch (Exception e) {
                }
                info.setWfSwitch(adSlot.getWf_switch());
                info.setWfSort(adSlot.getWf_sort());
                info.setValidTime(adSlot.getValid_time());
                info.setFetchCostTime(System.currentTimeMillis() - adSlot.getStartFetchTime());
                info.setReqCount(adSlot.getReq_count());
                info.setRetryCount(adSlot.getRty_cn());
                info.setForce(adSlot.isIs_force());
                adSource.setAdInfo(info);

                // 检查是否已缓存相同物料
                boolean checkRewardAdCached = checkRewardAdCached(adSlot.getSlotId(), adSource.getGdtAd());
                // A bidding fill whose request id already sits in the reward cache is reported as
                // a same-material fill and not passed on, so the cache does not hold the same ad
                // twice. Outside bidding, the check result is ignored.
                if (isBidding && checkRewardAdCached) {
                    BLogger.d("UAD_LOG", "请求GDT激励视频广告成功、存在相同的物料，不做缓存");
                    AdReportEvents.onAdFillSame(info);
                    if (adLoader != null) adLoader.release();
                    return;
                }
                AdReportEvents.onAdFill(info);
                info.setFetchCostTime(0);

                // Outside bidding, a show event is reported on load.
                if (!isBidding) AdReportEvents.onAdShow(info);
                if (listener != null) listener.onLoad(adSource);
                BLogger.d("UAD_LOG", "请求GDT激励视频广告成功", !isBidding);
                // Runs after the listener has the ad, whether or not this is a bidding request.
                if (adLoader != null) adLoader.release();
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
                // Records the show time for the exposure length reported on close.
                setLastShowTime(System.currentTimeMillis());
                if (adSource.getAdInteractionListener() != null)
                    adSource.getAdInteractionListener().onAdShow();
            }

            @Override
            public void onADExpose() {
                // Copies the wrapper's cache time onto the AdInfo just before the impression is
                // reported, so the impression carries it.
                if (adSource.getAdInfo() != null)
                    adSource.getAdInfo().setCacheTime(adSource.getCacheTime());
                AdReportEvents.onAdImpress(adSource.getAdInfo());
                SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
                if (adSource.getAdInfo() != null)
                    Ak.c(adSource.getAdInfo().getAdKey());
            }

            @Override
            public void onReward(Map<String, Object> map) {
                if (adSource.getAdInteractionListener() != null)
                    adSource.getAdInteractionListener().onRewardVerify(true, 0, "");
                AdReportEvents.onAdReward(adSource.getAdInfo());
            }

            @Override
            public void onADClick() {
                if (adSource.getAdInteractionListener() != null)
                    adSource.getAdInteractionListener().onAdVideoBarClick();
                AdReportEvents.onAdClick(adSource.getAdInfo());
                // Download tracking starts once per ad, guarded by clickReported from
                // RewardVideoListener2.
                if (adSource.getAdInfo() != null && adSource.getAdInfo().isReportClick() && !clickReported) {
                    AdReportEvents.onDownloadStart(adSource.getAdInfo());
                    addPendingInstallAd(adSource.getAdInfo().getAdKey(), adSource.getAdInfo());
                    clickReported = true;
                }
            }

            @Override
            public void onVideoComplete() {
                if (adSource.getAdInteractionListener() != null)
                    adSource.getAdInteractionListener().onVideoComplete();
                AdReportEvents.onAdComplete(adSource.getAdInfo());
            }

            @Override
            public void onADClose() {
                try {
                    if (adSource.getAdInteractionListener() != null)
                        adSource.getAdInteractionListener().onAdClose();
                    AdReportEvents.onAdClose(adSource.getAdInfo());
                    // 广告关闭后，自动预加载下一条rewardvideo广告
                    AdReportEvents.onAdExposure(adSource.getAdInfo(), System.currentTimeMillis() - getLastShowTime());
                    BLogger.d("UAD_LOG", "preLoadWfVideoAd slotId=" + adSlot.getSlotId());

                    // The slot to preload is the ad's real slot id when its slot id equals the
                    // manager's bidding, highest or other slot id and the real slot id is
                    // positive; otherwise it is the ad's own slot id. For example, slot 100 equal
                    // to the bidding id with real slot id 42 preloads 42, while slot 100 matching
                    // none of them preloads 100.
                    List<Long> list = new ArrayList<>();
                    long bidLot = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
                    long highId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
                    long otherId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
                    list.add(((bidLot == adSource.getAdInfo().getSlotId() || highId == adSource.getAdInfo().getSlotId() || otherId == adSource.getAdInfo().getSlotId()) && adSource.getAdInfo().getRealSlotId() > 0) ? adSource.getAdInfo().getRealSlotId() : adSource.getAdInfo().getSlotId());
                    WaterfallAdManager.getManager().preLoadWfVideoAd(0, list, true);
                    SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(AdError adError) {
                BLogger.e("UAD_LOG", "请求GDT激励视频广告失败 " + adError.getErrorCode() + " : " + adError.getErrorMsg() + " unitId:" + adSlot.getUnitId(), !isBidding);
                if (isBidding)
                    AdErrorReporter.reportBiddingSlotError(adSlot, "gdt", 60007, adError.getErrorCode() + ":" + adError.getErrorMsg());
                else
                    AdReportEvents.reportSlotError(adSlot, "gdt", 60007, adError.getErrorCode() + ":" + adError.getErrorMsg());
                if (adLoader != null && !adLoader.isExhausted()) {
                    adLoader.loadNextSdk("gdt");
                } else {
                    if (listener != null)
                        listener.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
            }
        };
        // The SDK ad is hosted by the current activity from UnionActivityUtils, as in every loader
        // here.
        rewardVideoAD = new RewardVideoAD(UnionActivityUtils.getInstance().getCurrentActivity(), adSlot.getUnitId(), rewardVideoListener);
        try {
            String unitId = adSlot.getUnitId();
            // Server-side reward verification sends the device id as the user id and "unitId="
            // plus the unit id as custom data, for example "unitId=123". If building the options
            // fails, the ad still loads without them.
            String userId = GlobalConfig.getDeviceId(AdTool.getAdTool().getContext());
            String customData = "unitId=" + unitId;
            ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                    .setUserId(userId)
                    .setCustomData(customData).build();
            rewardVideoAD.setServerSideVerificationOptions(options);
        } catch (Exception e) {
        }
        // Must run before loadAD, because onADLoad reads the SDK ad back from adSource.
        rewardVideoListener.getAdSource().setGdtAd(rewardVideoAD);
        rewardVideoAD.loadAD();

    }

    /**
     * Same request-id match as hasCachedFullScreenAd, but against the reward cache. An empty or
     * null request id never matches, and any exception gives false.
     */
    public static boolean hasCachedRewardAd(long slotId, RewardVideoAD rewardVideoAD) {
        try {
            String rqId = (String) rewardVideoAD.getExtraInfo().get("request_id");
            BLogger.d("UAD_LOG", "请求GDT激励视频广告request_id: " + rqId, true);
            if (WaterfallAdManager.rewardVideoAdCache != null && WaterfallAdManager.rewardVideoAdCache.size() > 0
                    && WaterfallAdManager.rewardVideoAdCache.containsKey(slotId)
                    && WaterfallAdManager.rewardVideoAdCache.get(slotId) != null
                    && WaterfallAdManager.rewardVideoAdCache.get(slotId).size() > 0) {
                for (int i = 0; i < WaterfallAdManager.rewardVideoAdCache.get(slotId).size(); i++) {
                    if (!TextUtils.isEmpty(rqId) && rqId.equals(WaterfallAdManager.rewardVideoAdCache.get(slotId).get(i).getAdInfo().getRequestId())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;

    }

    /**
     * Alias of hasCachedRewardAd, called from onADLoad.
     */
    public static boolean checkRewardAdCached(long slotId, RewardVideoAD rewardVideoAD) {
        return hasCachedRewardAd(slotId, rewardVideoAD);
    }

    /**
     * Shows the ad and then calls reportGdtNoShow with the same ad; a null ad reports a no-show
     * without an AdInfo.
     */
    public static void showRewardAd(RewardVideoAD rewardVideoAD) {
        if (rewardVideoAD != null) {
            rewardVideoAD.showAD();
            AdReportEvents.reportGdtNoShow(rewardVideoAD);
        } else {
            AdReportEvents.reportAdNoShow(null, "gdt");
        }
    }


    /**
     * Loads self-rendered native feed ads, one UnionFeedAdImpl per returned item. This loader
     * takes no isBidding flag: errors are reported every time, and fill is reported without a
     * fetch cost or price settings.
     */
    public static void loadFeedAd(final UnionAdSlot adSlot, final UnionFeedAd.UnionFeedAdListener listener, final AdLoader adLoader, final String sort) {
        if (adSlot == null) {
            if (listener != null) listener.onError(60001, "请求GDT信息流广告错误");
            AdReportEvents.reportAdError((adSlot == null ? 0 : adSlot.getSlotId()), "gdt", 60001, "");
            BLogger.e("UAD_LOG", "请求GDT信息流广告错误 60001", true);
            return;
        }
        BLogger.d("UAD_LOG", "请求GDT信息流广告 adCount = " + adSlot.getAdCount());
        if (adSlot.getExpressViewWidth() != 0) {
            adSlot.getExpressViewWidth();
        }
        AdReportEvents.reportRealSlot(adSlot, "gdt");
        nativeAd = new NativeUnifiedAD(UnionActivityUtils.getInstance().getCurrentActivity(), adSlot.getUnitId(), new NativeADUnifiedListener() {

            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // An empty result goes straight to the listener as error -1 without trying the
                // next SDK, unlike the no-ad callback below.
                if (list == null || list.size() == 0) {
                    if (listener != null) listener.onError(-1, "请求GDT信息流广告无返回数据");
                    AdReportEvents.reportAdError(adSlot.getSlotId(), "gdt", 60008, "");
                    BLogger.e("UAD_LOG", "请求GDT信息流广告无返回数据");
                    return;
                }
                BLogger.d("GDTHelper", "list.size()" + list.size());
                List<UnionFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    AdInfo info = AdInfo.createFeedInfo(adSlot.getSlotId(), adSlot.getUnitId(), list.get(i));
                    info.setLoadTag(sort);
                    info.setAppInfo(adSlot.getAppInfo());
                    info.setWebInfo(adSlot.getWebInfo());
                    info.setTemplate(adSlot.getTemplate());
                    info.setExpressViewWidth(adSlot.getExpressViewWidth());
                    info.setExpressViewHeight(adSlot.getExpressViewHeight());
                    UnionFeedAd feedAd = new UnionFeedAdImpl(list.get(i), info);
                    // Items are collected only when there is a listener, but fill is reported for
                    // every item either way.
                    if (listener != null) {
                        ads.add(feedAd);
                    }
                    AdReportEvents.onAdFill(info);
                    BLogger.d("UAD_LOG", "请求GDT信息流广告成功 " + feedAd.toString());
                }
                if (listener != null) listener.onLoad(ads);
            }

            @Override
            public void onNoAD(AdError adError) {
                if (adLoader != null && !adLoader.isExhausted()) {
                    adLoader.loadNextSdk("gdt");
                } else {
                    if (listener != null)
                        listener.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
                // The error is reported after the fallback decision, whichever branch ran.
                AdReportEvents.reportSlotError(adSlot, "gdt", 60007, adError.getErrorCode() + ":" + adError.getErrorMsg());
                BLogger.e("UAD_LOG", "请求GDT信息流广告失败 " + adError.getErrorCode() + " : " + adError.getErrorMsg());
            }
        });
        nativeAd.loadData(adSlot.getAdCount());
    }


    /**
     * Loads one template feed ad through NativeExpressAD and wraps the returned views as
     * UnionFeedAdImpl. Later callbacks report against the listener's adInfo and feedAd fields.
     */
    public static void loadTemplateFeedAd(final UnionAdSlot adSlot, final UnionFeedAd.UnionFeedAdListener listener, final AdLoader adLoader, final String sort, final boolean isBidding) {
        if (adSlot == null) {
            if (listener != null) listener.onError(60001, "请求GDT信息流广告错误");
            AdReportEvents.reportAdError((adSlot == null ? 0 : adSlot.getSlotId()), "gdt", 60001, "");
            BLogger.e("UAD_LOG", "请求GDT信息流广告错误 60001", true);
            return;
        }
        BLogger.d("UAD_LOG", "请求GDT模板信息流广告 adCount = " + adSlot.getAdCount());
        // A width of 0 falls back to 300; for example, 0 gives 300 and 360 stays 360.
        float expressViewWidth = adSlot.getExpressViewWidth() == 0 ? 300 : adSlot.getExpressViewWidth();
        AdReportEvents.reportRealSlot(adSlot, "gdt");

        // Global flags override the slot size: full width replaces the width, and auto height
        // replaces the slot's height, which is otherwise used as given.
        ADSize adSize = new ADSize(AdConstant.isAdFullWidth ? ADSize.FULL_WIDTH : (int) expressViewWidth,
                AdConstant.isAdAutoHeight ? ADSize.AUTO_HEIGHT : (int) adSlot.getExpressViewHeight());
        NativeExpressAD adView = new NativeExpressAD(UnionActivityUtils.getInstance().getCurrentActivity(), adSize,
                adSlot.getUnitId(), new NativeExpressAD.NativeExpressADListener() {
            // These fields hold the last ad built in onADLoaded or onRenderSuccess; with one
            // requested ad, they describe that ad. reported limits download tracking to the first
            // qualifying click.
            public AdInfo adInfo;
            public UnionFeedAd feedAd;
            public boolean reported;

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                if (list == null || list.size() == 0) {
                    if (adLoader != null && !adLoader.isExhausted()) {
                        adLoader.loadNextSdk("gdt");
                    } else {
                        if (listener != null)
                            listener.onError(-1, "请求GDT模板信息流广告无返回数据");
                    }
                    AdReportEvents.reportAdError(adSlot.getSlotId(), "gdt", 60008, "");
                    BLogger.e("UAD_LOG", "请求GDT模板信息流广告无返回数据");
                    return;
                }
                BLogger.d("GDTHelper", "list.size()" + list.size());
                List<UnionFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    // Each pass overwrites adInfo and feedAd, so after the loop they refer to the
                    // last returned view.
                    adInfo = AdInfo.createExpressInfo(adSlot.getSlotId(), adSlot.getUnitId(), list.get(i));
                    adInfo.setLoadTag(sort);
                    adInfo.setAppInfo(adSlot.getAppInfo());
                    adInfo.setWebInfo(adSlot.getWebInfo());
                    adInfo.setTemplate(adSlot.getTemplate());
                    adInfo.setExpressViewWidth(adSlot.getExpressViewWidth());
                    adInfo.setExpressViewHeight(adSlot.getExpressViewHeight());
                    adInfo.setCpm(adSlot.getCpm());
                    adInfo.setWfSwitch(adSlot.getWf_switch());
                    adInfo.setWfSort(adSlot.getWf_sort());
                    adInfo.setValidTime(adSlot.getValid_time());

                    feedAd = new UnionFeedAdImpl(list.get(i), adInfo);
                    if (listener != null) {
                        ads.add(feedAd);
                    }
                    AdReportEvents.onAdFill(adInfo); //物料准备好了
                    BLogger.d("UAD_LOG", "请求GDT模板信息流广告成功 " + feedAd.toString());
                }
                if (listener != null) listener.onLoad(ads);
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                BLogger.d("UAD_LOG", "广点通模板信息流广告onRenderSuccess");
                // Rendering rebuilds adInfo from the rendered view with the same settings,
                // replacing the one built at load; the feedAd wrapper keeps the AdInfo it was
                // created with.
                adInfo = AdInfo.createExpressInfo(adSlot.getSlotId(), adSlot.getUnitId(), nativeExpressADView);
                adInfo.setLoadTag(sort);
                adInfo.setAppInfo(adSlot.getAppInfo());
                adInfo.setWebInfo(adSlot.getWebInfo());
                adInfo.setTemplate(adSlot.getTemplate());
                adInfo.setExpressViewWidth(adSlot.getExpressViewWidth());
                adInfo.setExpressViewHeight(adSlot.getExpressViewHeight());
                adInfo.setCpm(adSlot.getCpm());
                adInfo.setWfSwitch(adSlot.getWf_switch());
                adInfo.setWfSort(adSlot.getWf_sort());
                adInfo.setValidTime(adSlot.getValid_time());
            }

            @Override
            public void onADClicked(NativeExpressADView view) {
                BLogger.d("UAD_LOG", "广点通模板信息流广告点击");
                //广告点击
                if (feedAd != null && feedAd.getInteractionListener() != null) {
                    feedAd.getInteractionListener().onAdClick(view);
                }
                AdReportEvents.onAdClick(adInfo);
                if (adInfo != null && adInfo.isReportClick() && !reported) {
                    AdReportEvents.onDownloadStart(adInfo);
                    addPendingInstallAd(adInfo.getAdKey(), adInfo);
                    reported = true;
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                BLogger.d("UAD_LOG", "请求GDT模板信息流广告失败 msg = " + adError.getErrorMsg() + "  code =" + adError.getErrorCode());
                if (adLoader != null && !adLoader.isExhausted()) {
                    adLoader.loadNextSdk("gdt");
                } else {
                    if (listener != null)
                        listener.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
                // Error reporting is skipped for bidding, as in the draw loader.
                if (!isBidding)
                    AdReportEvents.reportSlotError(adSlot, "gdt", 60007, adError.getErrorCode() + ":" + adError.getErrorMsg());
                BLogger.e("UAD_LOG", "请求GDT模板信息流广告失败 " + adError.getErrorCode() + " : " + adError.getErrorMsg());
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                BLogger.d("UAD_LOG", "广点通模板信息流广告展示");
                // Exposure forwards the view to the caller's interaction listener, tags the
                // network, reports a show outside bidding and an impression in all cases, then
                // preloads the next feed ad for the slot.
                if (feedAd != null && feedAd.getInteractionListener() != null) {
                    feedAd.getInteractionListener().onAdShow(nativeExpressADView);
                }
                if (adInfo != null) {
                    adInfo.setNetworkName("gdt");
                }
                if (!isBidding) AdReportEvents.onAdShow(adInfo);
                AdReportEvents.onAdImpress(adInfo);
                // 预加载下一条信息流
                WaterfallAdManager.getManager().preloadFeedWf(adSlot);
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                BLogger.d("UAD_LOG", "广点通模板信息流广告onADClosed");
                // A close reaches the caller as a dislike selection with index 1 and an empty
                // reason.
                if (feedAd != null && feedAd.getDislikeCallback() != null) {
                    feedAd.getDislikeCallback().onSelected(1, "", true);
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            }

        });

        adView.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0) // WIFI 环境下可以自动播放视频
                .setAutoPlayMuted(true) // 自动播放时为静音
                .build());
        adView.loadAD(1);// 指定拉取的广告数量
    }


    /**
     * Tells a losing GDT ad, ad2, about the winner, ad1. The branch is picked by the wrapper type
     * of either argument, and ad2 is cast to the GDT wrapper of that type. Prices are strings
     * scaled by 100 before sending, and a price of "1" is replaced by the slot's lowest CPM. Any
     * exception, for example from parsing a price or from a cast, is logged and reported as a
     * bidding-loss error.
     */
    public static void reportBiddingLoss(long slotId, Object ad1, Object ad2, int reason) {
        try {
            if ((ad1 instanceof UnionRewardVideoAd) || (ad2 instanceof UnionRewardVideoAd)) {
                if (ad1 != null && ((UnionRewardVideoAd) ad1).getAdInfo() != null) {
                    BLogger.d("UAD_BIDDING_LOG", "gdt sendLossNotification ecpm=" + (Double.parseDouble(((UnionRewardVideoAd) ad1).getAdInfo().getPrice()) * 100.0), true);
                    int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) ad1).getAdInfo().getSlotId());
                    // For example, a winner price of "3.5" gives 350.0, and a winner price of "1"
                    // with a lowest CPM of 2 gives 200.0.
                    String price = "1".equals(((UnionRewardVideoAd) ad1).getAdInfo().getPrice()) ? lowestCpm + "" : ((UnionRewardVideoAd) ad1).getAdInfo().getPrice();
                    double curPrice = Double.parseDouble(price) * 100.0;
                    // When the loss report names a source and its CPM is lower, that CPM is sent
                    // instead and written back to ad2's AdInfo as price and source. Report CPM 2.5
                    // against 350.0 sends 250.0 and sets ad2's price to "2.5".
                    BiddingReportData data = BiddingHelper.buildLossReport("gdt", (UnionRewardVideoAd) ad1, (UnionRewardVideoAd) ad2);
                    if (!TextUtils.isEmpty(data.getSource())) {
                        if ((data.getReportCpm() * 100.0) < curPrice) {
                            curPrice = data.getReportCpm() * 100.0;
                            ((UnionRewardVideoAd) ad2).getAdInfo().setPrice(curPrice / 100.0 + "");
                            ((UnionRewardVideoAd) ad2).getAdInfo().setSource(data.getSource());
                        }
                    }

                    Map<String, Object> map = new HashMap<>();
                    map.put("winPrice", curPrice);
                    map.put("lossReason", reason);
                    // adnId is 1 when the winner's source is gdt and 2 otherwise.
                    map.put("adnId",
                            "gdt".equals(((UnionRewardVideoAd) ad1).getAdInfo().getSource()) ? 1 : 2);
                    ((UnionRewardVideoAdWrapper) ad2).getGdtAd().sendLossNotification(map);
                    AdReportEvents.reportCpmCompare("gdt", slotId, ((UnionRewardVideoAd) ad1).getAdInfo(), (UnionRewardVideoAd) ad2, "third_bidding_loss");
                } else if (ad1 == null && ad2 != null) {

                    // With no winner, the slot's average CPM, scaled by 100, is sent as the win
                    // price.
                    double avgCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                    BLogger.d("UAD_BIDDING_LOG", "gdt sendLossNotification avgCpm=" + avgCpm, true);
                    ((UnionRewardVideoAdWrapper) ad2).getGdtAd().sendLossNotification((int) (avgCpm * 100.0), reason, "");
                    AdReportEvents.reportCpmCompare("gdt", slotId, null, ad2, "third_bidding_loss");
                }
            } else if ((ad1 instanceof UnionInteractionAd) || (ad2 instanceof UnionInteractionAd)) {
                AdInfo info = null;
                if (ad1 != null && ((UnionInteractionAd) ad1).getAdInfo() != null) {
                    BLogger.d("UAD_BIDDING_LOG", "gdt插屏 sendLossNotification ecpm=" + (Double.parseDouble(((UnionInteractionAd) ad1).getAdInfo().getPrice()) * 100.0), true);
                    int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionInteractionAd) ad1).getAdInfo().getSlotId());
                    String price = "1".equals(((UnionInteractionAd) ad1).getAdInfo().getPrice()) ? lowestCpm + "" : ((UnionInteractionAd) ad1).getAdInfo().getPrice();
                    // The interstitial API takes an int price and a string network id. The scaled
                    // price is truncated, so "1.239" gives 123, and the id is "1" or "2" by the
                    // winner's source.
                    int cpm = (int) (Double.parseDouble(price) * 100.0);
                    ((UnionInteractionAd) ad2).getUnifiedInterstitialAD().sendLossNotification(cpm, reason, "gdt".equals(((UnionInteractionAd) ad1).getAdInfo().getSource()) ? "1" : "2");
                    info = ((UnionInteractionAd) ad1).getAdInfo();
                } else if (ad1 == null && ad2 != null) {
                    double avgCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                    BLogger.d("UAD_BIDDING_LOG", "gdt插屏 sendLossNotification avgCpm=" + avgCpm, true);
                    ((UnionInteractionAd) ad2).getUnifiedInterstitialAD().sendLossNotification((int) (avgCpm * 100.0), reason, "");
                } else {
                    // Reached when ad1 is present but has no AdInfo: nothing is sent and no
                    // comparison is reported.
                    return;
                }
                AdReportEvents.reportCpmCompare("gdt", slotId, info, ad2, "third_bidding_loss");
            } else if (ad1 instanceof UnionSplashAd || ad2 instanceof UnionSplashAd) {
                Map<String, Object> map = new HashMap<>();
                double curPrice = Double.parseDouble(((UnionSplashAd) ad1).getAdInfo().getPrice()) * 100.0;
                map.put("lossReason", reason);
                if ("gdt".equals(((UnionSplashAd) ad1).getAdInfo().getSource()) && Double.parseDouble(((UnionSplashAd) ad1).getAdInfo().getPrice()) > Double.parseDouble(((UnionSplashAd) ad2).getAdInfo().getPrice())) {
                    map.put("adnId", 1);
                } else {
                    map.put("adnId", 2);
                }
                map.put("winPrice", curPrice);
                BLogger.d("UAD_BIDDING_LOG", "开屏 gdt sendLossNotification reportPrice=" + curPrice, true);
                ((UnionSplashAd) ad2).getSplashAD().sendLossNotification(map);
                AdReportEvents.reportCpmCompare("gdt", slotId, ((UnionSplashAd) ad1).getAdInfo(), (UnionSplashAd) ad2, "third_bidding_loss");
            }
        } catch (Exception e) {
            BLogger.e("UAD_BIDDING_LOG", "gdt sendLossNotification error=" + e.getMessage());
            AdReportEvents.reportThirdBiddingError("gdt", slotId, "third_bidding_loss", e.getLocalizedMessage());
        }

    }

    /**
     * Tells the winning GDT ad, ad1, that it won against ad2. Both must be the same wrapper type,
     * otherwise nothing is sent. Interstitial and splash send only the winner's expected cost,
     * while reward video also sends the runner-up price. A send is followed by a win comparison
     * report, and any exception is reported as a bidding-win error.
     */
    public static void reportBiddingWin(long slotId, Object ad1, Object ad2) {
        try {
            AdInfo info = null;
            if (ad1 instanceof UnionRewardVideoAd && ad2 instanceof UnionRewardVideoAd) {
                if (ad1 != null && ((UnionRewardVideoAd) ad1).getAdInfo() != null) {
                    BLogger.d("UAD_BIDDING_LOG", "gdt sendWinNotification ecpm=" + ((UnionRewardVideoAd) ad1).getAdInfo().getExpectCost(), true);
                    double winCpm = 0d;
                    if (ad2 != null) {
                        int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) ad2).getAdInfo().getSlotId());
                        // The runner-up price is scaled by 100, with "1" swapped for the lowest
                        // CPM; for example, "2.5" gives 250.0.
                        String price = "1".equals(((UnionRewardVideoAd) ad2).getAdInfo().getPrice()) ? lowestCpm + "" : ((UnionRewardVideoAd) ad2).getAdInfo().getPrice();
                        winCpm = Double.parseDouble(price) * 100.0;
                        BiddingReportData data = BiddingHelper.buildWinReport("gdt", (UnionRewardVideoAd) ad1, (UnionRewardVideoAd) ad2);
                        BLogger.d("UAD_BIDDING_LOG", "GDT sendWinNotification win price=" + winCpm, true);
                        // If the win report names a source, its CPM replaces that value and is
                        // written back to ad2 as price and source; for example, report CPM 3.0
                        // sends 300.0.
                        if (!TextUtils.isEmpty(data.getSource())) {
                            winCpm = data.getReportCpm() * 100.0;
                            ((UnionRewardVideoAd) ad2).getAdInfo().setPrice(winCpm / 100.0 + "");
                            ((UnionRewardVideoAd) ad2).getAdInfo().setSource(data.getSource());
                            BLogger.e("UAD_BIDDING_LOG", "GDT sendWinNotification win price2=" + winCpm, true);
                        }
                    } else {
                        winCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100.0;
                    }
                    Map<String, Object> map = new HashMap<>();
                    // expectCostPrice is the winner's expected cost from its AdInfo, and
                    // highestLossPrice is the runner-up value computed above.
                    map.put("expectCostPrice", ((UnionRewardVideoAd) ad1).getAdInfo().getExpectCost());
                    map.put("highestLossPrice", winCpm);

                    ((UnionRewardVideoAdWrapper) ad1).getGdtAd().sendWinNotification(map);
                    info = ((UnionRewardVideoAd) ad1).getAdInfo();
                } else {
                    return;
                }
            } else if (ad1 instanceof UnionInteractionAd && ad2 instanceof UnionInteractionAd) {
                if (ad1 != null && ((UnionInteractionAd) ad1).getAdInfo() != null) {
                    // The interstitial win notice carries only the winner's expected cost.
                    BLogger.d("UAD_BIDDING_LOG", "gdt sendWinNotification2 ecpm=" + ((UnionInteractionAd) ad1).getAdInfo().getExpectCost(), true);
                    ((InteractionAdWrapper) ad1).getUnifiedInterstitialAD().sendWinNotification(((UnionInteractionAd) ad1).getAdInfo().getExpectCost());
                    info = ((UnionInteractionAd) ad1).getAdInfo();
                } else {
                    return;
                }
            } else if (ad1 instanceof UnionSplashAd && ad2 instanceof UnionSplashAd) {
                if (ad1 != null && ((UnionSplashAd) ad1).getAdInfo() != null) {
                    BLogger.d("UAD_BIDDING_LOG", "开屏gdt sendWinNotification ecpm=" + ((UnionSplashAd) ad1).getAdInfo().getExpectCost(), true);
                    ((UnionSplashAd) ad1).getSplashAD().sendWinNotification(((UnionSplashAd) ad1).getAdInfo().getExpectCost());
                    info = ((UnionSplashAd) ad1).getAdInfo();
                } else {
                    return;
                }
            } else {
                return;
            }
            // Reached only after a notification was sent; the early returns skip this report.
            AdReportEvents.reportCpmCompare("gdt", slotId, info, ad2, "third_bidding_win");
        } catch (Exception e) {
            AdReportEvents.reportThirdBiddingError("gdt", slotId, "third_bidding_win", e.getLocalizedMessage());
        }
    }

    /**
     * Registers an ad for install reporting under its key. An empty key or a null AdInfo is
     * ignored, and a repeated key replaces the earlier ad.
     */
    public static void addPendingInstallAd(String adKey, AdInfo adInfo) {
        if (!TextUtils.isEmpty(adKey) && adInfo != null) {
            if (pendingInstallAds == null) pendingInstallAds = new WeakHashMap<>();
            BLogger.d("UAD_LOG", "添加进GDT安装监听队列 " + adKey);
            pendingInstallAds.put(adKey, adInfo);
        }
    }

}
