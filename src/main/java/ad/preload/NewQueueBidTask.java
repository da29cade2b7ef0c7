/*
 * As a Runnable, it starts one bidding load per Bso entry that getBsoListNew returns for each slot
 * id. Each load goes through BiddingManager.loadBidding with a NewQueueRewardCacheListener and a
 * NewQueueFullScreenCacheListener bound to this task and a fresh slot. Before looping, the task
 * installs the manager's biddingTimeoutCallback on the BiddingManager singleton. The retry flag
 * marks each built slot and is read again by the reward listener.
 */
package ad.preload;

import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.entity.AdSetting;
import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.UnionAdSlot;

import java.util.List;

/**
 * 第三方bidding竞价请求，激励视频和全屏视频
 */
public class NewQueueBidTask implements Runnable {

    public final WaterfallAdManager manager;

    /**
     * Raw list; every element is cast to Long in run, so an element of another type throws
     * ClassCastException there.
     */
    public final List slotIds;

    /**
     * Read by the slot setup below and by NewQueueRewardCacheListener to skip the high-priority
     * request.
     */
    public final boolean retry;

    public NewQueueBidTask(WaterfallAdManager manager, List slotIds, boolean retry) {
        this.manager = manager;
        this.slotIds = slotIds;
        this.retry = retry;
    }

    @Override
    public void run() {
        // The callback is installed before the loop, so it is already set when the first
        // loadBidding call is made.
        BiddingManager.getInstance().setTimeoutCallback(this.manager.biddingTimeoutCallback);
        for (int i = 0; i < slotIds.size(); i++) {
            List<AdSetting.Data.As.Wf.Bso> bsoList = AdTool.getAdTool().getAdxManager().getBsoListNew((Long) slotIds.get(i));
            // Each slot id is marked as requested even when its Bso list is null or empty and no
            // load is started.
            AdSlotCacheUtil.markNewBiddingRequested((Long) slotIds.get(i));
            if (bsoList != null && bsoList.size() > 0) {
                // Example: a slot with three Bso entries gets three separate UnionAdSlot objects
                // and three loadBidding calls, each with its own pair of listeners.
                for (int j = 0; j < bsoList.size(); j++) {
                    // 广告请求
                    final UnionAdSlot adSlot = new UnionAdSlot.Builder()
                            .setSlotId((Long) slotIds.get(i))
                            .setAdCount(1)
                            .build();
                    BLogger.d("UAD_BIDDING_NEW_LOG", retry ? "发起第三方new bidding竞价重试请求:slot_id=" + slotIds.get(i) : "发起第三方new bidding竞价请求:slot_id=" + slotIds.get(i));
                    // On a retry pass, setRty_cn(1) goes onto each slot before it is handed to
                    // loadBidding.
                    if (retry) {
                        adSlot.setRty_cn(1);
                    }
                    // 传入额外参数
                    BiddingManager.getInstance().loadBidding(adSlot,
                            bsoList.get(j),
                            new NewQueueRewardCacheListener(this, adSlot),
                            new NewQueueFullScreenCacheListener(this, adSlot), true);
                }
            }
        }
    }
}
