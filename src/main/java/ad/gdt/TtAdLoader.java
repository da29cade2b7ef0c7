/*
 * Wraps the TTAdSdk ad library behind the union ad types. initSdk builds the config and sets the
 * shared initialized flag from its success callback, and the guarded load methods refuse to
 * request until that flag is set. Each load method turns a UnionAdSlot into an AdSlot, reports the
 * request and calls a TTAdNative loader. Its callbacks build AdInfo records, wrap the returned ads
 * and hand them to the listener, while a failure or an empty result either moves the optional
 * AdLoader on via loadNextSdk("tt") or reaches the listener's onError. Bidding win and loss
 * notices and install tracking reuse those AdInfo records.
 */
package ad.gdt;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.UnionCustomController;
import com.liquid.adx.sdk.base.GlobalConfig;
import com.liquid.adx.sdk.entity.BiddingReportData;
import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.AdUnionTool;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionBannerAd;
import com.liquid.union.sdk.UnionDrawVideoAd;
import com.liquid.union.sdk.UnionFeedAd;
import com.liquid.union.sdk.UnionFullScreenVideoAd;
import com.liquid.union.sdk.UnionInteractionAd;
import com.liquid.union.sdk.UnionRewardVideoAd;
import com.liquid.union.sdk.UnionSplashAd;
import com.liquid.union.sdk.utils.UIUtils;
import com.liquid.union.sdk.utils.UnionActivityUtils;

import ad.drawvideo.AdInfo;
import ad.drawvideo.BannerAdWrapper;
import ad.drawvideo.DrawVideoAdWrapper;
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

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Every member is static, so the config, the initialized flag and the install map are process-wide
 * and shared by every caller and every callback thread.
 */
public class TtAdLoader {

    /**
     * Assigned in initSdk once the empty-appId and already-initialized checks pass and the builder
     * succeeds; it stays null before that.
     */
    public static TTAdConfig adConfig;

    /**
     * Read by the slot-and-init guard at the top of several load methods. It becomes true only
     * through setInitialized, which the SDK init success callback calls, so a load issued between
     * initSdk and that callback still takes the not-initialized path.
     */
    public static boolean initialized = false;

    /**
     * Maps a package name to the AdInfo whose install should be reported. addInstallListener
     * creates it lazily, so it may still be null. Because it is a WeakHashMap, an entry can
     * disappear once no other strong reference to its key string remains.
     */
    public static WeakHashMap<String, AdInfo> installListeners;

    /**
     * Requests one reward video. A null slot or an SDK that is not ready ends at once with
     * onError(60006, ...) and a failure report. A preload for an already cached unit only releases
     * the loader. Otherwise the callback falls through to the next SDK, drops a duplicate preload,
     * or wraps the ad for onLoad and then releases the loader.
     */
    public static void loadRewardVideo(final UnionAdSlot slot,
                                       final UnionRewardVideoAd.UnionRewardVideoAdListener rewardVideoAdListener,
                                       final AdLoader loader,
                                       final String requestTag, final boolean buff) {
        if (slot == null || !initialized) {
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onError(60006, "请求TT激励视频广告错误");
            }
            // Preload failures go to AdErrorReporter and live ones go to AdReportEvents. The code
            // is 60001 when the SDK is ready, which means the slot was null, and 60006 when it is
            // not. A null slot is reported with slot id 0.
            if (buff){
                AdErrorReporter.reportSlotFailure(slot == null ?
                        0L : slot.getSlotId(), "tt",
                        initialized ? 60001 : 60006,
                        "");
            } else {
                AdReportEvents.reportAdError(slot == null ? 0L : slot.getSlotId(),
                        "tt", initialized ? 60001 : 60006,
                        "");
            }
            BLogger.e("UAD_LOG", "请求TT激励视频广告错误60006", true);
            return;
        }
        // Forces a single ad whatever count the caller set, because the success callback wraps
        // exactly one TTRewardVideoAd.
        slot.setAdCount(1);
        BLogger.d("UAD_LOG", "请求TT激励视频广告 unitId=" + slot.getUnitId(), !buff);
        // A preload for a unit that AdCacheChecker already holds sends no request at all. The
        // loader is still released so the chain does not stay waiting on this call.
        if (buff && AdCacheChecker.isCached(slot.getUnitId())) {
            if (loader != null) {
                loader.release();
            }
            return;
        }
        // The AdSlot built next carries "unitId=<id>" as its extra parameter and the AdTool device
        // id as user id. It uses PRELOAD when buff is set and LOAD otherwise, and maps orientation
        // 0 to 2 and every other value to 1.
        StringBuilder unitIdBuilder = new StringBuilder();
        unitIdBuilder.append("unitId=").append(slot.getUnitId());
        //设置广告请求参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slot.getUnitId())
                .setSupportDeepLink(true)
                .setAdLoadType(buff ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD)
                .setAdCount(slot.getAdCount())
                .setImageAcceptedSize(1080, 1920)
                .setUserID(AdTool.getAdTool().getDeviceId())//用户id
                .setExtraParam(unitIdBuilder.toString())
                .setOrientation(slot.getOrientation() == 0 ? 2 : 1).build();
        // Runs before the request goes out, with buff passed through so the reporting side can
        // tell preloads from live requests.
        AdReportEvents.cacheOrReportSlot(slot, "tt", buff);
        //创建广告请求管理AdNative
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.
                getInstance().getCurrentActivity());
        //请求广告
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // Reports the SDK error twice: once as a third-party drop with the raw code, and
                // once as a 60007 load error whose message is "code:message". For example, code
                // 20001 with "no fill" becomes "20001:no fill". Only then is the next SDK tried.
                // The listener receives the raw code only when there is no loader or the loader is
                // exhausted.
                BLogger.e("UAD_LOG", "请求TT激励视频广告失败 " + i + " : " + s, !buff);
                AdReportEvents.reportThirdDrop(slot, "tt", i, s);
                if (buff) {
                    AdErrorReporter.reportLoadError(slot, "tt",
                            60007, i + ":" + s);
                } else {
                    AdReportEvents.reportSlotError(slot, "tt", 60007,
                            i + ":" + s);
                }
                if (loader != null && !loader.isExhausted()) {
                    loader.loadNextSdk("tt");
                } else {
                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onError(i, s);
                    }
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // A null ad is treated like an empty fill. The request falls through, or the
                // listener gets -1, and then a 60008 failure is recorded on the reporter that
                // matches buff.
                if (ttRewardVideoAd == null) {
                    if (loader != null && !loader.isExhausted()) {
                        loader.loadNextSdk("tt");
                    } else {
                        if (rewardVideoAdListener != null) {
                            rewardVideoAdListener.onError(-1,
                                    "请求TT激励视频广告无返回数据");
                        }
                    }
                    if (buff){
                        AdErrorReporter.reportSlotFailure(
                                slot.getSlotId(), "tt",
                                60008, "");
                    } else {
                        AdReportEvents.reportAdError(
                                slot.getSlotId(), "tt",
                                60008, "");
                    }
                    BLogger.e("UAD_LOG", "请求TT激励视频广告无返回数据");
                    return;
                }
                // The AdInfo collects what later reporting, cache checks and bidding read from
                // this ad: ids, request tag, app and web info, price, waterfall order, validity
                // time, fetch timing and retry counts.
                AdInfo info = AdInfo.ofRewardVideo(slot.getSlotId(), slot.getUnitId(), ttRewardVideoAd);
                info.setRequestTag(requestTag);
                info.setAppInfo(slot.getAppInfo());
                info.setWebInfo(slot.getWebInfo());
                // With wf_switch "2", the ad's media extra "price" Integer is stored as the raw
                // price, and the cpm is that value over 100 to two decimals, with any comma turned
                // into a dot for decimal-comma locales. For example, 1234 becomes "12.34".
                // Otherwise the slot's configured cpm is used. A missing or non-Integer price
                // throws, the exception is swallowed, and the cpm is left unset.
                try {
                    if ("2".equals(slot.getWf_switch())) {
                        info.setRawPrice((Integer)ttRewardVideoAd.getMediaExtraInfo().get("price"));
                    }
                    info.setCpm("2".equals(slot.getWf_switch()) ?
                            String.format("%.2f",
                                    Float.valueOf(((Integer)ttRewardVideoAd.getMediaExtraInfo().
                                            get("price"))/100f)).replace(",",
                                    ".") : slot.getCpm());
                } catch (Exception e) {
                    String message = "setCpm error:" + e.getMessage();
                }
                info.setWfSwitch(slot.getWf_switch());
                info.setWfSort(slot.getWf_sort());
                info.setValidTime(slot.getValid_time());
                // Elapsed time since the slot began fetching, measured against
                // System.currentTimeMillis. For example, a start at 1000 and a callback at 1750
                // gives 750.
                info.setFetchDuration(System.currentTimeMillis() - slot.getStartFetchTime());
                info.setReqCount(slot.getReq_count());
                info.setRetryCount(slot.getRty_cn());
                info.setForce(slot.isIs_force());
                //检测是否有相同物料
                boolean duplicate = TtAdLoader.hasCachedRewardVideo(slot.getSlotId(),
                        ttRewardVideoAd);
                // The duplicate check matters only for preloads. A preload whose request_id
                // matches an ad already cached for this slot is reported as a same-material fill
                // and dropped without reaching the listener. A live request with the same id is
                // still delivered.
                if (buff && duplicate) {
                    BLogger.d("UAD_LOG", "请求TT激励视频广告成功、存在相同的物料，" +
                            "不做缓存");
                    AdReportEvents.onAdFillSame(info);
                    if (loader != null) {
                        loader.release();
                    }
                    return;
                }
                UnionRewardVideoAd rewardVideoAd = new UnionRewardVideoAdWrapper(
                        ttRewardVideoAd, info);
                // Fill is reported with the measured duration. The duration is then zeroed, so
                // reports made later from this same AdInfo carry 0 instead of repeating the load
                // time.
                AdReportEvents.onAdFill(info);
                info.setFetchDuration(0);
                // Preloads skip the show report here because they are stored for later rather than
                // handed straight to a waiting caller.
                if (!buff) {
                    AdReportEvents.onAdShow(info);
                }
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onLoad(rewardVideoAd);
                }
                BLogger.d("UAD_LOG", "请求TT激励视频广告成功", !buff);
                // Releasing after onLoad ends this loader's chain. A later failure callback for
                // the same request could not advance it.
                if (loader != null) {
                    loader.release();
                }
            }

            // Both cache callbacks are left empty. Delivery happens entirely in
            // onRewardVideoAdLoad, so nothing here waits for the video file to be cached.
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    /**
     * Requests a template interstitial through loadInteractionExpressAd. The slot must be
     * non-null, because its sizes are read before anything else and there is no initialization
     * guard. Errors are reported through AdReportEvents whatever buff is, and buff affects only
     * the load type and the show report.
     */
    public static void loadInteractionAd(final UnionAdSlot slot,
                                         final UnionInteractionAd.UnionInteractionAdListener interactionAdListener,
                                         final AdLoader loader,
                                         final String requestTag, final boolean buff) {
        // A zero width or height falls back to 300 or 450. A slot with width 0 and height 500
        // therefore asks for 300 x 500.
        float width = slot.getExpressViewWidth() == 0 ? 300 : slot.getExpressViewWidth();
        float height = slot.getExpressViewHeight() == 0 ? 450 : slot.getExpressViewHeight();
        //设置广告请求参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slot.getUnitId())//广告id
                .setAdCount(1)
                .setAdLoadType(buff ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD)
                .setExpressViewAcceptedSize(width, height)
                .build();
        // Counts this as a real request for the slot before the SDK call, independent of buff.
        AdReportEvents.reportRealSlot(slot, "tt");
        //创建广告请求管理AdNative
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.
                getInstance().getCurrentActivity());
        //请求广告
        ttAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // Reports 60007 with "code:message" first and then either advances the loader or
                // passes the raw SDK code to the listener. The failure log uses the code id from
                // the AdSlot built above.
                AdReportEvents.reportSlotError(slot, "tt", 60007,
                        i + ":" + s);
                if (loader != null && !loader.isExhausted()) {
                    loader.loadNextSdk("tt");
                } else {
                    if (interactionAdListener != null) {
                        interactionAdListener.onError(i, s);
                    }
                }
                BLogger.e("UAD_LOG", adSlot.getCodeId() + " 请求TT模版插屏广告失败 " + i + " : " + s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list counts as no fill. The request falls through or reports -1,
                // and then 60008 is reported.
                if (list == null || list.size() == 0) {
                    if (loader != null && !loader.isExhausted()) {
                        loader.loadNextSdk("tt");
                    } else {
                        if (interactionAdListener != null) {
                            interactionAdListener.onError(-1,
                                    "请求TT模版插屏广告无返回数据");
                        }
                    }
                    AdReportEvents.reportAdError(slot.getSlotId(), "tt",
                            60008, "");
                    BLogger.e("UAD_LOG", "请求TT信模版插屏广告无返回数据");
                    return;
                }
                // Each express ad gets its own AdInfo, built with 0 as the third argument to
                // ofExpress, and its own InteractionAdWrapper carrying buff and the slot. Wrappers
                // are collected only when a listener exists, and onLoad receives the whole list
                // once, after every fill has been reported.
                List<UnionInteractionAd> adList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    final AdInfo info = AdInfo.ofExpress(slot.getSlotId(), slot.getUnitId(),
                            0, list.get(i));
                    info.setRequestTag(requestTag);
                    info.setAppInfo(slot.getAppInfo());
                    info.setWebInfo(slot.getWebInfo());
                    info.setTemplate(slot.getTemplate());
                    info.setExpressWidth(slot.getExpressViewWidth());
                    info.setExpressHeight(slot.getExpressViewHeight());
                    info.setCpm(slot.getCpm());
                    info.setWfSwitch(slot.getWf_switch());
                    info.setWfSort(slot.getWf_sort());
                    info.setValidTime(slot.getValid_time());
                    info.setFetchDuration(System.currentTimeMillis() - slot.getStartFetchTime());
                    final InteractionAdWrapper interactionAd = new InteractionAdWrapper(list.get(i),
                            info, buff, slot);
                    if (interactionAdListener != null) {
                        adList.add(interactionAd);
                    }
                    AdReportEvents.onAdFill(info);
                    info.setFetchDuration(0);
                    if (!buff) {
                        AdReportEvents.onAdShow(info);
                    }
                    BLogger.d("UAD_LOG", "请求TT插屏模版广告成功 " + interactionAd.toString());
                }
                if (interactionAdListener != null) {
                    interactionAdListener.onLoad(adList);
                }
            }

        });
    }

    /**
     * Fills an interstitial listener with a full-screen video ad, delivered as a one-element list.
     * It uses the same guard as the reward path, but success has no duplicate check and no loader
     * release, and there is no AdCacheChecker shortcut.
     */
    public static void loadInteractionVideoAd(final UnionAdSlot slot,
                                              final UnionInteractionAd.UnionInteractionAdListener interactionAdListener,
                                              final AdLoader loader,
                                              final String requestTag, final boolean buff) {
        // A null slot or an SDK that is not ready fails immediately. The listener gets 60006, and
        // the report code is 60001 when the SDK was ready and the slot was null. Preload failures
        // go to AdErrorReporter.
        if (slot == null || !initialized) {
            if (interactionAdListener != null) {
                interactionAdListener.onError(60006, "请求TT插屏视频广告错误");
            }
            if (buff){
                AdErrorReporter.reportSlotFailure(slot == null ?
                                0L : slot.getSlotId(), "tt",
                        initialized ? 60001 : 60006,
                        "");
            } else {
                AdReportEvents.reportAdError(slot == null ? 0L : slot.getSlotId(),
                        "tt", initialized ? 60001 : 60006,
                        "");
            }
            BLogger.e("UAD_LOG", "请求TT插屏视频广告错误60006 isBuff:" + buff, true);
            return;
        }
        // Forces one ad, because the callback wraps a single TTFullScreenVideoAd. The express size
        // is fixed at 1080 x 1920 rather than taken from the slot.
        slot.setAdCount(1);
        BLogger.d("UAD_LOG", "请求TT插屏视频广告 unitId = " + slot.getUnitId() + " isBuff:" + buff);
        //设置广告请求参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slot.getUnitId())
                .setSupportDeepLink(true)
                .setAdLoadType(buff ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD)
                .setAdCount(slot.getAdCount())
                .setExpressViewAcceptedSize(1080, 1920)
                .setOrientation(slot.getOrientation() == 0 ? 2 : 1).build();
        AdReportEvents.reportRealSlot(slot, "tt");
        //创建广告请求管理AdNative
        TTAdNative ttAdNative = TTAdSdk.getAdManager().
                createAdNative(UnionActivityUtils.getInstance().getCurrentActivity());
        //请求广告
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            // The 60007 report comes first and picks the reporter by buff. Only then does the
            // loader advance, or the listener gets the raw SDK code.
            @Override
            public void onError(int i, String s) {
                if (buff) {
                    AdErrorReporter.reportLoadError(slot, "tt",
                            60007, i + ":" + s);
                } else {
                    AdReportEvents.reportSlotError(slot, "tt",
                            60007, i + ":" + s);
                }
                if (loader != null && !loader.isExhausted()) {
                    loader.loadNextSdk("tt");
                } else {
                    if (interactionAdListener != null) {
                        interactionAdListener.onError(i, s);
                    }
                }
                BLogger.e("UAD_LOG", "请求TT新插屏视频广告失败 " + i + " : " + s +
                        " isBuff:" + buff);
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // A null ad falls through or reports -1, and 60008 then goes to AdReportEvents
                // even for preloads.
                if (ttFullScreenVideoAd == null) {
                    if (loader != null && !loader.isExhausted()) {
                        loader.loadNextSdk("tt");
                    } else {
                        if (interactionAdListener != null) {
                            interactionAdListener.onError(-1,
                                    "请求TT模版新插屏广告无返回数据");
                        }
                    }
                    AdReportEvents.reportAdError(slot.getSlotId(), "tt",
                            60008, "");
                    BLogger.e("UAD_LOG", "请求TT信模版新插屏广告无返回数据");
                    return;
                }
                List<UnionInteractionAd> adList = new ArrayList<>();
                // Built with ofFullScreenVideo and 0 as the third argument, then sized from the
                // slot like the express interstitial path.
                final AdInfo info = AdInfo.ofFullScreenVideo(slot.getSlotId(), slot.getUnitId(),
                        0, ttFullScreenVideoAd);
                info.setRequestTag(requestTag);
                info.setAppInfo(slot.getAppInfo());
                info.setWebInfo(slot.getWebInfo());
                info.setTemplate(slot.getTemplate());
                info.setExpressWidth(slot.getExpressViewWidth());
                info.setExpressHeight(slot.getExpressViewHeight());
                // Uses the same wf_switch "2" price rule as the reward path. For example, a media
                // extra price of 500 gives raw price 500 and cpm "5.00". Any failure is swallowed
                // and leaves the cpm unset.
                try {
                    if ("2".equals(slot.getWf_switch())) {
                        info.setRawPrice((Integer)ttFullScreenVideoAd.
                                getMediaExtraInfo().get("price"));
                    }
                    info.setCpm("2".equals(slot.getWf_switch()) ? String.format("%.2f",
                            Float.valueOf(((Integer)ttFullScreenVideoAd.getMediaExtraInfo().
                                    get("price"))/100f)).replace(",", ".") : slot.getCpm());
                } catch (Exception e) {
                    String message = "setCpm error:" + e.getMessage();
                }
                info.setWfSwitch(slot.getWf_switch());
                info.setRetryCount(slot.getRty_cn());
                info.setWfSort(slot.getWf_sort());
                info.setValidTime(slot.getValid_time());
                info.setFetchDuration(System.currentTimeMillis() - slot.getStartFetchTime());
                // The full-screen ad is wrapped as an interstitial, and the wrapper receives buff
                // and the slot as the express interstitial wrapper does.
                final InteractionAdWrapper interactionAd = new InteractionAdWrapper(
                        ttFullScreenVideoAd, info, buff, slot);
                if (interactionAdListener != null) {
                    adList.add(interactionAd);
                }
                AdReportEvents.onAdFill(info);
                info.setFetchDuration(0);
                if (!buff) {
                    AdReportEvents.onAdShow(info);
                }
                BLogger.d("UAD_LOG", "请求TT新插屏模版广告成功 " + interactionAd.toString());
                if (interactionAdListener != null) {
                    interactionAdListener.onLoad(adList);
                }
            }
        });
    }

    /**
     * Requests one full-screen video with the same guard, preload load type, duplicate drop and
     * loader release as the reward path. It wraps the result in UnionFullScreenAdWrapper and tags
     * the AdInfo with load flag "1".
     */
    public static void loadFullScreenVideo(final UnionAdSlot slot,
                                           final UnionFullScreenVideoAd.UnionFullScreenVideoAdListener
                                                   fullScreenVideoAdListener,
                                           final AdLoader loader,
                                           final String requestTag, final boolean buff) {
        if (slot == null || !initialized) {
            if (fullScreenVideoAdListener != null) {
                fullScreenVideoAdListener.onError(60006, "请求TT全屏视频广告错误");
            }
            if (buff){
                AdErrorReporter.reportSlotFailure(slot == null ?
                                0L : slot.getSlotId(), "tt",
                        initialized ? 60001 : 60006,
                        "");
            } else {
                AdReportEvents.reportAdError(slot == null ? 0L : slot.getSlotId(),
                        "tt", initialized ? 60001 : 60006,
                        "");
            }
            BLogger.e("UAD_LOG", "请求TT全屏视频广告错误60006 isBuff:" + buff, true);
            return;
        }
        // One ad per request. Both image and express sizes are fixed at 1080 x 1920, and
        // orientation 0 maps to 2 while every other value maps to 1.
        slot.setAdCount(1);
        BLogger.d("UAD_LOG", "请求TT全屏视频广告 unitId = " + slot.getUnitId() + " isBuff:" + buff);
        //设置广告请求参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slot.getUnitId())
                .setSupportDeepLink(true)
                .setAdLoadType(buff ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD)
                .setAdCount(slot.getAdCount())
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(1080, 1920)
                .setOrientation(slot.getOrientation() == 0 ? 2 : 1)
                .build();
        AdReportEvents.cacheOrReportSlot(slot, "tt", buff);
        //创建广告请求管理AdNative
        TTAdNative ttAdNative = TTAdSdk.getAdManager().
                createAdNative(UnionActivityUtils.getInstance().getCurrentActivity());
        //请求广告
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // Here the third-party drop and the fall-through come before the 60007 report. The
                // listener sees the raw SDK code only when no loader can continue.
                AdReportEvents.reportThirdDrop(slot, "tt", i, s);
                if (loader != null && !loader.isExhausted()) {
                    loader.loadNextSdk("tt");
                } else {
                    if (fullScreenVideoAdListener != null) {
                        fullScreenVideoAdListener.onError(i, s);
                    }
                }
                if (buff) {
                    AdErrorReporter.reportLoadError(slot, "tt",
                            60007, i + ":" + s);
                } else {
                    AdReportEvents.reportSlotError(slot, "tt",
                            60007, i + ":" + s);
                }
                BLogger.e("UAD_LOG", "请求TT全屏视频广告失败 " + i + " : " + s + " isBuff:" + buff);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                BLogger.d("UAD_LOG", "请求TT全屏视频广告  isBuff:" + buff);
                // A null ad is reported as 60008 before falling through, and the listener's
                // message includes the buff flag.
                if (ttFullScreenVideoAd == null) {
                    if (buff){
                        AdErrorReporter.reportSlotFailure(slot.getSlotId(),
                                "tt", 60008, "");
                    } else {
                        AdReportEvents.reportAdError(slot.getSlotId(),
                                "tt", 60008, "");
                    }
                    if (loader != null && !loader.isExhausted()) {
                        loader.loadNextSdk("tt");
                    } else {
                        if (fullScreenVideoAdListener != null) {
                            fullScreenVideoAdListener.onError
                                    (-1,
                                            "请求TT全屏视频广告无返回数据" +
                                                    " isBuff:" + buff);
                        }
                    }
                    return;
                }
                // The AdInfo is built with 3 as the third argument, unlike the interstitial video
                // path, which passes 0 for the same SDK ad type.
                final AdInfo info = AdInfo.ofFullScreenVideo(slot.getSlotId(), slot.getUnitId(),
                        3, ttFullScreenVideoAd);
                info.setRequestTag(requestTag);
                info.setAppInfo(slot.getAppInfo());
                info.setWebInfo(slot.getWebInfo());
                // With wf_switch "2", the cpm comes from the media extra price. For example, 2599
                // gives "25.99", and a comma decimal separator is turned into a dot. Any failure
                // leaves the cpm unset.
                try {
                    if ("2".equals(slot.getWf_switch())) {
                        info.setRawPrice((Integer)ttFullScreenVideoAd.
                                getMediaExtraInfo().get("price"));
                    }
                    info.setCpm("2".equals(slot.getWf_switch()) ?
                            String.format("%.2f", Float.valueOf
                            (((Integer)ttFullScreenVideoAd.getMediaExtraInfo().
                                    get("price"))/100f)).replace(",", ".") :
                            slot.getCpm());
                } catch (Exception e) {
                    String message = "setCpm error:" + e.getMessage();
                }
                info.setValidTime(slot.getValid_time());
                info.setWfSwitch(slot.getWf_switch());
                info.setWfSort(slot.getWf_sort());
                // This full-screen path is the only one in this class that sets a load flag.
                info.setLoadFlag("1");
                info.setFetchDuration(System.currentTimeMillis() - slot.getStartFetchTime());
                info.setReqCount(slot.getReq_count());
                info.setRetryCount(slot.getRty_cn());
                info.setForce(slot.isIs_force());
                //检测是否有相同物料
                boolean duplicate = TtAdLoader.hasCachedFullScreenVideo
                        (slot.getSlotId(), ttFullScreenVideoAd);
                // Preloads drop an ad whose request_id is already cached for this slot, after a
                // same-material fill report. The loader is still released, so the chain ends here
                // rather than trying another SDK.
                if (buff && duplicate) {
                    BLogger.d("UAD_LOG", "请求TT全屏视频广告成功、存在相同的物料，" +
                            "不做缓存");
                    AdReportEvents.onAdFillSame(info);
                    if (loader != null) {
                        loader.release();
                    }
                    return;
                }
                UnionFullScreenVideoAd fullScreenVideoAd = new UnionFullScreenAdWrapper
                        (ttFullScreenVideoAd, info);
                // Fill is reported with the measured fetch time, and the time is then zeroed. Only
                // live requests also report a show.
                AdReportEvents.onAdFill(info);
                info.setFetchDuration(0);
                if (!buff) {
                    AdReportEvents.onAdShow(info);
                }
                if (fullScreenVideoAdListener != null) {
                    fullScreenVideoAdListener.onLoad(fullScreenVideoAd);
                }
                BLogger.d("UAD_LOG", "请求TT全屏视频广告成功");
                if (loader != null) {
                    loader.release();
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    /**
     * Does nothing for an empty appId or once initialized is true. It builds adConfig with the app
     * label, attaches a TTCustomController and starts TTAdSdk.init. Success sets the flag,
     * notifies the optional controller and reports status 1. Failure reports the SDK's code. An
     * exception thrown while building or starting is reported with code 0 and a never-null
     * message.
     */
    public static void initSdk(Context context, final String appId,
                               boolean isDebug, final UnionCustomController customController) {
        if (TextUtils.isEmpty(appId) || initialized) {
            return;
        }
        try {
            final String appName = getAppName(context);
            adConfig = new TTAdConfig.Builder()
                    .appId(appId)
                    .appName(appName)
                    .useTextureView(true)
                    .titleBarTheme(1)
                    .allowShowNotify(true)
                    .allowShowPageWhenScreenLock(true)
                    .debug(isDebug)
                    .directDownloadNetworkType(4, 3)
                    .supportMultiProcess(false)
                    .build();
            // alist answers true unless the ADX manager forbids permissions. OAID, IMEI, MAC and
            // Android id are supplied from GlobalConfig, while each of the five isCanUse* queries
            // answers false.
            adConfig.setCustomController(new TTCustomController() {
                @Override
                public boolean alist() {
                    return !AdTool.getAdTool().getAdxManager().isForbidPerm();
                }

                @Override
                public String getDevOaid() {
                    return GlobalConfig.getOAID();
                }

                @Override
                public String getDevImei() {
                    return GlobalConfig.getImei();
                }

                @Override
                public String getMacAddress() {
                    return GlobalConfig.getMac();
                }

                @Override
                public String getAndroidId() {
                    return GlobalConfig.getAndroidId();
                }

                @Override
                public boolean isCanUseAndroidId() {
                    return false;
                }

                @Override
                public boolean isCanUseWifiState() {
                    return false;
                }

                @Override
                public boolean isCanUsePhoneState() {
                    return false;
                }

                @Override
                public boolean isCanUseLocation() {
                    return false;
                }

                @Override
                public boolean isCanUsePermissionRecordAudio() {
                    return false;
                }
            });
            // The flag is set inside the success callback, not after this call returns, because
            // init completes asynchronously through the callback.
            TTAdSdk.init(context,
                    adConfig,
                    new TTAdSdk.InitCallback() {
                        @Override
                        public void success() {
                            // The flag is set before onInitEnd, so loads that the controller
                            // starts from that notification already pass the initialized guard.
                            setInitialized(true);
                            if (customController != null) {
                                customController.onInitEnd("tt");
                            }
                            AdReportEvents.reportAdInit("tt", 1,
                                    "");
                            BLogger.d("UAD_LOG", "头条SDK初始化成功", true);
                        }

                        @Override
                        public void fail(int code, String msg) {
                            AdReportEvents.reportAdInit("tt", code, msg);
                            BLogger.e("UAD_LOG", "头条SDK初始化失败", true);
                        }
                    });
        } catch (Exception e) {
            AdReportEvents.reportAdInit("tt", 0,
                    e.getMessage() == null ? "" : e.getMessage());
            BLogger.e("UAD_LOG", "头条SDK初始化失败", true);
            e.printStackTrace();
        }
    }

    /**
     * Reads the application label through the PackageManager. Any failure, including a label that
     * is a CharSequence but not a String, yields an empty name instead of an exception.
     */
    public static String getAppName(Context context) {
        String appName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            appName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (Exception e) {
        }
        return appName;
    }

    /**
     * Requests a splash ad and delivers it only once it has rendered, through
     * onSplashRenderSuccess. It has no duplicate check, no show report and no loader release on
     * success. Load failures and render failures are handled the same way.
     */
    public static void loadSplashAd(final UnionAdSlot slot,
                                    final UnionSplashAd.UnionSplashAdListener splashAdListener,
                                    final AdLoader loader,
                                    final String requestTag,
                                    final long tolerateTimeout,
                                    final boolean buff) {
        if (slot == null || !initialized) {
            if (splashAdListener != null) {
                // When the SDK is not ready and a loader can continue, the request moves silently
                // to the next SDK. The listener gets onError only when there is no loader, the
                // loader is exhausted, or the slot is null while the SDK is ready. With a null
                // listener nothing happens apart from the return.
                if (!initialized && loader != null && !loader.isExhausted()) {
                    loader.loadNextSdk("tt");
                    BLogger.e("UAD_LOG", "请求TT开屏广告未初始化,进行补余", true);
                } else {
                    splashAdListener.onError(60006, "请求TT开屏广告错误");
                    AdReportEvents.reportAdError(slot == null ? 0L : slot.getSlotId(),
                            "tt", initialized ? 60001 : 60006, "");
                    BLogger.e("UAD_LOG", "请求TT开屏广告错误60006", true);
                }
            }
            return;
        }
        AdReportEvents.reportRealSlot(slot, "tt");
        // Width is the screen width in dp, the image size is the screen in pixels, and the height
        // is the screen height converted to dp. A positive slot height replaces the dp height and
        // is converted back to pixels for the image, so a 600 dp slot at density 3 asks for an
        // 1800 px tall image.
        float width = UIUtils.getScreenWidthDp(AdUnionTool.getAdTool().getContext());
        int imgWidth = UIUtils.getScreenWidthInPx(AdUnionTool.getAdTool().getContext());
        int imgHeight = UIUtils.getScreenHeightInPx(AdUnionTool.getAdTool().getContext());
        float height = UIUtils.px2dip(AdUnionTool.getAdTool().getContext(), imgHeight);
        if (slot.getExpressViewHeight() > 0) {
            height = slot.getExpressViewHeight();
            imgHeight = UIUtils.dp2px(AdUnionTool.getAdTool().getContext(),
                    height);
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slot.getUnitId())
                .setAdLoadType(buff ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(imgWidth, imgHeight)
                .build();
        final TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative
                (UnionActivityUtils.getInstance().getCurrentActivity());
        BLogger.d("UAD_LOG", "请求tt开屏广告 unitId=" + adSlot.getCodeId() +
                " timeout=" + tolerateTimeout);
        // onSplashLoadSuccess is empty because the wrapper is built only from the rendered ad. The
        // long timeout is narrowed to int for the SDK call, so it keeps only the low 32 bits of a
        // larger value.
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess() {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // A load failure reports 60007 with "code:message" on the reporter chosen by buff,
                // logs it, and then falls through to the next SDK or passes the SDK code to the
                // listener.
                if (buff) {
                    AdErrorReporter.reportLoadError(slot, "tt",
                            60007, error.getCode() + ":" + error.getMsg());
                } else {
                    AdReportEvents.reportSlotError(slot, "tt",
                            60007, error.getCode() + ":" + error.getMsg());
                }
                BLogger.e("UAD_LOG", "请求TT开屏广告失败 "
                        + error.getCode() + " : " + error.getMsg(), true);
                if (loader != null && !loader.isExhausted()) {
                    loader.loadNextSdk("tt");
                } else {
                    if (splashAdListener != null) {
                        splashAdListener.onError(error.getCode(), error.getMsg());
                    }
                }
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ttSplashAd) {
                // A rendered callback with no ad falls through or reports -1, and then records
                // 60008.
                if (ttSplashAd == null) {
                    if (loader != null && !loader.isExhausted()) {
                        loader.loadNextSdk("tt");
                    } else {
                        if (splashAdListener != null) {
                            splashAdListener.onError(-1,
                                    "请求TT开屏广告无返回数据");
                        }
                    }
                    if (buff) {
                        AdErrorReporter.reportSlotFailure(slot.getSlotId(),
                                "tt", 60008, "");
                    } else {
                        AdReportEvents.reportAdError(slot.getSlotId(), "tt",
                                60008, "");
                    }
                    BLogger.e("UAD_LOG", "请求TT开屏广告无返回数据", true);
                    return;
                }
                final AdInfo info = AdInfo.ofSplash(slot.getSlotId(), slot.getUnitId(),
                        ttSplashAd);
                info.setRequestTag(requestTag);
                info.setAppInfo(slot.getAppInfo());
                info.setWebInfo(slot.getWebInfo());
                // Price follows the same wf_switch "2" rule as the video paths, and a failure is
                // dropped silently without even building a message.
                try {
                    if ("2".equals(slot.getWf_switch())) {
                        info.setRawPrice((Integer)ttSplashAd.getMediaExtraInfo().get("price"));
                    }
                    info.setCpm("2".equals(slot.getWf_switch()) ? String.format("%.2f", Float.valueOf
                            (((Integer)ttSplashAd.getMediaExtraInfo().get("price"))/100f)).replace(",",
                            ".") : slot.getCpm());
                } catch (Exception e) {
                }
                info.setWfSort(slot.getWf_sort());
                info.setWfSwitch(slot.getWf_switch());
                // The unit id is set again on the AdInfo explicitly after creation, and the splash
                // AdInfo is the only one in this class given it this way.
                info.setUnitId(slot.getUnitId());
                info.setValidTime(slot.getValid_time());
                info.setFetchDuration(System.currentTimeMillis() - slot.getStartFetchTime());
                SplashAdWrapper splashAd = new SplashAdWrapper(ttSplashAd, info);
                // Splash fill reports the fetch time and then zeroes it. No onAdShow is reported
                // here for either buff value.
                AdReportEvents.onAdFill(info);
                info.setFetchDuration(0);
                if (splashAdListener != null) {
                    splashAdListener.onLoad(splashAd);
                }
                // The log wording depends on whether the AdInfo's bidding flag equals "2" and
                // shows the wrapper's price and unit id.
                BLogger.d("UAD_LOG", "请求"+ ("2".equals(info.getBiddingFlag()) ?
                        "TT bidding开屏广告成功 cpm=" : "TT开屏广告成功 cpm=") +
                        splashAd.getAdInfo().getPrice() + " unitId=" +
                        splashAd.getAdInfo().getUnitId());
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ttSplashAd, CSJAdError error) {
                // A render failure is handled exactly like a load failure, so a splash can fall
                // through either because it failed to load or because it failed to render.
                if (buff) {
                    AdErrorReporter.reportLoadError(slot, "tt",
                            60007, error.getCode() + ":" + error.getMsg());
                } else {
                    AdReportEvents.reportSlotError(slot, "tt",
                            60007, error.getCode() + ":" + error.getMsg());
                }
                BLogger.e("UAD_LOG", "请求TT开屏广告失败 "
                        + error.getCode() + " : " + error.getMsg(), true);
                if (loader != null && !loader.isExhausted()) {
                    loader.loadNextSdk("tt");
                } else {
                    if (splashAdListener != null) {
                        splashAdListener.onError(error.getCode(), error.getMsg());
                    }
                }
            }
        }, (int) tolerateTimeout);
    }

    /**
     * Requests template banners. There is no guard and no load type, so the slot must be non-null,
     * and buff affects only whether each banner reports a show. The express height is passed
     * unchanged and may be 0.
     */
    public static void loadBannerAd(final UnionAdSlot slot,
                                    final UnionBannerAd.UnionBannerAdListener bannerAdListener,
                                    final AdLoader loader,
                                    final String requestTag, final boolean buff) {
        // A zero slot width falls back to the screen width in dp from getDefaultExpressWidth.
        float width = slot.getExpressViewWidth() == 0 ?
                getDefaultExpressWidth(AdUnionTool.getAdTool().getContext()) :
                slot.getExpressViewWidth();
        //设置广告请求参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slot.getUnitId())//广告id
                .setSupportDeepLink(true)
                .setAdCount(slot.getAdCount())
                .setExpressViewAcceptedSize(width, slot.getExpressViewHeight())
                .build();
        AdReportEvents.reportRealSlot(slot, "tt");
        //创建广告请求管理AdNative
        TTAdNative ttAdNative = TTAdSdk.getAdManager().
                createAdNative(UnionActivityUtils.getInstance().getCurrentActivity());
        //请求广告
        ttAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // The 60007 report goes to AdReportEvents whatever buff is, and then the loader
                // advances or the listener gets the raw code.
                AdReportEvents.reportSlotError(slot, "tt",
                        60007, i + ":" + s);
                if (loader != null && !loader.isExhausted()) {
                    loader.loadNextSdk("tt");
                } else {
                    if (bannerAdListener != null) {
                        bannerAdListener.onError(i, s);
                    }
                }
                BLogger.e("UAD_LOG", "请求TT banner模版广告失败 " + i + " : " + s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.size() == 0) {
                    if (loader != null && !loader.isExhausted()) {
                        loader.loadNextSdk("tt");
                    } else {
                        if (bannerAdListener != null) {
                            bannerAdListener.onError(-1,
                                    "请求banner模版广告无返回数据");
                        }
                    }
                    AdReportEvents.reportAdError(slot.getSlotId(),
                            "tt", 60008, "");
                    BLogger.e("UAD_LOG", "请求TT banner模版广告无返回数据");
                    return;
                }
                List<UnionBannerAd> bannerList = new ArrayList<>();
                // Each banner gets its own AdInfo with platform "tt", the only path here that sets
                // a platform. Its wrapper carries the slot, and banners are collected only when a
                // listener exists.
                for (int i = 0; i < list.size(); i++) {
                    final AdInfo info = AdInfo.ofExpress(slot.getSlotId(), slot.getUnitId(), 0,
                            list.get(i));
                    info.setRequestTag(requestTag);
                    info.setAppInfo(slot.getAppInfo());
                    info.setWebInfo(slot.getWebInfo());
                    info.setTemplate(slot.getTemplate());
                    info.setExpressWidth(slot.getExpressViewWidth());
                    info.setExpressHeight(slot.getExpressViewHeight());
                    info.setPlatform("tt");
                    info.setCpm(slot.getCpm());
                    info.setWfSwitch(slot.getWf_switch());
                    info.setWfSort(slot.getWf_sort());
                    info.setValidTime(slot.getValid_time());
                    info.setFetchDuration(System.currentTimeMillis() - slot.getStartFetchTime());
                    info.setReqCount(slot.getReq_count());
                    info.setRetryCount(slot.getRty_cn());
                    info.setForce(slot.isIs_force());
                    BannerAdWrapper bannerAd = new BannerAdWrapper(list.get(i), info, slot);
                    if (bannerAdListener != null) {
                        bannerList.add(bannerAd);
                    }
                    AdReportEvents.onAdFill(info);
                    info.setFetchDuration(0);
                    if (!buff) {
                        AdReportEvents.onAdShow(info);
                    }
                    BLogger.d("UAD_LOG", "请求banner模版广告成功 " + bannerAd.toString());
                }
                if (bannerAdListener != null) {
                    bannerAdListener.onLoad(bannerList);
                }
            }
        });
    }

    /**
     * Converts the screen width from pixels to dp and adds 0.5. For example, 1080 px at density 3
     * gives 360.5. A null context returns 640, and a density of zero or less is treated as 1 so
     * the division cannot break.
     */
    public static float getDefaultExpressWidth(Context context) {
        if (context == null) {
            return 640;
        }
        float density = context.getResources().getDisplayMetrics().density;
        if (density <= 0) {
            density = 1;
        }
        float width = context.getResources().getDisplayMetrics().widthPixels/density;
        return width + 0.5f;
    }

    /**
     * Guards on slot and initialization and then picks a renderer by slot type. Type 1 goes to the
     * self-rendered path, which takes neither the loader nor buff, so its failures always reach
     * the listener. Every other type goes to the template path.
     */
    public static void loadFeedInfoStream(final UnionAdSlot slot,
                                          final UnionFeedAd.UnionFeedAdListener feedAdListener,
                                          final AdLoader loader,
                                          final String requestTag, final boolean buff) {
        if (slot == null || !initialized) {
            if (feedAdListener != null) {
                feedAdListener.onError(60006, "请求TT信息流广告错误");
            }
            AdReportEvents.reportAdError(slot == null ? 0L : slot.getSlotId(),
                    "tt", initialized ? 60001 : 60006, "");
            BLogger.e("UAD_LOG", "请求TT信息流广告错误 60006", true);
            return;
        }
        BLogger.d("UAD_LOG", "请求TT信息流广告 adCount = " + slot.getAdCount());
        BLogger.d("UAD_LOG", "请求TT信息流广告 unitId = " + slot.getUnitId());
        //1: 自渲染
        if (slot.getSlotType() == 1) {
            loadNativeFeedAd(slot, feedAdListener, requestTag);
        } else {
            loadNativeExpressFeed(slot, feedAdListener, loader, requestTag, buff);
        }
    }

    /**
     * 加载原生自渲染广告
     */
    public static void loadNativeFeedAd(final UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener feedAdListener,
                                        final String requestTag) {
        //设置广告请求参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slot.getUnitId())//广告id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(slot.getAdCount())
                .build();
        // Uses a fixed 640 x 320 image size and the slot's ad count with no load type, so the
        // request is the same for every caller. The real slot request is counted before the SDK
        // call.
        AdReportEvents.reportRealSlot(slot, "tt");
        //创建广告请求管理AdNative
        TTAdNative ttAdNative = TTAdSdk.getAdManager().
                createAdNative(UnionActivityUtils.getInstance().getCurrentActivity());
        //请求广告
        ttAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                // With no loader on this path, the listener always gets the SDK error first, and
                // the 60007 report follows.
                if (feedAdListener != null) {
                    feedAdListener.onError(i, s);
                }
                AdReportEvents.reportSlotError(slot, "tt",
                        60007, i + ":" + s);
                BLogger.e("UAD_LOG", "请求TT信息流自渲染广告失败 " + i + " : " + s);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                if (list == null || list.size() == 0) {
                    if (feedAdListener != null) {
                        feedAdListener.onError(-1,
                                "请求TT信息流自渲染广告无返回数据");
                    }
                    AdReportEvents.reportAdError(slot.getSlotId(),
                            "tt", 60008, "");
                    BLogger.e("UAD_LOG", "请求TT信息流自渲染广告无返回数据");
                    return;
                }
                // Each self-rendered ad gets an AdInfo from ofFeed with ids, tag, app and web
                // info, template and sizes. No cpm, waterfall fields or fetch time are set before
                // the fill report.
                List<UnionFeedAd> feedAdList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    final AdInfo info = AdInfo.ofFeed(slot.getSlotId(),
                            slot.getUnitId(), list.get(i));
                    info.setRequestTag(requestTag);
                    info.setAppInfo(slot.getAppInfo());
                    info.setWebInfo(slot.getWebInfo());
                    info.setTemplate(slot.getTemplate());
                    info.setExpressWidth(slot.getExpressViewWidth());
                    info.setExpressHeight(slot.getExpressViewHeight());
                    final UnionFeedAdImpl feedAd = new UnionFeedAdImpl(list.get(i), info);
                    if (feedAdListener != null) {
                        feedAdList.add(feedAd);
                    }
                    AdReportEvents.onAdFill(info);
                    BLogger.d("UAD_LOG", "请求TT信息流自渲染广告成功 " + feedAd.toString());
                }
                if (feedAdListener != null) {
                    feedAdListener.onLoad(feedAdList);
                }
            }
        });
    }

    /**
     * 加载模板渲染信息流广告
     */
    public static void loadNativeExpressFeed(final UnionAdSlot slot,
                                             final UnionFeedAd.UnionFeedAdListener feedAdListener,
                                             final AdLoader loader,
                                             final String requestTag, final boolean buff) {
        // A zero slot width falls back to the screen width in dp. The height passes through
        // unchanged, and buff selects PRELOAD or LOAD.
        float width = slot.getExpressViewWidth() == 0 ?
                getDefaultExpressWidth(AdUnionTool.getAdTool().
                        getContext()) : slot.getExpressViewWidth();
        //设置广告请求参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slot.getUnitId())//广告id
                .setSupportDeepLink(true)
                .setAdCount(slot.getAdCount())
                .setAdLoadType(buff ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD)
                .setExpressViewAcceptedSize(width, slot.getExpressViewHeight())
                .build();
        AdReportEvents.reportRealSlot(slot, "tt");
        //创建广告请求管理AdNative
        TTAdNative ttAdNative = TTAdSdk.getAdManager().
                createAdNative(UnionActivityUtils.getInstance().getCurrentActivity());
        //请求广告
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // The loader advances first. The 60007 report is made only for live requests, so
                // preload failures here are not reported at all.
                if (loader != null && !loader.isExhausted()) {
                    loader.loadNextSdk("tt");
                } else {
                    if (feedAdListener != null) {
                        feedAdListener.onError(i, s);
                    }
                }
                if (!buff) {
                    AdReportEvents.reportSlotError(slot, "tt",
                            60007, i + ":" + s);
                }
                BLogger.e("UAD_LOG", "请求TT信息流模版广告失败 " + i + " : " + s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty list falls through or reports -1, and 60008 is reported for live and
                // preload requests alike.
                if (list == null || list.size() == 0) {
                    if (loader != null && !loader.isExhausted()) {
                        loader.loadNextSdk("tt");
                    } else {
                        if (feedAdListener != null) {
                            feedAdListener.onError(-1,
                                    "请求TT信息流模版广告无返回数据");
                        }
                    }
                    AdReportEvents.reportAdError(slot.getSlotId(), "tt",
                            60008, "");
                    BLogger.e("UAD_LOG", "请求TT信息流模版广告无返回数据");
                    return;
                }
                // Each template feed ad gets its own AdInfo with the slot's cpm and waterfall
                // fields, and its wrapper carries buff and the slot. The fetch duration is not set
                // on this path.
                List<UnionFeedAd> feedAdList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    final AdInfo info = AdInfo.ofExpress(slot.getSlotId(), slot.getUnitId(), 0,
                            list.get(i));
                    info.setRequestTag(requestTag);
                    info.setAppInfo(slot.getAppInfo());
                    info.setWebInfo(slot.getWebInfo());
                    info.setTemplate(slot.getTemplate());
                    info.setExpressWidth(slot.getExpressViewWidth());
                    info.setExpressHeight(slot.getExpressViewHeight());
                    info.setCpm(slot.getCpm());
                    info.setWfSwitch(slot.getWf_switch());
                    info.setWfSort(slot.getWf_sort());
                    info.setValidTime(slot.getValid_time());
                    final UnionFeedAdImpl feedAd = new UnionFeedAdImpl(list.get(i), info,
                            buff, slot);
                    if (feedAdListener != null) {
                        feedAdList.add(feedAd);
                    }
                    AdReportEvents.onAdFill(info);
                    BLogger.d("UAD_LOG", "请求TT信息流模版广告成功 " + feedAd.toString());
                }
                if (feedAdListener != null) {
                    feedAdListener.onLoad(feedAdList);
                }
            }
        });
    }

    /**
     * Guards on slot and initialization the same way as the feed entry. Both draw renderers
     * receive the loader and buff, so both can fall through to the next SDK.
     */
    public static void loadDrawVideoAd(final UnionAdSlot slot,
                                       final AdLoader loader,
                                       final UnionDrawVideoAd.UnionDrawVideoAdListener drawVideoAdListener,
                                       final String requestTag, final boolean buff) {
        if (slot == null || !initialized) {
            if (drawVideoAdListener != null) {
                drawVideoAdListener.onError(60006, "请求TT视频流广告错误");
            }
            AdReportEvents.reportAdError(slot == null ? 0L : slot.getSlotId(),
                    "tt", initialized ? 60001 : 60006, "");
            BLogger.e("UAD_LOG", "请求TT视频流广告错误 60006", true);
            return;
        }
        BLogger.d("UAD_LOG", "请求TT视频流广告 adCount = " + slot.getAdCount());
        //1: 自渲染
        if (slot.getSlotType() == 1) {
            loadDrawFeed(slot, loader, drawVideoAdListener, requestTag, buff);
        } else {
            loadExpressDrawFeed(slot, loader, drawVideoAdListener, requestTag, buff);
        }
    }

    /**
     * 加载自渲染视频流广告
     */
    public static void loadDrawFeed(final UnionAdSlot slot,
                                    final AdLoader loader,
                                    final UnionDrawVideoAd.UnionDrawVideoAdListener drawVideoAdListener,
                                    final String requestTag, final boolean buff) {
        //设置广告请求参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slot.getUnitId()) //广告位id
                .setSupportDeepLink(true)
                .setAdLoadType(buff ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD)
                .setImageAcceptedSize(slot.getExpressViewWidth() == 0 ? 1080 :
                        (int) slot.getExpressViewWidth(), slot.getExpressViewHeight() == 0 ?
                        1920 : (int) slot.getExpressViewHeight())
                .setExpressViewAcceptedSize(slot.getExpressViewWidth() == 0 ? 1080 :
                        (int) slot.getExpressViewWidth(), slot.getExpressViewHeight() == 0 ?
                        1920 : (int) slot.getExpressViewHeight())
                .setAdCount(slot.getAdCount())
                .build();
        // Image and express sizes both come from the slot, truncated to int, with 1080 and 1920
        // used for a zero width or height. A 720.9 x 0 slot therefore asks for 720 x 1920 for
        // both.
        AdReportEvents.reportRealSlot(slot, "tt");
        //创建广告请求管理AdNative
        TTAdNative ttAdNative = TTAdSdk.getAdManager().
                createAdNative(UnionActivityUtils.getInstance().getCurrentActivity());
        //请求广告
        ttAdNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The loader advances or the listener gets the code, and only live requests report
                // 60007.
                if (loader != null && !loader.isExhausted()) {
                    loader.loadNextSdk("tt");
                } else {
                    if (drawVideoAdListener != null) {
                        drawVideoAdListener.onError(code, msg);
                    }
                }
                if (!buff) {
                    AdReportEvents.reportSlotError(slot, "tt",
                            60007, code + ":" + msg);
                }
                BLogger.e("UAD_LOG", "请求TT视频流自渲染广告失败 " + code + " : " + msg);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                // No fill falls through or reports -1. The 60008 report is skipped for preloads,
                // matching the error callback.
                if (list == null || list.isEmpty()) {
                    if (loader != null && !loader.isExhausted()) {
                        loader.loadNextSdk("tt");
                    } else {
                        if (drawVideoAdListener != null) {
                            drawVideoAdListener.onError(-1,
                                    "请求TT视频流自渲染广告无返回数据");
                        }
                    }
                    if (!buff) {
                        AdReportEvents.reportAdError(slot.getSlotId(),
                                "tt", 60008, "");
                    }
                    BLogger.e("UAD_LOG", "请求TT视频流自渲染广告无返回数据");
                    return;
                }
                // Draw ads are collected whether or not a listener exists. setAdInfo attaches the
                // same AdInfo the wrapper was constructed with, and the fetch time is reported
                // with the fill and then zeroed.
                List<UnionDrawVideoAd> drawVideoAdList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    AdInfo info = AdInfo.ofDrawFeed(slot.getSlotId(),
                            slot.getUnitId(), list.get(i));
                    info.setRequestTag(requestTag);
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
                    info.setFetchDuration(System.currentTimeMillis() - slot.getStartFetchTime());
                    UnionDrawVideoAd drawVideoAd = new DrawVideoAdWrapper(list.get(i), info, slot);
                    drawVideoAdList.add(drawVideoAd);
                    drawVideoAd.setAdInfo(info);
                    AdReportEvents.onAdFill(info);
                    info.setFetchDuration(0);
                    BLogger.d("UAD_LOG", "请求TT视频流模版广告成功 " + drawVideoAd.toString());
                }
                if (drawVideoAdListener != null) {
                    drawVideoAdListener.onLoad(drawVideoAdList);
                }
            }
        });
    }

    /**
     * 加载模板渲染视频流广告
     */
    public static void loadExpressDrawFeed(final UnionAdSlot slot,
                                           final AdLoader loader,
                                           final UnionDrawVideoAd.UnionDrawVideoAdListener drawVideoAdListener,
                                           final String requestTag, final boolean buff) {
        // Defaults are the screen width in dp and the screen height converted from pixels to dp.
        float width = UIUtils.getScreenWidthDp(AdUnionTool.getAdTool().getContext());
        int imgHeight = UIUtils.getScreenHeightInPx(AdUnionTool.getAdTool().getContext());
        float height = UIUtils.px2dip(AdUnionTool.getAdTool().getContext(), imgHeight);
        // A nonzero slot value replaces the default and is truncated to a whole number, so 375.6
        // becomes 375.0. Zero keeps the screen-derived size.
        width = slot.getExpressViewWidth() == 0 ? width : (int) slot.getExpressViewWidth();
        height = slot.getExpressViewHeight() == 0 ? height : (int) slot.getExpressViewHeight();
        BLogger.d("UAD_LOG", "tt draw width:" + width + " height:" + height);
        //设置广告请求参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slot.getUnitId())//广告id
                .setSupportDeepLink(true)
                .setAdLoadType(buff ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD)
                .setExpressViewAcceptedSize(width, height)
                .setAdCount(slot.getAdCount())
                .build();
        AdReportEvents.reportRealSlot(slot, "tt");
        //创建广告请求管理AdNative
        TTAdNative ttAdNative = TTAdSdk.getAdManager().
                createAdNative(UnionActivityUtils.getInstance().getCurrentActivity());
        //请求广告
        ttAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // Same order as the self-rendered draw path: fall through first, then report 60007
                // only when the request is not a preload.
                if (loader != null && !loader.isExhausted()) {
                    loader.loadNextSdk("tt");
                } else {
                    if (drawVideoAdListener != null) {
                        drawVideoAdListener.onError(i, s);
                    }
                }
                if (!buff) {
                    AdReportEvents.reportSlotError(slot, "tt",
                            60007, i + ":" + s);
                }
                BLogger.e("UAD_LOG", "请求TT视频流模版广告失败 " + i + " : " + s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.isEmpty()) {
                    if (loader != null && !loader.isExhausted()) {
                        loader.loadNextSdk("tt");
                    } else {
                        if (drawVideoAdListener != null) {
                            drawVideoAdListener.onError(-1,
                                    "请求TT视频流模版广告无返回数据");
                        }
                    }
                    if (!buff) {
                        AdReportEvents.reportAdError(slot.getSlotId(),
                                "tt", 60008, "");
                    }
                    BLogger.e("UAD_LOG", "请求TT视频流模版广告无返回数据");
                    return;
                }
                List<UnionDrawVideoAd> drawVideoAdList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    // Each express draw ad gets an AdInfo from ofExpress with 3 as the third
                    // argument. The AdInfo also carries screen type, template, sizes, cpm,
                    // waterfall fields and fetch time.
                    final AdInfo info = AdInfo.ofExpress(slot.getSlotId(),
                            slot.getUnitId(), 3,
                            list.get(i));
                    info.setRequestTag(requestTag);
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
                    info.setFetchDuration(System.currentTimeMillis() - slot.getStartFetchTime());
                    UnionDrawVideoAd drawVideoAd = new DrawVideoAdWrapper(list.get(i), info, slot);
                    drawVideoAdList.add(drawVideoAd);
                    drawVideoAd.setAdInfo(info);
                    AdReportEvents.onAdFill(info);
                    info.setFetchDuration(0);
                    BLogger.d("UAD_LOG", "请求TT视频流模版广告成功 " + drawVideoAd.toString());
                }
                if (drawVideoAdListener != null) {
                    drawVideoAdListener.onLoad(drawVideoAdList);
                }
            }
        });
    }

    /**
     * Tells the winning SDK ad the runner-up price, scaled by 100, and then its own ecpm as price.
     * It handles reward video, splash or interstitial pairs, and only when both ads are of the
     * same type. Any other pairing returns without a report, and any exception is reported as a
     * "third_bidding_win" error.
     */
    public static void sendWinNotification(final long slotId, final Object winningAd,
                                           final Object secondWinAd) {
        try {
            final AdInfo ownInfo;
            // Reward pairs go through the floor substitution and BiddingHelper; splash and
            // interstitial pairs use the runner-up price directly.
            if (winningAd instanceof UnionRewardVideoAd && secondWinAd instanceof UnionRewardVideoAd) {
                if (winningAd == null) {
                    return;
                }
                if (((UnionRewardVideoAd) winningAd).getAdInfo() == null) {
                    return;
                }
                BLogger.d("UAD_BIDDING_LOG", "TT sendWinNotification ecpm=" +
                        ((UnionRewardVideoAd) winningAd).getAdInfo().getEcpm(), true);
                double reportPrice;
                if (secondWinAd != null) {
                    // A runner-up price of exactly "1" is swapped for the floor returned by
                    // getLowestCpm for its bid floor, and the result is scaled by 100. For
                    // example, "3.5" gives 350.0.
                    final int floor = AdTool.getAdTool().getAdxManager().getLowestCpm(
                            ((UnionRewardVideoAd) secondWinAd).getAdInfo().getBidFloor());
                    String stp = "1".equals(((UnionRewardVideoAd) secondWinAd).getAdInfo().getPrice()) ?
                            "" + floor : ((UnionRewardVideoAd) secondWinAd).getAdInfo().getPrice();
                    double secPrice = Double.parseDouble(stp) * 100;
                    reportPrice = secPrice;
                    // When the report data names a source, its cpm times 100 replaces the reported
                    // price, and the runner-up's AdInfo is rewritten with that price and source.
                    // For example, a report cpm of 4.2 gives 420.0 and the price string "4.2", so
                    // later reports see the adjusted runner-up.
                    BiddingReportData reportData = BiddingHelper.buildWinReport("tt",
                            (UnionRewardVideoAd) winningAd, (UnionRewardVideoAd) secondWinAd);
                    if (!TextUtils.isEmpty(reportData.getSource())) {
                        reportPrice = reportData.getReportCpm() * 100;
                        ((UnionRewardVideoAd) secondWinAd).getAdInfo().
                                setPrice(reportPrice/100 + "");
                        ((UnionRewardVideoAd) secondWinAd).getAdInfo().
                                setSource(reportData.getSource());
                    }
                } else {
                    reportPrice = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100;
                }
                BLogger.d("UAD_BIDDING_LOG", "TT 竞价成功，第二高 reportPrice=" +
                        reportPrice, true);
                // win receives the runner-up price first, and then setPrice receives this ad's own
                // ecpm parsed from its AdInfo. A non-numeric ecpm throws and ends in the error
                // report.
                BLogger.d("UAD_BIDDING_LOG", "TT sendWinNotification setPrice=" +
                        ((UnionRewardVideoAd) winningAd).getAdInfo().getEcpm(), true);
                ((UnionRewardVideoAdWrapper) winningAd).getTtAd().win(reportPrice);
                ((UnionRewardVideoAdWrapper) winningAd).getTtAd().
                        setPrice(Double.parseDouble(((UnionRewardVideoAd) winningAd).getAdInfo().getEcpm()));
                ownInfo = ((UnionRewardVideoAd) winningAd).getAdInfo();
            } else if (winningAd instanceof UnionSplashAd && secondWinAd instanceof UnionSplashAd) {
                if (winningAd == null) {
                    return;
                }
                if (((UnionSplashAd) winningAd).getAdInfo() == null) {
                    return;
                }
                BLogger.d("UAD_BIDDING_LOG", "开屏TT sendWinNotification ecpm=" +
                        ((UnionSplashAd) winningAd).getAdInfo().getEcpm(), true);
                // Splash pairs skip the floor substitution and report data. For example, a
                // runner-up price of "2.8" gives 280.0.
                double secPrice = Double.parseDouble(((UnionSplashAd) secondWinAd).getAdInfo().getPrice());
                double reportPrice = secPrice * 100;
                ((UnionSplashAd) winningAd).getTTSplashAd().win(reportPrice);
                ((UnionSplashAd) winningAd).getTTSplashAd().setPrice(Double.parseDouble(((UnionSplashAd) winningAd).getAdInfo().getEcpm()));
                ownInfo = ((UnionSplashAd) winningAd).getAdInfo();
            } else if (winningAd instanceof UnionInteractionAd && secondWinAd instanceof UnionInteractionAd) {
                if (winningAd == null) {
                    return;
                }
                if (((UnionInteractionAd) winningAd).getAdInfo() == null) {
                    return;
                }
                BLogger.d("UAD_BIDDING_LOG", "插屏TT sendWinNotification ecpm=" +
                        ((UnionInteractionAd) winningAd).getAdInfo().getEcpm(), true);
                // Interstitial pairs reach the SDK ad through getTTFullScreenVideoAd and use the
                // runner-up price times 100 directly.
                double secPrice = Double.parseDouble(((UnionInteractionAd) secondWinAd).getAdInfo().getPrice());
                double reportPrice = secPrice * 100;
                ((UnionInteractionAd) winningAd).getTTFullScreenVideoAd().win(reportPrice);
                ((UnionInteractionAd) winningAd).getTTFullScreenVideoAd().setPrice(Double.parseDouble(((UnionInteractionAd) winningAd).getAdInfo().getEcpm()));
                ownInfo = ((UnionInteractionAd) winningAd).getAdInfo();
            } else {
                return;
            }
            // Compares the winner's own AdInfo against the runner-up under the "third_bidding_win"
            // tag.
            AdReportEvents.reportCpmCompare("tt", slotId, ownInfo,
                    secondWinAd, "third_bidding_win");
        }catch (Exception e){
            AdReportEvents.reportThirdBiddingError("tt", slotId,
                    "third_bidding_win", e.getLocalizedMessage());
        }
    }

    /**
     * Tells the losing SDK ad the winning price, scaled by 100, a reason string and a bidder name.
     * Unlike the win path, a branch is chosen when either argument is of the type. A null or
     * mismatched argument then fails in a cast or call, and that exception is reported as a
     * "third_bidding_loss" error.
     */
    public static void sendLossNotification(final long slotId, final Object winAd,
                                            final Object lostAd, final int reason) {
        try {
            final AdInfo ownInfo;
            if (winAd instanceof UnionRewardVideoAd || lostAd instanceof UnionRewardVideoAd) {
                if (winAd != null && ((UnionRewardVideoAd) winAd).getAdInfo() != null) {
                    final int floor = AdTool.getAdTool().getAdxManager().getLowestCpm(
                            ((UnionRewardVideoAd) winAd).getAdInfo().getBidFloor());
                    // Same "1" price substitution as on the win path, scaled once by the ×100
                    // below. A floor of 5 therefore gives "5" and a reported price of 500.0.
                    String stp = "1".equals(((UnionRewardVideoAd) winAd).getAdInfo().getPrice()) ?
                            "" +  floor : ((UnionRewardVideoAd) winAd).getAdInfo().getPrice();
                    double reportPrice = Double.parseDouble(stp) * 100;
                    // The source "gdt" maps to "ylh", "ks" maps to "kuai", and anything else maps
                    // to an empty name, so the initial "kuai" is always overwritten before use.
                    String win_bidder = "kuai";
                    if ("gdt".equals(((UnionRewardVideoAd) winAd).getAdInfo().getSource())){
                        win_bidder = "ylh";
                    } else if ("ks".equals(((UnionRewardVideoAd) winAd).getAdInfo().getSource())){
                        win_bidder = "kuai";
                    } else {
                        win_bidder = "";
                    }
                    BLogger.d("UAD_BIDDING_LOG", "TT sendLossNotification reportPrice="
                            + reportPrice + " win_bidder=" + win_bidder, true);
                    // When the report data names a source, its cpm times 100 becomes the reported
                    // price, and sources other than gdt and ks pass through as the bidder name.
                    // The lost ad's AdInfo takes the new price and source, and then the SDK ad is
                    // told loss(price, "102", bidder).
                    BiddingReportData reportData = BiddingHelper.buildLossReport("tt",
                            (UnionRewardVideoAd) winAd, (UnionRewardVideoAd) lostAd);
                    if (!TextUtils.isEmpty(reportData.getSource())) {
                        reportPrice = reportData.getReportCpm() * 100;
                        if ("gdt".equals(reportData.getSource())){
                            win_bidder = "ylh";
                        } else if ("ks".equals(reportData.getSource())){
                            win_bidder = "kuai";
                        } else {
                            win_bidder = reportData.getSource();
                        }
                        ((UnionRewardVideoAd) lostAd).getAdInfo().setPrice(reportPrice/100 + "");
                        ((UnionRewardVideoAd) lostAd).getAdInfo().setSource(reportData.getSource());
                        BLogger.e("UAD_BIDDING_LOG", "TT sendLossNotification reportPrice2="
                                + reportPrice + " win_bidder2=" + win_bidder, true);
                    }
                    ((UnionRewardVideoAdWrapper) lostAd).getTtAd().loss(reportPrice, "102", win_bidder);
                    ownInfo = ((UnionRewardVideoAd) winAd).getAdInfo();
                } else if (winAd == null && lostAd != null) {
                    double avgCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                    BLogger.d("UAD_BIDDING_LOG", "TT sendLossNotification avgCpm=" + avgCpm +
                            " win_bidder=onLine", true);
                    ((UnionRewardVideoAdWrapper) lostAd).getTtAd().loss(avgCpm * 100, "100", "");
                    ownInfo = null;
                } else {
                    return;
                }
            } else if (winAd instanceof UnionSplashAd || lostAd instanceof UnionSplashAd) {
                // Splash losses use the winner's price times 100 directly, without floor
                // substitution or report data. The bidder is "ylh", "kuai" or empty.
                double reportPrice = Double.parseDouble(((UnionSplashAd)
                        winAd).getAdInfo().getPrice()) * 100;
                String win_bidder = "";
                if ("gdt".equals(((UnionSplashAd) winAd).getAdInfo().getSource())){
                    win_bidder = "ylh";
                } else if ("ks".equals(((UnionSplashAd) winAd).getAdInfo().getSource())){
                    win_bidder = "kuai";
                }
                BLogger.e("UAD_BIDDING_LOG", "开屏tt sendLossNotification reportPrice=" + reportPrice);
                ((UnionSplashAd) lostAd).getTTSplashAd().loss(reportPrice, "102", win_bidder);
                ownInfo = ((UnionSplashAd) winAd).getAdInfo();
            } else if (winAd instanceof UnionInteractionAd || lostAd instanceof UnionInteractionAd) {
                // Interstitial losses follow the splash rule and reach the SDK ad through
                // getTTFullScreenVideoAd.
                double reportPrice = Double.parseDouble(((UnionInteractionAd)
                        winAd).getAdInfo().getPrice()) * 100;
                String win_bidder = "";
                if ("gdt".equals(((UnionInteractionAd) winAd).getAdInfo().getSource())){
                    win_bidder = "ylh";
                } else if ("ks".equals(((UnionInteractionAd) winAd).getAdInfo().getSource())){
                    win_bidder = "kuai";
                }
                BLogger.e("UAD_BIDDING_LOG", "插屏tt sendLossNotification reportPrice=" + reportPrice);
                ((UnionInteractionAd) lostAd).getTTFullScreenVideoAd().loss(reportPrice, "102", win_bidder);
                ownInfo = ((UnionInteractionAd) winAd).getAdInfo();
            } else {
                return;
            }
            // Compares the winner's AdInfo, or null when there was no winner, against the lost ad
            // under the "third_bidding_loss" tag.
            AdReportEvents.reportCpmCompare("tt", slotId, ownInfo, lostAd, "third_bidding_loss");
        }catch (Exception e){
            BLogger.e("UAD_BIDDING_LOG", "sendLossNotification error="+e.getMessage());
            AdReportEvents.reportThirdBiddingError("tt", slotId,
                    "third_bidding_loss", e.getLocalizedMessage());
        }
    }

    /**
     * Returns true when the ad's media extra "request_id" equals the request id of any reward
     * video already cached for this slot in WaterfallAdManager. It stops at the first match. A
     * missing cache, slot entry or list gives false. Any exception, such as a missing request_id
     * or a cached entry without AdInfo, also gives false, so such an ad is treated as new.
     */
    public static boolean isDuplicateRewardVideo(final long slotId,
                                                 final TTRewardVideoAd ttAd) {
        try {
            String requestId = (String) ttAd.getMediaExtraInfo().get("request_id");
            if (WaterfallAdManager.rewardVideoAdCache == null ||
                    WaterfallAdManager.rewardVideoAdCache.size() <= 0) {
                return false;
            }
            if (!WaterfallAdManager.rewardVideoAdCache.containsKey(slotId)) {
                return false;
            }
            if (WaterfallAdManager.rewardVideoAdCache.get(slotId) == null) {
                return false;
            }
            if (WaterfallAdManager.rewardVideoAdCache.get(slotId).size() <= 0) {
                return false;
            }
            for (int i = 0; i < WaterfallAdManager.rewardVideoAdCache.get(slotId).size(); i++) {
                if (requestId.equals(WaterfallAdManager.rewardVideoAdCache.get(slotId).get(i).
                        getAdInfo().getRequestId())) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Same request_id match as the reward check, but against the full-screen video cache. Every
     * failure, including a null request_id, counts as not duplicated.
     */
    public static boolean isDuplicateFullScreenVideo(final long slotId,
                                                     final TTFullScreenVideoAd ttAd) {
        try {
            String requestId = (String) ttAd.getMediaExtraInfo().get("request_id");
            if (WaterfallAdManager.fullScreenVideoAdCache == null ||
                    WaterfallAdManager.fullScreenVideoAdCache.size() <= 0) {
                return false;
            }
            if (!WaterfallAdManager.fullScreenVideoAdCache.containsKey(slotId)) {
                return false;
            }
            if (WaterfallAdManager.fullScreenVideoAdCache.get(slotId) == null) {
                return false;
            }
            if (WaterfallAdManager.fullScreenVideoAdCache.get(slotId).size() <= 0) {
                return false;
            }
            for (int i = 0; i < WaterfallAdManager.fullScreenVideoAdCache.get(slotId).size(); i++) {
                if (requestId.equals(WaterfallAdManager.fullScreenVideoAdCache.get(slotId).get(i).
                        getAdInfo().getRequestId())) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Sets the shared flag and echoes the value back. Passing false sends the guarded load methods
     * down their not-ready path again.
     */
    public static boolean setInitialized(boolean initialized) {
        TtAdLoader.initialized = initialized;
        return initialized;
    }

    /**
     * Ignores an empty package name or a null AdInfo. Adding the same package again replaces its
     * earlier AdInfo, so only the latest ad is reported for that install.
     */
    public static void addInstallListener(String pkgName, AdInfo info) {
        if (!TextUtils.isEmpty(pkgName) && info != null) {
            if (installListeners == null) {
                installListeners = new WeakHashMap<>();
            }
            BLogger.d("UAD_LOG", "添加进TT安装监听队列 " + pkgName);
            installListeners.put(pkgName, info);
        }
    }

    /**
     * Removes the entry as it reports, so each registration yields at most one install report. It
     * returns true only when an AdInfo was registered for the package, and false when the map is
     * null or empty.
     */
    public static boolean reportInstall(String pkgName) {
        if (installListeners == null || installListeners.size() == 0) {
            return false;
        }
        AdInfo info = installListeners.remove(pkgName);
        if (info != null) {
            BLogger.d("UAD_LOG", "安装TT广告事件上报 " + pkgName);
            AdReportEvents.reportInstallSr1(info);
            return true;
        }
        return false;
    }

    /**
     * Delegates to the request-id check. The reward load callback uses this to decide whether a
     * preload is dropped.
     */
    public static boolean hasCachedRewardVideo(final long slotId,
                                               final TTRewardVideoAd ttAd) {
        return isDuplicateRewardVideo(slotId, ttAd);
    }

    /**
     * Delegates to the full-screen request-id check used by the full-screen preload path.
     */
    public static boolean hasCachedFullScreenVideo(final long slotId,
                                                   final TTFullScreenVideoAd ttAd) {
        return isDuplicateFullScreenVideo(slotId, ttAd);
    }
}
