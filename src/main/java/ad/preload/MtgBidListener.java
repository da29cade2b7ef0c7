/*
 * Handles the MTG bid result that ThirdPartyBidTask starts through MtgRewardAdHelper.startBid, one
 * listener per slot and bid entry. Both outcomes are reported with AdReportEvents.reportSlotEvent
 * under source "mtg". A successful response is wrapped in a BidInfo and added to
 * WaterfallAdManager.mtgBidCache under the slot id. After each insert into an existing list, that
 * list is re-sorted with MtgComparatorSort.
 */
package ad.preload;

import ad.drawvideo.BidInfo;
import ad.report.AdReportEvents;
import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.utils.MtgComparatorSort;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidResponsed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Receives the MTG bid result for one slot and caches the bid itself, not a loaded ad, in
 * WaterfallAdManager.mtgBidCache.
 */
public class MtgBidListener implements BidListennning {

    public final ThirdPartyBidTask bidTask;
    /**
     * Supplies the slot id that keys mtgBidCache, plus the placement and unit ids copied into each
     * BidInfo.
     */
    public final UnionAdSlot slot;


    public MtgBidListener(ThirdPartyBidTask bidTask, UnionAdSlot slot) {
        this.bidTask = bidTask;
        this.slot = slot;
    }

    @Override
    public void onFailed(String msg) {
        // The failure event carries the error message, and nothing is cached.
        AdReportEvents.reportSlotEvent("ad_bid_req_failed", slot, "mtg", null, msg);
        BLogger.d("UAD_MTG_LOG", "请求MTG bidding 竞价请求失败：" + msg);
    }

    @Override
    public void onSuccessed(BidResponsed bidResponsed) {
        try {
            BLogger.d("UAD_MTG_LOG", "请求MTG bidding 竞价请求成功，price=" + bidResponsed.getPrice());
            // The success event carries the raw response and is sent before the BidInfo is built.
            AdReportEvents.reportSlotEvent("ad_bid_req_success", slot, "mtg", bidResponsed, "");
            // The BidInfo keeps the response together with values taken from the slot and the
            // response's price.
            BidInfo bidInfo = new BidInfo();
            bidInfo.setBidResponse(bidResponsed);
            bidInfo.setBidId(slot.getPlacementId());
            bidInfo.setCurrency(slot.getUnitId());
            bidInfo.setPrice(bidResponsed.getPrice());
            // The list is appended to and then re-sorted with MtgComparatorSort, and a slot's
            // first bid starts a new one-element list.
            if (WaterfallAdManager.mtgBidCache.containsKey(slot.getSlotId())) {
                WaterfallAdManager.mtgBidCache.get(slot.getSlotId()).add(bidInfo);
                Collections.sort(WaterfallAdManager.mtgBidCache.get(slot.getSlotId()), new MtgComparatorSort());
            } else {
                List<BidInfo> objectList = new ArrayList<>();
                objectList.add(bidInfo);
                WaterfallAdManager.mtgBidCache.put(slot.getSlotId(), objectList);
            }
        } catch (Exception e) {
        }
    }
}
