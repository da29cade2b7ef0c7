/*
 * Wraps an ad union SDK for the app: initAdSdk configures AdUnionTool with per-network app keys
 * and receives reward slot ids, and the load methods request banner, splash and reward video ads
 * through it. Each load method turns SDK listener events into calls on the app's own callbacks and
 * reports analytics events through EventTracker along the way. The static slotIdNormal and
 * slotIdFull are shared state that initAdSdk's config listener may overwrite and the static
 * getters expose. Banner ads handed out by loadBannerAd stay in bannerAds until onDestroy releases
 * them.
 */
package app.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.appbox.baseutils.OaidHelper;
import com.dalnora.pack.HomeActivity;
import com.dalnora.pack.utils.AgreementUrls;
import com.dalnora.pack.utils.ImageLoadUtil;
import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.base.AdConfig;
import com.liquid.adx.sdk.tracker.report.util.SharedPreferencesHelper;
import com.liquid.union.sdk.AdUnionTool;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionBannerAd;
import com.liquid.union.sdk.UnionConfigBackListener;
import com.liquid.union.sdk.UnionFullScreenVideoAd;
import com.liquid.union.sdk.UnionRewardVideoAd;
import com.liquid.union.sdk.UnionSplashAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.sdk.SdkManager;
import stats.EventTracker;
import stats.StatsManager;
import common.AppContextHolder;
import common.AppRuntime;
import common.ChannelUtil;
import common.Logger;

public class AdManager {
    public static AdManager instance;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards;
     * because instance is a public field, code can also replace it directly.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Default reward slot ids, kept until initAdSdk's listener replaces them: onSuccess replaces
     * each one only when the received value is non-zero, and onFailed replaces them from the
     * cached config.
     */
    public static int slotIdNormal = 3202100;
    public static int slotIdFull = 3202102;

    /**
     * Used by both preloadBannerAd and loadBannerAd, so the two build slots with the same id, size
     * and count.
     */
    public static int bannerSlotId = 3208100;

    // the banners that loadBannerAd handed out, released by onDestroy
    private final List<UnionBannerAd> bannerAds = new ArrayList<>();


    /**
     * Builds the same banner slot as loadBannerAd (screen width passed through
     * ImageLoadUtil.px2dp, height 69, one ad) and hands it to the SDK's preloadBannerWf; nothing
     * is returned or stored here.
     */
    public void preloadBannerAd(Context context) {
        float contentWidth = ImageLoadUtil.px2dp(context, ImageLoadUtil.getScreenWidth(context));

        UnionAdSlot slot = new UnionAdSlot.Builder()
                .setSlotId(bannerSlotId)
                .setExpressViewSize(contentWidth, 69)
                .setAdCount(1)
                .build();
        AdUnionTool.getAdTool().getAdManager().preloadBannerWf(slot);
    }

    /**
     * Fetches one banner for the caller. Only a successful, non-empty load reaches bannerListener;
     * on an error, or on a null or empty list, the caller's listener is never called.
     */
    public void loadBannerAd(Context context, UnionBannerAd.UnionBannerAdListener bannerListener) {
        float contentWidth = ImageLoadUtil.px2dp(context, ImageLoadUtil.getScreenWidth(context));

        UnionAdSlot slot = new UnionAdSlot.Builder()
                .setSlotId(bannerSlotId)
                .setExpressViewSize(contentWidth, 69)
                .setAdCount(1)
                .build();
        AdUnionTool.getAdTool().getAdManager().fetchBannerAd(slot, new UnionBannerAd.UnionBannerAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onLoad(List<UnionBannerAd> list) {
                if (list != null && list.size() > 0) {
                    // The ads are stored before the caller sees them, so onDestroy can release
                    // every banner handed out, even if the caller keeps no reference.
                    bannerAds.addAll(list);
                    if (bannerListener != null) bannerListener.onLoad(list);
                }
            }
        });
    }

    public int splashSlotId = 3203100;

    /**
     * Splash outcomes passed to the caller. onRenderFailed covers both a false result from render
     * and a request timeout; onError covers load errors; clicks are only logged, never forwarded.
     */
    public interface SplashCallback {
        void onError();

        void onAdShow();

        void onAdSkip();

        void onAdTimeOver();

        void onRenderFailed();

    }

    /**
     * Reward outcomes from loadRewardVideo. Each method receives the tag that was passed to
     * loadRewardVideo, unchanged, so one callback can serve several requests.
     */
    public interface RewardCallback {

        void onError(String tag);

        void onAdShow(String tag);

        void onVideoComplete(String tag);

        /**
         * isVerify is the last success value from onRewardVerify, or false if it never fired; the
         * remaining arguments are read from the loaded ad object at close time.
         */
        void onAdClose(String tag, boolean isVerify, String cpm, String adId, String source, boolean isClose, boolean isApp);

    }

    /**
     * Requests a splash ad for splashSlotId, using the timeout that AdTool's adx manager reports
     * for that slot, and renders it into container once it loads. The interaction listener is
     * attached before render(container) is called.
     */
    public void loadSplashAd2(ViewGroup container, SplashCallback splashCallback) {

        Logger.d("AdLiquid", "loadSplashAd 加载开屏广告");
        UnionAdSlot slot = new UnionAdSlot.Builder().setSlotId(splashSlotId).build();
        long timeoutMills = AdTool.getAdTool().getAdxManager().getSlotTimeout(splashSlotId);
        AdUnionTool.getAdTool().getAdManager().loadSplashAd(slot, new UnionSplashAd.UnionSplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.d("AdLiquid", code + ":" + message);
                if (splashCallback != null) splashCallback.onError();
            }

            @Override
            public void onLoad(UnionSplashAd ad) {
                ad.setInteractionListener(new UnionSplashAd.InteractionListener() {
                    @Override
                    public void onAdShow(View view) {
                        Logger.d("AdLiquid", "开屏广告展示");
                        if (splashCallback != null) splashCallback.onAdShow();
                    }

                    @Override
                    public void onAdClick(View view) {
                        Logger.d("AdLiquid", "开屏广告点击");
                    }

                    @Override
                    public void onAdTimeOver() {
                        Logger.d("AdLiquid", "开屏广告倒计时结束");
                        if (splashCallback != null) splashCallback.onAdTimeOver();
                    }

                    @Override
                    public void onAdSkip() {
                        Logger.d("AdLiquid", "开屏广告跳过");
                        if (splashCallback != null) splashCallback.onAdSkip();
                    }

                });
                // A false result from render is reported as onRenderFailed, in the same way as a
                // timeout.
                boolean isSuccess = ad.render(container);
                if (!isSuccess) {
                    if (splashCallback != null) splashCallback.onRenderFailed();
                }
            }

            @Override
            public void onTimeout() {
                Logger.d("AdLiquid", "splash ad request timeout");
                // A timeout goes to onRenderFailed rather than onError, so the caller sees it the
                // same way as a failed render.
                if (splashCallback != null) splashCallback.onRenderFailed();
            }

            @Override
            public boolean isSupportZoomOut() {
                return false;
            }

            @Override
            public void onZoomOut() {
            }
        }, timeoutMills);
    }




    /**
     * Static entry point that the reward listeners call with AdManager.this; it only runs
     * reportDeviceInfo on the given instance.
     */
    public static void triggerDeviceReport(AdManager instance) {
        instance.reportDeviceInfo();
    }

    public final void reportDeviceInfo() {
        // SdkManager collects the parameters asynchronously, and the callback forwards them
        // unchanged as the b_device_info_report event.
        SdkManager.reportAsync(new SdkManager.ReportCallback() {
            @Override
            public void onReport(Map<String, String> params) {
                EventTracker.report("b_device_info_report", params);
            }
        });
    }


    /**
     * Requests a reward video on slotId, with setIsForce set from useFullScreen, and registers two
     * listeners: one for the reward-video path and one for the full-screen path. Both paths map
     * load errors, a missing ad and video errors to callback.onError, and close to onAdClose. The
     * full-screen path leaves out slot_id and the events suffixed with 1.
     */
    public void loadRewardVideo(RewardCallback callback, int slotId, boolean useFullScreen, String tag) {
        // A one-element array lets the anonymous listeners write the verify result, because a
        // plain local would have to be effectively final; both listener paths share this one flag.
        boolean[] isRewardVerify = {false};
        // Reported before the request is made, so it counts attempts whether or not an ad loads.
        EventTracker.report("b_show_reward_ad", null);
        UnionAdSlot slot = new UnionAdSlot.Builder()
                .setSlotId(slotId)
                .setIsForce(useFullScreen)
                .build();

        Logger.d("AdManager", "gotoRewardVideo_2");
        AdUnionTool.getAdTool().getAdManager().loadUnionVideoAd(slot, new UnionRewardVideoAd.UnionRewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                new StringBuilder().append("错误吗：").append(code).append(" | ").append(message);

                // The error event is always sent; the b_look_video_onaderror event and
                // callback.onError run only when a callback was given.
                Map<String, String> data = new HashMap<>();
                data.put("msg", message);
                data.put("code", "" + code);
                EventTracker.report("b_reward_ad_error", data);

                if (callback != null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("ad_status", "onError");
                    map.put("ad_status_error_code", message);
                    EventTracker.report("b_look_video_onaderror", map);
                    callback.onError(tag);
                }

            }

            @Override
            public void onLoad(UnionRewardVideoAd unionRewardVideoAd) {
                // The load event is sent even when the ad is null, with source set to no_ad; for
                // example, a null load reports source=no_ad together with the slot_id.
                HashMap<String, String> eventMap = new HashMap<>();
                if (unionRewardVideoAd != null) {
                    eventMap.put("source", unionRewardVideoAd.source());
                } else {
                    eventMap.put("source", "no_ad");
                }
                eventMap.put("slot_id", slotId + "");
                EventTracker.report("b_look_video_onload", eventMap);

                // The device report runs on every load callback, including the null-ad case
                // handled below.
                triggerDeviceReport(AdManager.this);


                if (unionRewardVideoAd != null) {
                    Logger.d("AdManager", "激励视频广告请求成功:cpm:" + unionRewardVideoAd.getCpm());
                    unionRewardVideoAd.setUnionRewardAdInteractionListener(new UnionRewardVideoAd.UnionRewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            HashMap<String, String> eventMap = new HashMap<>();
                            eventMap.put("scence_ad_click", "app");
                            eventMap.put("source", unionRewardVideoAd.source());
                            eventMap.put("slot_id", slotId + "");
                            // This show event is sent unconditionally; the version without the 1
                            // suffix below is sent only when a callback exists, so with a callback
                            // both events appear.
                            EventTracker.report("b_look_video_onadshow1", eventMap);

                            if (callback != null) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("scence_ad_click", "app");
                                map.put("source", unionRewardVideoAd.source());
                                map.put("slot_id", slotId + "");
                                EventTracker.report("b_look_video_onadshow", map);
                                callback.onAdShow(tag);
                            }

                        }

                        @Override
                        public void onAdVideoBarClick() {
                        }

                        @Override
                        public void onAdClose() {

                            HashMap<String, String> eventMap = new HashMap<>();
                            eventMap.put("ad_status", "onAdClose");
                            eventMap.put("source", unionRewardVideoAd.source());
                            eventMap.put("slot_id", slotId + "");
                            EventTracker.report("b_look_video_onadclose1", eventMap);

                            if (callback != null) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("ad_status", "onAdClose");
                                map.put("source", unionRewardVideoAd.source());
                                map.put("slot_id", slotId + "");
                                EventTracker.report("b_look_video_onadclose", map);
                                // isRewardVerify[0] is read only at close time; it stays false if
                                // onRewardVerify never fired or last reported success=false.
                                callback.onAdClose(tag, isRewardVerify[0], unionRewardVideoAd.getCpm(), unionRewardVideoAd.getId(), unionRewardVideoAd.source(), unionRewardVideoAd.isClose(), unionRewardVideoAd.isApp());
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            if (callback != null) {
                                callback.onVideoComplete(tag);
                            }

                        }

                        @Override
                        public void onVideoError() {
                            HashMap<String, String> eventMap = new HashMap<>();
                            eventMap.put("ad_status", "onVideoError");
                            eventMap.put("source", unionRewardVideoAd.source());
                            eventMap.put("slot_id", slotId + "");
                            EventTracker.report("b_look_video_onadvideoerror1", eventMap);

                            if (callback != null) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("ad_status", "onVideoError");
                                map.put("source", unionRewardVideoAd.source());
                                map.put("slot_id", slotId + "");
                                EventTracker.report("b_look_video_onadvideoerror", map);
                                // A playback error reaches the caller as onError, the same call a
                                // load failure produces, so only the reported events tell the two
                                // apart.
                                callback.onError(tag);
                            }
                        }

                        @Override
                        public void onRewardVerify(boolean success, int rewardAmount, String rewardName) {
                            // Overwrites the shared flag on each call, so the last verification
                            // before close is the one passed to onAdClose.
                            isRewardVerify[0] = success;
                        }

                        @Override
                        public void onSkippedVideo() {
                        }
                    });
                    // The listener is attached before this call and shows the ad on the activity
                    // that AppRuntime currently reports.
                    unionRewardVideoAd.showRewardVideoAd(AppRuntime.getInstance().getCurrentActivity());
                } else {
                    // A load callback with no ad is reported as noAd and treated as an error for
                    // the caller.
                    if (callback != null) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("ad_status", "noAd");
                        EventTracker.report("b_look_video_onaderror", map);
                        callback.onError(tag);
                    }
                }
            }
        }, new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
            // Full-screen counterpart of the reward onError above, with the same events and the
            // same callback mapping.
            @Override
            public void onError(int code, String message) {
                new StringBuilder().append("错误吗：").append(code).append(" | ").append(message);

                Map<String, String> data = new HashMap<>();
                data.put("msg", message);
                data.put("code", "" + code);
                EventTracker.report("b_reward_ad_error", data);

                if (callback != null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("ad_status", "onError");
                    map.put("ad_status_error_code", message);
                    EventTracker.report("b_look_video_onaderror", map);
                    callback.onError(tag);
                }

            }

            @Override
            public void onLoad(UnionFullScreenVideoAd unionFullScreenVideoAd) {
                HashMap<String, String> eventMap = new HashMap<>();
                if (unionFullScreenVideoAd != null) {
                    eventMap.put("source", unionFullScreenVideoAd.source());
                } else {
                    eventMap.put("source", "no_ad");
                }
                // Unlike the reward path, this load event carries no slot_id.
                EventTracker.report("b_look_video_onload", eventMap);

                triggerDeviceReport(AdManager.this);


                if (unionFullScreenVideoAd != null) {
                    unionFullScreenVideoAd.setUnionFullScreenAdInteractionListener(new UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            if (callback != null) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("scence_ad_click", "app");
                                map.put("source", unionFullScreenVideoAd.source());
                                EventTracker.report("b_look_video_onadshow", map);
                                callback.onAdShow(tag);
                            }


                        }

                        @Override
                        public void onAdVideoBarClick() {
                        }

                        @Override
                        public void onAdClose() {
                            if (callback != null) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("ad_status", "onAdClose");
                                map.put("source", unionFullScreenVideoAd.source());
                                EventTracker.report("b_look_video_onadclose", map);
                                // Reads the same isRewardVerify array as the reward path, so a
                                // verification from either listener counts.
                                callback.onAdClose(tag, isRewardVerify[0], unionFullScreenVideoAd.getCpm(), unionFullScreenVideoAd.getId(), unionFullScreenVideoAd.source(), unionFullScreenVideoAd.isClose(), unionFullScreenVideoAd.isApp());
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            if (callback != null) {
                                callback.onVideoComplete(tag);
                            }

                        }

                        @Override
                        public void onVideoError() {
                            if (callback != null) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("ad_status", "onVideoError");
                                map.put("source", unionFullScreenVideoAd.source());
                                EventTracker.report("b_look_video_onadvideoerror", map);
                                callback.onError(tag);
                            }
                        }

                        @Override
                        public void onRewardVerify(boolean success, int rewardAmount, String rewardName) {
                            isRewardVerify[0] = success;
                        }

                        @Override
                        public void onSkippedVideo() {
                        }
                    });
                    unionFullScreenVideoAd.showFullScreenVideoAd(AppRuntime.getInstance().getCurrentActivity());
                } else {
                    if (callback != null) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("ad_status", "noAd");
                        EventTracker.report("b_look_video_onaderror", map);
                        callback.onError(tag);
                    }
                }

            }
        });
    }


    /**
     * Releases every stored banner and then empties the list, so a second call does not release
     * the same ads again.
     */
    public void onDestroy() {
        for (UnionBannerAd ad : bannerAds) ad.release();
        bannerAds.clear();
    }


    /**
     * Chooses an app key for each of gdt, tt and ks. A non-empty media id from AdConfig wins;
     * otherwise the AgreementUrls value is used. For example, if AdConfig returns an empty id for
     * ks, ks_app_id becomes AgreementUrls.getKsAppId(). It then initializes AdUnionTool and starts
     * StatsManager.
     */
    public void initAdSdk() {
        // gdt
        String gdt_app_id = (TextUtils.isEmpty(AdConfig.getMediaId(AppContextHolder.getContext(), "gdt"))) ? AgreementUrls.getGdtAppId() : AdConfig.getMediaId(AppContextHolder.getContext(), "gdt");
        Logger.d("AdManager", "gdt_app_id=" + gdt_app_id);
        // 头条
        String tt_app_id = (TextUtils.isEmpty(AdConfig.getMediaId(AppContextHolder.getContext(), "tt"))) ? AgreementUrls.getTtAppId() : AdConfig.getMediaId(AppContextHolder.getContext(), "tt");
        Logger.d("AdManager", "tt_app_id=" + tt_app_id);
        // ks
        String ks_app_id = (TextUtils.isEmpty(AdConfig.getMediaId(AppContextHolder.getContext(), "ks"))) ? AgreementUrls.getKsAppId() : AdConfig.getMediaId(AppContextHolder.getContext(), "ks");
        Logger.d("AdManager", "ks_app_id=" + ks_app_id);

        // Set before initialize is called, so the flag marks that initialization was started, not
        // that it succeeded.
        HomeActivity.isAdInit = true;
        // The builder also passes the app channel, device id, OAID and application context; the
        // listener is where the reward slot ids arrive.
        AdUnionTool.initialize(new AdUnionTool.Builder().setBaseUrl("adserver.example/")
                .setDebug(false)
                .setAppKey("tt", tt_app_id)
                .setAppKey("gdt", gdt_app_id)
                .setAppKey("ks", ks_app_id)
                .setChannel(ChannelUtil.getChannel(AppContextHolder.getContext()))
                .setDeviceId(device.DeviceIdProvider.getDeviceId())
                .setOaid(OaidHelper.getInstance().getOaid())
                .setContext(AppContextHolder.getContext())
                .build(), new UnionConfigBackListener() {
            @Override
            public void onFailed() {
                // On failure, the slot ids come from the config cached under liquid_ad_config,
                // read at data.as.sid_n and data.as.sid_f. A missing key falls back to the current
                // value; for example, a cached {"data":{"as":{"sid_n":5}}} sets slotIdNormal to 5
                // and keeps slotIdFull. A null string, invalid JSON or a missing data or as object
                // throws inside the try, so both ids stay as they were and no event is sent.
                String mConfig = SharedPreferencesHelper.getInstance(AppContextHolder.getContext()).getString("liquid_ad_config");
                try {
                    JSONObject obj = new JSONObject(mConfig);
                    JSONObject dataObj = obj.optJSONObject("data");
                    JSONObject asParamsObj= dataObj.optJSONObject("as");
                    // 普通激励视频广告id
                    long sidN = asParamsObj.optLong("sid_n",slotIdNormal);
                    // 全屏激励视频广告id
                    long sidF = asParamsObj.optLong("sid_f",slotIdFull);
                    // The long values are narrowed to int, so any id outside the int range wraps.
                    slotIdNormal = (int) sidN;
                    slotIdFull = (int) sidF;
                    new StringBuilder().append("failed sid_n:").append(sidN).append(" sid_f:").append(sidF);
                    Map<String, String> data = new HashMap<>();
                    data.put("sid_n", String.valueOf(sidN));
                    data.put("sid_f", String.valueOf(sidF));
                    EventTracker.report("u_get_slot_id_error", data);
                } catch (Exception e) {

                }


            }

            @Override
            public void onSuccess(long sidn, long sidf) {
                // Zero means keep the current id. For example, sidn=0 and sidf=7 change only
                // slotIdFull to 7, while the event below still reports the raw 0 and 7.
                if (sidn != 0) slotIdNormal = (int) sidn;
                if (sidf != 0) slotIdFull = (int) sidf;
                new StringBuilder().append("success sid_n:").append(sidn).append(" sid_f:").append(sidf);
                Map<String, String> data = new HashMap<>();
                data.put("sid_n", String.valueOf(sidn));
                data.put("sid_f", String.valueOf(sidf));
                EventTracker.report("u_get_slot_id_right", data);

            }
        });

        // Called after the initialize call regardless of which listener method fires.
        StatsManager.init();
    }

    /**
     * Returns the current static value, which may change after initAdSdk's listener runs.
     */
    public static int getSlotIdFull() {
        return slotIdFull;
    }

    public static int getSlotIdNormal() {
        return slotIdNormal;
    }
}
