/*
 * Runs one retry of a waterfall reward or full-screen load for a slot, gated by static maps on
 * WaterfallAdManager keyed by slotId. It returns early when the waterfall list is empty, when its
 * first si is blank, when a request is already marked in flight, or when the retry count has
 * reached maxRetry. Otherwise it marks the slot as requesting, bumps the count, saves the
 * waterfall list and starts the load with retry listeners built from this task.
 */
package ad.preload;

import android.text.TextUtils;

import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.entity.AdSetting;
import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.UnionAdSlot;

import java.util.List;

/**
 * 瀑布流广告重试请求，重试次数受 maxRetry 限制
 */
public class WfRetryTask implements Runnable {
    public final UnionAdSlot slot;
    public final long slotId;
    public final int maxRetry;
    public final WaterfallAdManager manager;

    public WfRetryTask(WaterfallAdManager manager, UnionAdSlot slot, long slotId, int maxRetry) {
        this.manager = manager;
        this.slot = slot;
        this.slotId = slotId;
        this.maxRetry = maxRetry;
    }

    @Override
    public void run() {
        List<AdSetting.Data.As.Wf.So> wfList = AdTool.getAdTool().getAdxManager().getWfSoList(slot.getSlotId());
        if (wfList == null || wfList.size() == 0 || TextUtils.isEmpty(wfList.get(0).getSi())) {
            return;
        }

        // A missing or null entry counts as not requesting.
        boolean requesting = WaterfallAdManager.requestingMap.containsKey(slotId)
                && WaterfallAdManager.requestingMap.get(slotId) != null && WaterfallAdManager.requestingMap.get(slotId);
        if (requesting) {
            BLogger.d("UAD_RETRY_LOG", "重试请求正在执行，return");
            return;
        }
        // With maxRetry 3, runs record counts 1, 2 and 3, and the fourth run stops here.
        boolean stopRetry = WaterfallAdManager.retryCountMap.containsKey(slotId)
                && WaterfallAdManager.retryCountMap.get(slotId) != null && WaterfallAdManager.retryCountMap.get(slotId) >= maxRetry;
        if (stopRetry) {
            BLogger.d("UAD_RETRY_LOG", "重试请求次数超过" + maxRetry  + ", return");
            return;
        }

        // The flag is set before loading so that another run for the same slotId returns at the
        // requesting check.
        WaterfallAdManager.requestingMap.put(slotId, true);
        // The first retry for a slot records 1, and later ones add 1 to the stored count.
        int times = !WaterfallAdManager.retryCountMap.containsKey(slotId) ? 1 : WaterfallAdManager.retryCountMap.get(slotId) + 1;
        WaterfallAdManager.retryCountMap.put(slotId, times);
        slot.setRty_cn(WaterfallAdManager.retryCountMap.get(slotId));
        ActivityStack.saveWfList(slot.getSlotId(), wfList);
        BLogger.d("UAD_RETRY_LOG", "重试 slotId=" + slot.getSlotId() + " 重试次数=" + WaterfallAdManager.retryCountMap.get(slotId) + " wfList.size= " + WaterfallAdManager.retryWfSoCache.get(slot.getSlotId()).size());
        manager.loadRewardOrFullScreen(slot, new RetryRewardListener(this), new RetryFullScreenListener(this, wfList), true);
    }

}
