/*
 * Caches rewarded video ads from NewQueueBidTask loads in
 * WaterfallAdManager.rewardVideoAdCacheBak, one list per slot id, sorted with ComparatorSort. That
 * keeps them apart from the rewardVideoAdCacheAlt lists that BiddingRewardCacheListener fills.
 * Each ad's info is flagged as bidding-cached before it is stored. On a non-retry task, the
 * manager is then asked for a high-priority ad at the loaded ad's cpm.
 */
package ad.preload;

import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionRewardVideoAd;
import com.liquid.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewQueueRewardCacheListener implements UnionRewardVideoAd.UnionRewardVideoAdListener {

    public final NewQueueBidTask bidTask;
    /**
     * Slot whose id keys rewardVideoAdCacheBak and is passed to requestHighPriorityAd.
     */
    public final UnionAdSlot slot;

    public NewQueueRewardCacheListener(NewQueueBidTask bidTask, UnionAdSlot slot) {
        this.bidTask = bidTask;
        this.slot = slot;
    }


    @Override
    public void onError(int code, String message) {
        // The slot id and message are logged, and the cache is not changed.
        BLogger.e("UAD_BIDDING_NEW_LOG", slot.getSlotId() + ":bidding缓存激励视频失败: " + message);
    }

    @Override
    public void onLoad(UnionRewardVideoAd unionRewardVideoAd) {
        try {
            // The message is chosen by bidTask.retry. The unit id is shown as null when the ad has
            // no ad info.
            BLogger.e("UAD_BIDDING_NEW_LOG", bidTask.retry ?
                    Thread.currentThread().getName() + " slotId=" + slot.getSlotId() + " 重试缓存bidding激励视频成功 cpm=" + unionRewardVideoAd.getCpm() + " unitId=" + (unionRewardVideoAd.getAdInfo() != null ? unionRewardVideoAd.getAdInfo().getUnitId() : null) :
                    Thread.currentThread().getName() + " slotId=" + slot.getSlotId() + " 缓存bidding激励视频成功 cpm=" + unionRewardVideoAd.getCpm() + " unitId=" + (unionRewardVideoAd.getAdInfo() != null ? unionRewardVideoAd.getAdInfo().getUnitId() : null));
            // Ads without ad info are still cached, only without the bidding-cached flag.
            if (unionRewardVideoAd.getAdInfo() != null) {
                unionRewardVideoAd.getAdInfo().setBiddingCached(true);
            }

            // The list is appended to and then re-sorted with ComparatorSort. A first ad for the
            // slot starts a new one-element list.
            if (WaterfallAdManager.rewardVideoAdCacheBak.containsKey(slot.getSlotId())) {
                WaterfallAdManager.rewardVideoAdCacheBak.get(slot.getSlotId()).add(unionRewardVideoAd);
                Collections.sort(WaterfallAdManager.rewardVideoAdCacheBak.get(slot.getSlotId()), new ComparatorSort());
            } else {
                List<UnionRewardVideoAd> sdkList = new ArrayList<>();
                sdkList.add(unionRewardVideoAd);
                WaterfallAdManager.rewardVideoAdCacheBak.put(slot.getSlotId(), sdkList);
            }
            // Only a non-retry task triggers requestHighPriorityAd, with the slot id, false and
            // this ad's cpm, so retried loads add to the cache without starting that request.
            if (!bidTask.retry) {
                bidTask.manager.requestHighPriorityAd(slot.getSlotId(), false, unionRewardVideoAd.getCpm());
            }

            BLogger.d("UAD_BIDDING_NEW_LOG", bidTask.retry ?
                    "bidding新队列激励视频缓存广告位 " + slot.getSlotId() + " 缓存大小 " + WaterfallAdManager.rewardVideoAdCacheBak.get(slot.getSlotId()).size() :
                    "bidding新队列激励视频缓存广告位 " + slot.getSlotId() + " 缓存大小 " + WaterfallAdManager.rewardVideoAdCacheBak.get(slot.getSlotId()).size());
        } catch (Exception e) {
            // Any exception from flagging, caching or the high-priority request is logged here.
            BLogger.e("UAD_BIDDING_NEW_LOG", "bidding新队列激励视频缓存异常: " + e.getMessage());
        }
    }
}
