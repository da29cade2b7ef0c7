/*
 * Caches rewarded video ads loaded by a ThirdPartyBidTask bid in
 * WaterfallAdManager.rewardVideoAdCacheAlt, one list per slot id, sorted with ComparatorSort.
 * Before caching, each loaded ad's info is flagged as bidding-cached. On a first pass, the
 * listener then asks the task's manager for a high-priority ad at the loaded ad's cpm. The task's
 * retry flag chooses the log wording and decides whether that follow-up request is made.
 */
package ad.preload;

import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionRewardVideoAd;
import com.liquid.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BiddingRewardCacheListener implements UnionRewardVideoAd.UnionRewardVideoAdListener {

    public final ThirdPartyBidTask bidTask;
    /**
     * Slot whose id keys rewardVideoAdCacheAlt and is passed to requestHighPriorityAd.
     */
    public final UnionAdSlot slot;

    public BiddingRewardCacheListener(ThirdPartyBidTask bidTask, UnionAdSlot slot) {
        this.bidTask = bidTask;
        this.slot = slot;
    }


    @Override
    public void onError(int code, String message) {
        // The slot id is logged with the message, and the cache is not touched.
        BLogger.e("UAD_BIDDING_LOG", slot.getSlotId() + ":bidding缓存激励视频失败: " + message);
    }

    @Override
    public void onLoad(UnionRewardVideoAd unionRewardVideoAd) {
        try {
            // One of two messages is chosen by bidTask.retry. The unit id is printed as null when
            // getAdInfo returns null.
            BLogger.e("UAD_BIDDING_LOG", bidTask.retry ?
                    Thread.currentThread().getName() + " slotId=" + slot.getSlotId() + " 重试缓存bidding激励视频成功 cpm=" + unionRewardVideoAd.getCpm() + " unitId=" + (unionRewardVideoAd.getAdInfo() != null ? unionRewardVideoAd.getAdInfo().getUnitId() : null) :
                    Thread.currentThread().getName() + " slotId=" + slot.getSlotId() + " 缓存bidding激励视频成功 cpm=" + unionRewardVideoAd.getCpm() + " unitId=" + (unionRewardVideoAd.getAdInfo() != null ? unionRewardVideoAd.getAdInfo().getUnitId() : null));
            // An ad without ad info is still cached below, just without the bidding-cached flag.
            if (unionRewardVideoAd.getAdInfo() != null) {
                unionRewardVideoAd.getAdInfo().setBiddingCached(true);
            }
            // The list is appended to and then re-sorted with ComparatorSort, so insertion order
            // does not decide position. A slot seen for the first time gets a one-element list.
            if (WaterfallAdManager.rewardVideoAdCacheAlt.containsKey(slot.getSlotId())) {
                WaterfallAdManager.rewardVideoAdCacheAlt.get(slot.getSlotId()).add(unionRewardVideoAd);
                Collections.sort(WaterfallAdManager.rewardVideoAdCacheAlt.get(slot.getSlotId()), new ComparatorSort());
            } else {
                List<UnionRewardVideoAd> sdkList = new ArrayList<>();
                sdkList.add(unionRewardVideoAd);
                WaterfallAdManager.rewardVideoAdCacheAlt.put(slot.getSlotId(), sdkList);
            }
            // Only a non-retry task calls requestHighPriorityAd, with the slot id, false and this
            // ad's cpm. Loads from a retry pass start no such request from here.
            if (!bidTask.retry) {
                bidTask.manager.requestHighPriorityAd(slot.getSlotId(), false, unionRewardVideoAd.getCpm());
            }

            BLogger.d("UAD_BIDDING_LOG", bidTask.retry ?
                    "bidding重试激励视频缓存广告位 " + slot.getSlotId() + " 缓存大小 " + WaterfallAdManager.rewardVideoAdCacheAlt.get(slot.getSlotId()).size() :
                    "bidding激励视频缓存广告位 " + slot.getSlotId() + " 缓存大小 " + WaterfallAdManager.rewardVideoAdCacheAlt.get(slot.getSlotId()).size());
        } catch (Exception e) {
            // Exceptions from flagging, caching or the high-priority request are logged here, not
            // passed back to the SDK.
            BLogger.e("UAD_BIDDING_LOG", "bidding激励视频缓存异常: " + e.getMessage());
        }
    }
}
