/*
 * Handles GDT SDK callbacks for one full-screen interstitial load started by
 * GdtAdLoader.loadFullScreenVideoAd, sharing the wrapper that holds both the SDK ad and its
 * AdInfo. Receipt builds the AdInfo, filters duplicate bidding material and hands the wrapper to
 * the caller. Opening starts a per-second timer. Closing uses the counted seconds to decide the
 * reward, reports completion and exposure, and preloads the next video. No-ad failures fall
 * through the waterfall as in the other loaders.
 */
package ad.gdt;

import android.os.CountDownTimer;

import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionFullScreenVideoAd;
import com.liquid.union.sdk.hz.Ak;
import com.liquid.union.sdk.utils.SoftKeyboardUtil;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import ad.drawvideo.AdInfo;
import ad.drawvideo.UnionFullScreenAdWrapper;
import ad.loader.AdLoader;
import ad.preload.WaterfallAdManager;
import ad.report.AdErrorReporter;
import ad.report.AdReportEvents;

public class GdtFullScreenListener implements UnifiedInterstitialADListener {

    public final UnionAdSlot slot;
    public final UnionFullScreenAdWrapper wrapper;
    public final String tag;
    public final boolean isBidding;
    public final AdLoader adLoader;
    public final UnionFullScreenVideoAd.UnionFullScreenVideoAdListener listener;

    /**
     * Seconds counted by GdtCountdownTimer since the ad opened; reset to 0 when close clears the
     * timer.
     */
    public long downTime;
    public CountDownTimer countDownTimer;
    /**
     * Limits download tracking to the first qualifying click.
     */
    public boolean reported;

    public GdtFullScreenListener(UnionAdSlot slot, UnionFullScreenAdWrapper fullScreenAd, String sort, boolean isBidding, AdLoader adLoader, UnionFullScreenVideoAd.UnionFullScreenVideoAdListener listener) {
        this.slot = slot;
        this.wrapper = fullScreenAd;
        this.tag = sort;
        this.isBidding = isBidding;
        this.adLoader = adLoader;
        this.listener = listener;
    }

    @Override
    public void onADReceive() {
        // Built from the SDK ad already attached to the wrapper, marked with render type "1", and
        // priced from the slot's configured CPM rather than live ECPM.
        AdInfo info = AdInfo.createInterstitialInfo(slot.getSlotId(), slot.getUnitId(), wrapper.getGdtAd(), true);
        info.setLoadTag(tag);
        info.setAppInfo(slot.getAppInfo());
        info.setWebInfo(slot.getWebInfo());
        info.setCpm(slot.getCpm());
        info.setValidTime(slot.getValid_time());
        info.setWfSwitch(slot.getWf_switch());
        info.setWfSort(slot.getWf_sort());
        info.setRenderType("1");
        info.setFetchCostTime(System.currentTimeMillis() - slot.getStartFetchTime());
        info.setReqCount(slot.getReq_count());
        info.setRetryCount(slot.getRty_cn());
        info.setForce(slot.isIs_force());
        wrapper.setAdInfo(info);

        // 检查是否已缓存相同物料
        boolean checkFullScreenAdCached = GdtAdLoader.checkFullScreenAdCached(slot.getSlotId(), wrapper.getGdtAd());
        // A bidding fill whose request id is already in the full-screen cache is reported as a
        // same-material fill, releases the loader and is not passed to the caller.
        if (isBidding && checkFullScreenAdCached) {
            BLogger.d("UAD_LOG", "请求GDT全屏视频广告成功、存在相同的物料，不做缓存");
            AdReportEvents.onAdFillSame(info);
            if (adLoader != null) adLoader.release();
            return;
        }
        AdReportEvents.onAdFill(info);

        info.setFetchCostTime(0);

        if (!isBidding) AdReportEvents.onAdShow(info);

        if (listener != null) listener.onLoad(wrapper);

        BLogger.d("UAD_LOG", "请求GDT全屏视频广告成功", !isBidding);
        // The loader is released after every delivered load, bidding or not.
        if (adLoader != null) adLoader.release();
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onNoAD(AdError adError) {
        try {
            BLogger.e("UAD_LOG", "请求GDT全屏视频广告失败 " + adError.getErrorCode() + " : " + adError.getErrorMsg() + " isBuff:" + isBidding, !isBidding);
            if (isBidding)
                AdErrorReporter.reportBiddingSlotError(slot, "gdt", 60007, adError.getErrorCode() + ":" + adError.getErrorMsg());
            else
                AdReportEvents.reportSlotError(slot, "gdt", 60007, adError.getErrorCode() + ":" + adError.getErrorMsg());
            if (adLoader != null && !adLoader.isExhausted()) {
                adLoader.loadNextSdk("gdt");
            } else {
                if (listener != null)
                    listener.onError(adError.getErrorCode(), adError.getErrorMsg());
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onADOpened() {
        GdtAdLoader.setLastShowTime(System.currentTimeMillis());

        if (wrapper.getAdInteractionListener() != null)
            wrapper.getAdInteractionListener().onAdShow();
        // A timer left from an earlier open is cancelled before a new one starts, so only one
        // timer increments downTime. The Integer.MAX_VALUE duration keeps the new timer ticking
        // until close cancels it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 每秒累计观看时长，关闭时据此判断是否发放奖励
        countDownTimer = new GdtCountdownTimer(this, Integer.MAX_VALUE, 1000);
        countDownTimer.start();
    }

    @Override
    public void onADExposure() {
        AdReportEvents.onAdImpress(wrapper.getAdInfo());
        SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
        if (wrapper.getAdInfo() != null)
            Ak.c(wrapper.getAdInfo().getAdKey());
    }

    @Override
    public void onADClicked() {
        if (wrapper.getAdInteractionListener() != null)
            wrapper.getAdInteractionListener().onAdVideoBarClick();
        AdReportEvents.onAdClick(wrapper.getAdInfo());
        if (wrapper.getAdInfo() != null && wrapper.getAdInfo().isReportClick() && !reported) {
            AdReportEvents.onDownloadStart(wrapper.getAdInfo());
            GdtAdLoader.addPendingInstallAd(wrapper.getAdInfo().getAdKey(), wrapper.getAdInfo());
            reported = true;
        }
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onRenderSuccess() {
    }

    @Override
    public void onRenderFail() {
    }

    @Override
    public void onADClosed() {
        // A throwing listener skips only its own calls and a missing adInfo only the preload; the
        // keyboard check is always stopped.
        try {
            try {
                if (wrapper.getAdInteractionListener() != null) {
                    wrapper.getAdInteractionListener().onVideoComplete();
                    // The ad earns its reward unless its AdInfo exists and fewer seconds than the
                    // threshold were counted; the threshold is rewardMinMillis in seconds when
                    // positive, else 5. For example, rewardMinMillis 15000 with downTime 10 gives
                    // no reward, and downTime 15 gives one. With no AdInfo, the reward is granted.
                    boolean isReward = !(wrapper.getAdInfo() != null && downTime < (wrapper.getAdInfo().getRewardMinMillis() > 0 ? wrapper.getAdInfo().getRewardMinMillis() / 1000d : 5));
                    BLogger.d("UAD_LOG", "isReward=" + isReward);
                    wrapper.getAdInteractionListener().onRewardVerify(isReward, 0, "");
                    wrapper.getAdInteractionListener().onAdClose();
                }
            } catch (Exception e) {
            }
            // Clearing the timer and downTime here means a reopened ad starts counting from zero.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
                downTime = 0;
            }
            // 广告关闭后，自动预加载下一条广告
            AdReportEvents.onAdComplete(wrapper.getAdInfo());
            // Exposure length uses the shared last show time set in onADOpened.
            AdReportEvents.onAdExposure(wrapper.getAdInfo(), System.currentTimeMillis() - GdtAdLoader.getLastShowTime());
            AdReportEvents.onAdClose(wrapper.getAdInfo());
            List<Long> list = new ArrayList<>();
            long bidLot = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
            long otherId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
            // Unlike the reward loader, only the bidding and other slot ids redirect the preload
            // to the real slot id. For example, slot 7 equal to the other id with real slot id 9
            // preloads 9.
            list.add((bidLot == wrapper.getAdInfo().getSlotId() || otherId == wrapper.getAdInfo().getSlotId()) && wrapper.getAdInfo().getRealSlotId() > 0 ? wrapper.getAdInfo().getRealSlotId() : wrapper.getAdInfo().getSlotId());
            WaterfallAdManager.getManager().preLoadWfVideoAd(0, list, true);
        } catch (Exception e) {
        } finally {
            SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
        }
    }
}
