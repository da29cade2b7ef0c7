/*
 * Loads Vivo splash, reward video and interstitial ads through SDK objects whose callbacks fill a
 * union wrapper. On ready, the slot's data is copied into an AdInfo that is stored on the wrapper
 * and reported as a fill. On failure, the error is reported and the AdLoader is asked for its next
 * source before the caller's listener hears of it. Static state is shared by every ad. sdkInited
 * is set by initSdk's callback and gates reward video loads. lastShowTime is written on show and
 * read on close to report exposure. installListeners holds download-app ads by package name. The
 * two notification methods tell SDK objects whether they won or lost a bid, and at what price.
 */
package ad.gdt;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.base.GlobalConfig;
import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionFullScreenVideoAd;
import com.liquid.union.sdk.UnionRewardVideoAd;
import com.liquid.union.sdk.UnionSplashAd;
import com.liquid.union.sdk.utils.UnionActivityUtils;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import ad.drawvideo.AdInfo;
import ad.drawvideo.SplashAdWrapper;
import ad.drawvideo.UnionFullScreenAdWrapper;
import ad.drawvideo.UnionRewardVideoAdWrapper;
import ad.loader.AdLoader;
import ad.preload.AdCacheChecker;
import ad.preload.WaterfallAdManager;
import ad.report.AdErrorReporter;
import ad.report.AdReportEvents;

/**
 * Vivo广告请求帮助类
 */
public class VivoAdHelper {

    /**
     * Set inside initSdk's init callback on both success and failure. loadRewardVideoAd refuses to
     * load while it is false; the splash and full-screen loaders do not check it.
     */
    public static boolean sdkInited = false;

    /**
     * Epoch milliseconds of the latest show of a reward or full-screen ad. All of them share this
     * one value, so close-time exposure is measured from whichever ad showed last.
     */
    public static long lastShowTime;
    public static void loadSplashAd(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdLoader loader,
                                    final String sourceName, final long timeoutMs,final boolean isBidding) {
        // A null slot fails at once with 60001, to the listener and to the error report under slot
        // id 0, and no SDK request is made.
        if (slot == null) {
            if (listener != null) {
                listener.onError(60001, "请求vivo开屏广告错误");
            }
            AdReportEvents.reportAdError(slot == null ? 0 : slot.getSlotId(),"vv",60001,"");
            BLogger.e("UAD_LOG", "请求vivo开屏广告错误 60001",true);
            return;
        }
        AdReportEvents.reportRealSlot(slot,"vv");
        BLogger.d("UAD_LOG", "请求vivo开屏广告 unitId=" + slot.getUnitId()+" timeout="+timeoutMs);

        // Created before the SDK object so the anonymous listener can capture it; the SDK splash
        // object is attached to it later, just before loadAd.
        final UnionSplashAd wrapper = new SplashAdWrapper(null,"vv");
        AdParams.Builder builder = new AdParams.Builder(slot.getUnitId());
        builder.setSplashOrientation(1);
        // The timeout arrives in milliseconds and is narrowed to int for the SDK.
        builder.setFetchTimeout((int) timeoutMs);
        // The SDK splash is bound to whatever activity is current when the request is made.
        UnifiedVivoSplashAd splashAd = new UnifiedVivoSplashAd(UnionActivityUtils.getInstance().getCurrentActivity()
                , new UnifiedVivoSplashAdListener() {
            public long startTime =System.currentTimeMillis();
            public boolean hasDownload = false;
            @Override
            public void onAdClick() {
                if (wrapper.getInteractionListener() != null){
                    wrapper.getInteractionListener().onAdClick(null);
                }
                AdReportEvents.onAdClick(wrapper.getAdInfo());
                // Download tracking starts at most once per loaded splash ad. Unlike the reward
                // and full-screen ads, it registers through GdtAdLoader.addPendingInstallAd rather
                // than installListeners.
                if (wrapper.getAdInfo() != null && wrapper.getAdInfo().isDownloadApp() && !hasDownload){
                    AdReportEvents.onDownloadStart(wrapper.getAdInfo());
                    GdtAdLoader.addPendingInstallAd(wrapper.getAdInfo().getPackageName(),wrapper.getAdInfo());
                    hasDownload = true;
                }
            }

            @Override
            public void onAdFailed(@NonNull VivoAdError vivoAdError) {
                // isBidding only chooses the reporter; the code 60007 and the "code:msg" text are
                // the same either way.
                if (isBidding){
                    AdErrorReporter.reportSlotError(slot,"vv",60007,vivoAdError.getCode()+":"+vivoAdError.getMsg());
                }else {
                    AdReportEvents.reportSlotError(slot,"vv",60007,vivoAdError.getCode()+":"+vivoAdError.getMsg());
                }
                BLogger.e("UAD_LOG","请求VV开屏广告失败 "+ vivoAdError.getCode() + " : " + vivoAdError.getMsg(),true);
                // While the loader has more sources, the next one is tried and the listener is not
                // told. onError reaches the listener only when there is no loader or it is
                // exhausted.
                if (loader != null && !loader.isExhausted()){
                    loader.loadNextSdk("vv");
                }else{
                    if (listener != null)
                        listener.onError(vivoAdError.getCode(), "请求VV开屏广告失败 "+vivoAdError.getMsg());
                }
            }

            @Override
            public void onAdReady(@NonNull View view) {
                // createSplashInfo reads the SDK splash object that was set on the wrapper before
                // loadAd, and the view is stored first so the wrapper holds both.
                wrapper.setVivoSplashAdView(view);
                AdInfo adInfo = AdInfo.createSplashInfo(slot.getSlotId(),slot.getUnitId(),wrapper.getVivoSplashAd());
                adInfo.setSourceName(sourceName);
                // If reading the price throws, price and cpm stay unset and the fill still
                // proceeds.
                try{
                    String cpm;
                    // With wf_switch "2", the SDK price is in cents and cpm is price divided by
                    // 100 with two decimals; for example, 1234 becomes "12.34". Replacing commas
                    // keeps a dot where the default locale writes "12,34". Otherwise the slot's
                    // configured cpm is used.
                    if ("2".equals(slot.getWf_switch())){
                        adInfo.setPrice(wrapper.getVivoSplashAd().getPrice());
                        adInfo.setPriceLevel(wrapper.getVivoSplashAd().getPriceLevel());
                        cpm = String.format("%.2f", wrapper.getVivoSplashAd().getPrice() / 100.0f).replace(",", ".");
                    }else {
                        cpm = slot.getCpm();
                    }
                    adInfo.setCpm(cpm);
                }catch (Exception e){}
                adInfo.setWfSort(slot.getWf_sort());
                adInfo.setWfSwitch(slot.getWf_switch());
                adInfo.setAppInfo(slot.getAppInfo());
                adInfo.setWebInfo(slot.getWebInfo());
                adInfo.setUnitId(slot.getUnitId());
                adInfo.setValidTime(slot.getValid_time());
                // Load cost is measured from the slot's fetch start, sent with the fill report,
                // then cleared to 0 before the listener receives the wrapper.
                long loadCost = System.currentTimeMillis() - slot.getStartFetchTime();
                adInfo.setLoadCost(loadCost);
                wrapper.setAdInfo(adInfo);
                AdReportEvents.onAdFill(adInfo);

                adInfo.setLoadCost(0L);
                if (listener != null){
                    listener.onLoad(wrapper);
                }
                BLogger.d("UAD_LOG", ("2".equals(adInfo.getWfSwitch()) ? "请求VV bidding开屏广告成功 cpm=" : "请求VV开屏广告成功 cpm=")+adInfo.getCpm());
            }

            @Override
            public void onAdShow() {
                if (wrapper.getInteractionListener() != null){
                    wrapper.getInteractionListener().onAdShow(null);
                }
                AdReportEvents.onAdImpress(wrapper.getAdInfo());
            }

            @Override
            public void onAdSkip() {
                AdReportEvents.onAdSkip(wrapper.getAdInfo());
                if (wrapper.getInteractionListener() != null){
                    wrapper.getInteractionListener().onAdSkip();
                }
            }

            @Override
            public void onAdTimeOver() {
                AdReportEvents.onAdTimeOver(wrapper.getAdInfo());
                if (wrapper.getInteractionListener() != null){
                    wrapper.getInteractionListener().onAdTimeOver();
                }
            }
        }, builder.build());
        // Attached before loadAd because onAdReady reads the splash object back from the wrapper.
        wrapper.setVivoSplashAd(splashAd);
        splashAd.loadAd();
    }

    /**
     * Returns the argument unchanged.
     */
    public static long setLastShowTime(long lastShowTime) {
        VivoAdHelper.lastShowTime = lastShowTime;
        return lastShowTime;
    }

    public static boolean setSdkInited(boolean sdkInited) {
        VivoAdHelper.sdkInited = sdkInited;
        return sdkInited;
    }

    /**
     * A null ad is ignored without any report.
     */
    public static void showInterstitialAd(UnifiedVivoInterstitialAd ad,Activity activity){
        if (ad != null){
            ad.showVideoAd(activity);
        }
    }

    public static long getLastShowTime() {
        return lastShowTime;
    }

    /**
     * 请求vivo激励视频广告
     * @param slot 广告位
     * @param listener 请求回调
     * @param loader 多平台广告加载器
     */
    public static void loadRewardVideoAd(final UnionAdSlot slot, final UnionRewardVideoAd.UnionRewardVideoAdListener listener, final AdLoader loader,
                                         final String sourceName,final boolean isBidding) {
        // Fails fast when there is no slot or the SDK has not finished init. The listener always
        // receives 60006. The report uses 60006 when the SDK is not inited and 60001 when it is,
        // so 60001 marks a null slot, and a null slot is reported under id 0.
        if (slot == null || !sdkInited){
            if (listener != null) {
                listener.onError(60006, "请求vivo激励视频广告错误");
            }
            if (isBidding){
                AdErrorReporter.reportSlotErrorById(slot != null ? slot.getSlotId()  : 0,"vv", sdkInited ? 60001 : 60006, "");
            }else {
                AdReportEvents.reportAdError(slot != null ? slot.getSlotId() : 0,"vv",sdkInited ? 60001 : 60006, "");
            }
            BLogger.e("UAD_LOG", "请求vivo激励视频广告错误60006",true);
            return;
        }
        slot.setAdCount(1);
        BLogger.d("UAD_LOG", "请求vivo激励视频广告 unitId=" + slot.getUnitId(),!isBidding);
        // A bidding request whose unit is already cached stops here: the loader is released, and
        // neither an SDK request nor a listener callback happens.
        if (isBidding && AdCacheChecker.isCached(slot.getUnitId())){
            if (loader != null)
                loader.release();
            return;
        }
        AdParams params = new AdParams.Builder(slot.getUnitId()).build();
        AdReportEvents.cacheOrReportSlot(slot,"vv",isBidding);
        final UnionRewardVideoAdWrapper wrapper = new UnionRewardVideoAdWrapper(null,"vv");
        UnifiedVivoRewardVideoAd unifiedVivoRewardVideoAd =
                new UnifiedVivoRewardVideoAd(UnionActivityUtils.getInstance().getCurrentActivity(), params, new UnifiedVivoRewardVideoAdListener() {
                    public boolean hasDownload = false;
                    @Override
                    public void onAdReady() {
                        // Fills the reward AdInfo much like the splash path, but priceLevel here
                        // is the SDK price as a string, and the request count, retry count and
                        // force flag are copied too.
                        AdInfo info = AdInfo.createRewardInfo(slot.getSlotId(),slot.getUnitId(),wrapper.getVivoAd());
                        info.setAdSource("vv");
                        info.setSourceName(sourceName);
                        info.setAppInfo(slot.getAppInfo());
                        info.setWebInfo(slot.getWebInfo());
                        try{
                            String cpm;
                            if ("2".equals(slot.getWf_switch())){
                                info.setPrice(wrapper.getVivoAd().getPrice());
                                info.setPriceLevel(wrapper.getVivoAd().getPrice()+"");
                                cpm = String.format("%.2f", wrapper.getVivoAd().getPrice() / 100.0f).replace(",", ".");
                            }else {
                                cpm = slot.getCpm();
                            }
                            info.setCpm(cpm);
                        }catch (Exception e){}
                        info.setWfSwitch(slot.getWf_switch());
                        info.setWfSort(slot.getWf_sort());
                        info.setValidTime(slot.getValid_time());
                        long loadCost = System.currentTimeMillis() - slot.getStartFetchTime();
                        info.setLoadCost(loadCost);
                        info.setReqCount(slot.getReq_count());
                        info.setRetryCount(slot.getRty_cn());
                        info.setForce(slot.isIs_force());
                        wrapper.setAdInfo(info);
                        AdReportEvents.onAdFill(info);

                        info.setLoadCost(0L);
                        // Only non-bidding loads report a show event straight after the fill.
                        if (!isBidding) AdReportEvents.onAdShow(info);
                        if (listener != null){
                            listener.onLoad(wrapper);
                        }
                        BLogger.d("UAD_LOG","请求vivo激励视频广告成功",!isBidding);
                        // The loader is released only on success, after the listener has received
                        // the wrapper.
                        if (loader != null) loader.release();
                    }

                    @Override
                    public void onAdClick() {
                        if (wrapper.getAdInteractionListener() != null) {
                            wrapper.getAdInteractionListener().onAdVideoBarClick();
                        }
                        AdReportEvents.onAdClick(wrapper.getAdInfo());
                        // hasDownload belongs to this listener, so each loaded reward ad starts
                        // download tracking and enters installListeners at most once.
                        if (wrapper.getAdInfo() != null && wrapper.getAdInfo().isDownloadApp() && !hasDownload){
                            AdReportEvents.onDownloadStart(wrapper.getAdInfo());
                            VivoAdHelper.addInstallListener(wrapper.getAdInfo().getPackageName(),wrapper.getAdInfo());
                            hasDownload = true;
                        }
                    }

                    @Override
                    public void onAdShow() {
                        setLastShowTime(System.currentTimeMillis());
                        AdReportEvents.onAdImpress(wrapper.getAdInfo());
                        if (wrapper.getAdInteractionListener() != null) {
                            wrapper.getAdInteractionListener().onAdShow();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        try {
                            if (wrapper.getAdInteractionListener() != null) {
                                wrapper.getAdInteractionListener().onAdClose();
                            }
                            AdReportEvents.onAdClose(wrapper.getAdInfo());
                            // Exposure is the time since lastShowTime; for example, shown at 5,000
                            // ms and closed at 35,000 ms reports 30,000.
                            AdReportEvents.onAdExposure(wrapper.getAdInfo(),System.currentTimeMillis() - getLastShowTime());

                            BLogger.d("UAD_LOG","preLoadWfVideoAd slotId="+slot.getSlotId());
                            List<Long> slots = new ArrayList<>();
                            long bidSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
                            long maxSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
                            long otherSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
                            // Same slot choice as the full-screen close: the ad's own slot, unless
                            // it is the bidding, highest or other slot and a positive second slot
                            // id exists. A null AdInfo throws here, and the rest of the handler is
                            // skipped silently.
                            slots.add((bidSlotId != wrapper.getAdInfo().getSlotId() && maxSlotId != wrapper.getAdInfo().getSlotId()
                                    && otherSlotId != wrapper.getAdInfo().getSlotId()) || wrapper.getAdInfo().getSecondSlotId() <= 0
                                    ? wrapper.getAdInfo().getSlotId() : wrapper.getAdInfo().getSecondSlotId());
                            WaterfallAdManager.getManager().preLoadWfVideoAd(0,slots,true);
                        }catch (Exception e){}
                    }

                    @Override
                    public void onAdFailed(VivoAdError vivoAdError) {
                        // The error text joins code and message with a dash, where the splash and
                        // full-screen failures use a colon.
                        BLogger.e("UAD_LOG","请求vivo激励视频广告失败 " + vivoAdError.getCode() + "-" + vivoAdError.getMsg(),!isBidding);
                        if (isBidding){
                            AdErrorReporter.reportSlotError(slot,"vv",60007,vivoAdError.getCode()+"-"+vivoAdError.getMsg());
                        }else {
                            AdReportEvents.reportSlotError(slot,"vv",60007,vivoAdError.getCode()+"-"+vivoAdError.getMsg());
                        }
                        if (loader != null && !loader.isExhausted()){
                            loader.loadNextSdk("vv");
                        }else{
                            if (listener != null){
                                listener.onError(vivoAdError.getCode(),vivoAdError.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onRewardVerify() {
                        // The reward is always passed on as verified, with an amount of 3000 and
                        // an empty name.
                        AdReportEvents.onAdReward(wrapper.getAdInfo());
                        if (wrapper.getAdInteractionListener() != null) {
                            wrapper.getAdInteractionListener().onRewardVerify(true,3000,"");
                        }
                    }
        });
        // Only video errors and completion are forwarded; the other media events do nothing.
        unifiedVivoRewardVideoAd.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoPlay() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                if (wrapper.getAdInteractionListener() != null) {
                    wrapper.getAdInteractionListener().onVideoError();
                }
            }

            @Override
            public void onVideoCompletion() {
                // Completion is reported before the interaction listener hears of it; the
                // full-screen media listener does these in the opposite order.
                AdReportEvents.onAdComplete(wrapper.getAdInfo());
                if (wrapper.getAdInteractionListener() != null) {
                    wrapper.getAdInteractionListener().onVideoComplete();
                }
            }

            @Override
            public void onVideoCached() {

            }
        });
        // Attached before loadAd so onAdReady and the price lookup can read the SDK object back
        // from the wrapper.
        wrapper.setVivoAd(unifiedVivoRewardVideoAd);
        unifiedVivoRewardVideoAd.loadAd();
    }

    public static void showRewardVideoAd(UnifiedVivoRewardVideoAd unifiedVivoRewardVideoAd,Activity activity) {
        if (unifiedVivoRewardVideoAd != null){
            unifiedVivoRewardVideoAd.showAd(activity);
        }
    }

    /**
     * Weakly keyed by package name, so an entry can disappear once nothing else holds its key
     * string; null until the first add.
     */
    public static WeakHashMap<String, AdInfo> installListeners;

    public static void addInstallListener(String appName,AdInfo adInfo){
        // Empty names and null infos are ignored.
        if (!TextUtils.isEmpty(appName) && adInfo != null){
            if (VivoAdHelper.installListeners == null) VivoAdHelper.installListeners = new WeakHashMap<>();
            BLogger.d("UAD_LOG","添加进Vivo安装监听队列 "+appName);
            // Adding the same package again replaces its earlier AdInfo.
            VivoAdHelper.installListeners.put(appName, adInfo); //加入监听
        }
    }

    /**
     * 向胜利者以外的平台发送竞败通知
     * @param localSlotId 本地slot_id
     * @param winningAd 竞价获胜的ad
     * @param loseAd 竞价失败的ad
     */
    public static void sendLossNotification2(long localSlotId,final Object winningAd,Object loseAd, int loseReason) {
        // Any exception, such as a non-numeric cpm in parseDouble or a cast to the wrong wrapper
        // type, is caught below and reported as a third-bidding loss error.
        try{
            // This branch runs when either side is a reward ad, and it casts loseAd to the reward
            // wrapper.
            if (winningAd instanceof UnionRewardVideoAd || loseAd instanceof UnionRewardVideoAd) {
                if (winningAd != null && ((UnionRewardVideoAd) winningAd).getAdInfo() != null){
                    int bidEcpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) winningAd).getAdInfo().getSlotId());

                    // The winner's cpm string times 100, e.g. "12.34" -> 1234.0. When the cpm is
                    // exactly "1", the slot's lowest cpm is parsed instead. The value is truncated
                    // to int when sent.
                    double reportPrice = Double.parseDouble(("1".equals(((UnionRewardVideoAd) winningAd).getAdInfo().getCpm()) ? bidEcpm + "" : ((UnionRewardVideoAd) winningAd).getAdInfo().getCpm())) * 100;
                    BLogger.d("UAD_BIDDING_LOG", "VV sendLossNotification reportPrice=" + reportPrice,true);
                    ((UnionRewardVideoAdWrapper) loseAd).getVivoAd().sendLossNotification(1,(int) reportPrice);
                    AdReportEvents.reportCpmCompare("vv", localSlotId, ((UnionRewardVideoAd) winningAd).getAdInfo(), (UnionRewardVideoAd) loseAd, "third_bidding_loss");
                }else if(winningAd == null && loseAd != null){
                    double avgCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(localSlotId);
                    BLogger.d("UAD_BIDDING_LOG", "VV sendLossNotification avgCpm=" + avgCpm+" win_bidder=onLine",true);
                    ((UnionRewardVideoAdWrapper) loseAd).getVivoAd().sendLossNotification(10001,(int) avgCpm);
                    AdReportEvents.reportCpmCompare("vv", localSlotId, null, loseAd, "third_bidding_loss");
                }
            }else if (winningAd instanceof UnionSplashAd || loseAd instanceof  UnionSplashAd){
                // Splash losses are always sent with reason 10001 and the winner's cpm times 100,
                // or the local slot's average cpm when there is no winner.
                double reportPrice = winningAd == null ? AdTool.getAdTool().getAdxManager().getAvgCpm(localSlotId)
                        : Double.parseDouble((((UnionSplashAd) winningAd).getAdInfo().getCpm())) * 100;
                BLogger.d("UAD_BIDDING_LOG", "开屏VV sendLossNotification reportPrice=" + reportPrice,true);
                ((UnionSplashAd) loseAd).getVivoSplashAd().sendLossNotification(10001,(int) reportPrice);
                // The cpm comparison for a splash loss always passes a null winner, even when one
                // exists.
                AdReportEvents.reportCpmCompare("vv", localSlotId, null, loseAd, "third_bidding_loss");
            }
        }catch (Exception e){
            BLogger.e("UAD_BIDDING_LOG","sendLossNotification error="+e.getMessage());
            AdReportEvents.reportThirdBiddingError("vv",localSlotId,"third_bidding_loss",e.getLocalizedMessage());
        }
    }

    /**
     * 向竞价获胜平台发送竞价获胜通知
     * @param localSlotId 本地SlotID
     * @param winningAd 竞价获胜的ad
     * @param loseAd 竞价失败的ad
     */
    public static void sendWinNotification2(long localSlotId,final Object winningAd,Object loseAd) {
        try{
            // Win notices go out only when both ads are the same kind, reward with reward or
            // splash with splash; any other pair does nothing.
            if (winningAd instanceof UnionRewardVideoAd && loseAd instanceof UnionRewardVideoAd){
                if (winningAd != null && ((UnionRewardVideoAd) winningAd).getAdInfo() != null){
                    // The SDK is told of the win with price 0; the bid ecpm only goes to this log
                    // line.
                    BLogger.d("UAD_BIDDING_LOG", "VV sendWinNotification setBidEcpm=" + ((UnionRewardVideoAd) winningAd).getAdInfo().getBidEcpm(),true);
                    ((UnionRewardVideoAdWrapper) winningAd).getVivoAd().sendWinNotification(0);
                    AdReportEvents.reportCpmCompare("vv",localSlotId,((UnionRewardVideoAd) winningAd).getAdInfo(),loseAd,"third_bidding_win");
                }
            }else if (winningAd instanceof UnionSplashAd && loseAd instanceof UnionSplashAd){
                if (winningAd != null && ((UnionSplashAd) winningAd).getAdInfo() != null){
                    BLogger.d("UAD_BIDDING_LOG", "开屏VV sendWinNotification setBidEcpm=" + ((UnionSplashAd) winningAd).getAdInfo().getBidEcpm(),true);
                    ((UnionSplashAd) winningAd).getVivoSplashAd().sendWinNotification(0);
                    AdReportEvents.reportCpmCompare("vv",localSlotId,((UnionSplashAd) winningAd).getAdInfo(),loseAd,"third_bidding_win");
                }
            }
        }catch (Exception e){
            // Exceptions are reported as third-bidding win errors without being logged.
            AdReportEvents.reportThirdBiddingError("vv",localSlotId,"third_bidding_win",e.getLocalizedMessage());
        }
    }

    /**
     * 请求vivo插屏广告
     * @param adSlot 广告位
     * @param listener 请求监听器
     * @param loader 广告加载器
     * @param sourceName 广告平台名
     */
    public static void loadFullScreenVideoAd(final UnionAdSlot adSlot,
                                             final UnionFullScreenVideoAd.UnionFullScreenVideoAdListener listener,
                                             final AdLoader loader,
                                             final String sourceName,final boolean isBidding) {
        // Only a null slot is rejected; unlike the reward path, the SDK init flag is not checked.
        // The error is reported under slot id 0 with code 60001.
        if (adSlot == null){
            if (listener != null) {
                listener.onError(60001, "请求vivo全屏插屏广告错误");
            }
            if (isBidding){
                AdErrorReporter.reportSlotErrorById(adSlot != null ? adSlot.getSlotId()  : 0,"vv", 60001, "");
            }else {
                AdReportEvents.reportAdError(adSlot != null ? adSlot.getSlotId() : 0,"vv", 60001, "");
            }
            BLogger.e("UAD_LOG", "请求vivo全屏插屏广告错误 60001",true);
            return;
        }
        AdReportEvents.cacheOrReportSlot(adSlot,"vv",isBidding);

        final UnionFullScreenAdWrapper wrapper = new UnionFullScreenAdWrapper(null,"vv");
        AdParams params = new AdParams.Builder(adSlot.getUnitId()).build();
        // All ready, show, click, failure and close handling lives in FullScreenAdListener, which
        // shares this wrapper and receives isBidding as its buffered flag.
        UnifiedVivoInterstitialAd interstitialAd = new UnifiedVivoInterstitialAd(UnionActivityUtils.getInstance().getCurrentActivity(),
                params, new FullScreenAdListener(adSlot, wrapper, sourceName,isBidding,listener, loader));
        // Only video completion is handled, by notifying the interaction listener and then
        // reporting the completion.
        interstitialAd.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoPlay() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {

            }

            @Override
            public void onVideoCompletion() {

                if (wrapper.getAdInteractionListener() != null) {
                    wrapper.getAdInteractionListener().onVideoComplete();
                }
                AdReportEvents.onAdComplete(wrapper.getAdInfo());
            }

            @Override
            public void onVideoCached() {

            }
        });
        // Attached before loadVideoAd because FullScreenAdListener.onAdReady reads the SDK ad back
        // from the wrapper.
        wrapper.setVivoAd(interstitialAd);
        interstitialAd.loadVideoAd();
    }

    /**
     * Does nothing when the app id is empty or sdkInited is already set. sdkInited only changes
     * inside the init callback, so a reward video requested before that callback runs fails with
     * 60006.
     */
    public static void initSdk(Application application,String gdtAppID,boolean isdebug){
        try{
            if (!TextUtils.isEmpty(gdtAppID) && !sdkInited){
                // One flag, derived from the forbid-permission setting, allows or refuses
                // location, Wi-Fi state, app list and IMSI access together; phone state access is
                // always refused.
                final boolean allowPersonalInfo = !AdTool.getAdTool().getAdxManager().isForbidPerm();
                VAdConfig config = new VAdConfig.Builder()
                        .setMediaId(gdtAppID)
                        .setDebug(isdebug)
                        .setCustomController(new VCustomController() {
                            @Override
                            public boolean isCanUseLocation() {
                                return allowPersonalInfo;
                            }

                            @Override
                            public boolean isCanUsePhoneState() {
                                return false;
                            }

                            @Override
                            public boolean isCanUseWifiState() {
                                return allowPersonalInfo;
                            }

                            @Override
                            public String getImei() {
                                // The IMEI is supplied from GlobalConfig whatever the permission
                                // flag says.
                                return GlobalConfig.getImei();
                            }

                            @Override
                            public boolean isCanUseApplist() {
                                return allowPersonalInfo;
                            }

                            @Override
                            public boolean isCanUseImsi() {
                                return allowPersonalInfo;
                            }
                        }).build();
                VivoAdManager.getInstance().init(application, config, new VInitCallback() {
                    @Override
                    public void suceess() {
                        sdkInited = true;
                        AdReportEvents.reportAdInit("vv",1,"");
                        BLogger.d("UAD_LOG","Vivo SDK初始化成功",true);
                    }

                    @Override
                    public void failed(@NonNull VivoAdError vivoAdError) {
                        // The failure path also sets sdkInited, so reward loads are no longer
                        // blocked and later initSdk calls return without trying again.
                        sdkInited = true;
                        // The reason is "code:msg", or empty when the SDK gives no message.
                        AdReportEvents.reportAdInit("vv",0,vivoAdError.getMsg() == null ? "" : vivoAdError.getCode()+":"+vivoAdError.getMsg());
                        BLogger.d("UAD_LOG","Vivo SDK初始化失败：" + vivoAdError.toString(),true);
                    }
                });
            }
        }catch (Exception e){
            // Exceptions while building the config or starting init are logged with a stack trace
            // and leave sdkInited unchanged.
            BLogger.e("UAD_LOG","VivoSDK初始化失败",true);
            e.printStackTrace();
        }
    }
}
