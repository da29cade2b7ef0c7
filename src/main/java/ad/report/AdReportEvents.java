/*
 * Turns ad lifecycle moments into string-keyed parameter maps and passes each one to
 * ReportHandler.onEvent under a fixed or caller-supplied event name. These moments include slot
 * requests, fills, shows, impressions, clicks, rewards, closes, installs, errors, cache expiry and
 * bid comparisons. Most ad events start from buildAdParams, which flattens an AdInfo together with
 * process-wide device-environment flags and keyboard counters, and then add or overwrite
 * event-specific keys. Slot-level events build their maps from UnionAdSlot instead. State is
 * shared with WaterfallAdManager: cacheOrReportSlot fills adSlotCache per slot id,
 * reportRealSlotUnion later drains it into one summary event per id, and logRetryCpm updates
 * retryRound.
 */
package ad.report;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.tracker.ReportHandler;
import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionFullScreenVideoAd;
import com.liquid.union.sdk.UnionInteractionAd;
import com.liquid.union.sdk.UnionRewardVideoAd;
import com.liquid.union.sdk.UnionSplashAd;
import com.liquid.union.sdk.receiver.InstalledReceiver;
import com.liquid.union.sdk.utils.JsonUtils;
import com.liquid.union.sdk.utils.SoftKeyboardUtil;
import com.liquid.union.sdk.utils.ViewUtils;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.drawvideo.AdInfo;
import ad.preload.WaterfallAdManager;

import ad.gdt.UroiStatsReporter;

import env.DeviceEnvInfo;

public class AdReportEvents {

    /**
     * Builds the parameter map before anything else, so a null adInfo still yields a click event
     * with an empty map. A non-null ad also has its download package name queued with
     * InstalledReceiver along with the AdInfo. The Uroi report is passed false here, while
     * onAdImpress passes true.
     */
    public static void onAdClick(AdInfo adInfo) {
        Map<String,String> params = buildAdParams(adInfo);
        if (adInfo != null) {
            String pkg = adInfo.getDownloadPkgName();
            InstalledReceiver.addToInstallQueue(pkg, adInfo);
        }
        ReportHandler.onEvent("ad_click", params);
        UroiStatsReporter.reportUroiAdEvent(adInfo, false);
    }

    public static void onAdSkip(AdInfo adInfo) {
        ReportHandler.onEvent("ad_skip", buildAdParams(adInfo));
    }

    /**
     * Defers or sends the real-slot report. When cacheCanBack is true and wf_switch is not "2",
     * the slot goes into the list kept under its slot id. Otherwise it is reported at once through
     * reportRealSlot. For example, wf_switch "1" with cacheCanBack true caches the slot, while
     * wf_switch "2" reports immediately whatever cacheCanBack is. fill_source is not kept with
     * cached slots, so the later union event carries no source. Any exception is swallowed, so
     * reporting never disturbs the caller.
     */
    public static void cacheOrReportSlot(UnionAdSlot adSlot, String fill_source, boolean cacheCanBack) {
        try {
            if (adSlot != null) {
                if (cacheCanBack && !"2".equals(adSlot.getWf_switch())) {
                    // Checking for a null value as well as the key means a key mapped to null is
                    // given a fresh list instead of failing on add.
                    if (WaterfallAdManager.adSlotCache.containsKey(adSlot.getSlotId()) && WaterfallAdManager.adSlotCache.get(adSlot.getSlotId()) != null) {
                        WaterfallAdManager.adSlotCache.get(adSlot.getSlotId()).add(adSlot.clone());
                    } else {
                        // The first slot for an id starts a new list and is stored as the object
                        // passed in. Later slots for that id are appended as adSlot.clone().
                        List<UnionAdSlot> adSlotList = new ArrayList<>();
                        adSlotList.add(adSlot);
                        WaterfallAdManager.adSlotCache.put(adSlot.getSlotId(), adSlotList);
                    }
                } else {
                    reportRealSlot(adSlot, fill_source);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 三方拉取广告竞价上报
     */
    public static void reportThirdBiddingError(String scId, long errCode, String errName, String msg) {

        // Starts from an empty map rather than buildAdParams, so this event carries no AdInfo or
        // device-environment keys.
        Map<String, String> params = new HashMap<>();

        params.put("msg", msg);
        params.put("slotId", errCode + "");
        params.put("errName", errName);
        params.put("third_bidding_source", scId);

        ReportHandler.onEvent("third_bidding_error", params);

    }

    /**
     * Returns a new, empty map for null input, so callers can always put further keys into the
     * result. Getter results are stored as they are, so a value may be null. Numbers and booleans
     * are converted with String.valueOf or by concatenating with "". Callers that put the same key
     * afterwards override these values; for example, reportCpmCompare replaces slot_id.
     */
    public static Map<String, String> buildAdParams(AdInfo adInfo) {
        Map<String, String> params = new HashMap<>();
        if (adInfo != null) {
            params.put("is_fs", adInfo.getIsFs());
            params.put("slot_id", String.valueOf(adInfo.getSlotId()));
            params.put("source", adInfo.getSource());
            params.put("uuid", adInfo.getUuid());
            params.put("is_force", adInfo.isForce() + "");
            params.put("unitId", adInfo.getUnitId());
            params.put("scene", String.valueOf(adInfo.getScene()));
            params.put("origin", adInfo.getOrigin());
            params.put("app_info", adInfo.getAppInfo());
            params.put("web_info", adInfo.getWebInfo());
            params.put("download_pkg_name", adInfo.getDownloadPkgName());
            params.put("download_app_name", adInfo.getDownloadAppName());
            params.put("link", adInfo.getLink());
            params.put("title", adInfo.getTitle());
            params.put("is_app", String.valueOf(adInfo.isApp()));
            params.put("video_duration", String.valueOf(adInfo.getVideoDuration()));
            params.put("img", adInfo.getImg());
            params.put("video", adInfo.getVideo());
            params.put("type", String.valueOf(adInfo.getType()));
            params.put("ecpm", String.valueOf(adInfo.getEcpm()));
            params.put("ecpm_level", adInfo.getEcpmLevel());
            params.put("wf_sort", adInfo.getWfSort());
            params.put("wf_switch", adInfo.getWfSwitch());

            params.put("cpm", adInfo.getCpm());
            params.put("req_count", adInfo.getReqCount() + "");
            params.put("cache_time", adInfo.getCacheTime());
            params.put("app_category_name", adInfo.getAppCategoryName());
            params.put("demoUrl", adInfo.getDemoUrl());
            params.put("ad_company", adInfo.getAdCompany());
            // wifi_proxy is computed fresh from the AdTool context on every call, while
            // isWifiProxy further down copies the cached DeviceEnvInfo.wifiProxy field.
            params.put("wifi_proxy", DeviceEnvInfo.isWifiProxy(AdTool.getAdTool().getContext()) + "");//是否开启wifi代理
            // resp_time is added only for positive times, so a time of zero or below leaves the
            // key absent rather than reporting 0.
            if (adInfo.getRespTime() > 0) {
                params.put("resp_time", adInfo.getRespTime() + "");
            }

            // ymb_source appears only when the source equals "ymb" ignoring case, so "YMB" also
            // matches.
            if ("ymb".equalsIgnoreCase(adInfo.getSource())) {// 如果是ymb
                params.put("ymb_source", adInfo.getYmbSource());
            }
            params.put("rty_cn", adInfo.getRtyCn() + "");
            params.put("request_id", adInfo.getRequestId());
            params.put("tag_id", adInfo.getTagId());
            params.put("is_high_ad", adInfo.isHighAd() + "");

            params.put("origin_slotId", adInfo.getOriginSlotId() + "");
            params.put("ad_cache_num", adInfo.getAdCacheNum() + "");
            // These device flags are read from static DeviceEnvInfo fields, so every event
            // reflects whatever values were last stored there, not a fresh check.
            params.put("isUserUsbDebug", DeviceEnvInfo.userUsbDebug + "");
            params.put("serviceCounts", DeviceEnvInfo.serviceCounts + "");


            params.put("isHook", DeviceEnvInfo.hook + "");
            params.put("isEmulator", DeviceEnvInfo.emulator + "");
            params.put("isRunningInVirtualApk", DeviceEnvInfo.runningInVirtualApk + "");
            params.put("isWifiProxy", DeviceEnvInfo.wifiProxy + "");
            params.put("isVPN", DeviceEnvInfo.vpn + "");
            params.put("isXposedExistAndDisableIt", DeviceEnvInfo.xposedExist + "");
            params.put("isRoot", DeviceEnvInfo.root + "");
            // is_tf is read from the adx manager on each call, so it follows later changes made
            // there.
            params.put("is_tf", AdTool.getAdTool().getAdxManager().getIs_tf());

            params.put("gdt_ad_type", adInfo.getGdtAdType() + "");
            params.put("pro_type", adInfo.getProType() + "");
            // is_hu mirrors the WaterfallAdManager.initialized flag at the moment of reporting.
            params.put("is_hu", WaterfallAdManager.initialized + "");

            // The keyboard counters come from the SoftKeyboardUtil singleton, so they are
            // process-wide values and not values tied to this ad.
            params.put("show_keyboard_num", SoftKeyboardUtil.getInstance().getShowKeyboardNum() + "");
            params.put("show_keyboard_num_2", SoftKeyboardUtil.getInstance().getShowKeyboardNum2() + "");
            params.put("show_keyboard_height", SoftKeyboardUtil.getInstance().getShowKeyboardNum2() + "");

        }
        return params;
    }

    public static void onAdShow(AdInfo adInfo) {

        Map<String, String> params = buildAdParams(adInfo);
        // bx_info is added only for show events, and only when the string is non-empty; an empty
        // or null value leaves the key out.
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getBxInfo())) {
            params.put("bx_info", adInfo.getBxInfo());
        }
        ReportHandler.onEvent("ad_show", params);

    }

    public static void onAdFill(AdInfo adInfo) {
        ReportHandler.onEvent("ad_fill", buildAdParams(adInfo));
    }

    /**
     * Uses the same keys as onAdRewardWithExtra but reports under "ad_reward_advanced" instead of
     * "ad_reward". The Bundle is serialized into a single string through JsonUtils.getJson.
     */
    public static void onAdRewardAdvanced(AdInfo adInfo, long exposureTime, boolean rewardVerify, int rewardType, Bundle extraInfo) {
        Map<String, String> params = buildAdParams(adInfo);
        params.put("exposureTime", exposureTime + "");
        params.put("rewardType", rewardType + "");
        params.put("rewardVerify", rewardVerify + "");
        params.put("extraInfo", JsonUtils.getJson(extraInfo));
        ReportHandler.onEvent("ad_reward_advanced", params);
    }

    /**
     * The event name comes from the caller, and a null slot sends nothing. placement_id and unitId
     * both carry the slot's unit id. The bid price, id and token are added only when a bid
     * response is given, and bidding_error only when it is non-empty.
     */
    public static void reportSlotEvent(String event, UnionAdSlot adSlot, String source, BidResponsed bidResponsed, String bidding_error) {
        if (adSlot != null) {
            Map<String, String> params = new HashMap<>();
            params.put("slot_id", adSlot.getSlotId() + "");
            params.put("placement_id", adSlot.getUnitId());
            params.put("unitId", adSlot.getUnitId());
            params.put("ad_count", adSlot.getAdCount() + "");
            params.put("source", source);
            if (bidResponsed != null) {
                params.put("cpm", bidResponsed.getPrice());
                params.put("bid_id", bidResponsed.getBidId());
                params.put("bid_token", bidResponsed.getBidToken());
            }
            params.put("wf_switch", adSlot.getWf_switch());
            params.put("wf_sort", adSlot.getWf_sort());
            params.put("rty_cn", adSlot.getRty_cn() + "");
            if (!TextUtils.isEmpty(bidding_error)) {
                params.put("bidding_error", bidding_error);
            }
            ReportHandler.onEvent(event, params);
        }

    }

    /**
     * Unwraps the AdInfo from one of the known wrapper types and copies the wrapper's cache time
     * onto it, so buildAdParams emits cache_time. A plain AdInfo keeps its own cache time. A null
     * or unrecognised object leaves adInfo null, and the event is still sent with an empty map. An
     * exception skips the report entirely.
     */
    public static void onAdCacheTimeout(Object ad) {

        try {
            AdInfo adInfo = null;
            if (ad != null && ad instanceof UnionRewardVideoAd) {
                adInfo = ((UnionRewardVideoAd) ad).getAdInfo();
                if (adInfo != null) {
                    BLogger.d("UAD_LOG", "缓存广告过期，slot_id:" + adInfo.getSlotId());
                }
                String cacheTime = ((UnionRewardVideoAd) ad).getCacheTime();
                // setCacheTime changes the AdInfo held by the wrapper, so any later report built
                // from the same AdInfo also carries this cache time.
                if (adInfo != null) adInfo.setCacheTime(cacheTime);
            } else if (ad != null && ad instanceof UnionSplashAd) {
                adInfo = ((UnionSplashAd) ad).getAdInfo();
                if (adInfo != null) {
                    BLogger.d("UAD_LOG", "缓存广告过期，slot_id:" + adInfo.getSlotId());
                }
                String cacheTime = ((UnionSplashAd) ad).getCacheTime();
                if (adInfo != null) adInfo.setCacheTime(cacheTime);
            } else if (ad != null && ad instanceof UnionFullScreenVideoAd) {
                adInfo = ((UnionFullScreenVideoAd) ad).getAdInfo();
                if (adInfo != null) {
                    BLogger.d("UAD_LOG", "缓存广告过期，slot_id:" + adInfo.getSlotId());
                }
                String cacheTime = ((UnionFullScreenVideoAd) ad).getCacheTime();
                if (adInfo != null) adInfo.setCacheTime(cacheTime);
            } else if (ad != null && ad instanceof AdInfo) {
                // A bare AdInfo is logged without a null check because the instanceof test above
                // already excludes null.
                adInfo = (AdInfo) ad;
                BLogger.d("UAD_LOG", "缓存广告过期，slot_id:" + adInfo.getSlotId());
            } else if (ad != null && ad instanceof UnionInteractionAd) {
                adInfo = ((UnionInteractionAd) ad).getAdInfo();
                if (adInfo != null) {
                    BLogger.d("UAD_LOG", "缓存广告过期，slot_id:" + adInfo.getSlotId());
                }
                String cacheTime = ((UnionInteractionAd) ad).getCacheTime();
                if (adInfo != null) adInfo.setCacheTime(cacheTime);
            }

            Map<String, String> params = buildAdParams(adInfo);
            ReportHandler.onEvent("ad_cache_timeout", params);
        } catch (Exception e) {
        }
    }

    /**
     * Sends the same "ad_installed" event as reportInstallSr1; only install_sr differs, "0" here
     * against "1" there.
     */
    public static void reportInstallSr0(AdInfo adInfo) {
        Map<String, String> params = buildAdParams(adInfo);
        params.put("install_sr", "0");
        ReportHandler.onEvent("ad_installed", params);
    }

    public static void onAdReward(AdInfo adInfo) {
        ReportHandler.onEvent("ad_reward", buildAdParams(adInfo));
    }

    public static void onAdFillSame(AdInfo adInfo) {
        ReportHandler.onEvent("ad_fill_same", buildAdParams(adInfo));
    }

    /**
     * Builds its own small map with a fixed source value and no device flags. The unit and slot
     * keys appear only for non-null data.
     */
    public static void onAdValidCheck(boolean isValid, AdInfo data) {
        Map<String, String> params = new HashMap<>();

        params.put("source", "gdt");
        params.put("isValid", isValid + "");
        if (data != null) {
            params.put("unit_id", data.getUnitId());
            params.put("slot_id", data.getSlotId() + "");
        }
        ReportHandler.onEvent("ad_isValid", params);
    }

    /**
     * @param ad_slot_id 广告位id
     */
    public static void reportAdError(long ad_slot_id, String source, int code, String err_msg) {
        // buildAdParams(null) returns an empty map, so the event carries just these four keys.
        // This is the same event name that reportSlotError uses.
        Map<String, String> params = buildAdParams(null);
        params.put("slot_id", String.valueOf(ad_slot_id));
        params.put("source", source);
        params.put("error_code", String.valueOf(code));
        params.put("error_message", err_msg);

        ReportHandler.onEvent("ad_error", params);
    }

    public static void onAdComplete(AdInfo adInfo) {
        ReportHandler.onEvent("ad_complete", buildAdParams(adInfo));
    }

    public static void reportBlackWifiList() {
        Map<String, String> params = new HashMap<>();
        ReportHandler.onEvent("black_wifi_list", params);
    }

    /**
     * The success int is sent as its decimal text, so 1 becomes "1", next to the source and the
     * error message.
     */
    public static void reportAdInit(String source, int success, String error) {
        Map<String, String> params = buildAdParams(null);
        params.put("source", source);
        params.put("init_success", String.valueOf(success));
        params.put("error_message", error);

        ReportHandler.onEvent("ad_init", params);
    }

    /**
     * Counterpart of reportInstallSr0, differing only in install_sr "1".
     */
    public static void reportInstallSr1(AdInfo adInfo) {
        Map<String, String> params = buildAdParams(adInfo);
        params.put("install_sr", "1");
        ReportHandler.onEvent("ad_installed", params);
    }

    /**
     * The impression event and the Uroi report always go out first. Only scene 3 then updates the
     * low-cpm retry counter and adds the reward view tips.
     */
    public static void onAdImpress(AdInfo adInfo) {
        ReportHandler.onEvent("ad_impress", buildAdParams(adInfo));
        UroiStatsReporter.reportUroiAdEvent(adInfo, true);
        if (adInfo != null && adInfo.getScene() == 3) {
            logRetryCpm(adInfo);
            ViewUtils.addRewardViewTips();
        }
    }

    public static void onAdTimeOver(AdInfo adInfo) {
        ReportHandler.onEvent("ad_timeover", buildAdParams(adInfo));
    }

    /**
     * Reports only code 20001 with a non-empty message that does not contain the floor-price
     * phrase. For example, 20001 with "no fill" is reported; 20001 with a message containing that
     * phrase is dropped; 40001 is never reported. The event name string is used exactly as
     * written.
     */
    public static void reportThirdDrop(UnionAdSlot adSlot, String source, int code, String err_msg) {

        if (code == 20001 && !TextUtils.isEmpty(err_msg) && !err_msg.contains("设置了底价")) {
            Map<String, String> params = buildAdParams(null);
            if (adSlot != null) {
                params.put("slot_id", String.valueOf(adSlot.getSlotId()));
                params.put("unitId", adSlot.getUnitId());
            }
            params.put("source", source);
            params.put("error_code", String.valueOf(code));
            params.put("error_message", err_msg);
            if (adSlot != null) {
                params.put("cpm", adSlot.getCpm());
            }
            ReportHandler.onEvent("ad_drop_thrid", params);
        }
    }


    /**
     * Returns early for a null ad or one whose isValid() is true. Only ads that report themselves
     * invalid reach the event, together with their eCPM and network name.
     */
    public static void reportGdtNoShow(RewardVideoAD rewardVideoAD) {
        if (rewardVideoAD == null || rewardVideoAD.isValid()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("source", "gdt");
        params.put("isValid", rewardVideoAD.isValid() + "");
        params.put("ecpm", rewardVideoAD.getECPM() + "");
        params.put("adNetWorkName", rewardVideoAD.getAdNetWorkName() + "");

        ReportHandler.onEvent("ad_no_show", params);

    }

    /**
     * Sends the same "ad_error" event as reportAdError, adding the slot's unit id and cpm when a
     * slot is given. slot_id comes from the slot rather than from a separate argument.
     */
    public static void reportSlotError(UnionAdSlot adSlot, String source, int code, String err_msg) {
        Map<String, String> params = buildAdParams(null);
        if (adSlot != null) {
            params.put("slot_id", String.valueOf(adSlot.getSlotId()));
            params.put("unitId", adSlot.getUnitId());
        }
        params.put("source", source);
        params.put("error_code", String.valueOf(code));
        params.put("error_message", err_msg);
        if (adSlot != null) {
            params.put("cpm", adSlot.getCpm());
        }
        ReportHandler.onEvent("ad_error", params);
    }

    /**
     * 包名　应用名称　广告信息　tag信息　广告url 手机环境
     */
    public static void onDownloadStart(AdInfo adInfo) {
        ReportHandler.onEvent("ad_download_start", buildAdParams(adInfo));

    }

    /**
     * cpm rule: for a fill source of "adx" or "ctest" (ignoring case) whose rpm is not "0", rpm is
     * sent; otherwise cpm. For example, source "ADX" with rpm "12" and cpm "8" sends "12"; the
     * same slot with rpm "0" sends "8"; any other source sends "8".
     */
    public static void reportRealSlot(UnionAdSlot adSlot, String fill_source) {
        if (adSlot != null) {
            Map<String, String> params = new HashMap<>();
            params.put("is_fs", adSlot.getIs_fs());
            params.put("slot_id", String.valueOf(adSlot.getSlotId()));
            params.put("unitId", adSlot.getUnitId());
            params.put("ad_count", String.valueOf(adSlot.getAdCount()));
            params.put("source", fill_source);
            params.put("is_tf", AdTool.getAdTool().getAdxManager().getIs_tf());
            params.put("cpm", ("adx".equalsIgnoreCase(fill_source) || "ctest".equalsIgnoreCase(fill_source)) && !"0".equals(adSlot.getRpm()) ? adSlot.getRpm() : adSlot.getCpm());
            params.put("wf_switch", adSlot.getWf_switch());
            params.put("wf_sort", adSlot.getWf_sort());
            params.put("rty_cn", adSlot.getRty_cn() + "");
            ReportHandler.onEvent("ad_real_slot", params);
        }
    }

    public static void onSlotFailed(UnionAdSlot adSlot, String source, int unionAdError) {
    }

    /**
     * Counts consecutive scene-3 impressions whose cpm is at or below the adx manager's lcpc, and
     * resets the count on a higher cpm. With lcpc 50, cpms of 30, 40 and 60 leave retryRound at 1,
     * 2 and then 0. An lcpc of 0 turns counting off. A cpm that fails to parse throws, the
     * exception is swallowed, and the counter is left unchanged.
     */
    public static void logRetryCpm(AdInfo adInfo) {
        try {
            BLogger.d("UAD_RETRY_CPM_LOG", adInfo.getSlotId() + "  cpm " + adInfo.getCpm() + " 上一次cpm<=50累计次数为 " + WaterfallAdManager.retryRound);
            if (AdTool.getAdTool().getAdxManager().getLcpc() == 0) {
                return;
            }
            double cpmDouble = Double.parseDouble(adInfo.getCpm());
            if (cpmDouble <= AdTool.getAdTool().getAdxManager().getLcpc()) {
                WaterfallAdManager.retryRound++;
            } else {
                WaterfallAdManager.retryRound = 0;
            }
            BLogger.d("UAD_RETRY_CPM_LOG", " 当前cpm<=50累计次数  " + WaterfallAdManager.retryRound);
        } catch (Exception e) {
        }
    }

    /**
     * Uses separate if blocks rather than else-if and has no UnionInteractionAd branch. Such an
     * ad, like any unrecognised object, is reported with an empty map. Exceptions are swallowed,
     * and in that case no event is sent.
     */
    public static void onAdShowTimeout(Object ad) {
        try {
            AdInfo adInfo = null;
            if (ad != null && ad instanceof UnionRewardVideoAd) {
                adInfo = ((UnionRewardVideoAd) ad).getAdInfo();
                // The cache time is read before the null check, but it is written onto the AdInfo
                // only when the AdInfo is present.
                String cacheTime = ((UnionRewardVideoAd) ad).getCacheTime();
                if (adInfo != null) {
                    adInfo.setCacheTime(cacheTime);
                    BLogger.d("UAD_LOG", "缓存广告过期，slot_id:" + adInfo.getSlotId() + " source:" + adInfo.getSource() + " cpm:" + adInfo.getCpm() + " unitId:" + adInfo.getUnitId() + " cacheTime:" + adInfo.getCacheTime());
                }
            }
            if (ad != null && ad instanceof UnionSplashAd) {
                adInfo = ((UnionSplashAd) ad).getAdInfo();
                if (adInfo != null) {
                    BLogger.d("UAD_LOG", "缓存广告过期，slot_id:" + adInfo.getSlotId());
                }
                String cacheTime = ((UnionSplashAd) ad).getCacheTime();
                adInfo.setCacheTime(cacheTime);
            }
            if (ad != null && ad instanceof UnionFullScreenVideoAd) {
                adInfo = ((UnionFullScreenVideoAd) ad).getAdInfo();
                if (adInfo != null) {
                    BLogger.d("UAD_LOG", "缓存广告过期，slot_id:" + adInfo.getSlotId());
                }
                String cacheTime = ((UnionFullScreenVideoAd) ad).getCacheTime();
                adInfo.setCacheTime(cacheTime);
            }
            if (ad != null && ad instanceof AdInfo) {
                adInfo = (AdInfo) ad;
                BLogger.d("UAD_LOG", "缓存广告过期，slot_id:" + adInfo.getSlotId());
            }
            Map<String, String> params = buildAdParams(adInfo);
            ReportHandler.onEvent("ad_show_timeout", params);
        } catch (Exception e) {
        }
    }

    /**
     * Sends only pb_pg, in a fresh map without AdInfo or device keys.
     */
    public static void reportPbStart(String pb_pg) {
        Map<String, String> params = new HashMap<>();
        params.put("pb_pg", pb_pg);
        ReportHandler.onEvent("pb_start", params);
    }

    /**
     * With a slot given, an event is sent only when that slot id has a non-empty cached list. The
     * unit ids are joined with a trailing comma, so units "a" and "b" give "a,b,". That list is
     * cleared after reporting. is_fs, is_tf and the waterfall fields come from the slot passed in,
     * not from the cached ones. Any exception is reported as "ad_real_slot_union_error" with its
     * message instead of being dropped.
     */
    public static void reportRealSlotUnion(UnionAdSlot adSlot) {
        try {
            if (adSlot != null) {
                if (WaterfallAdManager.adSlotCache.containsKey(adSlot.getSlotId()) && WaterfallAdManager.adSlotCache.get(adSlot.getSlotId()) != null && WaterfallAdManager.adSlotCache.get(adSlot.getSlotId()).size() > 0) {
                    Map<String, String> params = new HashMap<>();
                    params.put("is_fs", adSlot.getIs_fs());
                    params.put("slot_id", String.valueOf(adSlot.getSlotId()));
                    params.put("is_tf", AdTool.getAdTool().getAdxManager().getIs_tf());
                    params.put("wf_switch", adSlot.getWf_switch());
                    params.put("wf_sort", adSlot.getWf_sort());
                    params.put("rty_cn", adSlot.getRty_cn() + "");
                    StringBuilder unitId_list = new StringBuilder();
                    if (WaterfallAdManager.adSlotCache.containsKey(adSlot.getSlotId()) && WaterfallAdManager.adSlotCache.get(adSlot.getSlotId()) != null) {
                        for (int i = 0; i < WaterfallAdManager.adSlotCache.get(adSlot.getSlotId()).size(); i++) {
                            unitId_list.append(WaterfallAdManager.adSlotCache.get(adSlot.getSlotId()).get(i).getUnitId()).append(",");
                        }
                    }
                    // A comma follows every unit id, so the string is non-empty whenever the list
                    // holds a slot, even when getUnitId returns null, which StringBuilder appends
                    // as "null".
                    if (!TextUtils.isEmpty(unitId_list.toString())) {
                        params.put("unitId_list", unitId_list.toString());
                        ReportHandler.onEvent("ad_real_slot_union", params);
                        WaterfallAdManager.adSlotCache.get(adSlot.getSlotId()).clear();
                    }
                }
            } else {
                // With no slot given, every cached slot id is walked. params and unitId_list are
                // rebuilt per entry.
                for (Map.Entry<Long, List<UnionAdSlot>> entry : WaterfallAdManager.adSlotCache.entrySet()) {
                    Map<String, String> params = new HashMap<>();
                    StringBuilder unitId_list = new StringBuilder();
                    List<UnionAdSlot> value = entry.getValue();
                    if (value == null || value.size() <= 0) {
                        continue;
                    }
                    long key = entry.getKey();
                    // is_fs ends up as the value from the last slot in the list. The "0" default
                    // would survive only for an empty list, and empty lists are skipped above.
                    String is_fs = "0";
                    for (int i = 0; i < value.size(); i++) {
                        unitId_list.append(value.get(i).getUnitId()).append(",");
                        is_fs = value.get(i).getIs_fs();
                    }
                    if (!TextUtils.isEmpty(unitId_list.toString())) {
                        params.put("unitId_list", unitId_list.toString());
                        params.put("slot_id", key + "");
                        params.put("is_fs", is_fs);
                        ReportHandler.onEvent("ad_real_slot_union", params);
                        // Each reported entry's list is emptied. The key stays in the map.
                        value.clear();
                    }
                }
            }
        } catch (Exception e) {
            Map<String, String> params = new HashMap<>();
            params.put("errorMsg", e.getMessage());
            ReportHandler.onEvent("ad_real_slot_union_error", params);
        }
    }

    /**
     * Starts from the AdInfo's parameters, then replaces slot_id with the given slotId. With no
     * ad, compare_cpm is the slot's average cpm. Reward video and interaction ads use the wrapped
     * ad's values, and splash ads use their cpm directly. Any other type adds no compare keys. A
     * failure midway still sends the event with whatever keys were already set.
     */
    public static void reportCpmCompare(String scId, long slotId, AdInfo adInfo, Object ad, String event_cpm_compare) {
        Map<String, String> params = buildAdParams(adInfo);
        params.put("slot_id", slotId + "");
        params.put("third_bidding_source", scId);
        try {
            if (ad == null) {
                params.put("compare_cpm", AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) + "");
            } else if (ad != null && ad instanceof UnionRewardVideoAd) {
                int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) ad).getAdInfo().getSlotId());
                // compare_cpm takes the slot's lowest cpm when the ad's cpm string passes the
                // "1".endsWith test and that lowest value is positive; otherwise it takes the ad's
                // own cpm string.
                params.put("compare_cpm", ("1".endsWith(((UnionRewardVideoAd) ad).getAdInfo().getCpm()) && lowestCpm > 0) ? lowestCpm + "" : ((UnionRewardVideoAd) ad).getAdInfo().getCpm());
                params.put("compare_unitId", ((UnionRewardVideoAd) ad).getAdInfo().getUnitId());
                params.put("compare_source", ((UnionRewardVideoAd) ad).getAdInfo().getSource());
                params.put("compare_cpm_create", ((UnionRewardVideoAd) ad).getAdInfo().getCpmCreate());
                params.put("compare_source_create", ((UnionRewardVideoAd) ad).getAdInfo().getSourceCreate());
            } else if (ad instanceof UnionInteractionAd) {
                int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionInteractionAd) ad).getAdInfo().getSlotId());
                params.put("compare_cpm", ("1".endsWith(((UnionInteractionAd) ad).getAdInfo().getCpm()) && lowestCpm > 0) ? lowestCpm + "" : ((UnionInteractionAd) ad).getAdInfo().getCpm());
                params.put("compare_unitId", ((UnionInteractionAd) ad).getAdInfo().getUnitId());
                params.put("compare_source", ((UnionInteractionAd) ad).getAdInfo().getSource());
            } else if (ad instanceof UnionSplashAd) {
                params.put("compare_cpm", ((UnionSplashAd) ad).getAdInfo().getCpm());
                params.put("compare_unitId", ((UnionSplashAd) ad).getAdInfo().getUnitId());
                params.put("compare_source", ((UnionSplashAd) ad).getAdInfo().getSource());
            }
        } catch (Exception e) {
        }
        ReportHandler.onEvent(event_cpm_compare, params);
    }

    /**
     * Sends an empty map, because buildAdParams(null) adds nothing.
     */
    public static void reportReloadConfig() {
        ReportHandler.onEvent("ad_reload_config", buildAdParams(null));
    }

    public static void onAdClose(AdInfo adInfo) {
        ReportHandler.onEvent("ad_close", buildAdParams(adInfo));
    }

    /**
     * Same keys as onAdRewardAdvanced but under the "ad_reward" event, which onAdReward also uses
     * without the reward keys.
     */
    public static void onAdRewardWithExtra(AdInfo adInfo, long exposureTime, boolean rewardVerify, int rewardType, Bundle extraInfo) {
        Map<String, String> params = buildAdParams(adInfo);
        params.put("exposureTime", exposureTime + "");
        params.put("rewardType", rewardType + "");
        params.put("rewardVerify", rewardVerify + "");
        params.put("extraInfo", JsonUtils.getJson(extraInfo));
        ReportHandler.onEvent("ad_reward", params);
    }

    public static void onInstallStart(AdInfo adInfo) {

        ReportHandler.onEvent("ad_install_start", buildAdParams(adInfo));
    }

    /**
     * rewardName + "" turns a null name into the text "null", while errMsg is stored as given and
     * may stay null.
     */
    public static void onAdOldReward(AdInfo adInfo, long exposureTime, boolean rewardVerify, int rewardAmount, String rewardName, int errCode, String errMsg) {

        Map<String, String> params = buildAdParams(adInfo);
        params.put("exposureTime", exposureTime + "");
        params.put("rewardAmount", rewardAmount + "");
        params.put("rewardVerify", rewardVerify + "");
        params.put("rewardName", rewardName + "");
        params.put("errorCode", errCode + "");
        params.put("errorMsg", errMsg);
        ReportHandler.onEvent("ad_old_reward", params);
    }

    public static void reportDialogDownloadClick() {

        Map<String, String> params = new HashMap<>();
        ReportHandler.onEvent("ad_dialog_download_btn_click", params);

    }

    /**
     * The exposure time is sent as exposure_time, unlike the exposureTime key in the reward
     * events.
     */
    public static void onAdExposure(AdInfo adInfo, long exposureTime) {

        Map<String, String> params = buildAdParams(adInfo);
        params.put("exposure_time", String.valueOf(exposureTime));
        ReportHandler.onEvent("ad_exposure", params);

    }

    /**
     * Shares the "ad_no_show" event name with reportGdtNoShow but carries only the source and,
     * when data is present, slot_id.
     */
    public static void reportAdNoShow(AdInfo data, String source) {

        Map<String, String> params = new HashMap<>();
        params.put("source", source);
        if (data != null) {
            params.put("slot_id", String.valueOf(data.getSlotId()));
        }
        ReportHandler.onEvent("ad_no_show", params);
    }

    /**
     * Reports only first attempts (rty_cn below 1) of ordinary slots, meaning slots that are not
     * bidding, not high and not "other". Retries and those slot kinds send nothing. cpm follows
     * the same rpm-or-cpm rule as reportRealSlot.
     */
    public static void reportSlotRequest(UnionAdSlot adSlot, String source) {
        if (adSlot != null && adSlot.getRty_cn() < 1 && !adSlot.isBiddingSlot() && !adSlot.isHigh() && !adSlot.isOtherAD()) {
            Map<String, String> params = new HashMap<>();
            params.put("is_fs", adSlot.getIs_fs());
            params.put("slot_id", String.valueOf(adSlot.getSlotId()));
            params.put("ad_count", String.valueOf(adSlot.getAdCount()));
            params.put("source", source);
            params.put("wf_switch", adSlot.getWf_switch());
            params.put("wf_sort", adSlot.getWf_sort());
            params.put("is_tf", AdTool.getAdTool().getAdxManager().getIs_tf());
            params.put("cpm", ("adx".equalsIgnoreCase(source) || "ctest".equalsIgnoreCase(source)) && !"0".equals(adSlot.getRpm()) ? adSlot.getRpm() : adSlot.getCpm());
            params.put("req_count", adSlot.getReq_count() + "");
            ReportHandler.onEvent("ad_slot", params);
        }
    }

    /**
     * dataUrl appears only when the intent has a data URI, and type is taken from the intent and
     * may be null. pb_pg is always sent, even for a null intent.
     */
    public static void reportPbStatus(Intent intent, String pb_pg) {
        Map<String, String> params = new HashMap<>();
        if (intent != null && intent.getData() != null) {
            params.put("dataUrl", intent.getData().toString());
        }
        if (intent != null) {
            params.put("type", intent.getType());
        }
        params.put("pb_pg", pb_pg);
        ReportHandler.onEvent("pb_status", params);
    }
}
