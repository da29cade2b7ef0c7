/*
 * Handles the result of one full-screen video retry load. Both outcomes first clear the slot's
 * requestingMap flag and report the slot through AdReportEvents.reportRealSlotUnion. A loaded ad
 * is also added to WaterfallAdManager.fullScreenVideoAdCache and the list is sorted with
 * FullComparatorSort. Unlike the reward retry listener, this class schedules no further retry.
 * wfSoList is used only for its size in a log line.
 */
package ad.preload;

import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.UnionFullScreenVideoAd;
import com.liquid.union.sdk.utils.FullComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ad.report.AdReportEvents;

public class RetryFullScreenListener implements UnionFullScreenVideoAd.UnionFullScreenVideoAdListener {
    public final WfRetryTask task;
    public final List wfSoList;

    public RetryFullScreenListener(WfRetryTask task, List wfSoList) {
        this.task = task;
        this.wfSoList = wfSoList;
    }

    @Override
    public void onError(int code, String message) {
        // The flag is cleared first so a new request for this slot can start even when this one
        // fails.
        WaterfallAdManager.requestingMap.put(task.slotId, false);
        BLogger.e("UAD_RETRY_LOG", "第" + WaterfallAdManager.retryCountMap.get(task.slotId) + "次重试 缓存全屏视频失败: " + message);
        AdReportEvents.reportRealSlotUnion(task.slot);
    }

    @Override
    public void onLoad(UnionFullScreenVideoAd ad) {
        try {
            WaterfallAdManager.requestingMap.put(task.slotId, false);
            AdReportEvents.reportRealSlotUnion(task.slot);
            BLogger.e("UAD_RETRY_LOG", "第" + WaterfallAdManager.retryCountMap.get(task.slotId) + "次重试 缓存全屏视频成功 cpm=" + ad.getCpm());
            // A new list holds one ad and needs no sort. An existing list is re-sorted after each
            // add.
            if (WaterfallAdManager.fullScreenVideoAdCache.containsKey(task.slot.getSlotId())) {
                WaterfallAdManager.fullScreenVideoAdCache.get(task.slot.getSlotId()).add(ad);
                Collections.sort(WaterfallAdManager.fullScreenVideoAdCache.get(task.slot.getSlotId()), new FullComparatorSort());
            } else {
                List<UnionFullScreenVideoAd> adList = new ArrayList<>();
                adList.add(ad);
                WaterfallAdManager.fullScreenVideoAdCache.put(task.slot.getSlotId(), adList);
            }
            BLogger.d("UAD_RETRY_LOG", "第" + WaterfallAdManager.retryCountMap.get(task.slotId) + "次重试 瀑布流全屏视频缓存广告位 " + task.slot.getSlotId() + " 缓存大小 " + WaterfallAdManager.fullScreenVideoAdCache.get(task.slot.getSlotId()).size());
            BLogger.d("UAD_RETRY_LOG", "第" + WaterfallAdManager.retryCountMap.get(task.slotId) + "次重试 wfSoList.size= " + wfSoList.size());
        } catch (Exception e) {
            BLogger.e("UAD_RETRY_LOG", "第" + WaterfallAdManager.retryCountMap.get(task.slotId) + "次重试 全屏视频缓存异常: " + e.getMessage());
        }
    }
}
