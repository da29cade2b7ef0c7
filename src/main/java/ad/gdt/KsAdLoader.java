/*
 * Wraps the KsAdSDK ad library for the union ad layer, and initSdk must run first: the feed, draw,
 * reward, full-screen and splash loaders fail at once with code 60006 while sdkInitialized is
 * false. Each loader builds a KsScene from a UnionAdSlot and calls the SDK's load manager. On an
 * error or an empty result it either calls AdLoader.loadNextSdk("ks") or, when the loader is null
 * or exhausted, calls the listener's onError. Results are copied into AdInfo records filled from
 * the slot, reported as fills, wrapped in union ad types and passed to the listener. The static
 * installListener map is filled by addInstallListener and drained by reportInstall, while
 * sendWinNotification and sendLossNotification pass bidding prices back to the SDK ad objects.
 */
package ad.gdt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.base.GlobalConfig;
import com.liquid.adx.sdk.entity.BiddingReportData;
import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.AdUnionTool;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionDrawVideoAd;
import com.liquid.union.sdk.UnionFeedAd;
import com.liquid.union.sdk.UnionFullScreenVideoAd;
import com.liquid.union.sdk.UnionInteractionAd;
import com.liquid.union.sdk.UnionRewardVideoAd;
import com.liquid.union.sdk.UnionSplashAd;
import com.liquid.union.sdk.utils.PxUtils;

import ad.drawvideo.AdInfo;
import ad.drawvideo.DrawVideoAdWrapper;
import ad.drawvideo.InteractionAdWrapper;
import ad.drawvideo.SplashAdWrapper;
import ad.drawvideo.UnionFeedAdImpl;
import ad.drawvideo.UnionFullScreenAdWrapper;
import ad.drawvideo.UnionRewardVideoAdWrapper;
import ad.loader.AdLoader;
import ad.preload.AdCacheChecker;
import ad.preload.BiddingHelper;
import ad.report.AdErrorReporter;
import ad.report.AdReportEvents;
import ad.util.InstalledAppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Every member is static, so the init flag and the install map are shared by the whole process.
 */
public class KsAdLoader {
    /**
     * Set only after KsAdSDK.init returns without throwing and never reset here, so once it is
     * true any later initSdk call does nothing.
     */
    public static boolean sdkInitialized;

    /**
     * Returns without effect when appId is empty or the SDK is already up. On success it reports
     * init result 1. If the builder or init throws, it reports 0 with the exception message (empty
     * when the message is null), logs the failure and leaves sdkInitialized false, so a later call
     * can try again.
     */
    public static void initSdk(final Context context, String appId, boolean isDebug) {
        try {
            if (TextUtils.isEmpty(appId)) {
                return;
            }
            if (sdkInitialized) {
                return;
            }
            KsAdSDK.init(context,// Context 上下文
                    new SdkConfig.Builder()
                            .appId(appId)
                            .appName(context.getPackageName())
                            .showNotification(true) // 是否在通知栏显示下载进度通知
                            .customController(new KsCustomController() {
                                // The controller answers the SDK's privacy questions: every can...
                                // method here returns false, and the getters supply identifiers
                                // held by GlobalConfig.
                                @Override
                                public boolean canReadLocation() {
                                    return false;
                                }

                                @Override
                                public boolean canUseMacAddress() {
                                    return false;
                                }

                                @Override
                                public String getAndroidId() {
                                    return GlobalConfig.getAndroidId();
                                }

                                @Override
                                public String getImei() {
                                    return GlobalConfig.getImei();
                                }

                                @Override
                                public boolean canUsePhoneState() {
                                    return false;
                                }

                                @Override
                                public boolean canUseOaid() {
                                    return false;
                                }

                                @Override
                                public String getOaid() {
                                    return GlobalConfig.getOAID();
                                }

                                @Override
                                public boolean canReadInstalledPackages() {
                                    return false;
                                }

                                @Override
                                public String getMacAddress() {
                                    return GlobalConfig.getMac();
                                }

                                // Reads through the context passed to initSdk, which this
                                // anonymous controller keeps a reference to.
                                @Override
                                public List<String> getInstalledPackages() {
                                    return InstalledAppHelper.getInstance().getInstalledPackages(context);
                                }

                            })
                            .debug(isDebug) // 是否开启debug模式
                            .build());
            sdkInitialized = true;
            AdReportEvents.reportAdInit("ks", 1, "");
            BLogger.d("UAD_LOG", "快手SDK初始化成功", true);
        } catch (Exception e) {
            AdReportEvents.reportAdInit("ks", 0, e.getMessage() == null ? "" : e.getMessage());
            BLogger.e("UAD_LOG", "快手SDK初始化失败", true);
            e.printStackTrace();
        }
    }

    /**
     * Requests template feed ads. The listener gets either one list with a wrapper for each
     * returned ad or a single onError. tag is stored on each AdInfo, and isPreload is passed to
     * each UnionFeedAdImpl and also stops the slot error report when the SDK fails.
     */
    public static void loadFeedAd(final UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener listener, final AdLoader loader, final String tag, final boolean isPreload) {
        // Stays 0 when the slot's unit id is not a number, because the parse failure below is
        // swallowed.
        long unitId = 0;
        // The listener always gets 60006 here. The report uses 60001 when the SDK is initialized,
        // which means slot was null, and 60006 otherwise. A null slot is reported with unitId,
        // which is still 0 at this point.
        if (slot == null || !sdkInitialized) {
            if (listener != null) {
                listener.onError(60006, "请求KS信息流广告错误");
            }
            AdReportEvents.reportAdError(slot == null ? unitId : slot.getSlotId(), "ks", sdkInitialized ? 60001 : 60006, "");
            BLogger.e("UAD_LOG", "请求KS信息流广告错误 60006", true);
            return;
        }
        // A width of 0 means the caller set none, so the full screen width in dp is used. Example:
        // 1080 px at density 3 gives 360.5 from getExpressViewWidth, which the int cast truncates
        // to 360 before PxUtils converts it to pixels.
        float realViewWidth = slot.getExpressViewWidth() == 0 ? getExpressViewWidth(AdUnionTool.getAdTool().getContext()) : slot.getExpressViewWidth();
        int width = PxUtils.dpToPx(AdUnionTool.getAdTool().getContext(), (int) realViewWidth);
        int height = PxUtils.dpToPx(AdUnionTool.getAdTool().getContext(), (int) slot.getExpressViewHeight());
        BLogger.d("UAD_LOG", "请求KS信息流广告 unitId = " + slot.getUnitId() + " expressViewWidth=" + realViewWidth + " width=" + width + " height=" + height);

        try{
            unitId = Long.parseLong(slot.getUnitId());
        }catch (Exception e){

        }
        KsScene scene = new KsScene.Builder(unitId)
                .width(width)
                .height(height)
                .adNum(slot.getAdCount())
                .build();
        // Sent before the asynchronous request starts, so the slot is reported even if no callback
        // ever arrives.
        AdReportEvents.reportRealSlot(slot, "ks");
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            // Falling back takes priority over the listener: while the loader still has networks
            // left, the listener never hears about this failure. The 60007 slot error carries the
            // code and message joined by a colon, for example code 5 and message x give "5:x", and
            // it is sent only for non-preload requests.
            @Override
            public void onError(int code, String msg) {
                if (loader != null && !loader.isExhausted()) {
                    loader.loadNextSdk("ks");
                } else if (listener != null) {
                    listener.onError(code, msg);
                }
                if (!isPreload) {
                    AdReportEvents.reportSlotError(slot, "ks", 60007, code + ":" + msg);
                }
                BLogger.e("UAD_LOG", "请求KS信息流模版广告失败 " + code + " : " + msg);
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> adList) {
                // A null or empty list is handled like an error: the request falls back or the
                // listener gets -1, and 60008 is reported whether or not this is a preload.
                if (adList == null || adList.size() == 0) {
                    if (loader != null && !loader.isExhausted()) {
                        loader.loadNextSdk("ks");
                    } else if (listener != null) {
                        listener.onError(-1, "请求KS信息流模版广告无返回数据");
                    }
                    AdReportEvents.reportAdError(slot.getSlotId(), "ks", 60008, "");
                    BLogger.e("UAD_LOG", "请求KS信息流模版广告无返回数据");
                    return;
                }
                // Each SDK ad gets its own AdInfo copied from the slot, so every wrapper carries
                // the slot's tag, template, size, cpm, wf settings and valid time.
                List<UnionFeedAd> unifiedFeedAdList = new ArrayList<>();
                for (int i = 0; i < adList.size(); i++) {
                    AdInfo info = AdInfo.createFeedInfo(slot.getSlotId(), slot.getUnitId(), adList.get(i));
                    info.setTag(tag);
                    info.setAppInfo(slot.getAppInfo());
                    info.setWebInfo(slot.getWebInfo());
                    info.setTemplate(slot.getTemplate());
                    info.setExpressWidth(slot.getExpressViewWidth());
                    info.setExpressHeight(slot.getExpressViewHeight());
                    info.setCpm(slot.getCpm());
                    info.setWfSwitch(slot.getWf_switch());
                    info.setWfSort(slot.getWf_sort());
                    info.setValidTime(slot.getValid_time());
                    UnionFeedAdImpl unionFeedAd = new UnionFeedAdImpl(adList.get(i), info, isPreload, slot);
                    // Wrappers are collected only when a listener will receive them, but each ad
                    // is still reported as filled.
                    if (listener != null) {
                        unifiedFeedAdList.add(unionFeedAd);
                    }
                    AdReportEvents.onAdFill(info);
                    BLogger.d("UAD_LOG", "请求KS信息流模版广告成功 " + unionFeedAd.toString());
                }
                // onLoad is called once with the whole list, after every ad has been wrapped and
                // reported.
                if (listener != null) {
                    listener.onLoad(unifiedFeedAdList);
                }
            }
        });
    }


    /**
     * Returns the screen width in dp plus 0.5, so that a caller's int cast rounds to the nearest
     * value. For example, 1080 px at density 2.75 gives 392.7 + 0.5 = 393.2, which casts to 393. A
     * null context yields 640, and a density of zero or less is treated as 1 so the division stays
     * finite.
     */
    public static float getExpressViewWidth(Context context) {
        if (context == null) {
            return 640;
        }
        float rawWidth = context.getResources().getDisplayMetrics().widthPixels;
        float density = context.getResources().getDisplayMetrics().density;
        if (density <= 0) {
            density = 1;
        }
        return (float) (rawWidth / density + 0.5f);
    }

    /**
     * Requests draw video ads and wraps each one in a DrawVideoAdWrapper bound to the slot's
     * scene, always collecting the wrappers. When the slot is null or the SDK is not initialized,
     * a preload reports through AdErrorReporter instead of AdReportEvents.
     */
    public static void loadDrawVideoAd(final UnionAdSlot slot, final AdLoader loader, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, final String tag, final boolean isPreload) {
        if (slot == null || !sdkInitialized) {
            if (listener != null) {
                listener.onError(60006, "请求KS视频流广告错误");
            }
            if (isPreload) {
                AdErrorReporter.reportAdError(slot == null ? 0 : slot.getSlotId(), "ks", sdkInitialized ? 60001 : 60006, "");
            } else {
                AdReportEvents.reportAdError(slot == null ? 0 : slot.getSlotId(), "ks", sdkInitialized ? 60001 : 60006, "");
            }
            BLogger.e("UAD_LOG", "请求KS视频流广告错误 60006", true);
            return;
        }
        AdReportEvents.reportRealSlot(slot, "ks");
        BLogger.d("UAD_LOG", "请求KS视频流广告 adCount = " + slot.getAdCount() + " unitId = " + slot.getUnitId());
        // The fallback unit id here is -1, not the 0 used by the other loaders, when the unit id
        // does not parse.
        long unitId = -1;
        try{
            unitId = Long.parseLong(slot.getUnitId());
        }catch (Exception e){

        }
        // Only the ad count goes into the scene; no width or height is passed for draw ads.
        KsScene scene = new KsScene.Builder(unitId)
                .adNum(slot.getAdCount()) // 一次拉取的广告条数
                .build();

        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (loader != null && !loader.isExhausted()) {
                    loader.loadNextSdk("ks");
                } else if (listener != null) {
                    listener.onError(code, msg);
                }
                if (!isPreload) {
                    AdReportEvents.reportSlotError(slot, "ks", 60007, code + ":" + msg);
                }
                BLogger.e("UAD_LOG", "请求KS视频流模版广告失败 " + code + " : " + msg);
            }

            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                if (list != null && !list.isEmpty()) {
                    List<UnionDrawVideoAd> unifiedDrawAdList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        AdInfo info = AdInfo.createDrawInfo(slot.getSlotId(), slot.getUnitId(), 0, list.get(i));
                        info.setTag(tag);
                        info.setAppInfo(slot.getAppInfo());
                        info.setWebInfo(slot.getWebInfo());
                        info.setExpressWidth(slot.getExpressViewWidth());
                        info.setExpressHeight(slot.getExpressViewHeight());
                        info.setScreenType(slot.getScreenType());
                        info.setTemplate(slot.getTemplate());
                        info.setExpressWidth(slot.getExpressViewWidth());
                        info.setExpressHeight(slot.getExpressViewHeight());

                        info.setCpm(slot.getCpm());
                        info.setWfSwitch(slot.getWf_switch());
                        info.setWfSort(slot.getWf_sort());
                        info.setValidTime(slot.getValid_time());
                        // Fetch duration is the time since the slot started fetching, for example
                        // a start at 1000 ms and a current time of 1350 ms give 350. It is set
                        // just for onAdFill and reset to 0 right after, so later reads of this
                        // info see 0.
                        info.setFetchDuration(System.currentTimeMillis() - slot.getStartFetchTime());
                        DrawVideoAdWrapper unionDrawVideoAd = new DrawVideoAdWrapper(list.get(i), info, slot.getScene(), slot);
                        unifiedDrawAdList.add(unionDrawVideoAd);
                        AdReportEvents.onAdFill(info);
                        info.setFetchDuration(0);
                        BLogger.d("UAD_LOG", "请求KS视频流模版广告成功 " + unionDrawVideoAd.toString());
                    }
                    if (listener != null) {
                        listener.onLoad(unifiedDrawAdList);
                    }
                } else {
                    if (loader != null && !loader.isExhausted()) {
                        loader.loadNextSdk("ks");
                    } else if (listener != null) {
                        listener.onError(-1, "请求KS视频流模版广告无返回数据");
                    }

                    // Preloads skip the 60008 report here, whereas loadFeedAd always sends it.
                    if (!isPreload) {
                        AdReportEvents.reportAdError(slot.getSlotId(), "ks", 60008, "");
                    }
                    BLogger.e("UAD_LOG", "请求KS视频流模版广告无返回数据");
                }

            }
        });
    }

    /**
     * Shows a loaded interstitial with a fixed play config: sound off, no landscape, a null show
     * scene and no thirty-second skip. The setters are empty, so nothing passed in changes these
     * answers. A null ad is only reported as not shown, with no AdInfo attached.
     */
    public static void showInterstitialAd(KsInterstitialAd com, AdInfo adInfo, Activity activity) {
        if (com != null) {
            com.showInterstitialAd(activity, new KsVideoPlayConfig() {
                @Override
                public boolean isVideoSoundEnable() {
                    return false;
                }

                @Override
                public void setVideoSoundEnable(boolean b) {

                }

                @Override
                public void setShowLandscape(boolean b) {

                }

                @Override
                public boolean isShowLandscape() {
                    return false;
                }

                @Override
                public void setShowScene(String s) {

                }

                @Override
                public String getShowScene() {
                    return null;
                }

                @Override
                public void setSkipThirtySecond(boolean b) {

                }

                @Override
                public boolean isSkipThirtySecond() {
                    return false;
                }
            });
        } else {
            AdReportEvents.reportAdNoShow(null, "ks");
        }
    }

    /**
     * Has no null-slot or sdkInitialized guard. slot must be non-null because it is dereferenced
     * before anything else, and the request is sent whatever the init flag says. The scene asks
     * for one ad, but every ad returned is wrapped.
     */
    public static void loadInterstitialAd2(final UnionAdSlot slot, final UnionInteractionAd.UnionInteractionAdListener listener, final AdLoader loader, final String tag, final boolean isPreload) {
        BLogger.d("UAD_LOG", "请求KS插屏广告 adCount = " + slot.getAdCount() + " unitId = " + slot.getUnitId());
        long unitId = 0;
        try{
            unitId = Long.parseLong(slot.getUnitId());
        }catch (Exception e){

        }
        KsScene scene = new KsScene.Builder(unitId)
                .adNum(1)
                .build();

        AdReportEvents.reportRealSlot(slot, "ks");
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (loader != null && !loader.isExhausted()) {
                    loader.loadNextSdk("ks");
                } else if (listener != null) {
                    listener.onError(code, msg);
                }
                // The slot error is reported even for preloads here, unlike the feed and draw
                // loaders.
                AdReportEvents.reportSlotError(slot, "ks", 60007, code + ":" + msg);
                BLogger.e("UAD_LOG", "请求KS模版插屏广告失败 " + code + " : " + msg);
            }

            // The ad count passed to this callback is not used.
            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> adList) {
                // A null or empty list falls back or gives the listener -1, and 60008 is reported
                // in both the preload and non-preload cases.
                if (adList == null || adList.size() == 0) {
                    if (loader != null && !loader.isExhausted()) {
                        loader.loadNextSdk("ks");
                    } else if (listener != null) {
                        listener.onError(-1, "请求KS模版插屏广告无返回数据");
                    }
                    AdReportEvents.reportAdError(slot.getSlotId(), "ks", 60008, "");
                    BLogger.e("UAD_LOG", "请求KS模版插屏广告无返回数据");
                    return;
                }
                List<UnionInteractionAd> unifiedInteractionAdList = new ArrayList<>();
                for (int i = 0; i < adList.size(); i++) {
                    AdInfo info = AdInfo.createInterstitialInfo(slot.getSlotId(), slot.getUnitId(), adList.get(i));
                    info.setTag(tag);
                    info.setAppInfo(slot.getAppInfo());
                    info.setWebInfo(slot.getWebInfo());
                    info.setTemplate(slot.getTemplate());
                    info.setExpressWidth(slot.getExpressViewWidth());
                    info.setExpressHeight(slot.getExpressViewHeight());

                    // When wf_switch is "2", the ad's own eCPM is used. It is stored raw and also
                    // as a two-decimal cpm string after dividing by 100, so 1234 becomes "12.34".
                    // Replacing commas keeps a dot in locales that write decimals with a comma.
                    // Otherwise the slot's cpm is copied. An exception here is swallowed, so the
                    // ad is still wrapped and delivered.
                    try {
                        if ("2".equals(slot.getWf_switch())) {
                            info.setEcpm(adList.get(i).getECPM());
                            info.setCpm(String.format("%.2f", adList.get(i).getECPM() / 100.0F).replace(",", "."));
                        } else {
                            info.setCpm(slot.getCpm());
                        }
                    } catch (Exception e) {
                        new StringBuilder().append("setCpm error:").append(e.getMessage());
                    }
                    info.setRetryCount(slot.getRty_cn());
                    info.setWfSwitch(slot.getWf_switch());
                    info.setWfSort(slot.getWf_sort());
                    info.setValidTime(slot.getValid_time());
                    info.setFetchDuration(System.currentTimeMillis() - slot.getStartFetchTime());

                    InteractionAdWrapper unionInteractionAd = new InteractionAdWrapper(adList.get(i), info, isPreload, slot);
                    if (listener != null) {
                        unifiedInteractionAdList.add(unionInteractionAd);
                    }
                    AdReportEvents.onAdFill(info);
                    info.setFetchDuration(0);
                    // Non-preload ads are reported as shown as soon as they are filled, before the
                    // listener receives them.
                    if (!isPreload) {
                        AdReportEvents.onAdShow(info);
                    }
                    BLogger.d("UAD_LOG", "请求KS插屏模版广告成功 " + unionInteractionAd.toString());
                }
                if (listener != null) {
                    listener.onLoad(unifiedInteractionAdList);
                }
            }
        });
    }

    /**
     * Loads a single reward video. The listener receives one wrapper built from the first returned
     * ad, not a list, and the loader is released after a success. Error reports go to
     * AdErrorReporter for preloads and to AdReportEvents otherwise.
     */
    public static void loadRewardVideoAd3(final UnionAdSlot slot, final UnionRewardVideoAd.UnionRewardVideoAdListener listener, final AdLoader loader, final String tag, final boolean isPreload) {
        long unitId = 0;
        if (slot == null || !sdkInitialized) {
            if (listener != null) {
                listener.onError(60006, "请求KS激励视频广告错误");
            }
            if (isPreload) {
                AdErrorReporter.reportAdError(slot == null ? unitId : slot.getSlotId(), "ks", sdkInitialized ? 60001 : 60006, "");
            } else {
                AdReportEvents.reportAdError(slot == null ? unitId : slot.getSlotId(), "ks", sdkInitialized ? 60001 : 60006, "");
            }
            BLogger.e("UAD_LOG", "请求KS激励视频广告错误60006", true);
            return;
        }

        // A preload for a unit that AdCacheChecker already holds stops here: the loader is
        // released and the listener gets no callback at all.
        if (isPreload && AdCacheChecker.isCached(slot.getUnitId())) {
            if (loader != null) {
                loader.release();
            }
            return;
        }

        // Forces the count to 1 on the caller's slot object, so the caller sees the change too.
        slot.setAdCount(1);
        BLogger.d("UAD_LOG", "请求KS激励视频广告 adCount = " + slot.getAdCount(), !isPreload);
        try{
            unitId = Long.parseLong(slot.getUnitId());
        }catch (Exception e){

        }
        // The reward callback data carries the device id as thirdUserId and the unit id as text.
        // For example, unit id "123" gives extraData "unitId=123".
        Map<String, String> map = new HashMap<>();
        map.put("thirdUserId", GlobalConfig.getDeviceId(AdTool.getAdTool().getContext()));
        map.put("extraData", "unitId=" + slot.getUnitId());
        KsScene scene = new KsScene.Builder(unitId)
                .rewardCallbackExtraData(map)
                .build();
        // The slot goes to cacheOrReportSlot together with isPreload, not to the reportRealSlot
        // used by the feed, draw and interstitial loaders.
        AdReportEvents.cacheOrReportSlot(slot, "ks", isPreload);
        // With no load manager the request falls back the same way as after an SDK error, but
        // nothing is reported and the listener gets 60007.
        if (KsAdSDK.getLoadManager() == null) {
            if (loader != null && !loader.isExhausted()) {
                loader.loadNextSdk("ks");
            } else if (listener != null) {
                listener.onError(60007, "ks sdk not init");
            }
            return;
        }
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {

            // The error is reported before the fallback decision, and the preload flag chooses
            // which reporter is used.
            @Override
            public void onError(int code, String msg) {
                if (isPreload) {
                    AdErrorReporter.reportSlotError(slot, "ks", 60007, code + ":" + msg);
                } else {
                    AdReportEvents.reportSlotError(slot, "ks", 60007, code + ":" + msg);
                }
                BLogger.e("UAD_LOG", "请求KS激励视频广告失败 " + code + " : " + msg, !isPreload);
                if (loader != null && !loader.isExhausted()) {
                    loader.loadNextSdk("ks");
                } else if (listener != null) {
                    listener.onError(code, msg);
                }
            }

            // The list passed here is not used; the ad is delivered only through
            // onRewardVideoAdLoad.
            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> list) {

            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                if (list == null || list.size() == 0) {
                    if (loader != null && !loader.isExhausted()) {
                        loader.loadNextSdk("ks");
                    } else if (listener != null) {
                        listener.onError(-1, "请求KS激励视频广告无返回数据");
                    }
                    if (isPreload) {
                        AdErrorReporter.reportAdError(slot.getSlotId(), "ks", 60008, "");
                    } else {
                        AdReportEvents.reportAdError(slot.getSlotId(), "ks", 60008, "");
                    }
                    BLogger.e("UAD_LOG", "请求KS激励视频广告无返回数据");
                    return;
                }
                // Only the first ad is used, even if the SDK returns more than one.
                AdInfo info = AdInfo.createRewardInfo(slot.getSlotId(), slot.getUnitId(), list.get(0));
                info.setTag(tag);
                info.setAppInfo(slot.getAppInfo());
                info.setWebInfo(slot.getWebInfo());
                try {
                    // The same wf_switch "2" rule as the interstitial path applies, so an eCPM of
                    // 850 gives cpm "8.50".
                    if ("2".equals(slot.getWf_switch())) {
                        info.setEcpm(list.get(0).getECPM());
                        info.setCpm(String.format("%.2f", (float) list.get(0).getECPM() / 100).replace(",", "."));
                    } else {
                        info.setCpm(slot.getCpm());
                    }
                } catch (Exception e) {
                    new StringBuilder().append("setCpm error:").append(e.getMessage());
                }
                info.setWfSwitch(slot.getWf_switch());
                info.setWfSort(slot.getWf_sort());
                info.setValidTime(slot.getValid_time());
                info.setFetchDuration(System.currentTimeMillis() - slot.getStartFetchTime());
                // The request count and force flag are copied only by the reward and full-screen
                // loaders.
                info.setReqCount(slot.getReq_count());
                info.setRetryCount(slot.getRty_cn());
                info.setForce(slot.isIs_force());
                UnionRewardVideoAdWrapper unionInteractionAd = new UnionRewardVideoAdWrapper(list.get(0), info);
                AdReportEvents.onAdFill(info);
                info.setFetchDuration(0);
                if (!isPreload) {
                    AdReportEvents.onAdShow(info);
                }
                BLogger.d("UAD_LOG", "请求KS激励视频广告成功", !isPreload);
                if (listener != null) {
                    listener.onLoad(unionInteractionAd);
                }
                // The loader is released only after a success or a preload cache hit; failures
                // pass it on through loadNextSdk.
                if (loader != null) {
                    loader.release();
                }
            }
        });
    }


    /**
     * Loads one full-screen video in the same way as loadRewardVideoAd3, but with no cache check
     * and no reward extra data. The cpm always comes from the slot, never from the ad's eCPM, and
     * adType is set to "1".
     */
    public static void loadFullScreenVideoAd2(final UnionAdSlot slot, final UnionFullScreenVideoAd.UnionFullScreenVideoAdListener listener, final AdLoader loader, final String tag, final boolean isPreload) {
        long unitId = 0;
        if (slot == null || !sdkInitialized) {
            if (listener != null) {
                listener.onError(60006, "请求KS全屏视频广告错误");
            }
            if (isPreload) {
                AdErrorReporter.reportAdError(slot == null ? unitId : slot.getSlotId(), "ks", sdkInitialized ? 60001 : 60006, "");
            } else {
                AdReportEvents.reportAdError(slot == null ? unitId : slot.getSlotId(), "ks", sdkInitialized ? 60001 : 60006, "");
            }
            BLogger.e("UAD_LOG", "请求KS全屏视频广告错误60006", true);
            return;
        }
        slot.setAdCount(1);
        BLogger.d("UAD_LOG", "请求KS全屏视频广告 adCount = " + slot.getAdCount(), !isPreload);
        try{
            unitId = Long.parseLong(slot.getUnitId());
        }catch (Exception e){

        }
        // The scene carries only the unit id; no count or size is set on it.
        KsScene scene = new KsScene.Builder(unitId)
                .build();
        // As in the reward loader, slot reporting goes through cacheOrReportSlot with the preload
        // flag.
        AdReportEvents.cacheOrReportSlot(slot, "ks", isPreload);
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String msg) {
                if (isPreload) {
                    AdErrorReporter.reportSlotError(slot, "ks", 60007, code + ":" + msg);
                } else {
                    AdReportEvents.reportSlotError(slot, "ks", 60007, code + ":" + msg);
                }
                BLogger.e("UAD_LOG", "请求KS全屏视频广告失败 " + code + " : " + msg, !isPreload);
                if (loader != null && !loader.isExhausted()) {
                    loader.loadNextSdk("ks");
                } else if (listener != null) {
                    listener.onError(code, msg);
                }
            }

            // The list passed here is not used, just as in the reward loader.
            @Override
            public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {

            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                if (list == null || list.size() == 0) {
                    if (loader != null && !loader.isExhausted()) {
                        loader.loadNextSdk("ks");
                    } else if (listener != null) {
                        listener.onError(-1, "请求KS全屏视频广告无返回数据");
                    }
                    if (isPreload) {
                        AdErrorReporter.reportAdError(slot.getSlotId(), "ks", 60008, "");
                    } else {
                        AdReportEvents.reportAdError(slot.getSlotId(), "ks", 60008, "");
                    }
                    BLogger.e("UAD_LOG", "请求KS全屏视频广告无返回数据", !isPreload);
                    return;
                }
                // Only the first returned ad is wrapped, and the listener receives one
                // UnionFullScreenAdWrapper.
                AdInfo info = AdInfo.createFullScreenInfo(slot.getSlotId(), slot.getUnitId(), list.get(0));
                info.setTag(tag);
                info.setAppInfo(slot.getAppInfo());
                info.setWebInfo(slot.getWebInfo());
                info.setCpm(slot.getCpm());
                info.setValidTime(slot.getValid_time());
                info.setWfSwitch(slot.getWf_switch());
                info.setWfSort(slot.getWf_sort());
                info.setAdType("1");
                info.setFetchDuration(System.currentTimeMillis() - slot.getStartFetchTime());
                info.setReqCount(slot.getReq_count());
                info.setRetryCount(slot.getRty_cn());
                info.setForce(slot.isIs_force());
                UnionFullScreenAdWrapper unionInteractionAd = new UnionFullScreenAdWrapper(list.get(0), info);
                AdReportEvents.onAdFill(info);
                info.setFetchDuration(0);
                if (!isPreload) {
                    AdReportEvents.onAdShow(info);
                }
                BLogger.d("UAD_LOG", "请求KS全屏视频广告成功", !isPreload);
                if (listener != null) {
                    listener.onLoad(unionInteractionAd);
                }
                if (loader != null) {
                    loader.release();
                }
            }
        });
    }

    /**
     * Loads a splash ad, which the SDK delivers as a single object instead of a list. On success
     * the listener gets a SplashAdWrapper, and the loader is not released here, unlike the reward
     * and full-screen paths.
     */
    public static void loadSplashAd(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdLoader loader, final String tag, long mExpireTime, final boolean isPreload) {
        long unitId = 0;
        if (slot == null || !sdkInitialized) {
            if (listener != null) {
                listener.onError(60006, "请求KS开屏广告错误");
            }
            AdReportEvents.reportAdError(slot == null ? unitId : slot.getSlotId(), "ks", sdkInitialized ? 60001 : 60006, "");
            BLogger.e("UAD_LOG", "请求KS开屏广告错误60006", true);
            return;
        }

        // The slot is reported before the load-manager check below, so it is sent even when that
        // check returns early.
        AdReportEvents.reportRealSlot(slot, "ks");
        try{
            unitId = Long.parseLong(slot.getUnitId());
        }catch (Exception e){

        }
        KsScene scene = new KsScene.Builder(unitId)
                .build();

        if (KsAdSDK.getLoadManager() == null) {
            listener.onError(60007, "ks sdk not init");
            return;
        }
        BLogger.d("UAD_LOG", "请求KS开屏广告：" + scene.getPosId());
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {

            // Splash failures are reported before the fallback decision, as in the reward and
            // full-screen loaders.
            @Override
            public void onError(int errorCode, String errorMessage) {
                if (isPreload) {
                    AdErrorReporter.reportSlotError(slot, "ks", 60007, errorCode + ":" + errorMessage);
                } else {
                    AdReportEvents.reportSlotError(slot, "ks", 60007, errorCode + ":" + errorMessage);
                }
                BLogger.e("UAD_LOG", "请求KS开屏广告失败 " + errorCode + " : " + errorMessage, true);
                if (loader != null && !loader.isExhausted()) {
                    loader.loadNextSdk("ks");
                } else if (listener != null) {
                    listener.onError(errorCode, errorMessage);
                }
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                // A null ad is handled like an error, but here the 60008 report is sent before
                // falling back or notifying the listener.
                if (ksSplashScreenAd == null) {
                    if (isPreload) {
                        AdErrorReporter.reportAdError(slot.getSlotId(), "ks", 60008, "");
                    } else {
                        AdReportEvents.reportAdError(slot.getSlotId(), "ks", 60008, "");
                    }
                    BLogger.e("UAD_LOG", "请求KS开屏广告无返回数据", true);
                    if (loader != null && !loader.isExhausted()) {
                        loader.loadNextSdk("ks");
                    } else if (listener != null) {
                        listener.onError(-1, "请求KS开屏广告无返回数据");
                    }
                    return;
                }
                AdInfo info = AdInfo.createSplashInfo(slot.getSlotId(), slot.getUnitId(), ksSplashScreenAd);
                info.setTag(tag);
                info.setAppInfo(slot.getAppInfo());
                info.setWebInfo(slot.getWebInfo());

                // The same wf_switch "2" rule applies as for interstitials and rewards, so an eCPM
                // of 500 gives cpm "5.00".
                try {
                    if ("2".equals(slot.getWf_switch())) {
                        info.setEcpm(ksSplashScreenAd.getECPM());
                        info.setCpm(String.format("%.2f", (float) ksSplashScreenAd.getECPM() / 100).replace(",", "."));
                    } else {
                        info.setCpm(slot.getCpm());
                    }
                } catch (Exception e) {
                    new StringBuilder().append("setCpm error:").append(e.getMessage());
                }
                info.setWfSort(slot.getWf_sort());
                info.setWfSwitch(slot.getWf_switch());
                // The splash path is the only one that sets the unit id on the info again after
                // creating it.
                info.setUnitId(slot.getUnitId());
                info.setValidTime(slot.getValid_time());
                info.setFetchDuration(System.currentTimeMillis() - slot.getStartFetchTime());

                UnionSplashAd unionInteractionAd = new SplashAdWrapper(ksSplashScreenAd, info);
                AdReportEvents.onAdFill(info);
                info.setFetchDuration(0);
                if (listener != null) {
                    listener.onLoad(unionInteractionAd);
                }
                // The log wording depends on whether the info's bidding type is "2".
                BLogger.d("UAD_LOG", ("2".equals(info.getBiddingType()) ? "请求KS bidding开屏广告成功 cpm=" : "请求KS开屏广告成功 cpm=") + unionInteractionAd.getAdInfo().getPrice());
            }
        });
    }

    /**
     * Created lazily by addInstallListener. Its keys are held weakly, so an entry can be dropped
     * once no other reference to its package-name string remains.
     */
    public static WeakHashMap<String, AdInfo> installListener;

    /**
     * Ignores empty package names and null infos. A second call for the same package replaces the
     * earlier AdInfo, so only the latest one is reported.
     */
    public static void addInstallListener(String packageName, AdInfo adInfo) {
        if (TextUtils.isEmpty(packageName) || adInfo == null) {
            return;
        }
        if (installListener == null) {
            installListener = new WeakHashMap<>();
        }
        BLogger.d("UAD_LOG", "添加进KS安装监听队列 " + packageName);

        installListener.put(packageName, adInfo);
    }

    /**
     * Removes the entry as it reads it, so each registration is reported at most once. Returns
     * true only when an AdInfo was registered for the package, and false when the map is absent,
     * empty or has no entry for it.
     */
    public static boolean reportInstall(String packageName) {

        if (installListener != null && installListener.size() != 0) {
            AdInfo info = installListener.remove(packageName);
            if (info != null) {
                BLogger.d("UAD_LOG", "安装KS广告事件上报 " + packageName);
                AdReportEvents.reportInstallSr1(info);
                return true;
            }
        }
        return false;
    }

    /**
     * Tells the SDK ad held by l that it lost, passing a price taken from w and multiplied by 100.
     * The branch is picked by whether w or l is a reward video, then a splash, then an
     * interstitial; any other types do nothing. Any exception, including a failed cast or number
     * parse, is logged and sent to reportThirdBiddingError instead of escaping.
     */
    public static void sendLossNotification(long slot_id, Object w, Object l, int code) {
        try {
            if (w instanceof UnionRewardVideoAd || l instanceof UnionRewardVideoAd) {
                // If w is non-null but has no AdInfo, nothing is reported at all.
                if (w == null || ((UnionRewardVideoAd) w).getAdInfo() == null) {
                    // no winning ad: report the online average cpm as the winner's price
                    if (w == null && l != null) {
                        // The average is cast straight to int, so 12.7 becomes 12.
                        double avgCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slot_id);
                        BLogger.d("UAD_BIDDING_LOG", "KS sendLossNotification avgCpm=" + avgCpm + " win_bidder=onLine", true);
                        AdExposureFailedReason reason = new AdExposureFailedReason();
                        reason.winEcpm = (int) avgCpm;
                        ((UnionRewardVideoAdWrapper) l).getKsAd().reportAdExposureFailed(2, reason);
                        AdReportEvents.reportCpmCompare("ks", slot_id, null, l, "third_bidding_loss");
                    }
                    return;
                }
                double reportPrice;
                String winBidder;
                // A price of "1" is replaced by the lowest cpm for w's price level before the
                // multiplication by 100. Price "12.5" gives 1250.0, while price "1" with a lowest
                // cpm of 8 gives 800.0.
                int cpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) w).getAdInfo().getPriceLevel());
                reportPrice = Double.parseDouble("1".equals(((UnionRewardVideoAd) w).getAdInfo().getPrice()) ? cpm + "" : ((UnionRewardVideoAd) w).getAdInfo().getPrice()) * 100;
                // The bidder label is used only in the log lines: "gdt" maps to "ylh", "tt" stays
                // "tt", and any other source is labelled "ks".
                if ("gdt".equals(((UnionRewardVideoAd) w).getAdInfo().getSourceName())) {
                    winBidder = "ylh";
                } else if ("tt".equals(((UnionRewardVideoAd) w).getAdInfo().getSourceName())) {
                    winBidder = "tt";
                } else {
                    winBidder = "ks";
                }
                BLogger.d("UAD_BIDDING_LOG", "KS sendLossNotification reportPrice=" + reportPrice + " win_bidder=" + winBidder, true);
                BiddingReportData data = BiddingHelper.buildLossReport("ks", (UnionRewardVideoAd) w, (UnionRewardVideoAd) l);
                // A helper report with a source can only lower the price. For example, reportPrice
                // 1250 and a report cpm of 10 give 1000 < 1250, so 1000 is sent and l's info
                // records bid price "10.0" and that source.
                if (!TextUtils.isEmpty(data.getSource()) && data.getReportCpm() * 100 < reportPrice) {
                    reportPrice = data.getReportCpm() * 100;
                    ((UnionRewardVideoAd) l).getAdInfo().setBidPrice(reportPrice / 100 + "");
                    ((UnionRewardVideoAd) l).getAdInfo().setBidSource(data.getSource());
                    BLogger.e("UAD_BIDDING_LOG", "KS sendLossNotification reportPrice2=" + reportPrice + " win_bidder=" + winBidder, true);

                }
                // winEcpm gets the price truncated to int, so 1250.9 becomes 1250.
                AdExposureFailedReason reason = new AdExposureFailedReason();
                reason.winEcpm = (int) reportPrice;
                ((UnionRewardVideoAdWrapper) l).getKsAd().reportAdExposureFailed(2, reason);
                AdReportEvents.reportCpmCompare("ks", slot_id, ((UnionRewardVideoAd) w).getAdInfo(), l, "third_bidding_loss");
            } else if (w instanceof UnionSplashAd || l instanceof UnionSplashAd) {
                // Splash and interstitial losses use w's price directly, so "6.5" gives winEcpm
                // 650, with no lowest-cpm or helper adjustment.
                double reportPrice = Double.parseDouble(((UnionSplashAd) w).getAdInfo().getPrice()) * 100;
                AdExposureFailedReason reason = new AdExposureFailedReason();
                reason.winEcpm = (int) reportPrice;
                ((UnionSplashAd) l).getKsSplashAd().reportAdExposureFailed(2, reason);
                AdReportEvents.reportCpmCompare("ks", slot_id, ((UnionSplashAd) w).getAdInfo(), l, "third_bidding_loss");
            } else if (w instanceof UnionInteractionAd || l instanceof UnionInteractionAd) {
                double reportPrice = Double.parseDouble(((UnionInteractionAd) w).getAdInfo().getPrice()) * 100;
                AdExposureFailedReason reason = new AdExposureFailedReason();
                reason.winEcpm = (int) reportPrice;
                ((UnionInteractionAd) l).getKsInterstitialAd().reportAdExposureFailed(2, reason);
                AdReportEvents.reportCpmCompare("ks", slot_id, ((UnionInteractionAd) w).getAdInfo(), l, "third_bidding_loss");
            }
        } catch (Exception e) {
            BLogger.e("UAD_BIDDING_LOG", "sendLossNotification error=" + e.getMessage());

            AdReportEvents.reportThirdBiddingError("ks", slot_id, "third_bidding_loss", e.getLocalizedMessage());
        }
    }

    /**
     * Sets the bid eCPM on w's SDK ad, priced from l. Unlike the loss path, a branch runs only
     * when w and l are both of the same union type; otherwise nothing happens. Each branch has its
     * own catch, so a failure reports "third_bidding_win" without stopping the caller.
     */
    public static void sendWinNotification(long slot_id, Object w, Object l) {
        try {
            if (w instanceof UnionRewardVideoAd && l instanceof UnionRewardVideoAd) {
                if (w == null || ((UnionRewardVideoAd) w).getAdInfo() == null) {
                    return;
                }
                try {

                    double reportPrice;
                    if (l != null) {
                        // As in the loss path, a price of "1" is replaced by the lowest cpm for
                        // l's price level, and the result is then multiplied by 100.
                        int cpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) l).getAdInfo().getPriceLevel());
                        reportPrice = Double.parseDouble("1".equals(((UnionRewardVideoAd) l).getAdInfo().getPrice()) ? cpm + "" : ((UnionRewardVideoAd) l).getAdInfo().getPrice()) * 100;
                        BiddingReportData data = BiddingHelper.buildWinReport("ks", (UnionRewardVideoAd) w, (UnionRewardVideoAd) l);
                        // Here a helper report with a source always overrides the price, even
                        // upward. For example, a report cpm of 15 against a price of "12" sends
                        // 1500, and the value and source are saved on l's info.
                        if (!TextUtils.isEmpty(data.getSource())) {
                            reportPrice = data.getReportCpm() * 100;
                            ((UnionRewardVideoAd) l).getAdInfo().setBidPrice(reportPrice / 100 + "");
                            ((UnionRewardVideoAd) l).getAdInfo().setBidSource(data.getSource());
                        }
                    } else {
                        reportPrice = AdTool.getAdTool().getAdxManager().getAvgCpm(slot_id) * 100;
                    }
                    BLogger.d("UAD_BIDDING_LOG", "KS sendWinNotification setBidEcpm=" + ((UnionRewardVideoAd) w).getAdInfo().getBidId(), true);
                    ((UnionRewardVideoAdWrapper) w).getKsAd().setBidEcpm(((UnionRewardVideoAd) w).getAdInfo().getBidId(), (long) reportPrice);
                    AdReportEvents.reportCpmCompare("ks", slot_id, ((UnionRewardVideoAd) w).getAdInfo(), l, "third_bidding_win");
                } catch (Exception e) {
                    AdReportEvents.reportThirdBiddingError("ks", slot_id, "third_bidding_win", e.getLocalizedMessage());
                }
            } else if (w instanceof UnionSplashAd && l instanceof UnionSplashAd) {
                if (w == null || ((UnionSplashAd) w).getAdInfo() == null) {
                    return;
                }
                try {
                    // The price is parsed as a decimal and rounded to cents, so "12.5" becomes
                    // 1250 and "12" becomes 1200.
                    long reportPrice = Math.round(Double.parseDouble(((UnionSplashAd) l).getAdInfo().getPrice()) * 100);
                    BLogger.d("UAD_BIDDING_LOG", "开屏KS sendWinNotification setBidEcpm=" + reportPrice, true);
                    ((UnionSplashAd) w).getKsSplashAd().setBidEcpm(((UnionSplashAd) w).getAdInfo().getBidId(), reportPrice);
                    AdReportEvents.reportCpmCompare("ks", slot_id, ((UnionSplashAd) w).getAdInfo(), l, "third_bidding_win");
                } catch (Exception e) {
                    AdReportEvents.reportThirdBiddingError("ks", slot_id, "third_bidding_win", e.getLocalizedMessage());
                }
            } else if (w instanceof UnionInteractionAd && l instanceof UnionInteractionAd) {
                if (w == null || ((UnionInteractionAd) w).getAdInfo() == null) {
                    return;
                }
                try {
                    // Priced from l's parsed price, multiplied by 100 and rounded as in the splash
                    // branch, so "3.456" gives 346.
                    BLogger.d("UAD_BIDDING_LOG", "插屏KS sendWinNotification setBidEcpm=" + ((UnionInteractionAd) w).getAdInfo().getBidId(), true);
                    long reportPrice = Math.round(Double.parseDouble(((UnionInteractionAd) l).getAdInfo().getPrice()) * 100);
                    ((UnionInteractionAd) w).getKsInterstitialAd().setBidEcpm(((UnionInteractionAd) w).getAdInfo().getBidId(), reportPrice);
                    AdReportEvents.reportCpmCompare("ks", slot_id, ((UnionInteractionAd) w).getAdInfo(), l, "third_bidding_win");
                } catch (Exception e) {
                    AdReportEvents.reportThirdBiddingError("ks", slot_id, "third_bidding_win", e.getLocalizedMessage());
                }
            }
        } catch (Exception e) {
            AdReportEvents.reportThirdBiddingError("ks", slot_id, "third_bidding_win", e.getLocalizedMessage());
        }
    }
}
