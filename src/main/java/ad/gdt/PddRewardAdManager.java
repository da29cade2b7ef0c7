/*
 * Loads PDD reward-video ads for the union ad layer and reports bidding prices back to the PDD
 * SDK. initSdk parses an "id&key" pair and sets sdkInitialized, which loadRewardVideo checks
 * before it builds a request sized to the current activity's screen. A plain or bidding load
 * builds an AdInfo from the slot, stores it on a UnionRewardVideoAdWrapper and passes the wrapper
 * to the caller's listener. On failure the request moves to the next SDK in the loader chain while
 * one remains. Playback callbacks forward to the wrapper's interaction listener and report events,
 * and closing starts a waterfall preload; lastShowTime and installListeners are static state
 * shared by every load.
 */
package ad.gdt;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.entity.BiddingReportData;
import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.adx.sdk.tracker.report.util.DeviceUtil;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionRewardVideoAd;
import com.liquid.union.sdk.hz.Ak;
import com.liquid.union.sdk.utils.SoftKeyboardUtil;
import com.liquid.union.sdk.utils.UnionActivityUtils;
import com.xunmeng.amiibo.CloseType;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import ad.drawvideo.AdInfo;
import ad.drawvideo.UnionRewardVideoAdWrapper;
import loader.AdLoadCallback;
import loader.AdLoader;
import loader.AdVideoListener;
import pdd.AdRequestParams;
import pdd.PddSdkInitializer;
import ad.preload.AdCacheChecker;
import ad.preload.BiddingHelper;
import ad.preload.WaterfallAdManager;
import ad.report.AdErrorReporter;
import ad.report.AdReportEvents;
import reward.RewardVideoCloser;

public class PddRewardAdManager {
    
    /**
     * Keyed by package name, created on first use by addInstallListener and filled on the first
     * click of a clickable ad; a later put for the same package replaces the earlier AdInfo.
     */
    public static WeakHashMap<String, AdInfo> installListeners;

    public static void releaseAdLoader(AdLoader loader) {
        if (loader != null) loader.release();
    }

    /**
     * One value for all ads: each onADShow overwrites it, and onADClose measures exposure from the
     * most recent show of any ad.
     */
    public static long lastShowTime;
    /**
     * Returns the stored value so a caller can use it in the same expression.
     */
    public static long setLastShowTime(long time) {
        lastShowTime = time;
        return lastShowTime;
    }

    public static long getLastShowTime() {
        return lastShowTime;
    }

    /**
     * Set only after PddSdkInitializer.init returns without throwing; while it is false,
     * loadRewardVideo fails every request with 60001.
     */
    public static boolean sdkInitialized;

    /**
     * Calls with an empty package name or a null AdInfo are ignored rather than stored.
     */
    public static void addInstallListener(String pkg, AdInfo adInfo) {
        if (!TextUtils.isEmpty(pkg) && adInfo != null) {
            if (installListeners == null) {
                installListeners = new WeakHashMap<>();
            }
            installListeners.put(pkg, adInfo);
        }
    }

    /**
     * Runs when this SDK's ad won a bidding round and derives the price passed to the winner's
     * loader from the losing ad, scaled by 100; any exception is reported as a third_bidding_win
     * error.
     */
    public static void sendWinNotification(long slot_id, Object winAd, Object lossAd) {
        //竞胜
        try {
            // Nothing happens unless the winner is a reward video and the loser is absent or also
            // a reward video.
            if (winAd instanceof UnionRewardVideoAd && (lossAd == null || lossAd instanceof UnionRewardVideoAd)) {
                if (winAd != null && ((UnionRewardVideoAd) winAd).getAdInfo() != null) {
                    BLogger.d("UAD_BIDDING_LOG", "pdd sendWinNotification ecpm=" + ((UnionRewardVideoAd) winAd).getAdInfo().getEcpm(), true);
                    // Worked example: a loser price of "12.5" gives 1250.0; a price of "1" with a
                    // slot lowest cpm of 8 becomes "8" and gives 800.0.
                    double reportPrice = 0;
                    if (lossAd != null) {
                        String lossCpm = ((UnionRewardVideoAd) lossAd).getAdInfo().getPrice();
                        int loss_lowest_cpm=AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) lossAd).getAdInfo().getSlotId());
                        // 价格为"1"时改用该广告位的最低价
                        if ("1".equals(lossCpm)) {
                            lossCpm = loss_lowest_cpm + "";
                        }
                        reportPrice = Double.parseDouble(lossCpm) * 100;

                        //竞胜 第三方
                        BiddingReportData biddingReportData = BiddingHelper.buildWinReport("pdd", (UnionRewardVideoAd) winAd, (UnionRewardVideoAd) lossAd);
                        // Third-party bidding data overrides the price: a report cpm of 9.3 gives
                        // 930.0, and the loser's AdInfo is rewritten to price "9.3" with that
                        // data's source.
                        if (!TextUtils.isEmpty(biddingReportData.getSource())) {
                            //有第三方竞价数据时，使用其价格上报
                            reportPrice = biddingReportData.getReportCpm() * 100;
                            ((UnionRewardVideoAd) lossAd).getAdInfo().setPrice(reportPrice / 100 + "");
                            ((UnionRewardVideoAd) lossAd).getAdInfo().setSource(biddingReportData.getSource());
                        }
                    } else {
                        //竞败方没有广告，使用平均cpm上报
                        reportPrice = AdTool.getAdTool().getAdxManager().getAvgCpm(slot_id) * 100;
                    }

                    BLogger.d("UAD_BIDDING_LOG", "pdd 竞价成功，第二高 reportPrice=" + reportPrice, true);

                    // The next line truncates the price to int (1250.7 becomes 1250) and needs the
                    // winner to be a UnionRewardVideoAdWrapper; a failed cast falls to the catch
                    // below.
                    BLogger.d("UAD_BIDDING_LOG", "pdd sendWinNotification setPrice=" + ((UnionRewardVideoAd) winAd).getAdInfo().getEcpm(), true);
                    ((UnionRewardVideoAdWrapper) winAd).getUniAdInfo().setWinPrice((int) reportPrice);
                    AdReportEvents.reportCpmCompare("pdd", slot_id, ((UnionRewardVideoAd) winAd).getAdInfo(), lossAd, "third_bidding_win");
                }
            }
        } catch (Exception e) {
            // Covers a failed cast and a non-numeric price string, since parseDouble throws on
            // those.
            AdReportEvents.reportThirdBiddingError("pdd", slot_id, "third_bidding_win", e.getLocalizedMessage());
        }
    }

    /**
     * Either side may be the reward-video type. A winner of another type is reported like a
     * missing winner, at the average cpm. Cast failures are caught and reported as a
     * third_bidding_loss error.
     */
    public static void sendLossNotification(long slot_id, Object winAd, Object lossAd, int winnerPos) {
        try {
            //竞败，广告类型可以不是激励视频
            if ((winAd instanceof UnionRewardVideoAd) || (lossAd instanceof UnionRewardVideoAd)) {
                // A reward-video winner that has an AdInfo supplies both the price and the bidder
                // label. A reward-video winner without an AdInfo matches neither branch, so
                // nothing is sent.
                if (winAd instanceof UnionRewardVideoAd && ((UnionRewardVideoAd) winAd).getAdInfo() != null) {
                    double reportPrice = 0;
                    // Label mapping: source gdt becomes "ylh", ks becomes "kuai", and any other
                    // source keeps "other".
                    String win_bidder = "other";

                    int win_lowest_cpm=AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) winAd).getAdInfo().getSlotId());

                    String win_cpm=((UnionRewardVideoAd) winAd).getAdInfo().getPrice();


                    // 价格为"1"时改用该广告位的最低价
                    if("1".equals(((UnionRewardVideoAd) winAd).getAdInfo().getPrice())) {
                        win_cpm=win_lowest_cpm + "";
                    }
                    // Worked example: a winner price of "15" gives 1500.0, and a price of "1" with
                    // a lowest cpm of 6 gives 600.0.
                    reportPrice = Double.parseDouble(win_cpm) * 100;
                    if ("gdt".equals(((UnionRewardVideoAd) winAd).getAdInfo().getSource())) {
                        win_bidder = "ylh";
                    } else if ("ks".equals(((UnionRewardVideoAd) winAd).getAdInfo().getSource())) {
                        win_bidder = "kuai";
                    }

                    BLogger.d("UAD_BIDDING_LOG", "oppo sendLossNotification reportPrice=" + reportPrice + " win_bidder=" + win_bidder, true);

                    //竞败 第三方
                    BiddingReportData biddingReportData = BiddingHelper.buildLossReport("pdd", (UnionRewardVideoAd) winAd, (UnionRewardVideoAd) lossAd);
                    // Third-party data replaces both the price and the bidder label, using its own
                    // source with the same mapping. It also rewrites the loser's AdInfo price and
                    // source before notifyRankLoss receives the truncated int price.
                    if (!TextUtils.isEmpty(biddingReportData.getSource())) {
                        //有第三方竞价数据时，使用其价格上报
                        reportPrice = biddingReportData.getReportCpm() * 100;
                        if ("gdt".equals(biddingReportData.getSource())) {
                            win_bidder = "ylh";
                        } else if ("ks".equals(biddingReportData.getSource())) {
                            win_bidder = "kuai";
                        }
                        ((UnionRewardVideoAd) lossAd).getAdInfo().setPrice(reportPrice / 100 + "");
                        ((UnionRewardVideoAd) lossAd).getAdInfo().setSource(biddingReportData.getSource());

                        BLogger.e("UAD_BIDDING_LOG", "oppo sendLossNotification reportPrice2=" + reportPrice + " win_bidder2=" + win_bidder, true);
                    }

                    ((UnionRewardVideoAdWrapper) lossAd).getOpAd().notifyRankLoss(1, win_bidder, (int) reportPrice);

                    AdReportEvents.reportCpmCompare("pdd", slot_id, ((UnionRewardVideoAd) winAd).getAdInfo(), (UnionRewardVideoAd) lossAd, "third_bidding_loss");
                } else if (!(winAd instanceof UnionRewardVideoAd) && lossAd != null) {
                    //没有竞胜方，使用平均CPM
                    double avgCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slot_id);

                    // This branch covers a missing winner or one of another type. The loser is
                    // told the winner is "other" at the slot's average cpm times 100, so an
                    // average of 4.2 sends 420. A null loser sends nothing.
                    BLogger.d("UAD_BIDDING_LOG", "oppo sendLossNotification avgCpm=" + avgCpm + " win_bidder=onLine", true);

                    ((UnionRewardVideoAdWrapper) lossAd).getOpAd().notifyRankLoss(1, "other", (int) (avgCpm * 100));

                    AdReportEvents.reportCpmCompare("pdd", slot_id, null, lossAd, "third_bidding_loss");
                }
            }
        } catch (Exception e) {
            // Errors are both logged and reported as third_bidding_loss, so one failed
            // notification never reaches the bidding caller.
            BLogger.e("UAD_BIDDING_LOG", "sendLossNotification error=" + e.getMessage());
            AdReportEvents.reportThirdBiddingError("pdd", slot_id, "third_bidding_loss", e.getLocalizedMessage());
        }
    }

    public static void loadRewardVideo(UnionAdSlot adSlot, UnionRewardVideoAd.UnionRewardVideoAdListener listener, ad.loader.AdLoader loader, String requestId, boolean preLoad) {
        // A null slot is reported with slot id 0. This early failure calls the listener directly
        // and never tries the loader chain.
        if (adSlot == null || !sdkInitialized) {
            if (listener != null) {
                listener.onError(60001, "请求PDD激励视频广告错误");
            }
            AdReportEvents.reportAdError(adSlot == null ? 0 : adSlot.getSlotId(), "pdd", 60001, "");
            return;
        }
        // Each request asks for exactly one ad.
        adSlot.setAdCount(1);

        BLogger.d("UAD_LOG", "请求PDD激励视频广告 unitId=" + adSlot.getUnitId(), !preLoad);

        // If a preload's unit is already cached, the method ends with no request and no listener
        // callback; it only releases the loader.
        if (preLoad) {
            if (AdCacheChecker.isCached(adSlot.getUnitId())) {
                if (loader != null) {
                    loader.release();
                }
                return;
            }
        }
        AdReportEvents.cacheOrReportSlot(adSlot, "pdd", preLoad);

        // The wrapper exists before the request so the callbacks below can capture it. Its AdInfo
        // stays null until a load succeeds, which is why most callbacks check it.
        UnionRewardVideoAdWrapper wrapper = new UnionRewardVideoAdWrapper(null, "pdd");
        // Screen size needs an activity. Without one, the request passes to the next SDK in the
        // chain. The listener is called only when there is no chain or the chain is exhausted.
        if (UnionActivityUtils.getInstance().getCurrentActivity() == null) {
            if (loader != null && !loader.isExhausted()) {
                loader.loadNextSdk("pdd");
            } else if (listener != null) {
                listener.onError(60001, "请求PDD激励视频广告错误");
            }
            return;
        }

        // Width and height are read from the current activity at request time; the null check
        // above guarantees one exists here.
        AdRequestParams params = new AdRequestParams(adSlot.getUnitId(), DeviceUtil.getScreenWidth(UnionActivityUtils.getInstance().getCurrentActivity()), DeviceUtil.getScreenHeight(UnionActivityUtils.getInstance().getCurrentActivity()), 1);

        AdVideoListener adInteractionListener = new AdVideoListener() {
            @Override
            public void onADShow() {
                // The show time is stored first so that onADClose can compute the exposure
                // duration from it.
                setLastShowTime(System.currentTimeMillis());
                if (wrapper.getAdInfo() != null) {
                    wrapper.getAdInfo().setCacheTime(wrapper.getCacheTime());
                }
                if (wrapper.getAdInteractionListener() != null) {
                    wrapper.getAdInteractionListener().onAdShow();
                }

                AdReportEvents.onAdImpress(wrapper.getAdInfo());
                SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
                if (wrapper.getAdInfo() != null) {
                    Ak.c(wrapper.getAdInfo().getPackageName());
                }
            }

            // This flag belongs to this listener instance. Download-start reporting and
            // install-listener registration happen only on the first click of a clickable ad, even
            // if it is clicked again.
            public boolean installReported;

            @Override
            public void onADClick() {
                if (wrapper.getAdInteractionListener() != null) {
                    wrapper.getAdInteractionListener().onAdVideoBarClick();
                }
                AdReportEvents.onAdClick(wrapper.getAdInfo());
                if (wrapper.getAdInfo() != null && wrapper.getAdInfo().isClickable() && !installReported) {
                    AdReportEvents.onDownloadStart(wrapper.getAdInfo());
                    addInstallListener(wrapper.getAdInfo().getPackageName(), wrapper.getAdInfo());
                    installReported = true;
                }
            }

            @Override
            public void onVideoClose() {
                RewardVideoCloser.close(this);
            }

            @Override
            public void onSkippedVideo() {
                if (wrapper.getAdInteractionListener() != null) {
                    wrapper.getAdInteractionListener().onSkippedVideo();
                }
                AdReportEvents.onAdSkip(wrapper.getAdInfo());
            }

            @Override
            public void onVideoPlayComplete() {
                if (wrapper.getAdInteractionListener() != null) {
                    wrapper.getAdInteractionListener().onVideoComplete();
                }
                AdReportEvents.onAdComplete(wrapper.getAdInfo());
            }

            @Override
            public void onAdError() {

            }

            @Override
            public void onADClose(CloseType closeType) {
                try {
                    if (wrapper.getAdInteractionListener() != null) {
                        wrapper.getAdInteractionListener().onAdClose();
                    }
                    AdReportEvents.onAdClose(wrapper.getAdInfo());
                    // The exposure duration is the close time minus the shared lastShowTime.
                    AdReportEvents.onAdExposure(wrapper.getAdInfo(), System.currentTimeMillis() - getLastShowTime());
                    BLogger.d("UAD_LOG", "preLoadWfVideoAd slotId=" + adSlot.getSlotId());
                    List<Long> slot_ids = new ArrayList<>();

                    long bidding_slot_id = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
                    long high_slot_id = AdTool.getAdTool().getAdxManager().getHighestSlotId();
                    long low_slot_id = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();

                    // The preload target is chosen here. If the ad's slot equals the adx manager's
                    // bidding, highest or other slot id, a positive real slot id is used;
                    // otherwise the ad's own slot id is used. Example: slot 100 equals the bidding
                    // slot and the real slot is 250, so 250 is preloaded; with a real slot id of
                    // 0, 100 is preloaded.
                    if (bidding_slot_id == wrapper.getAdInfo().getSlotId() || high_slot_id == wrapper.getAdInfo().getSlotId() || low_slot_id == wrapper.getAdInfo().getSlotId()) {
                        if (wrapper.getAdInfo().getRealSlotId() > 0) {
                            slot_ids.add(wrapper.getAdInfo().getRealSlotId());
                        } else {
                            slot_ids.add(wrapper.getAdInfo().getSlotId());
                        }
                    } else {
                        slot_ids.add(wrapper.getAdInfo().getSlotId());
                    }
                    // An exception anywhere in this block ends it silently, so the remaining
                    // steps, including stopCheckKeyboardStatus, do not run.
                    WaterfallAdManager.getManager().preLoadWfVideoAd(0, slot_ids, true);
                    SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
                } catch (Exception ignore) {
                }
            }

            @Override
            public void onRewardVerify() {
                if (wrapper.getAdInteractionListener() != null) {
                    // The reward is always reported as verified, with the fixed amount 3000 and
                    // the name "coin".
                    wrapper.getAdInteractionListener().onRewardVerify(true, 3000, "coin");
                }
                AdReportEvents.onAdReward(wrapper.getAdInfo());
            }
        };

        // The loader is stored on the wrapper before loading, so AdInfo.create and the win
        // notification can reach it through getUniAdInfo.
        AdLoader uniAdLoader = new AdLoader(params, 0, adInteractionListener);
        wrapper.setUniAdInfo(uniAdLoader);
        uniAdLoader.load(new AdLoadCallback() {
            @Override
            public void onSuccess() {
                // On the fixed-price path the cpm is copied from the slot's configuration, not
                // from the SDK.
                AdInfo adInfo = AdInfo.create(adSlot.getSlotId(), adSlot.getUnitId(), wrapper.getUniAdInfo());
                adInfo.setRequestId(requestId);
                adInfo.setAppInfo(adSlot.getAppInfo());
                adInfo.setWebInfo(adSlot.getWebInfo());

                adInfo.setCpm(adSlot.getCpm());
                adInfo.setWfSwitch(adSlot.getWf_switch());
                adInfo.setWfSort(adSlot.getWf_sort());
                adInfo.setValidTime(adSlot.getValid_time());
                adInfo.setLoadDuration(System.currentTimeMillis() - adSlot.getStartFetchTime());
                adInfo.setReqCount(adSlot.getReq_count());
                adInfo.setRtyCount(adSlot.getRty_cn());
                adInfo.setForce(adSlot.isIs_force());

                wrapper.setAdInfo(adInfo);

                AdReportEvents.onAdFill(adInfo);
                // Only the fill report sees the measured load time; anything that reads this
                // AdInfo later gets 0.
                adInfo.setLoadDuration(0);
                // A non-preload load reports onAdShow as soon as it loads; a preload skips this
                // report.
                if (!preLoad) {
                    AdReportEvents.onAdShow(adInfo);
                }

                if (listener != null) {
                    listener.onLoad(wrapper);
                }

                BLogger.d("UAD_LOG", "请求PDD激励视频广告成功", !preLoad);
                // Releasing the loader after success stops the chain from trying further SDKs.
                if (loader != null) {
                    loader.release();
                }
            }

            @Override
            public void onBiddingSuccess(int ecpm) {
                AdInfo adInfo = AdInfo.create(adSlot.getSlotId(), adSlot.getUnitId(), wrapper.getUniAdInfo());
                adInfo.setRequestId(requestId);
                adInfo.setAppInfo(adSlot.getAppInfo());
                adInfo.setWebInfo(adSlot.getWebInfo());
                adInfo.setRawCpm(ecpm);
                try {
                    adInfo.setCpm(String.format("%.2f", (float) ecpm / 100).replace(",", "."));
                } catch (Exception e) {
                }
                adInfo.setWfSwitch(adSlot.getWf_switch());
                adInfo.setWfSort(adSlot.getWf_sort());
                adInfo.setValidTime(adSlot.getValid_time());
                adInfo.setLoadDuration(System.currentTimeMillis() - adSlot.getStartFetchTime());
                adInfo.setReqCount(adSlot.getReq_count());
                adInfo.setRtyCount(adSlot.getRty_cn());
                adInfo.setForce(adSlot.isIs_force());
                wrapper.setAdInfo(adInfo);

                AdReportEvents.onAdFill(adInfo);
                adInfo.setLoadDuration(0);

                if (!preLoad) {
                    AdReportEvents.onAdShow(adInfo);
                }

                if (listener != null) {
                    listener.onLoad(wrapper);
                }

                BLogger.d("UAD_LOG", "请求PDD bidding激励视频广告成功", !preLoad);
                if (loader != null) {
                    loader.release();
                }
            }

            @Override
            public void onError(@NonNull Exception exception) {
                // Preloads report through AdErrorReporter and real requests through
                // reportSlotError, both with code 60007; the listener hears 60007 only when no
                // further SDK remains.
                BLogger.e("UAD_LOG", "请求PDD激励视频广告失败 " + exception.getMessage(), !preLoad);
                if (preLoad) {
                    AdErrorReporter.reportError(adSlot, "pdd", 60007, exception.getMessage());
                } else {
                    AdReportEvents.reportSlotError(adSlot, "pdd", 60007, exception.getMessage());
                }

                if (loader != null && !loader.isExhausted()) {
                    loader.loadNextSdk("pdd");
                } else {
                    if (listener != null) {
                        listener.onError(60007, exception.getMessage());
                    }
                }
            }
        });
    }


    /**
     * appId must split on "&" into exactly two parts, and repeated calls after a success do
     * nothing. "abc&" splits into one part because trailing empties are dropped, so it is ignored
     * without any init report. "&xyz" gives an empty id, which logs a failure and reports status
     * 0.
     */
    public static void initSdk(Context context, String appId, boolean debugMode) {
        if (!TextUtils.isEmpty(appId) && !sdkInitialized) {
            try {
                String[] params = appId.split("&");
                if (params != null && params.length == 2) {
                    String pddAppId = params[0];
                    String appKey = params[1];
                    if (!TextUtils.isEmpty(pddAppId) && !TextUtils.isEmpty(appKey)) {
                        // A context that is not an Application fails this cast; the catch then
                        // reports the init as failed with the exception message.
                        PddSdkInitializer.init((Application) context, pddAppId, appKey, debugMode);
                        sdkInitialized = true;
                        BLogger.d("UAD_LOG", "拼多多广告SDK初始化成功", true);
                    } else {
                        BLogger.d("UAD_LOG", "拼多多广告SDK初始化失败, appKey不能为空", true);
                    }

                    AdReportEvents.reportAdInit("pdd", sdkInitialized ? 1 : 0, "");
                }
            } catch (Exception e) {
                AdReportEvents.reportAdInit("pdd", 0, e.getMessage() == null ? "" : e.getMessage());
                BLogger.e("UAD_LOG", "拼多多SDK初始化失败", true);
                e.printStackTrace();
            }
        }
    }
}
