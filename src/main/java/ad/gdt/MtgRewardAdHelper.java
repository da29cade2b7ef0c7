/*
 * Drives Mintegral rewarded video inside the union ad layer: SDK start-up, a header-bidding path,
 * a plain waterfall load path, win and loss notices, and handing ads out of WaterfallAdManager's
 * static cache maps. The static sdkInited flag, set to true by the init success callback through
 * setSdkInited, gates both load methods. In the bidding flow, startBid asks BidManager for a bid,
 * then compareBidResponses sets each cached bid, converted with the dollar rate, against the first
 * of the other sources' cached ads after sorting; a winning bid is loaded through
 * loadBidRewardVideo and the loaded ad is stored in rewardVideoAdCacheAlt. Each load installs a
 * RewardVideoListener that builds an AdInfo and wrapper on video load, then forwards show, click,
 * complete and close to the wrapper's interaction listener and to AdReportEvents, and starts a
 * waterfall preload on close. The try* methods take the head ad off one cache list and pass it to
 * the caller's listener.
 */
package ad.gdt;

import android.content.Context;
import android.text.TextUtils;

import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.entity.AdSetting;
import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.AdUnionTool;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionFullScreenVideoAd;
import com.liquid.union.sdk.UnionRewardVideoAd;
import com.liquid.union.sdk.utils.ComparatorSort;
import com.liquid.union.sdk.utils.UnionActivityUtils;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.mbridge.msdk.out.SDKInitStatusListener;

import ad.drawvideo.AdInfo;
import ad.drawvideo.BidInfo;
import ad.drawvideo.UnionRewardVideoAdWrapper;
import ad.loader.AdLoader;
import ad.preload.BiddingHelper;
import ad.preload.WaterfallAdManager;
import ad.report.AdErrorReporter;
import ad.report.AdReportEvents;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * MintegralSDK 激励视频代码
 */
public class MtgRewardAdHelper {
    /**
     * Written by setSdkInited, which onInitSuccess calls with true; initSdk returns at once while
     * it is true, and both load methods refuse to start while it is false.
     */
    public static boolean sdkInited = false;

    /**
     * 播放竞价的激励视频广告
     *
     * @param rewardVideoHandler
     */
    public static void showBidRewardVideo(MBBidRewardVideoHandler rewardVideoHandler) {
        // A null handler and a handler whose bid is not ready both take the else branch, which
        // reports a no-show with no ad info.
        if (rewardVideoHandler != null && rewardVideoHandler.isBidReady()) {
            rewardVideoHandler.showFromBid();
        } else {
            BLogger.e("UAD_LOG", "noShowBidRewardVideoAd2");
            AdReportEvents.reportAdNoShow(null, "mtg");
        }
    }

    /**
     * Both parameters are already declared as UnionRewardVideoAd, so the instanceof test passes
     * exactly when at least one of them is non-null. Only lastBidAd gets a loss notice; maxBidAd
     * is read only in that test. Any exception is logged and reported as a third_bidding_loss
     * error, so callers never see it.
     */
    public static void sendBidLossNotification(long slotId, UnionRewardVideoAd maxBidAd,
                                              UnionRewardVideoAd lastBidAd, int reasonId) {
        try {
            if (maxBidAd instanceof UnionRewardVideoAd
                    || lastBidAd instanceof UnionRewardVideoAd) {
                // The CPM comparison is reported even when the ad carries no bid response and so
                // gets no loss notice.
                if (lastBidAd != null && lastBidAd.getAdInfo() != null) {
                    if (lastBidAd.getBidResponsed() != null) {
                        BLogger.d("UAD_BIDDING_LOG", "mtg sendLossNotification ecpm=" + lastBidAd.getAdInfo().getEcpm());
                        lastBidAd.getBidResponsed().sendLossNotice(AdTool.getAdTool().getContext(), BidLossCode.bidPriceNotHighest());
                    }
                    AdReportEvents.reportCpmCompare("mtg", slotId, lastBidAd.getAdInfo(), lastBidAd, "third_bidding_loss");
                }
            }
        } catch (Exception e) {
            BLogger.e("UAD_BIDDING_LOG", "mtg sendLossNotification error=" + e.getMessage());
            AdReportEvents.reportThirdBiddingError("mtg", slotId, "third_bidding_loss", e.getLocalizedMessage());
        }
    }

    /**
     * 播放普通的激励视频广告
     *
     * @param rewardVideoHandler
     */
    public static void showRewardVideo(MBRewardVideoHandler rewardVideoHandler) {
        // The readiness check guards show(); when it fails, the attempt is only reported as a
        // no-show, with no callback to the caller.
        if (rewardVideoHandler != null && rewardVideoHandler.isReady()) {
            // Passes the device id from AdTool as the argument to show().
            rewardVideoHandler.show(AdTool.getAdTool().getDeviceId());
        } else {
            AdReportEvents.reportAdNoShow(null, "mtg");
        }
    }

    /**
     * 加载竞价激励视频广告
     *
     * @param slot
     * @param bidInfo
     * @param adListener
     * @param fullAdListener
     */
    public static void loadBidRewardVideo(final UnionAdSlot slot, final BidInfo bidInfo, final UnionRewardVideoAd.UnionRewardVideoAdListener adListener,
                                          final UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullAdListener,
                                          final AdLoader adLoader, final String tag, final boolean checkError) {
        // Requires a non-null slot and an initialised SDK; bidInfo is dereferenced without a
        // check, so it must be non-null as well. Wf switch "2" marks the slot as served by
        // bidding, while markServed sets "1" for cache hits.
        if (slot != null && sdkInited) {
            slot.setWf_switch("2");
            // The bid's currency and bid id become the slot's unit and placement ids. They are set
            // before reportRealSlot and before the handler is built, so both use these values and
            // not the slot's configured ones.
            slot.setUnitId(bidInfo.getCurrency());
            slot.setPlacementId(bidInfo.getBidId());
            AdReportEvents.reportRealSlot(slot, "mtg");
            try {
                // The handler is bound to whatever activity UnionActivityUtils reports as current
                // when the load starts.
                final MBBidRewardVideoHandler bidRewardVideoHandler = new MBBidRewardVideoHandler(UnionActivityUtils.getInstance().getCurrentActivity(), slot.getPlacementId(), slot.getUnitId());

                bidRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
                    // Per-load state shared by the callbacks below: adWrapper is assigned only in
                    // onVideoLoadSuccess. The show, click, complete and close handlers all read
                    // it, so they rely on a successful load having come first.
                    public UnionRewardVideoAdWrapper adWrapper;
                    public long showStartTime;
                    public boolean downloaded = false;

                    @Override
                    public void onAdShow(MBridgeIds mBridgeIds) {
                        showStartTime = System.currentTimeMillis();
                        if (adWrapper != null && adWrapper.getAdInteractionListener() != null) {
                            adWrapper.getAdInteractionListener().onAdShow();
                        }
                        if (adWrapper.getAdInfo() != null) {
                            adWrapper.getAdInfo().setCacheTime(adWrapper.getCacheTime());
                        }
                        AdReportEvents.onAdImpress(adWrapper.getAdInfo());
                    }

                    @Override
                    public void onLoadSuccess(MBridgeIds mBridgeIds) {
                    }

                    @Override
                    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                        // Null ids count as an empty response: error 60008 goes to AdErrorReporter
                        // when checkError is set, otherwise to AdReportEvents, and the caller gets
                        // onError(-1).
                        if (mBridgeIds == null) {
                            if (adListener != null) {
                                adListener.onError(-1, "请求MTG BID激励视频广告无返回数据");
                            }
                            if (checkError) {
                                AdErrorReporter.reportAdError(slot.getSlotId(), "mtg", 60008, "");
                            } else {
                                AdReportEvents.reportAdError(slot.getSlotId(), "mtg", 60008, "");
                            }
                            BLogger.e("UAD_MTG_LOG", "请求MTG激励视频广告无返回数据");
                            return;
                        }
                        //广告来源1：平台id自带，bu的id自带，SDKtoken
                        final AdInfo adInfo = AdInfo.create(slot.getSlotId(), slot.getUnitId(), bidRewardVideoHandler);
                        adInfo.setSource("mtg");
                        adInfo.setTag(tag);
                        adInfo.setAppInfo(slot.getAppInfo());
                        adInfo.setWebInfo(slot.getWebInfo());
                        try {
                            // The bid price is converted with the dollar rate. Example: price
                            // "1.5" and rate 7.0 give 10.5, so cpmInt is 10 and the cpm string is
                            // "10.50". A price that does not parse is skipped silently and leaves
                            // the cpm unset.
                            double rate = Double.parseDouble(bidInfo.getPrice()) * AdTool.getAdTool().getAdxManager().getDollarRate();
                            adInfo.setCpmInt((int) rate);
                            // String.format uses the default locale, which can write a comma as
                            // the decimal separator; the replace turns "10,50" back into "10.50".
                            // The value first passes through float.
                            String s = String.format("%.2f", Float.parseFloat(rate + ""));
                            adInfo.setCpm(s.replace(",", "."));
                        } catch (Exception e) {
                        }
                        adInfo.setWfSwitch(slot.getWf_switch());
                        adInfo.setRequestId(bidRewardVideoHandler.getRequestId());
                        adInfo.setWfSort(slot.getWf_sort());
                        adInfo.setValidTime(slot.getValid_time());
                        // Load time is measured from the slot's fetch start. It is sent with the
                        // fill report and then zeroed, so the show report and the caller's copy
                        // carry 0.
                        adInfo.setLoadDuration(System.currentTimeMillis() - slot.getStartFetchTime());
                        adInfo.setReqCount(slot.getReq_count());
                        adInfo.setRetryCount(slot.getRty_cn());
                        adInfo.setPlacementId(slot.getPlacementId());
                        adInfo.setUnitId(slot.getUnitId());
                        // Unlike the waterfall path, this wrapper also keeps the bid response, so
                        // win and loss notices can later reach this ad.
                        adWrapper = new UnionRewardVideoAdWrapper(bidRewardVideoHandler, bidInfo.getBidResponse(), adInfo);
                        AdReportEvents.onAdFill(adInfo);
                        adInfo.setLoadDuration(0);
                        // compareBidResponses passes checkError true, so cached bidding ads are
                        // not reported as shown at load time; serveReward reports the show when
                        // the ad is handed out.
                        if (!checkError) {
                            AdReportEvents.onAdShow(adInfo);
                        }
                        if (adListener != null) {
                            adListener.onLoad(adWrapper);
                        }
                        BLogger.d("UAD_MTG_LOG", "请求MTG bidding激励视频广告成功");
                    }

                    @Override
                    public void onVideoLoadFail(MBridgeIds mBridgeIds, String err) {
                        // A load failure is reported as 60007 with the SDK's message. The bidding
                        // path has no fallback loader; the caller's onError is the only signal.
                        BLogger.e("UAD_MTG_LOG", "请求MTG bidding激励视频广告失败 " + err + " unitId:" + slot.getUnitId());
                        if (checkError) {
                            AdErrorReporter.reportSlotError(slot, "mtg", 60007, err);
                        } else {
                            AdReportEvents.reportSlotError(slot, "mtg", 60007, err);
                        }
                        if (adListener != null) {
                            adListener.onError(-1, err);
                        }
                    }

                    @Override
                    public void onShowFail(MBridgeIds mBridgeIds, String s) {
                    }

                    @Override
                    public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                        if (adWrapper.getAdInteractionListener() != null) {
                            adWrapper.getAdInteractionListener().onAdVideoBarClick();
                        }
                        AdReportEvents.onAdClick(adWrapper.getAdInfo());
                        if (adWrapper.getAdInfo() != null && adWrapper.getAdInfo().isDownloadAd()) {
                            // The downloaded flag limits the download-start report to the first
                            // click of each loaded ad.
                            if (!downloaded) {
                                AdReportEvents.onDownloadStart(adWrapper.getAdInfo());
                                downloaded = true;
                            }
                        }
                    }

                    @Override
                    public void onVideoComplete(MBridgeIds mBridgeIds) {
                        if (adWrapper.getAdInteractionListener() != null) {
                            adWrapper.getAdInteractionListener().onVideoComplete();
                        }
                        // Reward and completion are both reported when the video completes,
                        // whether or not the interaction listener is set.
                        AdReportEvents.onAdReward(adWrapper.getAdInfo());
                        AdReportEvents.onAdComplete(adWrapper.getAdInfo());
                    }

                    @Override
                    public void onEndcardShow(MBridgeIds mBridgeIds) {
                    }

                    @Override
                    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                        try {
                            if (adWrapper.getAdInteractionListener() != null) {
                                // Reward verification is sent on close and not on completion. It
                                // passes rewardInfo's complete-view flag and reward name, with a
                                // fixed 3000 as the second argument, and comes before onAdClose.
                                adWrapper.getAdInteractionListener().onRewardVerify(rewardInfo.isCompleteView(), 3000, rewardInfo.getRewardName());
                                adWrapper.getAdInteractionListener().onAdClose();
                            }
                            AdReportEvents.onAdClose(adWrapper.getAdInfo());
                            // Exposure is close time minus the time recorded in onAdShow. Example:
                            // shown at 1000 ms and closed at 16000 ms gives 15000 ms.
                            AdReportEvents.onAdExposure(adWrapper.getAdInfo(), System.currentTimeMillis() - showStartTime);
                            BLogger.d("UAD_MTG_LOG", "preLoadWfVideoAd slotId=" + slot.getSlotId());
                            List<Long> tempCodeList = new ArrayList<>();
                            tempCodeList.add(adWrapper.getAdInfo().getAdSlotId());
                            // Closing starts a waterfall preload for the closed ad's own slot id.
                            // Any exception in this handler, for example from a missing wrapper,
                            // is swallowed.
                            WaterfallAdManager.getManager().preLoadWfVideoAd(0L, tempCodeList, true);
                        } catch (Exception e) {
                        }
                    }
                });
                // The listener is attached before loadFromBid, so callbacks from this load reach
                // it. The load uses the bid token from the stored bid response.
                bidRewardVideoHandler.setRewardPlus(true);
                bidRewardVideoHandler.loadFromBid(bidInfo.getBidResponse().getBidToken());
            } catch (Exception e) {
                // Errors thrown while building the handler or starting the load are reported as
                // 60007 and sent to onError(-1), the same as an SDK load failure.
                BLogger.e("UAD_MTG_LOG", "请求MTG bidding激励视频广告失败 " + e.getMessage());
                if (checkError) {
                    AdErrorReporter.reportSlotError(slot, "mtg", 60007, e.getMessage());
                } else {
                    AdReportEvents.reportSlotError(slot, "mtg", 60007, e.getMessage());
                }
                if (adListener != null) {
                    adListener.onError(-1, e.getMessage());
                }
            }
        } else {
            // The caller always gets 60001, but the reported code tells the two cases apart: 60006
            // when the SDK is not initialised, otherwise 60001 for a null slot. A null slot is
            // reported with slot id 0.
            if (adListener != null) {
                adListener.onError(60001, "请求Mintegral激励视频广告错误");
            }
            if (checkError) {
                AdErrorReporter.reportAdError((slot != null ? slot.getSlotId() : 0L), "mtg", (!sdkInited ? 60006 : 60001), "");
            } else {
                AdReportEvents.reportAdError((slot != null ? slot.getSlotId() : 0L), "mtg", (!sdkInited ? 60006 : 60001), "");
            }
            BLogger.e("UAD_MTG_LOG", "请求Mintegral激励视频广告错误 60001");
        }
    }

    /**
     * Returns the value it stores, so it can be used in an expression.
     */
    public static boolean setSdkInited(boolean val) {
        sdkInited = val;
        return val;
    }

    /**
     * 比价方法
     */
    public static void compareBidResponses(UnionAdSlot unionAdSlot) {
        // Any exception ends the whole pass and is only logged, leaving the remaining bids in
        // mtgBidCache. For example, when no other source has a cached ad, adList.get(0) throws and
        // the current bid stays cached.
        try {
            BLogger.d("UAD_MTG_LOG", "mtg 开启比价:unitId=" + unionAdSlot.getUnitId() + " slotId=" + unionAdSlot.getSlotId());
            //大于0才可以进行比价
            if (WaterfallAdManager.mtgBidCache.containsKey(unionAdSlot.getSlotId()) && WaterfallAdManager.mtgBidCache.get(unionAdSlot.getSlotId()).size() > 0) {
                // Because every compared entry is removed, the next lower index is the last one on
                // the next pass. With three cached bids, index 2 is compared and removed, then
                // index 1, then index 0, so each bid is compared in turn, newest first, as long as
                // nothing else changes the list meanwhile.
                BLogger.d("UAD_MTG_LOG", "mtg cacheMtgBidResponsed大小=" + WaterfallAdManager.mtgBidCache.get(unionAdSlot.getSlotId()).size());
                //遍历整个bid队列
                for (int i = WaterfallAdManager.mtgBidCache.get(unionAdSlot.getSlotId()).size() - 1; i >= 0; i--) {
                    //确保下标落在最后一个
                    if (i == WaterfallAdManager.mtgBidCache.get(unionAdSlot.getSlotId()).size() - 1) {
                        // Only the list's last entry reaches this branch. Entries at other indexes
                        // take the else branch, which sends a loss notice and reports the loss
                        // with no competing ad.
                        final BidInfo bidInfo = WaterfallAdManager.mtgBidCache.get(unionAdSlot.getSlotId()).get(i);
                        //声明本地容器
                        CopyOnWriteArrayList<UnionRewardVideoAd> adList = new CopyOnWriteArrayList<>();
                        //存储别的渠道 的cpm数据
                        if (WaterfallAdManager.rewardVideoAdCacheAlt.containsKey(unionAdSlot.getSlotId()) && WaterfallAdManager.rewardVideoAdCacheAlt.get(unionAdSlot.getSlotId()).size() > 0) {
                            // Candidates are the head of the slot's Alt cache and of its main
                            // cache, plus the heads of three shared slots: the bidding slot and
                            // the other-ad slot in rewardVideoAdCache, and the highest slot in
                            // rewardVideoAdCacheExtra. That gives at most five entries.
                            adList.add(WaterfallAdManager.rewardVideoAdCacheAlt.get(unionAdSlot.getSlotId()).get(0));
                        }
                        if (WaterfallAdManager.rewardVideoAdCache.containsKey(unionAdSlot.getSlotId()) && WaterfallAdManager.rewardVideoAdCache.get(unionAdSlot.getSlotId()).size() > 0) {
                            adList.add(WaterfallAdManager.rewardVideoAdCache.get(unionAdSlot.getSlotId()).get(0));
                        }
                        //竞价源代码位放三个
                        long slotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
                        if (WaterfallAdManager.rewardVideoAdCache.containsKey(slotId) && WaterfallAdManager.rewardVideoAdCache.get(slotId).size() > 0) {
                            adList.add(WaterfallAdManager.rewardVideoAdCache.get(slotId).get(0));
                        }
                        slotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
                        if (WaterfallAdManager.rewardVideoAdCacheExtra.containsKey(slotId) && WaterfallAdManager.rewardVideoAdCacheExtra.get(slotId).size() > 0) {
                            adList.add(WaterfallAdManager.rewardVideoAdCacheExtra.get(slotId).get(0));
                        }
                        slotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
                        if (WaterfallAdManager.rewardVideoAdCache.containsKey(slotId) && WaterfallAdManager.rewardVideoAdCache.get(slotId).size() > 0) {
                            adList.add(WaterfallAdManager.rewardVideoAdCache.get(slotId).get(0));
                        }
                        //拿到收益最大的广告进行比价
                        Collections.sort(adList, new ComparatorSort());
                        // The comparison is strict. Example: price "2.0" at rate 6.5 gives 13.0
                        // and beats an ecpm of "12.0", but an equal 13.0 loses. The competitor's
                        // ecpm string must parse as a double.
                        double bidPrice = Double.parseDouble(bidInfo.getPrice()) * AdTool.getAdTool().getAdxManager().getDollarRate();
                        double adPrice = Double.parseDouble(adList.get(0).getAdInfo().getEcpm());
                        BLogger.d("UAD_MTG_LOG", "mtg进行比价，mtg price:" + bidInfo.getPrice() + " rate:" + AdTool.getAdTool().getAdxManager().getDollarRate() + "mtg cpm:" + bidPrice + "对方 cpm:" + adPrice);
                        if (bidPrice > adPrice) {
                            BLogger.d("UAD_MTG_LOG", "mtg 首次竞价成功，发起mtg bidding广告请求:slot_id=" + unionAdSlot.getSlotId());
                            // A winning bid is loaded with checkError true, no full-screen
                            // listener, no loader and an empty tag. On success the ad is appended
                            // to the slot's Alt cache, which is created if missing and re-sorted
                            // with ComparatorSort. Errors are dropped here because
                            // loadBidRewardVideo already reports them.
                            loadBidRewardVideo(unionAdSlot, bidInfo, new UnionRewardVideoAd.UnionRewardVideoAdListener() {
                                @Override
                                public void onLoad(UnionRewardVideoAd ad) {
                                    if (WaterfallAdManager.rewardVideoAdCacheAlt.containsKey(unionAdSlot.getSlotId())) {
                                        WaterfallAdManager.rewardVideoAdCacheAlt.get(unionAdSlot.getSlotId()).add(ad);
                                        Collections.sort(WaterfallAdManager.rewardVideoAdCacheAlt.get(unionAdSlot.getSlotId()), new ComparatorSort());
                                    } else {
                                        List<UnionRewardVideoAd> tempValue = new ArrayList<>();
                                        tempValue.add(ad);
                                        WaterfallAdManager.rewardVideoAdCacheAlt.put(unionAdSlot.getSlotId(), tempValue);
                                    }
                                    BLogger.d("UAD_BIDDING_LOG", "mtg bidding激励视频缓存成功 slot_id: " + unionAdSlot.getSlotId() + " 缓存大小 " + WaterfallAdManager.rewardVideoAdCacheAlt.get(unionAdSlot.getSlotId()).size());
                                }

                                @Override
                                public void onError(int code, String message) {

                                }
                            }, null, null, "", true);
                            // The bid leaves the cache as soon as the load starts. The running
                            // load keeps its own reference to bidInfo, so a later comparison will
                            // not pick the same bid again.
                            WaterfallAdManager.mtgBidCache.get(unionAdSlot.getSlotId()).remove(i);
                        } else {
                            BLogger.d("UAD_MTG_LOG", "mtg 竞价失败,移除自身");
                            // A losing bid gets the not-highest-price loss notice. The report
                            // names the top candidate's ad info as the winner, and the bid is then
                            // dropped.
                            WaterfallAdManager.mtgBidCache.get(unionAdSlot.getSlotId()).get(i).getBidResponse().sendLossNotice(AdUnionTool.getAdTool().getContext(), BidLossCode.bidPriceNotHighest());
                            AdReportEvents.reportCpmCompare("mtg", unionAdSlot.getSlotId(), adList.get(0).getAdInfo(), bidInfo, "third_bidding_loss");
                            WaterfallAdManager.mtgBidCache.get(unionAdSlot.getSlotId()).remove(i);
                        }
                    } else {
                        //不满足条件直接移除
                        BLogger.d("UAD_MTG_LOG", "mtg 竞价失败,移除自身");
                        WaterfallAdManager.mtgBidCache.get(unionAdSlot.getSlotId()).get(i).getBidResponse().sendLossNotice(AdUnionTool.getAdTool().getContext(), BidLossCode.bidPriceNotHighest());
                        AdReportEvents.reportCpmCompare("mtg", unionAdSlot.getSlotId(), null, WaterfallAdManager.mtgBidCache.get(unionAdSlot.getSlotId()).get(i), "third_bidding_loss");
                        WaterfallAdManager.mtgBidCache.get(unionAdSlot.getSlotId()).remove(i);
                    }
                }
            }
        } catch (Exception e) {
            BLogger.d("UAD_BIDDING_LOG", "comparedBidResponsed error:" + e.getMessage());
        }
    }

    /**
     * Only maxBidAd receives a win notice, and only when it carries a bid response; lastBidAd is
     * used only as the runner-up in the report. A null maxBidAd or null ad info does nothing, and
     * exceptions are reported instead of being thrown.
     */
    public static void sendWinNotification(long slotId, UnionRewardVideoAd maxBidAd,
                                           UnionRewardVideoAd lastBidAd) {
        /**
         * 竞价成功逻辑处理
         */
        try {
            if (maxBidAd != null && maxBidAd.getAdInfo() != null) {
                String winEcmp = maxBidAd.getAdInfo().getEcpm();
                /**
                 * 发送 竞胜成功上报URL
                 */
                if (maxBidAd.getBidResponsed() != null) {
                    BLogger.d("UAD_BIDDING_LOG", "mtg sendWinNotification win=" + winEcmp);
                    maxBidAd.getBidResponsed().sendWinNotice(AdTool.getAdTool().getContext());
                }
                AdReportEvents.reportCpmCompare("mtg", slotId, maxBidAd.getAdInfo(), lastBidAd, "third_bidding_win");

            }
        } catch (Exception e) {
            AdReportEvents.reportThirdBiddingError("mtg", slotId, "third_bidding_win", e.getLocalizedMessage());
        }

    }

    /**
     * 加载激励视频广告
     *
     * @param slot
     * @param adListener
     */
    public static void loadRewardVideo(final UnionAdSlot slot, final UnionRewardVideoAd.UnionRewardVideoAdListener adListener,
                                       final AdLoader adLoader, final String tag, final boolean checkError) {
        // The waterfall path uses the slot's own placement and unit ids, without the bid-derived
        // values set by the bidding path, and a loaded ad carries the slot's configured cpm
        // instead of a converted price.
        if (slot != null && sdkInited) {
            AdReportEvents.reportRealSlot(slot, "mtg");
            //获取激励视频广告实例
            final MBRewardVideoHandler rewardVideoHandler = new MBRewardVideoHandler(UnionActivityUtils.getInstance().getCurrentActivity(), slot.getPlacementId(), slot.getUnitId());
            // setRewardPlus(true) and the listener are both set before load() at the end of this
            // branch.
            rewardVideoHandler.setRewardPlus(true);
            rewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
                public UnionRewardVideoAdWrapper adWrapper;
                public long showStartTime;
                public boolean downloaded = false;

                @Override
                public void onAdShow(MBridgeIds mBridgeIds) {
                    showStartTime = System.currentTimeMillis();
                    if (adWrapper != null && adWrapper.getAdInteractionListener() != null) {
                        adWrapper.getAdInteractionListener().onAdShow();
                    }
                    if (adWrapper.getAdInfo() != null) {
                        adWrapper.getAdInfo().setCacheTime(adWrapper.getCacheTime());
                    }
                    AdReportEvents.onAdImpress(adWrapper.getAdInfo());
                }

                @Override
                public void onLoadSuccess(MBridgeIds mBridgeIds) {

                }

                @Override
                public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                    if (mBridgeIds == null) {
                        // With an AdLoader that is not exhausted, an empty response moves on to
                        // the next SDK instead of failing, and the caller's onError fires only
                        // when no fallback is left. The error is reported either way.
                        if (adLoader != null && !adLoader.isExhausted()) {
                            adLoader.loadNextSdk("mtg");
                        } else {
                            if (adListener != null) {
                                adListener.onError(-1, "请求MTG激励视频广告无返回数据");
                            }
                        }
                        if (checkError) {
                            AdErrorReporter.reportAdError(slot.getSlotId(), "mtg", 60008, "");
                        } else {
                            AdReportEvents.reportAdError(slot.getSlotId(), "mtg", 60008, "");
                        }
                        BLogger.e("UAD_MTG_LOG", "请求MTG激励视频广告无返回数据");
                        return;
                    }
                    final AdInfo adInfo = AdInfo.create(slot.getSlotId(), slot.getUnitId(), rewardVideoHandler);
                    adInfo.setTag(tag);
                    adInfo.setAppInfo(slot.getAppInfo());
                    adInfo.setWebInfo(slot.getWebInfo());
                    // The cpm comes straight from the slot configuration; no dollar-rate
                    // conversion is applied here.
                    adInfo.setCpm(slot.getCpm());
                    adInfo.setWfSwitch(slot.getWf_switch());
                    adInfo.setRequestId(rewardVideoHandler.getRequestId());
                    adInfo.setWfSort(slot.getWf_sort());
                    adInfo.setValidTime(slot.getValid_time());
                    adInfo.setLoadDuration(System.currentTimeMillis() - slot.getStartFetchTime());
                    adInfo.setReqCount(slot.getReq_count());
                    adInfo.setRetryCount(slot.getRty_cn());
                    // Unlike the bidding path, the source, placement and unit id are not set here,
                    // but the slot's force flag is copied.
                    adInfo.setIsForce(slot.isIs_force());
                    adWrapper = new UnionRewardVideoAdWrapper(rewardVideoHandler, adInfo);
                    AdReportEvents.onAdFill(adInfo);
                    adInfo.setLoadDuration(0);
                    if (!checkError) {
                        AdReportEvents.onAdShow(adInfo);
                    }
                    if (adListener != null) {
                        adListener.onLoad(adWrapper);
                    }

                    // Logs success, passing !checkError as the extra log argument.
                    BLogger.d("UAD_MTG_LOG", "请求MTG激励视频广告成功", !checkError);

                    // A successful load releases the fallback loader after the caller's onLoad has
                    // run.
                    if (adLoader != null) {
                        adLoader.release();
                    }
                }

                @Override
                public void onVideoLoadFail(MBridgeIds mBridgeIds, String err) {
                    BLogger.e("UAD_MTG_LOG", "请求MTG激励视频广告失败 " + err + " unitId:" + slot.getUnitId(), !checkError);
                    if (checkError) {
                        AdErrorReporter.reportSlotError(slot, "mtg", 60007, err);
                    } else {
                        AdReportEvents.reportSlotError(slot, "mtg", 60007, err);
                    }
                    // Same fallback rule as an empty response: try the next SDK while the loader
                    // has options left, otherwise report the SDK error text to the caller.
                    if (adLoader != null && !adLoader.isExhausted()) {
                        adLoader.loadNextSdk("mtg");
                    } else {
                        if (adListener != null) {
                            adListener.onError(-1, err);
                        }
                    }
                }

                @Override
                public void onShowFail(MBridgeIds mBridgeIds, String s) {

                }

                @Override
                public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                    if (adWrapper.getAdInteractionListener() != null) {
                        adWrapper.getAdInteractionListener().onAdVideoBarClick();
                    }
                    AdReportEvents.onAdClick(adWrapper.getAdInfo());
                    if (adWrapper.getAdInfo() != null && adWrapper.getAdInfo().isDownloadAd()) {
                        if (!downloaded) {
                            AdReportEvents.onDownloadStart(adWrapper.getAdInfo());
                            // On the first click of a download ad, this path also registers the ad
                            // under its app package with GdtAdLoader's pending-install list; the
                            // bidding path does not.
                            GdtAdLoader.addPendingInstallAd(adWrapper.getAdInfo().getAppPackage(), adWrapper.getAdInfo());
                            downloaded = true;
                        }
                    }
                }

                @Override
                public void onVideoComplete(MBridgeIds mBridgeIds) {
                    if (adWrapper.getAdInteractionListener() != null) {
                        // This path verifies the reward on completion with fixed true, 0 and an
                        // empty name, before onVideoComplete. Its close handler sends no
                        // verification.
                        adWrapper.getAdInteractionListener().onRewardVerify(true, 0, "");
                        adWrapper.getAdInteractionListener().onVideoComplete();
                    }
                    AdReportEvents.onAdReward(adWrapper.getAdInfo());
                    AdReportEvents.onAdComplete(adWrapper.getAdInfo());
                }

                @Override
                public void onEndcardShow(MBridgeIds mBridgeIds) {

                }

                @Override
                public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                    try {
                        if (adWrapper.getAdInteractionListener() != null) {
                            adWrapper.getAdInteractionListener().onAdClose();
                        }
                        AdReportEvents.onAdClose(adWrapper.getAdInfo());
                        AdReportEvents.onAdExposure(adWrapper.getAdInfo(), System.currentTimeMillis() - showStartTime);
                        BLogger.d("UAD_MTG_LOG", "preLoadWfVideoAd slotId=" + slot.getSlotId());
                        List<Long> tempCodeList = new ArrayList<>();
                        // For ads served from one of the three shared slots, the preload targets
                        // the original source slot when its id is positive, otherwise the ad's own
                        // slot. Example: an ad on bidding slot 900 with source 101 preloads 101,
                        // and with source 0 it preloads 900. Any other ad preloads its own slot.
                        if (AdTool.getAdTool().getAdxManager().getBiddingSlotId() == adWrapper.getAdInfo().getAdSlotId()
                                || AdTool.getAdTool().getAdxManager().getHighestSlotId() == adWrapper.getAdInfo().getAdSlotId()
                                || AdTool.getAdTool().getAdxManager().getOtherAdSlotId() == adWrapper.getAdInfo().getAdSlotId()) {
                            if (adWrapper.getAdInfo().getSourceSlotId() > 0)
                                tempCodeList.add(adWrapper.getAdInfo().getSourceSlotId());
                            else
                                tempCodeList.add(adWrapper.getAdInfo().getAdSlotId());
                        } else {
                            tempCodeList.add(adWrapper.getAdInfo().getAdSlotId());
                        }
                        WaterfallAdManager.getManager().preLoadWfVideoAd(0L, tempCodeList, true);
                    } catch (Exception e) {
                    }
                }
            });
            //开始加载广告
            rewardVideoHandler.load();
        } else {
            if (adListener != null) {
                adListener.onError(60001, "请求Mintegral激励视频广告错误");
            }
            if (checkError) {
                AdErrorReporter.reportAdError((slot != null ? slot.getSlotId() : 0L), "mtg", (!sdkInited ? 60006 : 60001), "");
            } else {
                AdReportEvents.reportAdError((slot != null ? slot.getSlotId() : 0L), "mtg", (!sdkInited ? 60006 : 60001), "");
            }
            BLogger.e("UAD_MTG_LOG", "请求Mintegral激励视频广告错误 60001");
        }
    }

    /**
     * The bso values pi and si become the slot's placement and unit ids before BidManager is built
     * from them, so the slot carries those ids into a later bidding load. The result arrives
     * through callback. Any exception is ignored, in which case the callback may never be called.
     */
    public static void startBid(UnionAdSlot unionAdSlot, AdSetting.Data.As.Wf.Bso bso, BidListennning callback) {
        try {
            unionAdSlot.setPlacementId(bso.getPi());
            unionAdSlot.setUnitId(bso.getSi());
            BidManager bidManager = new BidManager(unionAdSlot.getPlacementId(), unionAdSlot.getUnitId());
            bidManager.setBidListener(callback);
            bidManager.bid();
        } catch (Exception ignore) {

        }
    }

    /**
     * 初始化 Mintegral SDK，ids 格式为 appId&appKey
     */
    public static void initSdk(Context context, String ids, boolean subProcess) {
        // Runs at most once per process state: empty ids or an already-set flag return before
        // anything else happens, including the init report at the end.
        if (TextUtils.isEmpty(ids) || sdkInited) {
            return;
        }
        // The ids string must split on & into exactly two parts. "a&b" passes; "a&b&c" returns.
        // split drops trailing empty parts, so "a&" gives one part and returns, while "&b" gives
        // two and then fails the empty-appId check with a log.
        String[] splitRs = ids.split("&");
        if (splitRs == null || splitRs.length != 2) {
            return;
        }
        String appId = splitRs[0];
        String appKey = splitRs[1];
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
            MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
            sdk.init(sdk.getMBConfigurationMap(appId, appKey), context, new SDKInitStatusListener() {
                @Override
                public void onInitFail(String errorMsg) {
                    BLogger.d("UAD_MTG_LOG", "Mintegral广告SDK初始化失败, errorMsg:" + errorMsg, true);
                }

                @Override
                public void onInitSuccess() {
                    // Only this callback sets the flag; a failed init is logged and leaves the
                    // load methods refusing requests.
                    setSdkInited(true);
                    BLogger.d("UAD_MTG_LOG", "Mintegral广告SDK初始化成功", true);
                }
            });
        } else {
            BLogger.d("UAD_MTG_LOG", "Mintegral广告SDK初始化失败, appKey不能为空", true);
        }
        // Reports sdkInited as it is at this point: 1 only if onInitSuccess has already run. The
        // empty-key branch also reaches this line and reports 0.
        AdReportEvents.reportAdInit("mtg", sdkInited ? 1 : 0, "");
    }

    /**
     * The reward request's cache tiers, tried in this order by WaterfallAdManager: the slot's
     * waterfall cache, its bidding cache, the full-screen cache, the high-price cache, the bidding
     * full-screen cache, then the new-queue cache. A hit hands over the tier's best ad and removes
     * it; a retry never takes from the cache.
     */
    public static boolean tryRewardCacheFirst(UnionAdSlot slot, UnionRewardVideoAd.UnionRewardVideoAdListener listener, boolean isRetry) {
        // Reads the requesting slot's list in rewardVideoAdCache; a missing key gives null, which
        // serveReward treats as a miss.
        return serveReward(WaterfallAdManager.rewardVideoAdCache.get(slot.getSlotId()), slot, listener, isRetry);
    }

    public static boolean tryRewardCacheSecond(UnionAdSlot slot, UnionRewardVideoAd.UnionRewardVideoAdListener listener, boolean isRetry) {
        return serveReward(WaterfallAdManager.rewardVideoAdCacheAlt.get(slot.getSlotId()), slot, listener, isRetry);
    }

    public static boolean tryRewardCacheThird(UnionAdSlot slot, UnionRewardVideoAd.UnionRewardVideoAdListener listener, boolean isRetry) {
        // This tier is keyed by the highest slot id from the ADX manager, not by the requesting
        // slot, so every slot draws from the same list.
        return serveReward(WaterfallAdManager.rewardVideoAdCacheExtra.get(AdTool.getAdTool().getAdxManager().getHighestSlotId()), slot, listener, isRetry);
    }

    public static boolean tryRewardCacheFourth(UnionAdSlot slot, UnionRewardVideoAd.UnionRewardVideoAdListener listener, boolean isRetry) {
        // Reads the requesting slot's list in rewardVideoAdCacheBak.
        return serveReward(WaterfallAdManager.rewardVideoAdCacheBak.get(slot.getSlotId()), slot, listener, isRetry);
    }

    public static boolean tryFullScreenCacheFirst(UnionAdSlot slot, UnionFullScreenVideoAd.UnionFullScreenVideoAdListener listener, boolean isRetry) {
        // Full-screen tiers follow the same rules through serveFullScreen, using the slot's lists
        // in fullScreenVideoAdCache and fullScreenVideoAdCacheAlt.
        return serveFullScreen(WaterfallAdManager.fullScreenVideoAdCache.get(slot.getSlotId()), slot, listener, isRetry);
    }

    public static boolean tryFullScreenCacheSecond(UnionAdSlot slot, UnionFullScreenVideoAd.UnionFullScreenVideoAdListener listener, boolean isRetry) {
        return serveFullScreen(WaterfallAdManager.fullScreenVideoAdCacheAlt.get(slot.getSlotId()), slot, listener, isRetry);
    }

    /**
     * A retry, a missing listener or a missing or empty list is a miss, and nothing changes. On a
     * hit the head is removed before the listener runs, so a request made from inside onLoad
     * cannot receive the same ad.
     */
    private static boolean serveReward(List<UnionRewardVideoAd> cache, UnionAdSlot slot, UnionRewardVideoAd.UnionRewardVideoAdListener listener, boolean isRetry) {
        if (isRetry || listener == null || cache == null || cache.isEmpty()) {
            return false;
        }
        UnionRewardVideoAd ad = cache.remove(0);
        // The slot takes the served ad's cache time, waterfall sort and cpm, so later reports on
        // this slot describe the ad that was served.
        markServed(slot, ad.getCacheTime(), ad.getWfSort(), ad.getCpm());
        // BiddingHelper receives the served ad and, as runner-up, the new head of the same list,
        // or null when the list is now empty.
        BiddingHelper.notifyServed(slot.getSlotId(), ad, cache.isEmpty() ? null : cache.get(0));
        // Every serve empties the shared rewardVideoAdList, whichever tier supplied the ad.
        WaterfallAdManager.rewardVideoAdList.clear();
        // The show is reported here, at hand-out, which matches the bidding load path skipping
        // this report when checkError is true.
        AdReportEvents.onAdShow(ad.getAdInfo());
        listener.onLoad(ad);
        return true;
    }

    /**
     * Same miss rules and head removal as serveReward, but with no bidding notification and no
     * clearing of rewardVideoAdList.
     */
    private static boolean serveFullScreen(List<UnionFullScreenVideoAd> cache, UnionAdSlot slot, UnionFullScreenVideoAd.UnionFullScreenVideoAdListener listener, boolean isRetry) {
        if (isRetry || listener == null || cache == null || cache.isEmpty()) {
            return false;
        }
        UnionFullScreenVideoAd ad = cache.remove(0);
        markServed(slot, ad.getCacheTime(), ad.getWfSort(), ad.getCpm());
        AdReportEvents.onAdShow(ad.getAdInfo());
        listener.onLoad(ad);
        return true;
    }

    private static void markServed(UnionAdSlot slot, String cacheTime, String wfSort, String cpm) {
        slot.setCache_time(cacheTime);
        // Wf switch "1" marks a cache hit, as opposed to "2", which loadBidRewardVideo sets for a
        // live bidding load.
        slot.setWf_switch("1");
        slot.setWf_sort(wfSort);
        slot.setCpm(cpm);
    }
}
