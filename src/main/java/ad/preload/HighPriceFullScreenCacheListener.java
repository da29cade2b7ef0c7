/*
 * Caches full-screen video ads loaded for a HighPriceRequestTask in
 * WaterfallAdManager.fullScreenVideoAdCacheExtra. The slot id comes from the task's own slot,
 * since this listener holds no slot of its own. Each load is appended to the slot's list, which is
 * then re-sorted with FullComparatorSort, and a slot seen for the first time gets a new
 * one-element list. Errors are only logged. The list passed in as wfSoList is used only for its
 * size in a log line.
 */
package ad.preload;

import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.UnionFullScreenVideoAd;
import com.liquid.union.sdk.utils.FullComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HighPriceFullScreenCacheListener implements UnionFullScreenVideoAd.UnionFullScreenVideoAdListener {
    /**
     * The task supplies the slot through bidTask.slot, and that id is read again on every cache
     * access in onLoad.
     */
    public final HighPriceRequestTask bidTask;
    /**
     * This raw list is only read for its size after the ad is cached. A null list would throw
     * there, and the catch below would log it.
     */
    public final List wfSoList;

    public HighPriceFullScreenCacheListener(HighPriceRequestTask bidTask, List wfSoList) {
        this.bidTask = bidTask;
        this.wfSoList = wfSoList;
    }

    @Override
    public void onError(int code, String message) {
        // On failure, fullScreenVideoAdCacheExtra keeps whatever it already held for the slot.
        BLogger.e("HIGH_LOG", "高价 缓存全屏视频失败: " + message);
    }

    @Override
    public void onLoad(UnionFullScreenVideoAd unionFullScreenVideoAd) {
        try {
            BLogger.e("HIGH_LOG", "高价 缓存全屏视频成功 cpm=" + unionFullScreenVideoAd.getCpm());

            // The list is appended to and then re-sorted, so the FullComparatorSort order holds
            // after each insert.
            if (WaterfallAdManager.fullScreenVideoAdCacheExtra.containsKey(bidTask.slot.getSlotId())) {
                WaterfallAdManager.fullScreenVideoAdCacheExtra.get(bidTask.slot.getSlotId()).add(unionFullScreenVideoAd);
                Collections.sort(WaterfallAdManager.fullScreenVideoAdCacheExtra.get(bidTask.slot.getSlotId()), new FullComparatorSort());
            } else {
                List<UnionFullScreenVideoAd> sdkList = new ArrayList<>();
                sdkList.add(unionFullScreenVideoAd);
                WaterfallAdManager.fullScreenVideoAdCacheExtra.put(bidTask.slot.getSlotId(), sdkList);
            }

            // The size is read from fullScreenVideoAdCacheExtra, the map written above, which
            // always has an entry for the slot at this point.
            BLogger.d("HIGH_LOG", "高价 瀑布流全屏视频缓存广告位 "
                    + bidTask.slot.getSlotId() + " 缓存大小 " + WaterfallAdManager.fullScreenVideoAdCacheExtra.get(bidTask.slot.getSlotId()).size());
            BLogger.d("HIGH_LOG", "高价 wfSoList.size= " + wfSoList.size());
        } catch (Exception e) {
            // Any exception in caching or logging ends here as a log line, and the ad may or may
            // not have been added by then.
            BLogger.e("HIGH_LOG", "高价 全屏视频缓存异常: " + e.getMessage());
        }
    }
}
