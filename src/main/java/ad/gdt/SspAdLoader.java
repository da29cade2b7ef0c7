/*
 * Wraps the mobads SDK so the union ad layer can initialise it, load reward video, full-screen
 * video, splash, interstitial and feed ads, play them, and send bidding results back to the SDK.
 * Each load method checks its slot, reports the request, creates an empty wrapper, and passes the
 * SDK a listener whose callbacks fill an AdInfo from the slot, report fill, impression, click and
 * close events, and forward them to the wrapper's interaction listener. When the SDK fails, the
 * shared AdLoader tries its next SDK unless it is exhausted; otherwise the caller's listener gets
 * the error. The static sdkInitialized flag, set by initSdk's background thread, gates the two
 * video loaders, and pendingAdInfos links clicked download ads to later install reports.
 */
package ad.gdt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.base.GlobalConfig;
import com.liquid.adx.sdk.entity.BiddingReportData;
import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.AdUnionTool;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionFeedAd;
import com.liquid.union.sdk.UnionFullScreenVideoAd;
import com.liquid.union.sdk.UnionInteractionAd;
import com.liquid.union.sdk.UnionRewardVideoAd;
import com.liquid.union.sdk.UnionSplashAd;
import com.liquid.union.sdk.hz.Ak;
import com.liquid.union.sdk.utils.UIUtils;
import com.liquid.union.sdk.utils.UnionActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

import ad.drawvideo.AdInfo;
import ad.drawvideo.InteractionAdWrapper;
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

/**
 * Every member is static, so the class is used without instances and keeps its shared state in the
 * two static fields below.
 */
public class SspAdLoader {
    /**
     * Written by setSdkInitialized on the init thread and read by the video loaders on other
     * threads; volatile makes a load issued after init completes see true. It stays false when
     * init throws, so a later initSdk call starts another attempt.
     */
    public static volatile boolean sdkInitialized;
    /**
     * Created lazily by addInstallListener. It maps an install key to the AdInfo of a clicked
     * download ad until reportInstall removes the entry. With weak keys, an entry can disappear
     * once nothing else holds the key string, so a missing entry is an expected outcome.
     */
    public static WeakHashMap<String, AdInfo> pendingAdInfos;

    /**
     * 库是否已完成初始化
     * @param flag true 库已完成初始化
     * @return true 库已完成初始化
     */
    public static boolean setSdkInitialized(boolean flag) {
        // Returns the stored value, so the result always equals the argument.
        sdkInitialized = flag;
        return sdkInitialized;
    }

    /**
     * 添加SSP广告安装事件监听
     * @param installKey 安装监听key
     * @param adInfo 广告信息
     */
    public static void addInstallListener(String installKey, AdInfo adInfo) {
        // A blank key or a null info is ignored, so nothing is registered and a later
        // reportInstall for that key returns false.
        if (TextUtils.isEmpty(installKey) || adInfo == null) return;

        // The map stays null until the first valid registration; reportInstall treats null the
        // same as empty.
        if (pendingAdInfos == null) {
            pendingAdInfos = new WeakHashMap<>();
        }
        // Registering the same key again replaces the earlier AdInfo, so only the latest one can
        // be reported.
        pendingAdInfos.put(installKey, adInfo);
    }

    /**
     * SSP广告安装事件上报
     * @param installKey 安装监听key
     */
    public static boolean reportInstall(String installKey) {
        // With nothing pending, nothing is reported and the result is false.
        if (pendingAdInfos == null || pendingAdInfos.size() == 0) return false;
        // Removing instead of reading makes each report one-shot: a second call with the same key
        // finds nothing and returns false.
        final AdInfo adInfo = pendingAdInfos.remove(installKey);
        if (adInfo != null) {
            AdReportEvents.reportInstallSr1(adInfo);
            return true;
        }
        return false;
    }

    /**
     * 初始化百度SDK
     * @param context 上下文context
     * @param appId 百度广告appsid
     * @param isDebug 未使用
     */
    public static void initSdk(final Context context, final String appId, final boolean isDebug) {
        // The permission setup sits in its own try so that a failure in the AdTool lookup or in
        // the settings calls cannot stop initialisation from starting below; the exception is
        // dropped.
        try {
            if (!TextUtils.isEmpty(appId)) {
                // When the ADX manager forbids permissions, allow is false and the device-ID,
                // location, app-list and device-info switches are all turned off. Storage
                // permission is enabled in either case.
                boolean isForbid = AdTool.getAdTool().getAdxManager().isForbidPerm();
                boolean allow = !isForbid;

                MobadsPermissionSettings.setPermissionStorage(true);
                MobadsPermissionSettings.setPermissionReadDeviceID(allow); // 读取设备信息权限
                MobadsPermissionSettings.setPermissionLocation(allow);  // 位置权限
                MobadsPermissionSettings.setPermissionAppList(allow); // 应用列表权限
                MobadsPermissionSettings.setPermissionDeviceInfo(allow); // 设备信息权限
            }
        } catch (Exception e) {
        }
        // Initialisation is skipped when the flag is already true or appId is blank. A blank appId
        // therefore leaves the SDK uninitialised, and the video loaders keep failing their guard.
        if (!sdkInitialized && !TextUtils.isEmpty(appId)) {
            // Initialisation runs on a named background thread, so initSdk returns at once. Video
            // loads issued before the thread finishes fail the sdkInitialized check with an error.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // The download-dialog parameters are built from the two SDK option values
                        // shown and attached to the app config, together with the app name from
                        // GlobalConfig and the appsid.
                        BDDialogParams build = new BDDialogParams.Builder().setDlDialogType(1).setDlDialogAnimStyle(0).build();
                        new BDAdConfig.Builder().setAppName(GlobalConfig.getAppName(context)).setAppsid(appId).setDialogParams(build).build(context).init();
                        // The flag is set only after init() returns without throwing; success is
                        // then reported with status 1 and an empty message.
                        setSdkInitialized(true);
                        AdReportEvents.reportAdInit("ssp", 1, "");
                        BLogger.d("UAD_LOG", "百度SDK初始化成功", true);
                    } catch (Exception e) {
                        // A failure is reported with status 0 and the exception message, or an
                        // empty string when the message is null; the flag stays false.
                        AdReportEvents.reportAdInit("ssp", 0, e.getMessage() != null ? e.getMessage() : "");
                        BLogger.e("UAD_LOG", "百度SDK初始化失败", true);
                        e.printStackTrace();
                    }
                }
            }, "baiduInitThread").start();
        }
    }

    /**
     * 加载SSP激励视频广告
     * @param adSlot 广告类型参数
     * @param listener 广告事件监听器
     * @param gdtAdLoader 广告联盟加载器
     * @param isBuff 是否是预加载
     */
    public static void loadRewardVideo(final UnionAdSlot adSlot, final UnionRewardVideoAd.UnionRewardVideoAdListener listener, final AdLoader gdtAdLoader, final String logMatter, final boolean isBuff) {
        // Fails fast when the slot is missing or the SDK is not yet initialised. Code 60001 goes
        // to the listener and to reporting, with slot id 0 when there is no slot, and the SDK is
        // not asked for anything.
        if (adSlot == null || !sdkInitialized) {
            if (listener != null) {
                listener.onError(60001, "请求SSP激励视频广告错误");
            }

            AdReportEvents.reportAdError(adSlot == null ? 0L : adSlot.getSlotId(), "ssp", 60001, "");
            return;
        }
        // Requests exactly one ad from the SDK.
        adSlot.setAdCount(1);
        // A preload is dropped when an ad for this unit is already cached. The loader is released
        // and the listener is never called, so a caller waiting on a preload gets no callback.
        if (isBuff && AdCacheChecker.isCached(adSlot.getUnitId())) {
            if (gdtAdLoader != null) {
                gdtAdLoader.release();
                return;
            }
            return;
        }

        // isBuff is passed along so that slot reporting can tell preloads from live requests.
        AdReportEvents.cacheOrReportSlot(adSlot, "ssp", isBuff);

        // The wrapper starts with no ad so that the listener callbacks below can capture it; the
        // SDK ad is attached after the RewardVideoAd is constructed and before load().
        final UnionRewardVideoAdWrapper wrapper = new UnionRewardVideoAdWrapper(null, "ssp");

        RewardVideoAd rewardVideoAd = new RewardVideoAd(UnionActivityUtils.getInstance().getCurrentActivity(),
                adSlot.getUnitId(),
                new RewardVideoAd.RewardVideoAdListener() {

                    // Stays 0 until onAdShow. onAdClose subtracts it from the current time to get
                    // the exposure duration it reports.
                    public long showTime = 0L;

                    @Override
                    public void onAdClick() {
                        // The click handler is guarded because getAdInfo() is dereferenced
                        // directly; any exception is swallowed, so a failure here skips the
                        // install registration without affecting playback.
                        try {
                            if (wrapper.getAdInteractionListener() != null) {
                                wrapper.getAdInteractionListener().onAdVideoBarClick();
                            }
                            AdReportEvents.onAdClick(wrapper.getAdInfo());
                            // Download ads are registered for install tracking under their install
                            // key, so a later reportInstall with that key sends the install event
                            // once.
                            if (wrapper.getAdInfo().isDownloadAd()) {
                                addInstallListener(wrapper.getAdInfo().getInstallKey(), wrapper.getAdInfo());
                                AdReportEvents.onDownloadStart(wrapper.getAdInfo());
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdClose(float v) {
                        // Close reports the close and the exposure time, notifies the interaction
                        // listener, and then queues one slot for the next waterfall video preload,
                        // all inside one guard.
                        try {
                            AdReportEvents.onAdClose(wrapper.getAdInfo());
                            AdReportEvents.onAdExposure(wrapper.getAdInfo(), System.currentTimeMillis() - showTime);
                            if (wrapper.getAdInteractionListener() != null) {
                                wrapper.getAdInteractionListener().onAdClose();
                            }
                            List<Long> list = new ArrayList<>();
                            long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
                            long highestSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
                            long otherSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();

                            // Chooses which slot to preload. If the ad's slot equals the ADX
                            // manager's bidding, highest or other slot and a positive fallback
                            // slot exists, the fallback is used; otherwise the ad's own slot is
                            // used. Example: ad slot 500 equals the bidding slot and the fallback
                            // is 700, so 700 is preloaded; with fallback 0, 500 is preloaded.
                            long fallbackSlotId = ((biddingSlotId == wrapper.getAdInfo().getAdSlotId() || highestSlotId == wrapper.getAdInfo().getAdSlotId() ||
                                    otherSlotId == wrapper.getAdInfo().getAdSlotId()) && wrapper.getAdInfo().getFallbackSlotId() > 0) ?
                                    wrapper.getAdInfo().getFallbackSlotId() : wrapper.getAdInfo().getAdSlotId();
                            list.add(fallbackSlotId);
                            WaterfallAdManager.getManager().preLoadWfVideoAd(0, list, true);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdFailed(String s) {
                        // On failure, the AdLoader's chain tries its next SDK first. The caller's
                        // listener sees the error, with code -1, only when there is no loader or
                        // the loader is exhausted. The error is reported with 60007 in both cases.
                        if (gdtAdLoader != null && !gdtAdLoader.isExhausted()) {
                            gdtAdLoader.loadNextSdk("ssp");
                        } else if (listener != null) {
                            listener.onError(-1, s);
                        }
                        AdReportEvents.reportAdError(adSlot.getSlotId(), "ssp", 60007, s);
                    }

                    @Override
                    public void onAdLoaded() {
                        // getBaiduAd() returns the ad attached to the wrapper just before load(),
                        // so the AdInfo can be built from it here.
                        final AdInfo adInfo = AdInfo.createRewardAdInfo(adSlot.getSlotId(), adSlot.getUnitId(), wrapper.getBaiduAd());
                        adInfo.setRequestTag(logMatter);
                        adInfo.setAppInfo(adSlot.getAppInfo());
                        adInfo.setWebInfo(adSlot.getWebInfo());

                        try {
                            // Wf switch "2" takes the price from the SDK's eCPM level text: it is
                            // parsed as an integer for the eCPM value, and divided by 100 with two
                            // decimals for cpm. Example: level "1234" gives value 1234 and cpm
                            // "12.34". A parse failure is swallowed and leaves cpm unset. Any
                            // other switch uses the slot's configured cpm.
                            if ("2".equals(adSlot.getWf_switch())) {
                                adInfo.setEcpmValue(Integer.parseInt(wrapper.getBaiduAd().getECPMLevel()));
                                adInfo.setEcpmLevel(wrapper.getBaiduAd().getECPMLevel());
                                // String.format uses the default locale, so replace turns a comma
                                // decimal separator into a dot.
                                adInfo.setCpm(String.format("%.2f", Float.parseFloat(wrapper.getBaiduAd().getECPMLevel()) / 100).replace(",", "."));
                            } else {
                                adInfo.setCpm(adSlot.getCpm());
                            }
                        } catch (Exception e) {
                        }

                        //瀑布流接入参数
                        adInfo.setWfSwitch(adSlot.getWf_switch());
                        adInfo.setWfSort(adSlot.getWf_sort());
                        adInfo.setValidTime(adSlot.getValid_time());
                        // Load time is measured from the slot's start-fetch time so that the fill
                        // event below can carry it.
                        adInfo.setLoadDuration(System.currentTimeMillis() - adSlot.getStartFetchTime());
                        adInfo.setReqCount(adSlot.getReq_count());
                        adInfo.setRetryCount(adSlot.getRty_cn());
                        adInfo.setForce(adSlot.isIs_force());

                        wrapper.setAdInfo(adInfo);
                        AdReportEvents.onAdFill(adInfo);
                        // Reset after onAdFill so that only the fill event carries the load time.
                        adInfo.setLoadDuration(0L);
                        // A show event is reported only for live requests. Preloaded ads are
                        // reported as filled but not as shown here.
                        if (!isBuff) {
                            AdReportEvents.onAdShow(adInfo);
                        }
                        if (listener != null) {
                            // The listener gets the wrapper. The playback callbacks above reach
                            // the caller only through whatever interaction listener the caller
                            // later sets on it.
                            listener.onLoad(wrapper);
                        }
                        BLogger.d("UAD_LOG", "请求SSP激励视频广告成功", !isBuff);

                        // After a successful load the loader is released, which ends the SDK chain
                        // for this request.
                        if (gdtAdLoader != null) {
                            gdtAdLoader.release();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        AdReportEvents.onAdImpress(wrapper.getAdInfo());
                        // Start of exposure timing, read back in onAdClose.
                        showTime = System.currentTimeMillis();
                        if (wrapper.getAdInteractionListener() != null) {
                            wrapper.getAdInteractionListener().onAdShow();
                        }
                        if (wrapper.getAdInfo() != null) {
                            Ak.c(wrapper.getAdInfo().getInstallKey());
                        }
                    }

                    @Override
                    public void onAdSkip(float v) {
                        AdReportEvents.onAdSkip(wrapper.getAdInfo());
                        if (wrapper.getAdInteractionListener() != null) {
                            wrapper.getAdInteractionListener().onSkippedVideo();
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean b) {
                        if (wrapper.getAdInteractionListener() != null) {
                            // Reward verification is passed on with amount 0 and an empty name;
                            // only the boolean comes from the SDK.
                            wrapper.getAdInteractionListener().onRewardVerify(b, 0, "");
                        }
                        AdReportEvents.onAdReward(wrapper.getAdInfo());
                    }

                    @Override
                    public void playCompletion() {
                        AdReportEvents.onAdComplete(wrapper.getAdInfo());
                        if (wrapper.getAdInteractionListener() != null) {
                            wrapper.getAdInteractionListener().onVideoComplete();
                        }
                    }

                    // Neither video download callback does anything.
                    @Override
                    public void onVideoDownloadSuccess() {
                    }

                    @Override
                    public void onVideoDownloadFailed() {
                    }
                },
                false);

        // This must come after construction and before load(), so that callbacks reading
        // getBaiduAd() find the ad.
        wrapper.setBaiduAd(rewardVideoAd);
        // 设置下载应用弹框策略
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        // The user id sent to the SDK is the device id that GlobalConfig reads from AdTool's
        // context.
        rewardVideoAd.setUserId(GlobalConfig.getDeviceId(AdTool.getAdTool().getContext()));
        rewardVideoAd.setExtraInfo("aa?=bb&cc?=dd");
        // load() only starts the request; results arrive solely through the listener above.
        rewardVideoAd.load();
    }

    /**
     * 加载SSP全屏视频广告
     * 
     * @param adSlot 广告类型参数
     * @param nativeExpressAD 广告事件监听器
     * @param gdtAdLoader 广告联盟加载器
     * @param isBuff 是否是预加载
     */
    public static void loadFullScreenVideo(final UnionAdSlot adSlot,
                                           final UnionFullScreenVideoAd.UnionFullScreenVideoAdListener nativeExpressAD,
                                           final AdLoader gdtAdLoader, final String logMatter, final boolean isBuff) {
        // This is the same fast-fail guard as the reward loader, but the listener always gets
        // 60006. The reported code tells the causes apart: 60001 when the SDK is initialised, so
        // the slot must have been null, and 60006 when it is not. Preloads are reported through
        // AdErrorReporter and live requests through AdReportEvents.
        if (adSlot == null || !sdkInitialized) {
            if (nativeExpressAD != null) {
                nativeExpressAD.onError(60006, "请求ssp全屏视频广告错误");
            }

            if (isBuff) {
                AdErrorReporter.reportErrorById(adSlot != null ? adSlot.getSlotId() : 0,
                        "ssp", (sdkInitialized ? 60001 : 60006), "");
            } else {
                AdReportEvents.reportAdError(adSlot != null ? adSlot.getSlotId() : 0, "ssp", (sdkInitialized ? 60001 : 60006), "");
            }
            BLogger.e("UAD_LOG", "请求ssp全屏视频广告错误60006 isBuff:" + isBuff, true);
            return;
        }
        adSlot.setAdCount(1);

        BLogger.d("UAD_LOG", "请求ssp全屏视频广告 unitId = " + adSlot.getUnitId() + " isBuff:" + isBuff);

        // Unlike the reward loader, this method makes no cache check, so every preload issues a
        // request.
        AdReportEvents.cacheOrReportSlot(adSlot, "ssp", isBuff);

        // The wrapper is captured by the listener below; its SDK ad is attached just before
        // load().
        final UnionFullScreenAdWrapper wrapper = new UnionFullScreenAdWrapper(null, "ssp");

        FullScreenVideoAd fullScreenVideoAd = new FullScreenVideoAd(UnionActivityUtils.getInstance().getCurrentActivity(),
                adSlot.getUnitId(),
                new FullScreenVideoAd.FullScreenVideoAdListener() {

                    // Stays 0 until onAdShow; onAdClose uses it to work out the exposure duration.
                    public long showTime = 0L;

                    @Override
                    public void onAdShow() {
                        AdReportEvents.onAdImpress(wrapper.getAdInfo());
                        showTime = System.currentTimeMillis();
                        if (wrapper.getAdInteractionListener() != null) {
                            wrapper.getAdInteractionListener().onAdShow();
                        }
                        if (wrapper.getAdInfo() != null) {
                            Ak.c(wrapper.getAdInfo().getInstallKey());
                        }
                    }

                    @Override
                    public void onAdClick() {
                        try {
                            if (wrapper.getAdInteractionListener() != null) {
                                wrapper.getAdInteractionListener().onAdVideoBarClick();
                            }
                            AdReportEvents.onAdClick(wrapper.getAdInfo());
                            // Download ads are registered for install tracking on click, as in the
                            // reward loader; a failure is swallowed by the surrounding guard.
                            if (wrapper.getAdInfo().isDownloadAd()) {
                                addInstallListener(wrapper.getAdInfo().getInstallKey(), wrapper.getAdInfo());
                                AdReportEvents.onDownloadStart(wrapper.getAdInfo());
                            }
                        } catch (Exception e) {}
                    }

                    @Override
                    public void onAdClose(float v) {
                        try {
                            AdReportEvents.onAdClose(wrapper.getAdInfo());
                            AdReportEvents.onAdExposure(wrapper.getAdInfo(), System.currentTimeMillis() - showTime);
                            if (wrapper.getAdInteractionListener() != null) {
                                wrapper.getAdInteractionListener().onAdClose();
                            }
                            List<Long> slotIdList = new ArrayList<>();
                            long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
                            long highestSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
                            long otherSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();

                            // Same slot choice as the reward loader: the fallback replaces the
                            // ad's slot only when that slot matches one of the ADX manager's three
                            // slots and the fallback is positive.
                            long fallbackSlotId = ((biddingSlotId == wrapper.getAdInfo().getAdSlotId() || highestSlotId == wrapper.getAdInfo().getAdSlotId() ||
                                    otherSlotId == wrapper.getAdInfo().getAdSlotId()) && wrapper.getAdInfo().getFallbackSlotId() > 0) ?
                                    wrapper.getAdInfo().getFallbackSlotId() : wrapper.getAdInfo().getAdSlotId();
                            slotIdList.add(fallbackSlotId);
                            WaterfallAdManager.getManager().preLoadWfVideoAd(0, slotIdList, true);
                        } catch (Exception e) {}
                    }

                    @Override
                    public void onAdSkip(float v) {
                        AdReportEvents.onAdSkip(wrapper.getAdInfo());
                        if (wrapper.getAdInteractionListener() != null) {
                            wrapper.getAdInteractionListener().onSkippedVideo();
                        }
                    }

                    @Override
                    public void playCompletion() {
                        AdReportEvents.onAdComplete(wrapper.getAdInfo());
                        if (wrapper.getAdInteractionListener() != null) {
                            wrapper.getAdInteractionListener().onVideoComplete();
                        }
                    }

                    @Override
                    public void onAdFailed(String s) {
                        // On failure, the next SDK is tried if the chain has one left; otherwise
                        // the listener gets error -1. The failure is always reported as 60007.
                        if (gdtAdLoader != null && !gdtAdLoader.isExhausted()) {
                            gdtAdLoader.loadNextSdk("ssp");
                        } else if (nativeExpressAD != null) {
                            nativeExpressAD.onError(-1, s);
                        }

                        AdReportEvents.reportAdError(adSlot.getSlotId(), "ssp", 60007, s);
                    }

                    @Override
                    public void onAdLoaded() {
                        final AdInfo adInfo = AdInfo.createFullScreenAdInfo(adSlot.getSlotId(),
                                adSlot.getUnitId(), wrapper.getBaiduAd());
                        adInfo.setRequestTag(logMatter);
                        adInfo.setAppInfo(adSlot.getAppInfo());
                        adInfo.setWebInfo(adSlot.getWebInfo());
                        // cpm always comes from the slot here; the eCPM-level pricing used by the
                        // reward, splash and interstitial loaders is not applied.
                        adInfo.setCpm(adSlot.getCpm());

                        //瀑布流接入参数
                        adInfo.setWfSwitch(adSlot.getWf_switch());
                        adInfo.setWfSort(adSlot.getWf_sort());
                        adInfo.setValidTime(adSlot.getValid_time());
                        adInfo.setLoadDuration(System.currentTimeMillis() - adSlot.getStartFetchTime());
                        adInfo.setReqCount(adSlot.getReq_count());
                        adInfo.setRetryCount(adSlot.getRty_cn());
                        adInfo.setForce(adSlot.isIs_force());

                        wrapper.setAdInfo(adInfo);
                        AdReportEvents.onAdFill(adInfo);
                        // Reset after the fill report so that only the fill event carries the load
                        // time.
                        adInfo.setLoadDuration(0L);
                        // As with reward ads, only live requests report a show event at load time.
                        if (!isBuff) {
                            AdReportEvents.onAdShow(adInfo);
                        }
                        if (nativeExpressAD != null) {
                            nativeExpressAD.onLoad(wrapper);
                        }
                        BLogger.d("UAD_LOG", "请求SSP全屏视频广告成功", !isBuff);
                        // A successful load releases the loader, so no further SDK is tried.
                        if (gdtAdLoader != null) {
                            gdtAdLoader.release();
                        }

                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                    }

                    @Override
                    public void onVideoDownloadFailed() {
                    }
                },
                false);

        // The ad must be on the wrapper before load() so that onAdLoaded can pass it to
        // createFullScreenAdInfo.
        wrapper.setBaiduAd(fullScreenVideoAd);
        fullScreenVideoAd.load();
    }

    /**
     * 播放激励视频广告
     * @param ad 广告对象
     */
    public static void showRewardVideo(RewardVideoAd ad) {
        // A null ad is ignored without any report. Before show(), the skip dialog is turned off
        // and the reward countdown is turned on.
        if (ad != null) {
            ad.setShowDialogOnSkip(false);
            ad.setUseRewardCountdown(true);
            ad.show();
        }
    }

    /**
     * 播放全屏视频广告
     * @param ad 广告对象
     */
    public static void showFullScreenVideo(FullScreenVideoAd ad) {
        // A null ad is ignored; no options are set before show().
        if (ad != null) {
            ad.show();
        }
    }

    /**
     * 加载SSP开屏广告
     * @param adSlot 广告类型参数
     * @param listener 广告事件监听器
     * @param gdtAdLoader 广告联盟加载器
     * @param logMatter 请求标记
     * @param timeOut 超时时间
     * @param isBuff 是否是预加载
     */
    public static void loadSplash(final UnionAdSlot adSlot, final UnionSplashAd.UnionSplashAdListener listener,
                                  final AdLoader gdtAdLoader, final String logMatter, long timeOut, final boolean isBuff) {
        // Only a null slot is rejected here. Unlike the video loaders, this method does not check
        // sdkInitialized; an uninitialised SDK surfaces through the SDK callbacks or the catch
        // below.
        if (adSlot == null) {
            if (listener != null) {
                listener.onError(60001, "请求百度开屏广告错误");
            }
            AdReportEvents.reportAdError(adSlot == null ? 0L : adSlot.getSlotId(), "ssp", 60001, "");
            BLogger.e("UAD_LOG", "请求百度开屏广告错误 60001", true);
            return;
        }

        // Any exception while building or loading the splash is passed on: the next SDK is tried,
        // or the listener gets an error.
        try {
            // reportRealSlot gets no isBuff value, so preload and live splash requests are
            // reported the same way at this point.
            AdReportEvents.reportRealSlot(adSlot, "ssp");
            BLogger.d("UAD_LOG", "请求百度开屏广告 unitId=" + adSlot.getUnitId() + " timeout=" + timeOut);

            final SplashAdWrapper wrapper = new SplashAdWrapper(null, "ssp");
            SplashInteractionListener splashInteractionListener = new SplashInteractionListener() {

                // Set after the first click on a download ad, so the download start and the
                // pending install are recorded once per ad even when it is clicked again.
                public boolean onLpShown;

                @Override
                public void onAdCacheSuccess() {
                    // For splash ads the fill path runs when the material is cached, not in
                    // onADLoaded, which only logs; the listener gets the ad only after caching
                    // succeeds.
                    BLogger.d("UAD_LOG", "onAdCacheSuccess");
                    final AdInfo adInfo = AdInfo.createSplashAdInfo(adSlot.getSlotId(),
                            adSlot.getUnitId(), wrapper.getBdSplashAd());
                    adInfo.setRequestTag(logMatter);

                    try {
                        if ("2".equals(adSlot.getWf_switch())) {
                            adInfo.setEcpmValue(Integer.parseInt(wrapper.getBdSplashAd().getECPMLevel()));
                            adInfo.setCpm(String.format("%.2f", Float.parseFloat(wrapper.getBdSplashAd().getECPMLevel()) / 100).replace(",", "."));
                            adInfo.setEcpmLevel(wrapper.getBdSplashAd().getECPMLevel());
                        } else {
                            adInfo.setCpm(adSlot.getCpm());
                        }
                    } catch (Exception e) {
                    }

                    // The price follows the same rule as the reward loader, for example level
                    // "850" gives value 850 and cpm "8.50". No show event is reported, and request
                    // count, retry count and the force flag are not copied for splash ads.
                    adInfo.setWfSort(adSlot.getWf_sort());
                    adInfo.setWfSwitch(adSlot.getWf_switch());
                    adInfo.setAppInfo(adSlot.getAppInfo());
                    adInfo.setWebInfo(adSlot.getWebInfo());
                    adInfo.setUnitId(adSlot.getUnitId());
                    adInfo.setValidTime(adSlot.getValid_time());
                    adInfo.setLoadDuration(System.currentTimeMillis() - adSlot.getStartFetchTime());
                    wrapper.setAdInfo(adInfo);
                    AdReportEvents.onAdFill(adInfo);
                    // Cleared after the fill report so that the load time is not sent again with
                    // later events.
                    adInfo.setLoadDuration(0L);
                    if (listener != null) {
                        listener.onLoad(wrapper);
                    }
                    // The log wording switches to the bidding form when the AdInfo's bid type is
                    // "2".
                    BLogger.d("UAD_LOG", ("2".equals(adInfo.getBidType()) ? "请求SSP bidding开屏广告成功 cpm=" : "请求SSP开屏广告成功 cpm=") + adInfo.getPrice());
                }

                // A dismissal is reported as the ad's time running out, both to reporting and to
                // the interaction listener.
                public void onAdDismissed() {
                    BLogger.d("UAD_LOG", "onAdDismissed");
                    AdReportEvents.onAdTimeOver(wrapper.getAdInfo());
                    if (wrapper.getInteractionListener() != null) {
                        wrapper.getInteractionListener().onAdTimeOver();
                    }
                }

                public void onADLoaded() {
                    BLogger.d("UAD_LOG", "onADLoaded");
                }

                // Presentation counts as the impression; the interaction listener is called with
                // no view.
                public void onAdPresent() {
                    BLogger.d("UAD_LOG", "onAdPresent");
                    if (wrapper.getInteractionListener() != null) {
                        wrapper.getInteractionListener().onAdShow(null);
                    }
                    AdReportEvents.onAdImpress(wrapper.getAdInfo());
                }

                public void onAdClick() {
                    BLogger.d("UAD_LOG", "onAdClick");
                    if (wrapper.getInteractionListener() != null) {
                        wrapper.getInteractionListener().onAdClick(null);
                    }
                    AdReportEvents.onAdClick(wrapper.getAdInfo());

                    // The pending install is stored through GdtAdLoader rather than in this
                    // class's pendingAdInfos, so reportInstall here does not see splash clicks.
                    if (wrapper.getAdInfo() != null && wrapper.getAdInfo().isDownloadAd() && !onLpShown) {
                        AdReportEvents.onDownloadStart(wrapper.getAdInfo());
                        GdtAdLoader.addPendingInstallAd(wrapper.getAdInfo().getInstallKey(), wrapper.getAdInfo());
                        onLpShown = true;
                    }
                }

                @Override
                public void onAdFailed(String s) {
                    // Preload failures go to AdErrorReporter and live ones to AdReportEvents, both
                    // with 60007. The chain fallback then runs, and the listener gets code 1 only
                    // when no SDK remains.
                    if (isBuff) {
                        AdErrorReporter.reportErrorBySlot(adSlot, "ssp", 60007, s);
                    } else {
                        AdReportEvents.reportSlotError(adSlot, "ssp", 60007, s);
                    }
                    // String.valueOf keeps a null SDK message printable as "null" in both the log
                    // and the listener's message.
                    BLogger.e("UAD_LOG", "请求ssp开屏广告失败 ".concat(String.valueOf(s)), true);
                    if (gdtAdLoader != null && !gdtAdLoader.isExhausted()) {
                        gdtAdLoader.loadNextSdk("ssp");
                    } else if (listener != null) {
                        listener.onError(1, "请求ssp开屏广告失败 ".concat(String.valueOf(s)));
                    }
                }

                public void onAdCacheFailed() {
                    BLogger.d("UAD_LOG", "onAdCacheFailed");
                }

                // Closing the landing page is reported as a skip and forwarded as onAdSkip.
                public void onLpClosed() {
                    BLogger.d("UAD_LOG", "lp页面关闭");
                    AdReportEvents.onAdSkip(wrapper.getAdInfo());
                    if (wrapper.getInteractionListener() != null) {
                        wrapper.getInteractionListener().onAdSkip();
                    }
                }
            };

            // Request extras carry the given timeout as text, plus flags to show download info and
            // use the dialog frame.
            RequestParameters.Builder parameter = new RequestParameters.Builder();
            parameter.addExtra("timeout", "" + timeOut);
            parameter.addExtra("displayDownloadInfo", "true");
            parameter.addExtra("use_dialog_frame", "true");
            // The width helper's result is used as is, while the height is read in pixels and
            // converted with px2dip. Both values are truncated to int for the request size.
            float w = UIUtils.getScreenWidthDp(AdUnionTool.getAdTool().getContext());
            int h = UIUtils.getScreenHeightInPx(AdUnionTool.getAdTool().getContext());
            float dph = UIUtils.px2dip(AdUnionTool.getAdTool().getContext(), h);
            parameter.setWidth((int) w);
            parameter.setHeight((int) dph);

            // The splash is built against the activity that UnionActivityUtils reports as current.
            SplashAd bdSplashAd = new SplashAd(UnionActivityUtils.getInstance().getCurrentActivity(), adSlot.getUnitId(), parameter.build(), splashInteractionListener);
            wrapper.setBdSplashAd(bdSplashAd);
            bdSplashAd.load();
        } catch (Exception e) {
            // Unlike onAdFailed, this path sends no error report; it only tries the next SDK or
            // notifies the listener with 60001.
            if (gdtAdLoader != null && !gdtAdLoader.isExhausted()) {
                gdtAdLoader.loadNextSdk("ssp");
            } else if (listener != null) {
                listener.onError(60001, "请求百度开屏广告错误");
            }
        }
    }

    /**
     * 加载SSP插屏广告
     * @param adSlot 广告类型参数
     * @param listener 广告事件监听器
     * @param gdtAdLoader 广告联盟加载器
     * @param logMatter 请求标记
     * @param isBuff 是否是预加载
     */
    public static void loadInterstitial(final UnionAdSlot adSlot, final UnionInteractionAd.UnionInteractionAdListener listener,
                                        final AdLoader gdtAdLoader, final String logMatter, final boolean isBuff) {
        // Only a null slot is rejected. Inside this branch adSlot is always null, so the reported
        // slot id is always 0.
        if (adSlot == null) {
            if (listener != null) {
                listener.onError(60001, "请求SSP插屏1.0广告错误");
            }
            if (isBuff) {
                AdErrorReporter.reportErrorById(adSlot != null ? adSlot.getSlotId() : 0,
                        "ssp", 60001, "");
            } else {
                AdReportEvents.reportAdError(adSlot != null ? adSlot.getSlotId() : 0, "ssp", 60001, "");
            }
            BLogger.e("UAD_LOG", "请求SSP插屏1.0广告错误 60001");
            return;
        }

        // The request is reported through reportRealSlot without isBuff, as in the splash loader.
        AdReportEvents.reportRealSlot(adSlot, "ssp");

        final InteractionAdWrapper wrapper = new InteractionAdWrapper(null, "ssp");

        final ExpressInterstitialListener listenerImpl = new ExpressInterstitialListener() {

            // Makes sure the download start and the pending install are recorded only on the first
            // click of a download ad.
            public boolean clicked;

            @Override
            public void onADLoaded() {
                // onADLoaded only logs; the fill path runs in onAdCacheSuccess.
                BLogger.d("UAD_LOG", "ssp unifiedInterstitialAD onADLoaded", true);
            }

            @Override
            public void onAdFailed(int code, final String message) {
                BLogger.d("UAD_LOG", "ssp unifiedInterstitialAD onAdFailed message=" + message, true);
                // The guard keeps an exception from logging or reporting inside the SDK callback.
                // If one occurs before the fallback, neither the next SDK nor the listener is
                // called.
                try {
                    BLogger.e("UAD_LOG", "请求ssp插屏广告失败onAdFailed " + code + " : " + message + " isBuff:" + isBuff + " unitId=" + adSlot.getUnitId());

                    if (isBuff) {
                        AdErrorReporter.reportErrorBySlot(adSlot, "ssp", 60007, code + ":" + message);
                    } else {
                        AdReportEvents.reportSlotError(adSlot, "ssp", 60007, code + ":" + message);
                    }

                    if (gdtAdLoader != null && !gdtAdLoader.isExhausted()) {
                        gdtAdLoader.loadNextSdk("ssp");
                    } else if (listener != null) {
                        // Here the listener gets the SDK's own code and message, unlike the video
                        // loaders, which send -1.
                        listener.onError(code, message);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onAdCacheSuccess() {
                // The interstitial fill adds screen type, template and express width and height
                // from the slot to the common AdInfo fields.
                BLogger.d("UAD_LOG", "ssp unifiedInterstitialAD onAdCacheSuccess", true);
                final AdInfo adInfo = AdInfo.createInterstitialAdInfo(adSlot.getSlotId(),
                        adSlot.getUnitId(), wrapper.getBdExpressInterstitialAd());
                adInfo.setRequestTag(logMatter);
                adInfo.setAppInfo(adSlot.getAppInfo());
                adInfo.setWebInfo(adSlot.getWebInfo());
                adInfo.setScreenType(adSlot.getScreenType());
                adInfo.setTemplate(adSlot.getTemplate());
                adInfo.setExpressWidth(adSlot.getExpressViewWidth());
                adInfo.setExpressHeight(adSlot.getExpressViewHeight());

                try {
                    // Same wf-switch "2" pricing as the other loaders, but a parse failure falls
                    // back to the slot cpm, so cpm is still set when the eCPM text is not a
                    // number.
                    if ("2".equals(adSlot.getWf_switch())) {
                        adInfo.setEcpmValue(Integer.parseInt(wrapper.getBdExpressInterstitialAd().getECPMLevel()));
                        adInfo.setCpm(String.format("%.2f", Float.parseFloat(wrapper.getBdExpressInterstitialAd().getECPMLevel()) / 100).replace(",", "."));
                        adInfo.setEcpmLevel(wrapper.getBdExpressInterstitialAd().getECPMLevel());
                    } else {
                        adInfo.setCpm(adSlot.getCpm());
                    }
                } catch (Exception e) {
                    adInfo.setCpm(adSlot.getCpm());
                }

                //瀑布流相关参数设置
                adInfo.setWfSwitch(adSlot.getWf_switch());
                adInfo.setWfSort(adSlot.getWf_sort());
                adInfo.setValidTime(adSlot.getValid_time());
                adInfo.setRetryCount(adSlot.getRty_cn());
                adInfo.setLoadDuration(System.currentTimeMillis() - adSlot.getStartFetchTime());
                wrapper.setAdInfo(adInfo);
                AdReportEvents.onAdFill(adInfo);
                // Cleared after the fill report so that only the fill event carries the load time.
                adInfo.setLoadDuration(0L);
                if (!isBuff) {
                    AdReportEvents.onAdShow(adInfo);
                }
                if (listener != null) {
                    // The listener API takes a list, so the single wrapper is sent in a
                    // one-element list.
                    List<UnionInteractionAd> list = new ArrayList<>();
                    list.add(wrapper);
                    listener.onLoad(list);
                }
                BLogger.d("UAD_LOG", "请求百度插屏广告成功");
            }

            // Exposure start time: set in onADExposed and used in onAdClose, and 0 until exposure.
            public long showTime = 0;

            @Override
            public void onAdCacheFailed() {
                BLogger.d("UAD_LOG", "ssp unifiedInterstitialAD onAdCacheFailed", true);
                if (wrapper.getInteractionListener() != null) {
                    // A cache failure reaches the caller only as a render failure with a null
                    // view, an empty message and code 0. No error report or chain fallback is
                    // made.
                    wrapper.getInteractionListener().onRenderFail(null, "", 0);
                }
            }

            @Override
            public void onADExposed() {
                BLogger.d("UAD_LOG", "ssp unifiedInterstitialAD onADExposed", true);
                showTime = System.currentTimeMillis();
                if (wrapper.getInteractionListener() != null) {
                    wrapper.getInteractionListener().onAdShow(null);
                }
                AdReportEvents.onAdImpress(wrapper.getAdInfo());
            }

            @Override
            public void onADExposureFailed() {
                BLogger.d("UAD_LOG", "ssp unifiedInterstitialAD onADExposureFailed", true);
            }

            @Override
            public void onAdClose() {
                BLogger.d("UAD_LOG", "ssp unifiedInterstitialAD onAdClose", true);
                try {
                    if (wrapper.getInteractionListener() != null) {
                        wrapper.getInteractionListener().onAdClose();
                    }
                    AdReportEvents.onAdExposure(wrapper.getAdInfo(), System.currentTimeMillis() - showTime);
                    AdReportEvents.onAdClose(wrapper.getAdInfo());
                    // After close, the waterfall preload of the next interstitial for the same
                    // slot starts, inside the same guard as the close reports.
                    WaterfallAdManager.getManager().preloadInteractionAdWf(adSlot);
                } catch (Exception e) {
                }
            }

            @Override
            public void onAdClick() {
                BLogger.d("UAD_LOG", "ssp unifiedInterstitialAD onAdClick", true);
                if (wrapper.getInteractionListener() != null) {
                    wrapper.getInteractionListener().onAdClick(null);
                }
                AdReportEvents.onAdClick(wrapper.getAdInfo());

                // The first click on a download ad records the download start and stores the
                // pending install through GdtAdLoader, then clicked blocks repeats.
                if (wrapper.getAdInfo() != null && wrapper.getAdInfo().isDownloadAd() && !clicked) {
                    AdReportEvents.onDownloadStart(wrapper.getAdInfo());
                    GdtAdLoader.addPendingInstallAd(wrapper.getAdInfo().getInstallKey(), wrapper.getAdInfo());
                    clicked = true;
                }
            }

            @Override
            public void onLpClosed() {
                BLogger.d("UAD_LOG", "ssp unifiedInterstitialAD onLpClosed", true);
            }

            // No-ad is handled exactly like onAdFailed: a 60007 report split by preload or live,
            // then the next SDK or a listener error with the SDK's code.
            @Override
            public void onNoAd(int code, final String message) {
                BLogger.d("UAD_LOG", "ssp unifiedInterstitialAD onNoAd message=" + message, true);

                try {
                    BLogger.e("UAD_LOG", "请求ssp插屏广告失败onNoAd " + code + " : " + message + " isBuff:" + isBuff + " unitId=" + adSlot.getUnitId());

                    if (isBuff) {
                        AdErrorReporter.reportErrorBySlot(adSlot, "ssp", 60007, code + ":" + message);
                    } else {
                        AdReportEvents.reportSlotError(adSlot, "ssp", 60007, code + ":" + message);
                    }

                    if (gdtAdLoader != null && !gdtAdLoader.isExhausted()) {
                        gdtAdLoader.loadNextSdk("ssp");
                    } else if (listener != null) {
                        listener.onError(code, message);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
            }

            @Override
            public void onVideoDownloadFailed() {
            }
        };

        // The listener is attached and the ad is stored on the wrapper before load(), so the cache
        // callbacks can read getBdExpressInterstitialAd().
        ExpressInterstitialAd expressInterstitialAd = new ExpressInterstitialAd(UnionActivityUtils.getInstance().getCurrentActivity(),
                adSlot.getUnitId());
        expressInterstitialAd.setLoadListener(listenerImpl);
        wrapper.setBdExpressInterstitialAd(expressInterstitialAd);
        expressInterstitialAd.load();
    }

    /**
     * 播放插屏广告
     * @param nativeExpressAD 广告对象
     * @param adInfo 广告信息
     * @param activity activity容器
     */
    public static void showInterstitial(ExpressInterstitialAd nativeExpressAD, AdInfo adInfo, Activity activity) {
        // When the ad is present, it is shown only if isReady(); an ad that is not ready is
        // neither shown nor reported. Only a null ad is reported as not shown.
        if (nativeExpressAD != null) {
            if (nativeExpressAD.isReady()) {
                BLogger.e("UAD_LOG", "unifiedInterstitialAD.isValid()", true);
                nativeExpressAD.show(activity);
            }
        } else {
            AdReportEvents.reportAdNoShow(adInfo, "ssp");
        }
    }

    /**
     * 加载SSP信息流广告
     * @param adSlot 广告类型参数
     * @param listener 广告事件监听器
     * @param gdtAdLoader 广告联盟加载器
     * @param isBuff 是否是预加载
     */
    public static void loadFeedAd3(final UnionAdSlot adSlot, final UnionFeedAd.UnionFeedAdListener listener, final AdLoader gdtAdLoader, final String logMatter, final boolean isBuff) {
        // Only a null slot is rejected, with 60001; the SDK flag is not checked for feeds.
        if (adSlot == null) {
            if (listener != null) {
                listener.onError(60001, "请求SSP信息流广告错误");
            }
            AdReportEvents.reportAdError(adSlot == null ? 0L : adSlot.getSlotId(), "ssp", 60001, "");
            return;
        }

        AdReportEvents.reportRealSlot(adSlot, "ssp");

        //请求接口信息
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();
        // The native manager is built with AdUnionTool's context rather than the current activity.
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(AdUnionTool.getAdTool().getContext(), adSlot.getUnitId());
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> nativeResponses) {
                // A null or empty response list counts as a failure: the chain fallback runs or
                // the listener gets -1, and a 60008 report is sent whether or not the request is a
                // preload.
                if (nativeResponses == null || nativeResponses.size() == 0) {
                    if (gdtAdLoader != null && !gdtAdLoader.isExhausted()) {
                        gdtAdLoader.loadNextSdk("ssp");
                    } else if (listener != null) {
                        listener.onError(-1, "请求SSP信息流模版广告无返回数据");
                    }
                    AdReportEvents.reportAdError(adSlot.getSlotId(), "ssp", 60008, "");
                    BLogger.e("UAD_LOG", "请求SSP信息流模版广告无返回数据");
                    return;
                }

                // Each response becomes its own AdInfo and UnionFeedAdImpl, and all are handed
                // over together in one onLoad call.
                List<UnionFeedAd> feedAdList = new ArrayList<>();
                for (int i = 0; i < nativeResponses.size(); i++) {
                    AdInfo adInfo = AdInfo.createFeedAdInfo(adSlot.getSlotId(),
                            adSlot.getUnitId(), nativeResponses.get(i));
                    adInfo.setRequestTag(logMatter);

                    adInfo.setAppInfo(adSlot.getAppInfo());
                    adInfo.setWebInfo(adSlot.getWebInfo());

                    adInfo.setTemplate(adSlot.getTemplate());
                    adInfo.setExpressWidth(adSlot.getExpressViewWidth());
                    adInfo.setExpressHeight(adSlot.getExpressViewHeight());
                    // cpm always comes from the slot; feeds do not parse the SDK's eCPM level.
                    adInfo.setCpm(adSlot.getCpm());

                    //瀑布流接入参数
                    adInfo.setWfSwitch(adSlot.getWf_switch());
                    adInfo.setWfSort(adSlot.getWf_sort());
                    adInfo.setValidTime(adSlot.getValid_time());

                    // The feed ad receives isBuff and the slot, so it carries the preload state
                    // and the slot settings.
                    UnionFeedAdImpl feedAd = new UnionFeedAdImpl(nativeResponses.get(i), adInfo, isBuff, adSlot);
                    // Ads are collected only when a listener exists, but a fill is still reported
                    // for each response.
                    if (listener != null) {
                        feedAdList.add(feedAd);
                    }
                    // A fill is reported once per ad. Feed AdInfos get no load duration, request
                    // count or retry count.
                    AdReportEvents.onAdFill(adInfo);
                    BLogger.d("UAD_LOG", "请求SSP信息流模版广告成功 " + feedAd.toString());
                }

                if (listener != null) {
                    listener.onLoad(feedAdList);
                }
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onNativeFail(int i, String s) {
                // On failure, the next SDK is tried, or the listener gets the SDK's code. Only
                // live requests send an error report; preload failures are only logged.
                if (gdtAdLoader != null && !gdtAdLoader.isExhausted()) {
                    gdtAdLoader.loadNextSdk("ssp");
                } else if (listener != null) {
                    listener.onError(i, s);
                }

                if (!isBuff) {
                    AdReportEvents.reportSlotError(adSlot, "ssp", 60007, i + ":" + s);
                }

                BLogger.e("UAD_LOG", "请求SSP信息流模版广告失败 " + i + " : " + s);
            }

            @Override
            public void onNoAd(int i, String s) {
                // A no-ad result is handled like onNativeFail: chain fallback or listener error,
                // with a report only for live requests.
                if (gdtAdLoader != null && !gdtAdLoader.isExhausted()) {
                    gdtAdLoader.loadNextSdk("ssp");
                } else if (listener != null) {
                    listener.onError(i, s);
                }

                if (!isBuff) {
                    AdReportEvents.reportSlotError(adSlot, "ssp", 60007, i + ":" + s);
                }

                BLogger.e("UAD_LOG", "请求SSP信息流模版广告失败 " + i + " : " + s);
            }
        });
    }

    /**
     * 通知SSP广告bidding竞败
     */
    public static void notifyBiddingLoss(long rivalEcpm, Object adObj1, Object adObj2, int code) {
        // Any exception, such as a failed cast, a null AdInfo or a malformed number, is caught,
        // logged and reported as a third-bidding error.
        try {
            AdInfo ownAdInfo;
            // The branch is picked by the type of either object. In every branch, adObj1 supplies
            // the winning AdInfo and price, and adObj2 is the SSP ad that receives biddingFail.
            if (adObj1 instanceof UnionRewardVideoAd || adObj2 instanceof UnionRewardVideoAd) {
                if (adObj1 != null && ((UnionRewardVideoAd) adObj1).getAdInfo() != null) {
                    int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) adObj1).getAdInfo().getAdSlotId());
                    // A rival price of exactly "1" is replaced by the slot's lowest cpm,
                    // as a string, before the ×100 below. Any other value is parsed as it stands,
                    // and a non-numeric price throws into the catch.
                    String priceStr = "1".equals(((UnionRewardVideoAd) adObj1).getAdInfo().getPrice())
                            ? "" + lowestCpm :
                            ((UnionRewardVideoAd) adObj1).getAdInfo().getPrice();
                    // The price is scaled by 100 for the SDK. Example: price "3.5" gives 350;
                    // price "1" with a lowest cpm of 2 gives 200.
                    double reportPrice = Double.parseDouble(priceStr) * 100;

                    String sourceName = ((UnionRewardVideoAd) adObj1).getAdInfo().getSourceName();
                    // The winning network is mapped to a code: tt is 1, gdt 2, ks 3, ssp 9, and
                    // anything else, including a null name, is 10.
                    String adn;
                    if ("tt".equals(sourceName)) {
                        adn = "1";
                    } else if ("gdt".equals(sourceName)) {
                        adn = "2";
                    } else if ("ks".equals(sourceName)) {
                        adn = "3";
                    } else if ("ssp".equals(sourceName)) {
                        adn = "9";
                    } else {
                        adn = "10";
                    }

                    HashMap<String, Object> map = new HashMap<>();
                    // BiddingHelper's loss data can lower the reported price. If it names a source
                    // and its cpm times 100 is below the current price, that value replaces it and
                    // is written back as adObj2's price and source name. Example: reportPrice 350
                    // and report cpm 3 give 300, so 300 is sent and the price becomes "3.0".
                    BiddingReportData biddingData = BiddingHelper.buildLossReport("ssp", (UnionRewardVideoAd)adObj1, (UnionRewardVideoAd) adObj2);
                    if (!TextUtils.isEmpty(biddingData.getSource()) && biddingData.getReportCpm() * 100 < reportPrice) {
                        reportPrice = biddingData.getReportCpm() * 100;
                        ((UnionRewardVideoAd) adObj2).getAdInfo().setPrice(reportPrice / 100 + "");
                        ((UnionRewardVideoAd) adObj2).getAdInfo().setSourceName(biddingData.getSource());
                    }
                    // ecpm is truncated to int and adn is parsed to int, then both go to the SDK
                    // in the map with reason code "203".
                    map.put("ecpm", (int) reportPrice);
                    map.put("adn", Integer.parseInt(adn));
                    BLogger.d("UAD_BIDDING_LOG", "SSP sendLossNotification reportPrice=" + reportPrice + " adn=" + adn, true);
                    ((UnionRewardVideoAdWrapper) adObj2).getBaiduAd().biddingFail("203", map);

                    // The compare event carries the rival eCPM passed in, the winner's AdInfo and
                    // the SSP ad. The method then returns, so the shared report at the end is not
                    // sent a second time.
                    AdReportEvents.reportCpmCompare("ssp", rivalEcpm, ((UnionRewardVideoAd) adObj1).getAdInfo(), (UnionRewardVideoAd) adObj2, "third_bidding_loss");
                    return;
                }

                // Without winner info, only the case of a null adObj1 with a present adObj2
                // continues; it sends reason "201" with no price map, and the compare report below
                // gets a null AdInfo. Any other combination returns without notifying.
                if (adObj1 != null || adObj2 == null) {
                    return;
                }
                BLogger.d("UAD_BIDDING_LOG", "SSP sendLossNotification avgCpm=" + AdTool.getAdTool().getAdxManager().getAvgCpm(rivalEcpm) + " win_bidder=onLine", true);
                ((UnionRewardVideoAdWrapper) adObj2).getBaiduAd().biddingFail("201");
                ownAdInfo = null;
            } else if (adObj1 instanceof UnionSplashAd || adObj2 instanceof UnionSplashAd) {
                // Splash and interstitial losses send reason "203" without a price map; the price
                // appears only in the log. The winner's AdInfo is kept for the compare report
                // below.
                BLogger.d("UAD_BIDDING_LOG", "SSP开屏 sendLossNotification reportPrice=" + (Double.parseDouble(((UnionSplashAd) adObj1).getAdInfo().getPrice()) * 100), true);
                ((UnionSplashAd) adObj2).getBdSplashAd().biddingFail("203");
                ownAdInfo = ((UnionSplashAd) adObj1).getAdInfo();
            } else if (adObj1 instanceof UnionInteractionAd || adObj2 instanceof UnionInteractionAd) {
                BLogger.d("UAD_BIDDING_LOG", "SSP插屏 sendLossNotification reportPrice=" + (Double.parseDouble(((UnionInteractionAd) adObj1).getAdInfo().getPrice()) * 100), true);
                ((UnionInteractionAd) adObj2).getBdExpressInterstitialAd().biddingFail("203");
                ownAdInfo = ((UnionInteractionAd) adObj1).getAdInfo();
            } else {
                return;
            }

            // Reached only by the online-winner reward case and by the splash and interstitial
            // branches.
            AdReportEvents.reportCpmCompare("ssp", rivalEcpm, ownAdInfo, adObj2, "third_bidding_loss");
        } catch (Exception e) {
            BLogger.e("UAD_BIDDING_LOG", "sendLossNotification error=" + e.getMessage());
            AdReportEvents.reportThirdBiddingError("ssp", rivalEcpm, "third_bidding_loss", e.getLocalizedMessage());
        }
    }

    /**
     * 通知SSP广告bidding竞价成功
     */
    public static void notifyBiddingWin(long rivalEcpm, Object adObj1, Object adObj2) {
        try {
            AdInfo rivalAdInfo = null;
            // Both objects must be the same ad kind. Mixed kinds or other types return without
            // notifying the SDK or reporting.
            if (adObj1 instanceof UnionRewardVideoAd && adObj2 instanceof UnionRewardVideoAd) {
                if (adObj1 != null && ((UnionRewardVideoAd) adObj1).getAdInfo() != null) {
                    // adObj1 is the SSP ad that won: the SDK is given biddingSuccess with that
                    // AdInfo's win price, and the same AdInfo goes to the compare report.
                    BLogger.d("UAD_BIDDING_LOG", "SSP sendWinNotification setBidEcpm=" + ((UnionRewardVideoAd) adObj1).getAdInfo().getBidEcpm(), true);
                    ((UnionRewardVideoAdWrapper) adObj1).getBaiduAd().biddingSuccess(((UnionRewardVideoAd) adObj1).getAdInfo().getWinPrice());
                    rivalAdInfo = ((UnionRewardVideoAd) adObj1).getAdInfo();
                } else {
                    return;
                }
            } else if (adObj1 instanceof UnionSplashAd && adObj2 instanceof UnionSplashAd) {
                if (adObj1 != null && ((UnionSplashAd) adObj1).getAdInfo() != null) {
                    BLogger.d("UAD_BIDDING_LOG", "SSP开屏 " + " sendWinNotification setBidEcpm=" + ((UnionSplashAd) adObj1).getAdInfo().getBidEcpm(), true);
                    ((UnionSplashAd) adObj1).getBdSplashAd().biddingSuccess(((UnionSplashAd) adObj1).getAdInfo().getWinPrice());
                    rivalAdInfo = ((UnionSplashAd) adObj1).getAdInfo();
                } else {
                    return;
                }
            } else if (adObj1 instanceof UnionInteractionAd && adObj2 instanceof UnionInteractionAd) {
                if (adObj1 != null && ((UnionInteractionAd) adObj1).getAdInfo() != null) {
                    BLogger.d("UAD_BIDDING_LOG", "SSP插屏 " + " sendWinNotification setBidEcpm=" + ((UnionInteractionAd) adObj1).getAdInfo().getBidEcpm(), true);
                    ((UnionInteractionAd) adObj1).getBdExpressInterstitialAd().biddingSuccess(((UnionInteractionAd) adObj1).getAdInfo().getWinPrice());
                    rivalAdInfo = ((UnionInteractionAd) adObj1).getAdInfo();
                } else {
                    return;
                }
            } else {
                return;
            }

            // The win is reported under third_bidding_win with the rival eCPM passed in; any
            // exception is reported under the same label instead.
            AdReportEvents.reportCpmCompare("ssp", rivalEcpm, rivalAdInfo, adObj2, "third_bidding_win");
        } catch (Exception e) {
            AdReportEvents.reportThirdBiddingError("ssp", rivalEcpm, "third_bidding_win", e.getLocalizedMessage());
        }
    }
}
