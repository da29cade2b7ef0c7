/*
 * Loads one Huawei reward video ad for a slot and reports each stage of the request. init must
 * succeed first, because it is what sets the static initialized flag that loadRewardAd checks. A
 * request that passes the check goes to the SDK, which answers asynchronously. On success, slot
 * settings are copied into an AdInfo, wrapped for the caller and handed to the listener, and then
 * the AdLoader is released. On failure, the AdLoader chain moves to its next SDK, and the listener
 * gets the error only when there is no loader or the chain is exhausted.
 */
package ad.gdt;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionRewardVideoAd;
import com.liquid.union.sdk.utils.UnionActivityUtils;

import ad.drawvideo.AdInfo;
import ad.drawvideo.UnionRewardVideoAdWrapper;
import ad.loader.AdLoader;
import ad.report.AdErrorReporter;
import ad.report.AdReportEvents;

public class HuaweiRewardAdLoader {
    /**
     * Set only after HwAds.init returns without throwing. Until then, every loadRewardAd call
     * fails at its first check.
     */
    public static boolean initialized = false;

    public static void loadRewardAd(UnionAdSlot adSlot, UnionRewardVideoAd.UnionRewardVideoAdListener adListener,
                                    final AdLoader adLoader, String channelCode, boolean biding) {
        if (adSlot == null || !initialized) {
            if (adListener != null) {
                adListener.onError(60006,
                        "请求HW激励视频广告错误");
            }
            // 60001 when the SDK is initialized, 60006 when it is not
            if (biding) {
                AdErrorReporter.reportAdError(adSlot != null ? adSlot.getSlotId() : 0, "hw",
                        initialized ? 60001 : 60006, "");
            } else {
                AdReportEvents.reportAdError(adSlot != null ? adSlot.getSlotId() : 0, "hw",
                        initialized ? 60001 : 60006, "");
            }
            BLogger.e("UAD_LOG", "请求HW激励视频广告错误60006", true);
            return;
        }
        // The slot is limited to one ad per request before it is reported and loaded.
        adSlot.setAdCount(1);
        BLogger.d("UAD_LOG", "请求HW激励视频广告 unitId=" + adSlot.getUnitId(), !biding);
        AdReportEvents.cacheOrReportSlot(adSlot, "hw", biding);
        // The ad is bound to whichever activity UnionActivityUtils reports as current when the
        // load starts.
        RewardAd rewardAd = new RewardAd(UnionActivityUtils.getInstance().getCurrentActivity(), adSlot.getUnitId());
        AdParam adParam = new AdParam.Builder().build();
        rewardAd.loadAd(adParam, new RewardAdLoadListener() {
            @Override
            public void onRewardedLoaded() {
                AdInfo info = AdInfo.create(adSlot.getSlotId(), adSlot.getUnitId(), rewardAd);
                info.setRequestTag(channelCode);
                info.setCpm(adSlot.getCpm());
                info.setWfSwitch(adSlot.getWf_switch());
                info.setWfSort(adSlot.getWf_sort());
                info.setValidTime(adSlot.getValid_time());
                info.setReqCount(adSlot.getReq_count());
                info.setRetryCount(adSlot.getRty_cn());
                UnionRewardVideoAdWrapper wrapper = new UnionRewardVideoAdWrapper(info, "hw");
                wrapper.hwAd = rewardAd;
                AdReportEvents.onAdFill(info);
                // Bidding loads report only the fill at this point. Non-bidding loads also report
                // onAdShow as soon as the ad loads.
                if (!biding) {
                    AdReportEvents.onAdShow(info);
                }
                if (adListener != null) {
                    adListener.onLoad(wrapper);
                }
                BLogger.d("UAD_LOG", "请求HW激励视频广告成功", !biding);
                // The loader is released only after the listener has received the wrapper.
                if (adLoader != null) adLoader.release();
            }

            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                BLogger.e("UAD_LOG", "请求HW激励视频广告失败 " + errorCode, !biding);
                if (biding) {
                    AdErrorReporter.reportSlotError(adSlot, "hw", 60007, errorCode + "");
                } else {
                    AdReportEvents.reportSlotError(adSlot, "hw", 60007, errorCode + "");
                }
                // While the loader still has SDKs left, the failure is not passed to the listener.
                // The next SDK gets the request instead.
                if (adLoader != null && !adLoader.isExhausted()) {
                    adLoader.loadNextSdk("hw");
                } else if (adListener != null) {
                    adListener.onError(errorCode, "请求HW激励视频广告失败");
                }
            }
        });
    }

    public static void init(Context context, String appId, boolean isDebug) {
        try {
            if (TextUtils.isEmpty(appId)) {
                return;
            }
            // Once init has succeeded, later calls return before HwAds.init. If HwAds.init throws,
            // the flag stays false and a later call tries again.
            if (initialized) {
                return;
            }
            HwAds.init(context);
            initialized = true;
            AdReportEvents.reportAdInit("hw", 1, "");
            BLogger.d("UAD_LOG", "华为SDK初始化成功", true);
        } catch (Exception e) {
            // A null exception message is reported as an empty string, so the init report always
            // gets a string.
            AdReportEvents.reportAdInit("hw", 0, e.getMessage() != null ? e.getMessage() : "");
            BLogger.e("UAD_LOG", "华为SDK初始化失败", true);
            e.printStackTrace();
        }
    }
}
