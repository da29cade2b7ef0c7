/*
 * Prepares and starts a high-price request for one slot. It reads the waterfall So list from the
 * ADX manager and goes ahead only when the first entry has a non-empty si. It then rebuilds the
 * slot's highWfSoCache list from the top layer down to an index from
 * WaterfallHelper.computeRequestIndex, and calls loadRewardOrFullScreen. The reward result goes to
 * HighPriceRewardCacheListener and the full-screen result to HighPriceFullScreenCacheListener.
 * isRetry is read by those listeners to decide whether a follow-up request is made.
 */
package ad.preload;

import android.text.TextUtils;

import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.entity.AdSetting;
import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.UnionAdSlot;

import java.util.List;
import java.util.Vector;

public class HighPriceRequestTask implements Runnable {
    public final WaterfallAdManager manager;
    public final UnionAdSlot slot;
    public final long slotId;
    public final boolean isRetry;

    public HighPriceRequestTask(WaterfallAdManager manager, UnionAdSlot slot, long slotId, boolean isRetry) {
        this.manager = manager;
        this.slot = slot;
        this.slotId = slotId;
        this.isRetry = isRetry;
    }

    @Override
    public void run() {
        List<AdSetting.Data.As.Wf.So> wfList = AdTool.getAdTool().getAdxManager().getWfSoList(slot.getSlotId());
        boolean isWfReq = false;
        // A null or empty list, or a blank si on the first entry, leaves isWfReq false, and the
        // task then does nothing.
        if (wfList != null && wfList.size() != 0) {
            if (!TextUtils.isEmpty(wfList.get(0).getSi())) {
                isWfReq = true;
            }
        }
        BLogger.d("HIGH_LOG", "高价请求：isWfReq " + isWfReq);
        if (isWfReq) {
            int requestIndex = WaterfallHelper.computeRequestIndex(slotId, wfList);
            BLogger.d("HIGH_LOG", "从顶部到第" + requestIndex + "层进行高价请求");
            // The cache is emptied or created before the index check. A negative index therefore
            // still leaves an empty list for this slot.
            if (WaterfallAdManager.highWfSoCache.containsKey(slot.getSlotId())) {
                WaterfallAdManager.highWfSoCache.get(slot.getSlotId()).clear();
            } else {
                WaterfallAdManager.highWfSoCache.put(slot.getSlotId(), new Vector<>());
            }
            if (requestIndex < 0) {
                return;
            }
            // clamp to the last available layer
            if (requestIndex + 1 > wfList.size()) {
                requestIndex = wfList.size() - 1;
            }
            // Layers are copied in list order, so the cache holds the top requestIndex + 1
            // entries.
            for (int i = 0; i < requestIndex + 1; i++) {
                WaterfallAdManager.highWfSoCache.get(slot.getSlotId()).add(wfList.get(i));
            }
            BLogger.d("HIGH_LOG", "高价 isRetry=" + isRetry + " slotId=" + slot.getSlotId() + " wfList.size= " + WaterfallAdManager.highWfSoCache.get(slot.getSlotId()).size());
            manager.loadRewardOrFullScreen(slot, new HighPriceRewardCacheListener(this), new HighPriceFullScreenCacheListener(this, wfList), true);
        }
    }
}
