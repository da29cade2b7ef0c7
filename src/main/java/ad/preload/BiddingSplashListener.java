/*
 * Stores each bidding splash ad that loads in WaterfallAdManager.splashAdCacheAlt, in a list kept
 * per slot id, and reports every outcome back to the manager. A load, an error or a timeout each
 * add one to the task's shared completedCount. Each then calls notifySplashCallback with
 * totalCount and the new count, so the manager can see how many requests of the batch have
 * answered.
 */
package ad.preload;

import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionSplashAd;
import com.liquid.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BiddingSplashListener implements UnionSplashAd.UnionSplashAdListener {
    public final BiddingSplashTask task;
    public final UnionAdSlot slot;

    public BiddingSplashListener(BiddingSplashTask task, UnionAdSlot slot) {
        this.task = task;
        this.slot = slot;
    }

    @Override
    public void onLoad(UnionSplashAd ad) {
        // The count goes up before caching, so the value passed to notifySplashCallback below
        // already includes this load.
        task.completedCount.incrementAndGet();
        if (!WaterfallAdManager.splashAdCacheAlt.containsKey(slot.getSlotId())) {
            List<UnionSplashAd> list = new ArrayList<>();
            list.add(ad);
            WaterfallAdManager.splashAdCacheAlt.put(slot.getSlotId(), list);
        } else {
            WaterfallAdManager.splashAdCacheAlt.get(slot.getSlotId()).add(ad);
        }
        // The whole list is sorted with ComparatorSort after every insert, so its order always
        // follows that comparator.
        Collections.sort(WaterfallAdManager.splashAdCacheAlt.get(slot.getSlotId()), new ComparatorSort());
        BLogger.d("UAD_LOG", "缓存开屏bidding广告成功 size = " + WaterfallAdManager.splashAdCacheAlt.get(slot.getSlotId()).size());
        task.manager.notifySplashCallback(slot.getSlotId(), task.listener, task.totalCount, task.completedCount.get());
    }

    @Override
    public void onError(int code, String message) {
        task.completedCount.incrementAndGet();
        task.manager.notifySplashCallback(slot.getSlotId(), task.listener, task.totalCount, task.completedCount.get());
    }

    @Override
    public void onTimeout() {
        BLogger.d("UAD_LOG", "开屏bidding广告超时 unitId:" + slot.getUnitId());
        // Each of the three outcomes raises the counter exactly once, so one request adds one to
        // completedCount whichever way it ends.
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
