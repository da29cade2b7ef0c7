/*
 * Handles the result of one reward video retry load, and every outcome keeps the retry chain
 * going. Error and load both clear the slot's requestingMap flag, report the slot, and run
 * MtgRewardAdHelper.compareBidResponses. They then call scheduleRetry: with "-1" after an error,
 * or with the loaded ad's wfSort after a load. A loaded ad is added to
 * WaterfallAdManager.rewardVideoAdCache, keyed by slot id and sorted with ComparatorSort.
 * retryCountMap is read only to number the log lines.
 */
package ad.preload;

import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.UnionRewardVideoAd;
import com.liquid.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ad.gdt.MtgRewardAdHelper;
import ad.report.AdReportEvents;

public class RetryRewardListener implements UnionRewardVideoAd.UnionRewardVideoAdListener {
    public final WfRetryTask task;

    public RetryRewardListener(WfRetryTask task) {
        this.task = task;
    }

    @Override
    public void onError(int code, String message) {
        // Cleared before anything else so the next scheduled request for this slot is not held
        // back by this one.
        WaterfallAdManager.requestingMap.put(task.slotId, false);
        BLogger.e("UAD_RETRY_LOG", "slotId=" + task.slotId + " 第" + WaterfallAdManager.retryCountMap.get(task.slotId) + "次重试 缓存激励视频失败: " + message);
        AdReportEvents.reportRealSlotUnion(task.slot);
        MtgRewardAdHelper.compareBidResponses(task.slot);
        // "-1" marks a failed attempt, in place of the wfSort value that a successful load passes.
        task.manager.scheduleRetry(task.slot.getSlotId(), "-1");
    }

    @Override
    public void onLoad(UnionRewardVideoAd ad) {
        try {
            WaterfallAdManager.requestingMap.put(task.slotId, false);
            AdReportEvents.reportRealSlotUnion(task.slot);
            BLogger.e("UAD_RETRY_LOG", Thread.currentThread().getName() + " 重试 slotId=" + task.slot.getSlotId() + " 缓存激励视频成功 cpm=" + ad.getCpm() + " wfSort=" + ad.getWfSort() + " unitId=" + ad.getAdInfo().getUnitId());
            // The first ad for a slot creates the list. Later ads are appended and the list is
            // sorted again.
            if (WaterfallAdManager.rewardVideoAdCache.containsKey(task.slot.getSlotId())) {
                WaterfallAdManager.rewardVideoAdCache.get(task.slot.getSlotId()).add(ad);
                Collections.sort(WaterfallAdManager.rewardVideoAdCache.get(task.slot.getSlotId()), new ComparatorSort());
            } else {
                List<UnionRewardVideoAd> adList = new ArrayList<>();
                adList.add(ad);
                WaterfallAdManager.rewardVideoAdCache.put(task.slot.getSlotId(), adList);
            }
            BLogger.d("UAD_RETRY_LOG", "第" + WaterfallAdManager.retryCountMap.get(task.slotId) + "次重试成功 瀑布流激励视频缓存广告位 " + task.slot.getSlotId() + " 缓存大小 " + WaterfallAdManager.rewardVideoAdCache.get(task.slot.getSlotId()).size());
            MtgRewardAdHelper.compareBidResponses(task.slot);
            // The next retry is scheduled from the waterfall position of the ad just loaded.
            task.manager.scheduleRetry(task.slot.getSlotId(), ad.getWfSort());
        } catch (Exception e) {
            BLogger.e("UAD_RETRY_LOG", "第" + WaterfallAdManager.retryCountMap.get(task.slotId) + "次重试 激励视频缓存异常: " + e.getMessage());
        }
    }
}
