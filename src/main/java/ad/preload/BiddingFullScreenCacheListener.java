/*
 * Caches full-screen video ads that a bidding load returns, keeping one list per slot id in the
 * shared static map WaterfallAdManager.fullScreenVideoAdCacheAlt. ThirdPartyBidTask creates one
 * listener for each bid request, bound to the UnionAdSlot it built, and the SDK calls onLoad or
 * onError when that request ends. On a load, the ad is appended to the slot's list and the list is
 * re-sorted with FullComparatorSort. A slot seen for the first time gets a new one-element list
 * instead.
 */
package ad.preload;

import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionFullScreenVideoAd;
import com.liquid.union.sdk.utils.FullComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BiddingFullScreenCacheListener implements UnionFullScreenVideoAd.UnionFullScreenVideoAdListener {

    public final ThirdPartyBidTask bidTask;
    /**
     * Slot whose id keys the cache entry that onLoad writes.
     */
    public final UnionAdSlot slot;

    public BiddingFullScreenCacheListener(ThirdPartyBidTask bidTask, UnionAdSlot slot) {
        this.bidTask = bidTask;
        this.slot = slot;
    }

    @Override
    public void onError(int code, String message) {
        // A failure is only logged, so the slot's cached list is left as it was.
        BLogger.e("UAD_BIDDING_LOG", "缓存bidding全屏视频失败: " + message);
    }

    @Override
    public void onLoad(UnionFullScreenVideoAd unionFullScreenVideoAd) {
        try {
            BLogger.e("UAD_BIDDING_LOG", "缓存bidding全屏视频成功 cpm=" + unionFullScreenVideoAd.getCpm());

            // An existing list is appended to and then re-sorted, so the FullComparatorSort order
            // holds after every insert. A new single-element list needs no sort.
            if (WaterfallAdManager.fullScreenVideoAdCacheAlt.containsKey(slot.getSlotId())) {
                WaterfallAdManager.fullScreenVideoAdCacheAlt.get(slot.getSlotId()).add(unionFullScreenVideoAd);
                Collections.sort(WaterfallAdManager.fullScreenVideoAdCacheAlt.get(slot.getSlotId()), new FullComparatorSort());
            } else {
                List<UnionFullScreenVideoAd> sdkList = new ArrayList<>();
                sdkList.add(unionFullScreenVideoAd);
                WaterfallAdManager.fullScreenVideoAdCacheAlt.put(slot.getSlotId(), sdkList);
            }

            BLogger.d("UAD_BIDDING_LOG", "bidding全屏视频缓存广告位 "
                    + slot.getSlotId() + " 缓存大小 " + WaterfallAdManager.fullScreenVideoAdCacheAlt.get(slot.getSlotId()).size());

        } catch (Exception e) {
            // Any exception from the cache update or the logging is logged here rather than thrown
            // back into the SDK callback.
            BLogger.e("UAD_BIDDING_LOG", "bidding全屏视频缓存异常: " + e.getMessage());
        }
    }
}
