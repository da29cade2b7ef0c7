/*
 * Loads, shows and settles bidding for rewarded video ads from the heytap mobad SDK for the union
 * ad layer. loadRewardVideo only proceeds once an initSdk callback has set the shared
 * sdkInitialized flag. It then builds a RewardVideoAd whose listener fills an AdInfo on success,
 * hands a UnionRewardVideoAdWrapper to the caller and forwards playback events to the wrapper's
 * interaction listener; on failure it asks the AdLoader for the next SDK. The static lastPlayTime
 * is written at play start and read at close, so every ad loaded here shares it.
 * sendWinNotification and sendLossNotification report bidding outcomes to the SDK ad as price ×
 * 100.
 */
package ad.gdt;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.entity.BiddingReportData;
import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionRewardVideoAd;
import com.liquid.union.sdk.utils.UnionActivityUtils;

import ad.drawvideo.AdInfo;
import ad.drawvideo.UnionRewardVideoAdWrapper;
import ad.loader.AdLoader;
import ad.preload.AdCacheChecker;
import ad.preload.BiddingHelper;
import ad.preload.WaterfallAdManager;
import ad.report.AdErrorReporter;
import ad.report.AdReportEvents;

import java.util.ArrayList;
import java.util.List;

public class OpRewardHelper {

    /**
     * Written only by the init callbacks through setSdkInitialized; while it is false, every load
     * request fails at once with 60006.
     */
    public static boolean sdkInitialized = false;

    /**
     * Returns the value it was given, so a caller can store and test it in one expression.
     */
    public static boolean setSdkInitialized(boolean sdkInitialized) {
        OpRewardHelper.sdkInitialized = sdkInitialized;
        return sdkInitialized;
    }

    /**
     * Wall-clock milliseconds of the latest play start of any ad loaded here; because it is
     * static, a second ad starting before the first closes overwrites it.
     */
    public static long lastPlayTime;

    /**
     * With preload set, errors go to AdErrorReporter instead of AdReportEvents, onAdShow is not
     * reported and an already cached unit ends the call. The adLoader is released on success or on
     * a cache hit; on failure it moves to the next SDK, and the caller's listener hears the error
     * only when the loader is missing or exhausted.
     */
    public static void loadRewardVideo(UnionAdSlot unionAdSlot, UnionRewardVideoAd.UnionRewardVideoAdListener adLoadListener, AdLoader adLoader, String lastTag, boolean preload) {
        // The caller is always told 60006, but the reported code differs: a null slot with the SDK
        // ready reports 60001, otherwise 60006, and a null slot reports slot id 0.
        if (unionAdSlot == null || !sdkInitialized) {
            if (adLoadListener != null) {
                adLoadListener.onError(60006, "请求Oppo激励视频广告错误");
            }
            if (preload) {
                AdErrorReporter.reportErrorById(unionAdSlot == null ? 0L : unionAdSlot.getSlotId(), "op", sdkInitialized ? 60001 : 60006, "");
            } else {
                AdReportEvents.reportAdError(unionAdSlot == null ? 0L : unionAdSlot.getSlotId(), "op", sdkInitialized ? 60001 : 60006, "");
            }
            BLogger.e("UAD_LOG", "请求Oppo激励视频广告错误60006", true);
            return;
        }
        unionAdSlot.setAdCount(1);
        BLogger.d("UAD_LOG", "请求Oppo激励视频广告 unitId="+unionAdSlot.getUnitId(), !preload);
        // A preload for a unit already in cache releases the loader and returns without calling
        // the listener at all.
        if (preload && AdCacheChecker.isCached(unionAdSlot.getUnitId())) {
            if (adLoader != null) adLoader.release();
            return;
        }

        AdReportEvents.cacheOrReportSlot(unionAdSlot, "op", preload);

        // The wrapper is created before the SDK ad so the anonymous listener can capture it;
        // setOpAd runs before loadAd, so getOpAd is already set when any callback fires.
        UnionRewardVideoAdWrapper wrapper = new UnionRewardVideoAdWrapper(null, "op");
        IRewardVideoAdListener mRewardVideoAdListener = new IRewardVideoAdListener() {
            // download start is reported only for the first click
            public boolean rewardClicked;
            @Override
            public void onAdSuccess() {
                // Copies slot configuration and the loaded SDK ad into a fresh AdInfo, which every
                // later playback callback reads back through wrapper.getAdInfo().
                AdInfo adInfo = AdInfo.create(unionAdSlot.getSlotId(), unionAdSlot.getUnitId(), wrapper.getOpAd());
                adInfo.setAdSource("op");
                adInfo.setTag(lastTag);
                adInfo.setAppInfo(unionAdSlot.getAppInfo());
                adInfo.setWebInfo(unionAdSlot.getWebInfo());
                try {
                    String cpm;
                    // With wf_switch "2" the price comes from the SDK's ECPM divided by 100, so an
                    // ECPM of 1234 gives "12.34"; replacing commas keeps a dot under locales that
                    // format decimals with a comma. Otherwise the configured slot cpm is used.
                    if ("2".equals(unionAdSlot.getWf_switch())) {
                        adInfo.setEcpm(wrapper.getOpAd().getECPM());
                        cpm = String.format("%.2f", wrapper.getOpAd().getECPM() / 100.0f).replace(",", ".");
                    } else {
                        cpm = unionAdSlot.getCpm();
                    }
                    adInfo.setCpm(cpm);
                } catch (Exception e) {
                    new StringBuilder().append("setCpm error:").append(e.getMessage());
                }
                adInfo.setWfSwitch(unionAdSlot.getWf_switch());
                adInfo.setWfSort(unionAdSlot.getWf_sort());
                adInfo.setValidTime(unionAdSlot.getValid_time());
                // Fetch duration runs from the slot's start fetch time to now and is sent with the
                // fill event, then reset to 0 so later events built from this AdInfo do not carry
                // it.
                adInfo.setDuration(System.currentTimeMillis() - unionAdSlot.getStartFetchTime());
                adInfo.setReqCount(unionAdSlot.getReq_count());
                adInfo.setRetryCount(unionAdSlot.getRty_cn());
                adInfo.setForce(unionAdSlot.isIs_force());
                wrapper.setAdInfo(adInfo);
                AdReportEvents.onAdFill(adInfo);
                adInfo.setDuration(0L);
                if (!preload) {
                    AdReportEvents.onAdShow(adInfo);
                }

                if (adLoadListener != null) {
                    adLoadListener.onLoad(wrapper);
                }
                BLogger.d("UAD_LOG", "请求oppo激励视频广告成功", !preload);
                if(adLoader != null) adLoader.release();
            }

            @Override
            public void onVideoPlayStart() {
                // Stores the start time that onVideoPlayClose subtracts to get exposure length.
                setLastPlayTime(System.currentTimeMillis());
                AdReportEvents.onAdImpress(wrapper.getAdInfo());
                if(wrapper.getAdInteractionListener() != null){
                    wrapper.getAdInteractionListener().onAdShow();
                }
            }

            @Override
            public void onVideoPlayComplete() {
                AdReportEvents.onAdComplete(wrapper.getAdInfo());
                if(wrapper.getAdInteractionListener() != null){
                    wrapper.getAdInteractionListener().onVideoComplete();
                }
            }

            @Override
            public void onVideoPlayClose(long l) {
                try{
                    if(wrapper.getAdInteractionListener() != null){
                        wrapper.getAdInteractionListener().onAdClose();
                    }
                    AdReportEvents.onAdClose(wrapper.getAdInfo());
                    // Exposure length is now minus lastPlayTime; a start at 10000 ms and a close
                    // at 25000 ms reports 15000.
                    AdReportEvents.onAdExposure(wrapper.getAdInfo(), System.currentTimeMillis()-getLastPlayTime());
                    BLogger.d("UAD_LOG", "preLoadWfVideoAd slotId="+unionAdSlot.getSlotId());
                    List<Long> slotIds = new ArrayList<>();
                    long biddingId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
                    long hbiddingId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
                    long otherId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
                    // bidding slots with a real slot id are preloaded under that id
                    if((biddingId != wrapper.getAdInfo().getSlotId()) && (hbiddingId != wrapper.getAdInfo().getSlotId()) && (otherId != wrapper.getAdInfo().getSlotId()) || wrapper.getAdInfo().getRealSlotId() <= 0){
                        slotIds.add(wrapper.getAdInfo().getSlotId());
                    }else{
                        slotIds.add(wrapper.getAdInfo().getRealSlotId());
                    }
                    // Preloads a replacement ad after close; the empty catch keeps any failure
                    // here from escaping into the SDK callback.
                    WaterfallAdManager.getManager().preLoadWfVideoAd(0L, slotIds, true);
                }catch (Exception e){}
            }
            @Override
            public void onReward(Object... objects) {
                AdReportEvents.onAdReward(wrapper.getAdInfo());
                if(wrapper.getAdInteractionListener() != null){
                    // Reward verification is always reported as verified, with the fixed amount
                    // 3000 and an empty reward name.
                    wrapper.getAdInteractionListener().onRewardVerify(true, 3000, "");
                }
            }

            @Override
            public void onAdClick(long l) {
                if(wrapper.getAdInteractionListener() != null){
                    wrapper.getAdInteractionListener().onAdVideoBarClick();
                }
                AdReportEvents.onAdClick(wrapper.getAdInfo());
                // Download tracking and the install listener start only for a clickable ad;
                // rewardClicked then stops repeat clicks from reporting again.
                if(wrapper.getAdInfo() != null && wrapper.getAdInfo().isClickable() && !rewardClicked){
                    AdReportEvents.onDownloadStart(wrapper.getAdInfo());
                    TtAdLoader.addInstallListener(wrapper.getAdInfo().getPackageName(), wrapper.getAdInfo());
                    rewardClicked = true;
                }
            }

            @Override
            public void onLandingPageOpen() {

            }

            @Override
            public void onAdFailed(int code, String msg) {
                // The SDK failure code and message are joined as "code-msg" for both the reports
                // and the caller's error.
                BLogger.e("UAD_LOG", "请求Oppo激励视频广告失败 " + code + "-" + msg, !preload);

                if (preload) {
                    AdErrorReporter.reportError(unionAdSlot, "op", 60007, code+"-"+msg);
                } else {
                    AdReportEvents.reportSlotError(unionAdSlot, "op", 60007, code+"-"+msg);
                }

                // While the loader has SDKs left, the waterfall moves on and the caller's listener
                // is not told about this failure.
                if (adLoader != null && !adLoader.isExhausted()) {
                    adLoader.loadNextSdk("op");
                } else {
                    if (adLoadListener != null) {
                        adLoadListener.onError(60007, code+"-"+msg);
                    }
                }
            }

            @Override
            public void onAdFailed(String s) {

            }

            @Override
            public void onLandingPageClose() {

            }

            // Only forwarded to the interaction listener; nothing is reported for a playback
            // error.
            @Override
            public void onVideoPlayError(String s) {
                if(wrapper.getAdInteractionListener() != null){
                    wrapper.getAdInteractionListener().onVideoError();
                }
            }
        };

        // The ad is bound to whatever activity is current at load time.
        RewardVideoAd mWelfareRewardVideoAd = new RewardVideoAd(UnionActivityUtils.getInstance().getCurrentActivity(), unionAdSlot.getUnitId(), mRewardVideoAdListener);
        // loadAd then starts the request with a 2000 ms fetch timeout, and the result arrives
        // through onAdSuccess or onAdFailed.
        wrapper.setOpAd(mWelfareRewardVideoAd);
        // 创建广告请求参数builder
        RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder()
                .setFetchTimeout(2000L)
                .build();
        // 广告请求
        mWelfareRewardVideoAd.loadAd(rewardVideoAdParams);
    }

    public static long getLastPlayTime() {
        return lastPlayTime;
    }

    public static long setLastPlayTime(long lastPlayTime) {
        OpRewardHelper.lastPlayTime = lastPlayTime;
        return lastPlayTime;
    }

    /**
     * Does nothing for a null ad, so a caller can pass wrapper.getOpAd() without checking it.
     */
    public static void showRewardVideo(RewardVideoAd opAd) {
        if (opAd != null) {
            opAd.showAd();
        }
    }

    /**
     * 初始化SDK
     */
    public static void initSdk(Context context, String oppoKey, boolean debug) {
        // Init runs only with a non-empty key while the flag is false, so calls made after a
        // callback has fired do nothing. An exception thrown during init is logged only, and the
        // flag stays false.
        if(!TextUtils.isEmpty(oppoKey) && !sdkInitialized){
            try {
                InitParams initParams = new InitParams.Builder()
                        .setDebug(debug)    //是否开启debug
                        .build();
                // 注册初始化等相关回调
                MobAdManager.getInstance().init(context, oppoKey, initParams, new IInitListener() {
                    @Override
                    public void onSuccess() {
                        setSdkInitialized(true);
                        // Init status is reported as 1 on success and 0 on failure, with the SDK's
                        // message attached.
                        AdReportEvents.reportAdInit("op", 1, "");
                        BLogger.d("UAD_LOG", "Oppo SDK初始化成功", true);
                    }

                    @Override
                    public void onFailed(String exception) {
                        setSdkInitialized(true);
                        AdReportEvents.reportAdInit("op", 0, exception);
                        BLogger.d("UAD_LOG", "Oppo SDK初始化失败：" + exception, true);
                    }
                });
            }catch (Exception e){
                BLogger.e("UAD_LOG", "Oppo SDK初始化失败", true);
                e.printStackTrace();
            }
        }
    }

    /**
     * realData is this SDK's losing ad and data is the winner. When the winner has an AdInfo, the
     * price is its cpm × 100, with a cpm of "1" replaced by the slot's lowest cpm; "5.2" reports
     * 520. A gdt winner maps to bidder "ylh", ks to "kuai", and anything else to "other". With no
     * winner, the slot's average cpm × 100 is sent with bidder "other". Any exception, including a
     * cast or parse failure, goes to reportThirdBiddingError.
     */
    public static void sendLossNotification(long slotId, Object data, Object realData, int adType) {
        try {
            if(realData instanceof UnionRewardVideoAd || data instanceof UnionRewardVideoAd){
                String win_bidder = "other";
                if(data != null && ((UnionRewardVideoAd)data).getAdInfo() != null){
                    int ecpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd)data).getAdInfo().getSlotId());
                    String cpm = "1".equals(((UnionRewardVideoAd)data).getAdInfo().getCpm()) ? ecpm + "" : ((UnionRewardVideoAd)data).getAdInfo().getCpm();
                    double reportPrice = Double.parseDouble(cpm) * 100;
                    if("gdt".equals(((UnionRewardVideoAd)data).getAdInfo().getSource())){
                        win_bidder = "ylh";
                    }else if("ks".equals(((UnionRewardVideoAd)data).getAdInfo().getSource())){
                        win_bidder = "kuai";
                    }
                    BLogger.d("UAD_BIDDING_LOG", "oppo sendLossNotification reportPrice="+reportPrice+" win_bidder="+win_bidder, true);

                    //竞价上报数据过滤
                    BiddingReportData brd = BiddingHelper.buildLossReport("op", (UnionRewardVideoAd) data, (UnionRewardVideoAd) realData);
                    // A BiddingHelper result with a non-empty source overrides both the price and
                    // the bidder, and is also written back into the losing ad's AdInfo as price
                    // and source.
                    if(!TextUtils.isEmpty(brd.getSource())){
                        reportPrice = brd.getReportCpm() * 100;
                        if("gdt".equals(brd.getSource())){
                            win_bidder = "ylh";
                        }else if("ks".equals(brd.getSource())){
                            win_bidder = "kuai";
                        }
                        ((UnionRewardVideoAd) realData).getAdInfo().setPrice((reportPrice/100)+"");
                        ((UnionRewardVideoAd) realData).getAdInfo().setSource(brd.getSource());
                        BLogger.e("UAD_BIDDING_LOG", "oppo sendLossNotification reportPrice2=" + reportPrice + " win_bidder2=" + win_bidder, true);
                    }

                    ((UnionRewardVideoAdWrapper)realData).getOpAd().notifyRankLoss(1, win_bidder, (int)reportPrice);

                    AdReportEvents.reportCpmCompare("op", slotId, ((UnionRewardVideoAd)data).getAdInfo(), (UnionRewardVideoAd)realData, "third_bidding_loss");
                }else if(data == null && realData != null){
                    double avgCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                    BLogger.d("UAD_BIDDING_LOG", "oppo sendLossNotification avgCpm="+avgCpm+" win_bidder=onLine", true);
                    ((UnionRewardVideoAdWrapper)realData).getOpAd().notifyRankLoss(1, "other", (int)(avgCpm * 100));
                    AdReportEvents.reportCpmCompare("op", slotId, null, realData, "third_bidding_loss");
                }
            }
        } catch (Exception e) {
            BLogger.e("UAD_BIDDING_LOG", "oppo sendLossNotification error="+e.getMessage());
            AdReportEvents.reportThirdBiddingError("op", slotId, "third_bidding_loss", e.getLocalizedMessage());
        }
    }

    /**
     * data is this SDK's winning ad and realData is the runner-up whose price, × 100, is sent
     * through notifyRankWin. A runner-up cpm of "1" is replaced by the slot's lowest cpm, so "3.5"
     * sends 350, and a BiddingHelper result with a non-empty source overrides it and is written
     * back into the runner-up's AdInfo. Nothing is sent unless both arguments are
     * UnionRewardVideoAd.
     */
    public static void sendWinNotification(long slotId, Object data, Object realData) {
        try {
            if(data instanceof UnionRewardVideoAd && realData instanceof UnionRewardVideoAd) {
                if(data != null && ((UnionRewardVideoAd)data).getAdInfo() != null) {
                    BLogger.d("UAD_BIDDING_LOG", "oppo sendWinNotification ecpm="+((UnionRewardVideoAd)data).getAdInfo().getEcpm(), true);

                    double reportPrice = 0;
                    if(realData != null){
                        //竞价上报数据过滤
                        int ecpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd)realData).getAdInfo().getSlotId());
                        String cpm = "1".equals(((UnionRewardVideoAd)realData).getAdInfo().getCpm()) ? ecpm+"" : ((UnionRewardVideoAd)realData).getAdInfo().getCpm();
                        reportPrice = Double.parseDouble(cpm) * 100;
                        BiddingReportData brd = BiddingHelper.buildWinReport("op", (UnionRewardVideoAd) data, (UnionRewardVideoAd) realData);
                        if (!TextUtils.isEmpty(brd.getSource())) {
                            reportPrice = brd.getReportCpm() * 100;
                            ((UnionRewardVideoAd) realData).getAdInfo().setPrice((reportPrice/100) + "");
                            ((UnionRewardVideoAd) realData).getAdInfo().setSource(brd.getSource());
                        }
                    }else{
                        reportPrice = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId) * 100;
                    }

                    BLogger.d("UAD_BIDDING_LOG", "oppo 竞价成功，第二高 reportPrice="+reportPrice, true);
                    BLogger.d("UAD_BIDDING_LOG", "oppo sendWinNotification setPrice="+((UnionRewardVideoAd)data).getAdInfo().getEcpm(), true);

                    ((UnionRewardVideoAdWrapper)data).getOpAd().notifyRankWin((int)(reportPrice));

                    AdReportEvents.reportCpmCompare("op", slotId, ((UnionRewardVideoAd)data).getAdInfo(), realData, "third_bidding_win");
                }
            }
        } catch (Exception e) {
            // A failure here is only reported, not logged, unlike the loss path.
            AdReportEvents.reportThirdBiddingError("op", slotId, "third_bidding_win", e.getLocalizedMessage());
        }
    }
}
