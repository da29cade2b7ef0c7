/*
 * Stores each waterfall splash ad that loads in WaterfallAdManager.splashAdCache, in a list kept
 * per slot id, and reports every outcome to the manager. Each load, error or timeout adds one to
 * the task's shared completedCount and then calls notifySplashCallback with totalCount and that
 * count. This lets the manager track how many requests of the batch have finished.
 */
package ad.preload;

import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionSplashAd;
import com.liquid.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CacheSplashListener implements UnionSplashAd.UnionSplashAdListener {
    public final CacheSplashTask task;
    public final UnionAdSlot slot;

    public CacheSplashListener(CacheSplashTask task, UnionAdSlot slot) {
        this.task = task;
        this.slot = slot;
    }

    @Override
    public void onLoad(UnionSplashAd ad) {
        // The first ad for a slot id creates a new list. Later ads are appended to it.
        if (!WaterfallAdManager.splashAdCache.containsKey(slot.getSlotId())) {
            List<UnionSplashAd> list = new ArrayList<>();
            list.add(ad);
            WaterfallAdManager.splashAdCache.put(slot.getSlotId(), list);
        } else {
            WaterfallAdManager.splashAdCache.get(slot.getSlotId()).add(ad);
        }
        // The list is re-sorted with ComparatorSort after each insert, so readers see it in that
        // comparator's order.
        Collections.sort(WaterfallAdManager.splashAdCache.get(slot.getSlotId()), new ComparatorSort());
        BLogger.d("UAD_LOG", "缓存开屏瀑布流广告成功 size = " + WaterfallAdManager.splashAdCache.get(slot.getSlotId()).size());
        // Unlike the bidding listener, the count is raised only after the ad is cached and sorted.
        // When notifySplashCallback runs, the cache already holds this ad.
        task.completedCount.incrementAndGet();
        task.manager.notifySplashCallback(slot.getSlotId(), task.listener, task.totalCount, task.completedCount.get());
    }

    @Override
    public void onError(int code, String message) {
        task.completedCount.incrementAndGet();
        task.manager.notifySplashCallback(slot.getSlotId(), task.listener, task.totalCount, task.completedCount.get());
    }

    @Override
    public void onTimeout() {
        task.completedCount.incrementAndGet();
        task.manager.notifySplashCallback(slot.getSlotId(), task.listener, task.totalCount, task.completedCount.get());
    }

    @Override
    public void onZoomOut() {
    }

    @Override
    public boolean isSupportZoomOut() {
        return false;
    }
}
