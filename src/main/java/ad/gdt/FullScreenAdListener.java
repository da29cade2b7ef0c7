/*
 * Connects the Vivo interstitial SDK callbacks to a union full-screen wrapper and its listeners.
 * When the ad is ready, it builds an AdInfo from the slot, stores it on the wrapper and reports
 * the fill. On failure, it reports the error and either asks the AdLoader for its next source or
 * hands the error to the listener. Between show and close, an InterstitialCountdownTimer counts
 * seconds into elapsedSeconds. On close, that count decides the reward, and a waterfall video
 * preload starts for a chosen slot.
 */
package ad.gdt;

import android.os.CountDownTimer;

import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionFullScreenVideoAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import java.util.ArrayList;
import java.util.List;

import ad.drawvideo.AdInfo;
import ad.drawvideo.UnionFullScreenAdWrapper;
import ad.loader.AdLoader;
import ad.preload.WaterfallAdManager;
import ad.report.AdErrorReporter;
import ad.report.AdReportEvents;

public class FullScreenAdListener implements UnifiedVivoInterstitialAdListener {
    private final UnionAdSlot adSlot;
    private final UnionFullScreenAdWrapper wrapper;
    private final String sourceName;
    /**
     * When true, the ready path skips the show report and the failure path reports through
     * AdErrorReporter instead of AdReportEvents.
     */
    private final boolean buffered;
    private final UnionFullScreenVideoAd.UnionFullScreenVideoAdListener listener;
    private final AdLoader loader;
    /**
     * Set after the first click on a download-app ad starts download tracking, so later clicks do
     * not register the install listener again.
     */
    public boolean rewarded;
    public CountDownTimer timer;
    /**
     * Seconds counted by the timer since the last onAdShow; reset to 0 on close when a timer
     * exists.
     */
    public long elapsedSeconds;

    public FullScreenAdListener(UnionAdSlot adSlot, UnionFullScreenAdWrapper wrapper, String sourceName,
                                boolean buffered, UnionFullScreenVideoAd.UnionFullScreenVideoAdListener listener,
                                AdLoader loader) {
        this.adSlot = adSlot;
        this.wrapper = wrapper;
        this.sourceName = sourceName;
        this.buffered = buffered;
        this.listener = listener;
        this.loader = loader;
    }

    public static long getElapsedSeconds(FullScreenAdListener listener) {
        return listener.elapsedSeconds;
    }

    public static long incrementElapsedSeconds(FullScreenAdListener listener) {
        return listener.elapsedSeconds++;
    }

    @Override
    public void onAdReady() {
        AdInfo info = AdInfo.createInfoWithFlag(adSlot.getSlotId(),adSlot.getUnitId(),wrapper.getVivoAd(),true);
        info.setAdSource("vv");
        info.setSourceName(sourceName);
        info.setAppInfo(adSlot.getAppInfo());
        info.setWebInfo(adSlot.getWebInfo());
        info.setCpm(adSlot.getCpm());
        info.setValidTime(adSlot.getValid_time());
        info.setWfSwitch(adSlot.getWf_switch());
        info.setWfSort(adSlot.getWf_sort());
        info.setBiddingFlag("1");
        // Time since the slot started fetching. For example, a fetch that started at 10,000 ms and
        // is ready at 10,850 ms gives 850.
        long loadCost = System.currentTimeMillis() - adSlot.getStartFetchTime();
        info.setLoadCost(loadCost);
        info.setReqCount(adSlot.getReq_count());
        info.setRetryCount(adSlot.getRty_cn());
        info.setForce(adSlot.isIs_force());
        wrapper.setAdInfo(info);
        AdReportEvents.onAdFill(info);

        // Cleared right after the fill report, so the show report below and later uses of this
        // info carry a load cost of 0.
        info.setLoadCost(0L);
        if (!buffered) AdReportEvents.onAdShow(info);
        if (listener != null){
            listener.onLoad(wrapper);
        }
        BLogger.d("UAD_LOG","请求vivo全屏视频广告成功",!buffered);
        if (loader != null) loader.release();
    }

    @Override
    public void onAdShow() {
        // Stored in VivoAdHelper so onAdClose can report how long the ad was exposed; reward video
        // ads share the same static value.
        VivoAdHelper.setLastShowTime(System.currentTimeMillis());
        AdReportEvents.onAdImpress(wrapper.getAdInfo());
        if (wrapper.getAdInteractionListener() != null) {
            wrapper.getAdInteractionListener().onAdShow();
        }
        if (timer != null) timer.cancel();
        // counts the seconds the ad stays open, used to decide the reward on close
        timer = new InterstitialCountdownTimer(this, Integer.MAX_VALUE, 1000);
        timer.start();
    }

    @Override
    public void onAdClick() {
        if (wrapper.getAdInteractionListener() != null) {
            wrapper.getAdInteractionListener().onAdVideoBarClick();
        }
        AdReportEvents.onAdClick(wrapper.getAdInfo());
        if (wrapper.getAdInfo() != null && wrapper.getAdInfo().isDownloadApp() && !rewarded){
            AdReportEvents.onDownloadStart(wrapper.getAdInfo());
            VivoAdHelper.addInstallListener(wrapper.getAdInfo().getPackageName(),wrapper.getAdInfo());
            rewarded = true;
        }

    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        try{
            BLogger.e("UAD_LOG","请求vivo全屏视频广告失败 " + vivoAdError.getCode() + " : " + vivoAdError.getMsg() + " isBuff:"+buffered,!buffered);
            if (buffered){
                AdErrorReporter.reportSlotError(adSlot,"vv",60007,vivoAdError.getCode()+":"+vivoAdError.getMsg());
            }else {
                AdReportEvents.reportSlotError(adSlot,"vv",60007,vivoAdError.getCode()+":"+vivoAdError.getMsg());
            }
            // The next source is tried while the loader still has one. The listener's onError runs
            // only when there is no loader or it is exhausted. Any exception here is swallowed.
            if (loader != null && !loader.isExhausted()){
                loader.loadNextSdk("vv");
            }else{
                if (listener != null){
                    listener.onError(vivoAdError.getCode(),vivoAdError.getMsg());
                }
            }
        }catch (Exception e){}
    }

    @Override
    public void onAdClose() {
        try {
            if (wrapper.getAdInteractionListener() != null) {
                long defaultRewardTimeSeconds = 30;
                // Rewards when there is no AdInfo, or when the elapsed seconds reach the reward
                // time. getRewardTime is in milliseconds and is divided by 1000; 30 seconds is
                // used when it is 0 or less. For example, a reward time of 15000 needs 15 seconds,
                // and a reward time of 0 with 20 elapsed seconds gives no reward.
                boolean isReward = wrapper.getAdInfo() == null ||
                        elapsedSeconds >= (wrapper.getAdInfo().getRewardTime() > 0 ? wrapper.getAdInfo().getRewardTime()/1000 : defaultRewardTimeSeconds);
                BLogger.d("UAD_LOG","isReward="+isReward);
                wrapper.getAdInteractionListener().onRewardVerify(isReward,0,"");
                wrapper.getAdInteractionListener().onAdClose();
            }
            if(timer != null){
                timer.cancel();
                timer = null;
                elapsedSeconds = 0L;
            }
            AdReportEvents.onAdExposure(wrapper.getAdInfo(),System.currentTimeMillis() - VivoAdHelper.getLastShowTime());
            AdReportEvents.onAdClose(wrapper.getAdInfo());

            List<Long> slots = new ArrayList<>();
            long bidSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
            long maxSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
            long otherSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
            // Preloads the ad's own slot unless that slot is the bidding, highest or other slot
            // and a positive second slot id exists; in that case the second slot is used. For
            // example, slot 101 equal to the bidding slot with second slot 202 preloads 202.
            slots.add((bidSlotId != wrapper.getAdInfo().getSlotId() && maxSlotId != wrapper.getAdInfo().getSlotId()
                    && otherSlotId != wrapper.getAdInfo().getSlotId()) || wrapper.getAdInfo().getSecondSlotId() <= 0
                    ? wrapper.getAdInfo().getSlotId() : wrapper.getAdInfo().getSecondSlotId());
            WaterfallAdManager.getManager().preLoadWfVideoAd(0,slots,true);
        }catch (Exception e){}
    }
}
