/*
 * Caches reward video ads from a high-price request in WaterfallAdManager.rewardVideoAdCacheExtra,
 * in a list kept per slot id. On the first attempt (isRetry false), both error and load call
 * requestHighPriorityAd once more with retry set to true. That call passes "0" after an error or
 * the loaded ad's cpm after a load. A retry attempt never asks again from here, so this listener
 * causes at most one follow-up per chain.
 */
package ad.preload;

import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.UnionRewardVideoAd;
import com.liquid.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HighPriceRewardCacheListener implements UnionRewardVideoAd.UnionRewardVideoAdListener {
    public final HighPriceRequestTask task;

    public HighPriceRewardCacheListener(HighPriceRequestTask task) {
        this.task = task;
    }

    @Override
    public void onError(int code, String message) {
        BLogger.e("HIGH_LOG", "高价 缓存激励视频失败: " + message + " 是否进行重试" + !task.isRetry);
        if (!task.isRetry) {
            task.manager.requestHighPriorityAd(task.slot.getSlotId(), true, "0");
        }
    }

    @Override
    public void onLoad(UnionRewardVideoAd ad) {
        try {
            BLogger.e("HIGH_LOG", Thread.currentThread().getName() + " 高价 slotId=" + task.slot.getSlotId() + " 缓存激励视频成功 cpm=" + ad.getCpm() + " wfSort=" + ad.getWfSort() + " unitId=" + ad.getAdInfo().getUnitId());
            // Only an append needs sorting. A newly created list holds a single ad.
            if (WaterfallAdManager.rewardVideoAdCacheExtra.containsKey(task.slot.getSlotId())) {
                WaterfallAdManager.rewardVideoAdCacheExtra.get(task.slot.getSlotId()).add(ad);
                Collections.sort(WaterfallAdManager.rewardVideoAdCacheExtra.get(task.slot.getSlotId()), new ComparatorSort());
            } else {
                List<UnionRewardVideoAd> adList = new ArrayList<>();
                adList.add(ad);
                WaterfallAdManager.rewardVideoAdCacheExtra.put(task.slot.getSlotId(), adList);
            }
            BLogger.d("HIGH_LOG", "高价 瀑布流激励视频缓存广告位 " + task.slot.getSlotId() + " 缓存大小 " + WaterfallAdManager.rewardVideoAdCacheExtra.get(task.slot.getSlotId()).size());
            BLogger.d("HIGH_LOG", "高价 缓存成功 是否进行重试 " + !task.isRetry);
            if (!task.isRetry) {
                // The loaded cpm is handed on with the retry request.
                task.manager.requestHighPriorityAd(task.slot.getSlotId(), true, ad.getCpm());
            }
        } catch (Exception e) {
            BLogger.e("HIGH_LOG", "高价 isRetry=" + task.isRetry + " 激励视频缓存异常: " + e.getMessage());
        }
    }
}
