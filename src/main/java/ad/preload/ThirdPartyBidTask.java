/*
 * As a Runnable, it goes through each slot id and requests a bid for every Bso entry that
 * getBsoList returns. An entry whose id is "mtg" is sent to MtgRewardAdHelper.startBid with an
 * MtgBidListener. Any other entry goes to BiddingManager.loadBidding with a
 * BiddingRewardCacheListener and a BiddingFullScreenCacheListener. All listeners share this task,
 * so their caching and follow-up behaviour depend on its manager and retry flag.
 */
package ad.preload;

import ad.gdt.MtgRewardAdHelper;
import ad.report.AdReportEvents;
import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.entity.AdSetting;
import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.UnionAdSlot;

import java.util.List;

/**
 * 第三方bidding竞价请求，激励视频和全屏视频
 */
public class ThirdPartyBidTask implements Runnable {

    public final WaterfallAdManager manager;

    /**
     * Raw list; every element is cast to Long in run, so an element of another type throws
     * ClassCastException.
     */
    public final List slotIds;

    /**
     * Read here to tag slots, and by BiddingRewardCacheListener to skip the high-priority request.
     */
    public final boolean retry;

    public ThirdPartyBidTask(WaterfallAdManager manager, List slotIds, boolean retry) {
        this.manager = manager;
        this.slotIds = slotIds;
        this.retry = retry;
    }

    @Override
    public void run() {
        for (int i = 0; i < slotIds.size(); i++) {
            List<AdSetting.Data.As.Wf.Bso> bsoList = AdTool.getAdTool().getAdxManager().getBsoList((Long) slotIds.get(i));
            // Each slot id is marked as requested before the null or empty check, so slots with no
            // Bso entries are marked too.
            AdSlotCacheUtil.markBiddingRequested((Long) slotIds.get(i));
            if (bsoList != null && bsoList.size() > 0) {
                // Example: two Bso entries, one with id "mtg" and one with another id, give one
                // startBid call and one loadBidding call, each on its own new UnionAdSlot.
                for (int j = 0; j < bsoList.size(); j++) {
                    // 广告请求
                    final UnionAdSlot adSlot = new UnionAdSlot.Builder()
                            .setSlotId((Long) slotIds.get(i))
                            .setAdCount(1)
                            .build();
                    BLogger.d("UAD_BIDDING_LOG", retry ? "发起第三方bidding竞价重试请求:slot_id=" + slotIds.get(i) : "发起第三方bidding竞价请求:slot_id=" + slotIds.get(i));
                    // On a retry pass, setRty_cn(1) goes onto each slot before either request path
                    // uses it.
                    if (retry) {
                        adSlot.setRty_cn(1);
                    }
                    String source = bsoList.get(j).getId();
                    // Because the comparison is written as "mtg".equals(source), a null id falls
                    // through to loadBidding instead of throwing.
                    if ("mtg".equals(source)) {
                        BLogger.e("UAD_LOG", "mtg 发起 bidding竞价请求 lotId=" + adSlot.getSlotId());
                        // The start event is reported before startBid, and MtgBidListener reports
                        // the later success or failure.
                        AdReportEvents.reportSlotEvent("ad_bid_start_req", adSlot, "mtg", null, "");
                        // mtg发送bidding请求
                        MtgRewardAdHelper.startBid(adSlot, bsoList.get(j), new MtgBidListener(this, adSlot));
                    } else {
                        // 传入额外参数
                        BiddingManager.getInstance().loadBidding(adSlot,
                                bsoList.get(j),
                                new BiddingRewardCacheListener(this, adSlot),
                                new BiddingFullScreenCacheListener(this, adSlot), true);
                    }
                }
            }
        }
    }
}
