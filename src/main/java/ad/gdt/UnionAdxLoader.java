/*
 * Requests draw-video, rewarded-video and feed ads from the Liquid ADX manager reached through
 * AdTool.getAdTool(), and turns each returned ad into a union-layer wrapper for the caller's
 * listener. Each load method first turns a null UnionAdSlot into an immediate listener error.
 * Otherwise it copies the slot's fields into a LiquidAdSlot and issues the request. In the
 * callbacks, an optional AdLoader takes over whenever the result is unusable, and the payload
 * decides between the two cases. An empty payload, or for draw and reward ads "ownflow", means the
 * ad is delivered as is. Any other payload is a placeholder naming an SDK for the loader to try.
 * initialize forwards SDK settings to AdTool.initialize.
 */
package ad.gdt;

import android.content.Context;
import android.text.TextUtils;

import ad.drawvideo.AdInfo;
import ad.drawvideo.DrawVideoAdWrapper;
import ad.drawvideo.UnionFeedAdImpl;
import ad.drawvideo.UnionRewardVideoAdWrapper;
import ad.loader.AdLoader;

import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.ConfigBackListener;
import com.liquid.adx.sdk.LiquidAdSlot;
import com.liquid.adx.sdk.LiquidDrawVideoAd;
import com.liquid.adx.sdk.LiquidFeedAd;
import com.liquid.adx.sdk.LiquidRewardVideoAd;
import com.liquid.adx.sdk.ReportEngine;
import com.liquid.adx.sdk.UnionCustomController;
import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionDrawVideoAd;
import com.liquid.union.sdk.UnionFeedAd;
import com.liquid.union.sdk.UnionRewardVideoAd;
import com.liquid.union.sdk.utils.UnionRewardAdCountUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields, so calls share no state beyond what AdTool keeps; each
 * callback captures the arguments of the call that created it.
 */
public class UnionAdxLoader {
    /**
     * Issues getAdCount() separate requests, each with its own listener, so the union listener can
     * be called once per request; with adCount 3 it may get three onLoad or onError calls, and
     * with adCount 0 or below nothing is requested and the listener is never called.
     */
    public static void loadDrawVideoAd2(UnionAdSlot unionAdSlot, UnionDrawVideoAd.UnionDrawVideoAdListener unionDrawVideoAdListener, final AdLoader adLoader) {
        if (unionAdSlot == null) {
            if (unionDrawVideoAdListener != null) {
                unionDrawVideoAdListener.onError(-1, "请求Liquid视频流广告 unionAdSlot = null");
            }
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("请求Liquid视频流广告 adCount = ");
        sb.append(unionAdSlot.getAdCount());
        // Only slot id, app info, web info and the plugin flag are carried over, and this one
        // LiquidAdSlot instance is passed to every request in the loop.
        LiquidAdSlot build = new LiquidAdSlot.Builder().setSlotId(unionAdSlot.getSlotId()).setAppInfo(unionAdSlot.getAppInfo()).setWebInfo(unionAdSlot.getWebInfo()).setPlugin(unionAdSlot.isPlugin()).build();
        for (int i = 0; i < unionAdSlot.getAdCount(); i++) {
            AdTool.getAdTool().getAdxManager().loadDrawVideoAd(build, new LiquidDrawVideoAd.DrawVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    // A supplied loader takes precedence over the listener: on error the listener
                    // is told only when no loader was given, otherwise the loader is asked to load
                    // "__sdk__tt" with "adx" as the second argument.
                    AdLoader loader = adLoader;
                    if (loader != null) {
                        loader.loadAdFromSdk("__sdk__tt", "adx");
                    } else {
                        UnionDrawVideoAd.UnionDrawVideoAdListener listener = unionDrawVideoAdListener;
                        if (listener != null) {
                            listener.onError(code, message);
                        }
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("请求Liquid视频流广告失败 ");
                    sb.append(code);
                    sb.append(" : ");
                    sb.append(message);
                }

                @Override
                public void onLoad(List<LiquidDrawVideoAd> list) {
                    // A null or empty result is handled like a failed request, falling back to the
                    // same "__sdk__tt" load when a loader exists.
                    if (list == null || list.size() == 0) {
                        AdLoader loader = adLoader;
                        if (loader != null) {
                            loader.loadAdFromSdk("__sdk__tt", "adx");
                            return;
                        }
                        UnionDrawVideoAd.UnionDrawVideoAdListener listener = unionDrawVideoAdListener;
                        if (listener != null) {
                            listener.onError(-1, "请求Liquid视频流广告无返回数据");
                        }
                        return;
                    }
                    // Wrappers are collected only when a listener exists to receive them; null
                    // entries in the result are skipped.
                    List<UnionDrawVideoAd> arrayList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        LiquidDrawVideoAd liquidDrawVideoAd = list.get(i);
                        if (liquidDrawVideoAd != null) {
                            String payload = liquidDrawVideoAd.getPayload();
                            liquidDrawVideoAd.getUuid();
                            // Empty or "ownflow" payloads mean the ad itself is shown; any other
                            // payload is a placeholder whose value, with the ad's extra info,
                            // tells the loader which SDK to load from.
                            if (TextUtils.isEmpty(payload) || "ownflow".equals(payload)) {
                                // The AdInfo carries the slot id, an empty second argument and the
                                // slot's express view size; the wrapper also keeps the original
                                // slot.
                                AdInfo adInfo = new AdInfo(unionAdSlot.getSlotId(), "");
                                adInfo.setExpressViewWidth(unionAdSlot.getExpressViewWidth());
                                adInfo.setExpressViewHeight(unionAdSlot.getExpressViewHeight());
                                DrawVideoAdWrapper drawVideoAdWrapper = new DrawVideoAdWrapper(list.get(i), adInfo, unionAdSlot);
                                if (unionDrawVideoAdListener != null) {
                                    arrayList.add(drawVideoAdWrapper);
                                }
                                StringBuilder sb = new StringBuilder();
                                sb.append("请求Liquid视频流流广告成功 ");
                                sb.append(drawVideoAdWrapper.toString());
                            } else {
                                AdLoader loader = adLoader;
                                if (loader != null) {
                                    loader.loadAdFromSdk(payload, liquidDrawVideoAd.getExtraInfo());
                                } else {
                                    UnionDrawVideoAd.UnionDrawVideoAdListener listener = unionDrawVideoAdListener;
                                    if (listener != null) {
                                        listener.onError(-1, "请求Liquid视频流广告返回占位符");
                                    }
                                }
                                // Returning here ends the whole callback at the first placeholder,
                                // so ads wrapped earlier in the list are not delivered and later
                                // entries are not examined; for payloads ["ownflow", "X"] only the
                                // loader's load of "X" happens.
                                return;
                            }
                        }
                    }
                    // If every entry was null the listener receives an empty list rather than an
                    // error.
                    UnionDrawVideoAd.UnionDrawVideoAdListener listener = unionDrawVideoAdListener;
                    if (listener != null) {
                        listener.onLoad(arrayList);
                    }
                }
            });
        }
    }

    /**
     * Makes one request regardless of adCount and passes isPreload through to the manager. On
     * failure it moves to the loader's next SDK via loadNextSdk(source); the listener gets the
     * error only when there is no loader or the loader reports isExhausted().
     */
    public static void loadRewardVideoAd2(UnionAdSlot unionAdSlot, final String source, final UnionRewardVideoAd.UnionRewardVideoAdListener unionRewardVideoAdListener, final AdLoader adLoader, String str, final boolean isPreload) {
        if (unionAdSlot == null) {
            if (unionRewardVideoAdListener != null) {
                unionRewardVideoAdListener.onError(-1, "请求Liquid激励视频广告 unionAdSlot = null");
            }
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("请求Liquid激励视频广告 adCount = ");
        sb.append(unionAdSlot.getAdCount());
        BLogger.d("UAD_LOG", sb.toString());
        // Unlike the draw and feed slots, this one also carries orientation plus the waterfall,
        // pricing, timing and retry fields set below.
        LiquidAdSlot build = new LiquidAdSlot.Builder().setSlotId(unionAdSlot.getSlotId()).setOrientation(unionAdSlot.getOrientation()).setAppInfo(unionAdSlot.getAppInfo()).setWebInfo(unionAdSlot.getWebInfo()).setPlugin(unionAdSlot.isPlugin()).build();
        build.setCache_time(unionAdSlot.getCache_time());
        build.setCpm(unionAdSlot.getCpm());
        build.setRpm(unionAdSlot.getRpm());
        // wf_sort is turned into its string form by appending it to an empty builder, so a value
        // of 3 becomes "3".
        StringBuilder sb2 = new StringBuilder();
        sb2.append("");
        sb2.append(unionAdSlot.getWf_sort());
        build.setWf_sort(sb2.toString());
        build.setValid_time(unionAdSlot.getValid_time());
        build.setWf_switch(unionAdSlot.getWf_switch());
        build.setSource(source);
        build.setIs_fs(unionAdSlot.getIs_fs());
        build.setIs_force(unionAdSlot.isIs_force());
        build.setUnitId(unionAdSlot.getUnitId());
        build.setRty_cn(unionAdSlot.getRty_cn());
        // The same start time is used again on success to compute the fetch cost reported in
        // AdInfo.
        build.setStartFetchTime(unionAdSlot.getStartFetchTime());
        build.setReq_count(unionAdSlot.getReq_count());
        LiquidRewardVideoAd.RewardVideoAdListener rewardListener = new LiquidRewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLoader loader = adLoader;
                // Fallback here goes through loadNextSdk with the original source, not through the
                // fixed "__sdk__tt" load used by the draw and feed methods.
                if (loader == null || loader.isExhausted()) {
                    UnionRewardVideoAd.UnionRewardVideoAdListener listener = unionRewardVideoAdListener;
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                } else {
                    adLoader.loadNextSdk(source);
                }
                StringBuilder sb = new StringBuilder();
                sb.append("请求Liquid激励视频广告失败 ");
                sb.append(code);
                sb.append(" : ");
                sb.append(message);
            }

            @Override
            public void onLoad(LiquidRewardVideoAd liquidRewardVideoAd) {
                // A null ad follows the same loader-or-listener choice as onError, with its own
                // error message.
                if (liquidRewardVideoAd == null) {
                    AdLoader loader = adLoader;
                    if (loader == null || loader.isExhausted()) {
                        UnionRewardVideoAd.UnionRewardVideoAdListener listener = unionRewardVideoAdListener;
                        if (listener != null) {
                            listener.onError(-1, "请求Liquid激励视频广告无返回数据");
                        }
                    } else {
                        adLoader.loadNextSdk(source);
                    }
                } else {
                    // The branches are tried in a fixed order: a non-empty backup list wins first,
                    // even when the payload is empty or "ownflow". A direct ad comes next, and any
                    // other payload is treated last as a placeholder.
                    List<String> adxBackupList = liquidRewardVideoAd.getAdxBackupList();
                    String payload = liquidRewardVideoAd.getPayload();
                    liquidRewardVideoAd.getUuid();
                    StringBuilder sb = new StringBuilder();
                    sb.append("choose payload=");
                    sb.append(adxBackupList == null ? 0 : adxBackupList.size());
                    BLogger.d("UAD_LOG", sb.toString());
                    if (adxBackupList != null && adxBackupList.size() != 0) {
                        AdLoader loader2 = adLoader;
                        // With backup entries but no usable loader, the listener receives a
                        // placeholder error and the ad is not delivered.
                        if (loader2 == null || loader2.isExhausted()) {
                            UnionRewardVideoAd.UnionRewardVideoAdListener listener2 = unionRewardVideoAdListener;
                            if (listener2 != null) {
                                listener2.onError(-1, "请求Liquid激励视频广告返回占位符3");
                            }
                        } else {
                            // This AdInfo holds only slot id and express size, unlike the fuller
                            // one built for direct delivery.
                            AdInfo adInfo = new AdInfo(unionAdSlot.getSlotId(), "");
                            adInfo.setExpressViewWidth(unionAdSlot.getExpressViewWidth());
                            adInfo.setExpressViewHeight(unionAdSlot.getExpressViewHeight());
                            UnionRewardVideoAdWrapper unionRewardVideoAdWrapper = new UnionRewardVideoAdWrapper(liquidRewardVideoAd, adInfo);
                            // The loader receives the backup list together with the wrapped ad,
                            // and the listener is not called here. Then it loads the list's head,
                            // with the extra info as the source that the list replaces.
                            adLoader.onServerReward(adxBackupList, unionRewardVideoAdWrapper);
                            adLoader.loadNextSdk(liquidRewardVideoAd.getExtraInfo());
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append("backupListener1:");
                            sb2.append(adLoader.getClass().getName());
                        }
                    } else if (TextUtils.isEmpty(payload) || "ownflow".equals(payload)) {
                        // Direct delivery fills AdInfo with the slot's pricing, waterfall, retry
                        // and force settings, plus the source and whether the ad is an app ad.
                        AdInfo adInfo2 = new AdInfo(unionAdSlot.getSlotId(), "");
                        adInfo2.setExpressViewWidth(unionAdSlot.getExpressViewWidth());
                        adInfo2.setExpressViewHeight(unionAdSlot.getExpressViewHeight());
                        adInfo2.setCpm(unionAdSlot.getCpm());
                        adInfo2.setRpm(unionAdSlot.getRpm());
                        adInfo2.setWfSwitch(unionAdSlot.getWf_switch());
                        adInfo2.setWfSort(unionAdSlot.getWf_sort());
                        adInfo2.setValidTime(unionAdSlot.getValid_time());
                        adInfo2.setSource(source);
                        // Fetch cost is now minus the slot's start time; a start of 1000 and a
                        // current time of 1350 give 350.
                        adInfo2.setFetchCost(System.currentTimeMillis() - unionAdSlot.getStartFetchTime());
                        adInfo2.setReqCount(unionAdSlot.getReq_count());
                        adInfo2.setRtyCn(unionAdSlot.getRty_cn());
                        adInfo2.setIsForce(unionAdSlot.isIs_force());
                        adInfo2.setApp(liquidRewardVideoAd.isApp());
                        UnionRewardVideoAdWrapper unionRewardVideoAdWrapper2 = new UnionRewardVideoAdWrapper(liquidRewardVideoAd, adInfo2);
                        UnionRewardVideoAd.UnionRewardVideoAdListener listener3 = unionRewardVideoAdListener;
                        if (listener3 != null) {
                            listener3.onLoad(unionRewardVideoAdWrapper2);
                            // The reward count grows only when a listener actually received the ad
                            // and the request was not a preload.
                            if (!isPreload) {
                                UnionRewardAdCountUtils.addRewardAdCount();
                            }
                        }
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append("请求Liquid激励视频广告成功 ");
                        sb3.append(unionRewardVideoAdWrapper2.toString());
                        BLogger.d("UAD_LOG", sb3.toString());
                        // The loader is released only in this success branch, whether or not a
                        // listener was present, and the method returns right after.
                        AdLoader loader3 = adLoader;
                        if (loader3 != null) {
                            loader3.release();
                        }
                        return;
                    } else {
                        // A placeholder payload names the SDK to load from, with the ad's extra
                        // info as the second argument; without a usable loader the listener gets
                        // an error instead.
                        AdLoader loader4 = adLoader;
                        if (loader4 == null || loader4.isExhausted()) {
                            UnionRewardVideoAd.UnionRewardVideoAdListener listener4 = unionRewardVideoAdListener;
                            if (listener4 != null) {
                                listener4.onError(-1, "请求Liquid激励视频广告返回占位符1");
                            }
                        } else {
                            adLoader.loadAdFromSdk(payload, liquidRewardVideoAd.getExtraInfo());
                        }
                        // This log line is written for both outcomes of the placeholder branch.
                        BLogger.d("UAD_LOG", "请求Liquid激励视频广告返回占位符2");
                    }
                }
            }
        };
        // The request goes out only after the listener is fully built, so every outcome above is
        // handled by that single callback instance.
        AdTool.getAdTool().getAdxManager().loadRewardVideoAd(build, rewardListener, isPreload);
    }

    public static void initialize(Context context, String baseUrl, UnionCustomController unionCustomController, String oaid, String deviceId, boolean debug, String channel, ReportEngine reportEngine, boolean multiProcess, ConfigBackListener configBackListener) {
        // All settings go into one AdTool.Builder, and configBackListener is handed to
        // AdTool.initialize alongside the built configuration.
        AdTool.initialize(new AdTool.Builder().setDebug(debug).setChannel(channel).setContext(context).setBaseUrl(baseUrl).setReportEngine(reportEngine).supportMultiProcess(multiProcess).setDeviceId(deviceId).setOaid(oaid).setUnionCustomController(unionCustomController).build(), configBackListener);
    }

    /**
     * Mirrors the draw-video flow, with the same loop over getAdCount(), the same "__sdk__tt"
     * fallback and loader-first error handling. Here only an empty payload counts as a direct ad,
     * and AdInfo also carries the slot's template.
     */
    public static void loadFeedAd2(UnionAdSlot unionAdSlot, UnionFeedAd.UnionFeedAdListener unionFeedAdListener, final AdLoader adLoader) {
        if (unionAdSlot == null) {
            if (unionFeedAdListener != null) {
                unionFeedAdListener.onError(-1, "请求Liquid信息流广告 unionAdSlot = null");
            }
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("请求Liquid信息流广告 adCount = ");
        sb.append(unionAdSlot.getAdCount());
        // The same single LiquidAdSlot, carrying slot id, app info, web info and plugin flag, is
        // reused for every request in the loop.
        LiquidAdSlot build = new LiquidAdSlot.Builder().setSlotId(unionAdSlot.getSlotId()).setAppInfo(unionAdSlot.getAppInfo()).setWebInfo(unionAdSlot.getWebInfo()).setPlugin(unionAdSlot.isPlugin()).build();
        for (int i = 0; i < unionAdSlot.getAdCount(); i++) {
            AdTool.getAdTool().getAdxManager().loadFeedAd(build, new LiquidFeedAd.FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    AdLoader loader = adLoader;
                    if (loader != null) {
                        loader.loadAdFromSdk("__sdk__tt", "adx");
                    } else {
                        UnionFeedAd.UnionFeedAdListener listener = unionFeedAdListener;
                        if (listener != null) {
                            listener.onError(code, message);
                        }
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("请求Liquid广告失败 ");
                    sb.append(code);
                    sb.append(" : ");
                    sb.append(message);
                }

                @Override
                public void onLoad(List<LiquidFeedAd> list) {
                    // Null or empty results either trigger the loader's "__sdk__tt" load or,
                    // without a loader, an error to the listener.
                    if (list == null || list.size() == 0) {
                        AdLoader loader = adLoader;
                        if (loader != null) {
                            loader.loadAdFromSdk("__sdk__tt", "adx");
                            return;
                        }
                        UnionFeedAd.UnionFeedAdListener listener = unionFeedAdListener;
                        if (listener != null) {
                            listener.onError(-1, "请求Liquid信息流广告无返回数据");
                        }
                        return;
                    }
                    List<UnionFeedAd> arrayList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        LiquidFeedAd liquidFeedAd = list.get(i);
                        if (liquidFeedAd != null) {
                            String payload = liquidFeedAd.getPayload();
                            liquidFeedAd.getUuid();
                            // Any non-empty payload, "ownflow" included, is treated as a
                            // placeholder in feed results.
                            if (!TextUtils.isEmpty(payload)) {
                                AdLoader loader = adLoader;
                                if (loader != null) {
                                    loader.loadAdFromSdk(payload, liquidFeedAd.getExtraInfo());
                                } else {
                                    UnionFeedAd.UnionFeedAdListener listener = unionFeedAdListener;
                                    if (listener != null) {
                                        listener.onError(-1, "请求Liquid信息流广告返回占位符");
                                    }
                                }
                                // As in the draw flow, the first placeholder ends the callback, so
                                // feed ads already wrapped from earlier entries are not delivered.
                                return;
                            }
                            AdInfo adInfo = new AdInfo(unionAdSlot.getSlotId(), "");
                            adInfo.setExpressViewWidth(unionAdSlot.getExpressViewWidth());
                            adInfo.setExpressViewHeight(unionAdSlot.getExpressViewHeight());
                            adInfo.setTemplate(unionAdSlot.getTemplate());
                            // The wrapper is built from the list entry together with an AdInfo
                            // holding slot id, express size and template.
                            UnionFeedAdImpl unionFeedAdImpl = new UnionFeedAdImpl(list.get(i), adInfo);
                            if (unionFeedAdListener != null) {
                                arrayList.add(unionFeedAdImpl);
                            }
                            StringBuilder sb = new StringBuilder();
                            sb.append("请求Liquid信息流广告成功 ");
                            sb.append(unionFeedAdImpl.toString());
                        }
                    }
                    // The listener gets the collected list, which is empty if every returned entry
                    // was null.
                    UnionFeedAd.UnionFeedAdListener listener = unionFeedAdListener;
                    if (listener != null) {
                        listener.onLoad(arrayList);
                    }
                }
            });
        }
    }
}
