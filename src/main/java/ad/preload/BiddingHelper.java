package ad.preload;

import com.liquid.adx.sdk.entity.BiddingReportData;
import com.liquid.union.sdk.UnionRewardVideoAd;

import java.util.List;

/**
 * The price to tell a network in its bidding notice: when another network's ad cached for the same
 * slot pays more than the price the loader computed, that ad's cpm and source are reported.
 */
public class BiddingHelper {
    public static BiddingReportData buildWinReport(String source, UnionRewardVideoAd win, UnionRewardVideoAd second) {
        return build(source, win, second, second);
    }

    public static BiddingReportData buildLossReport(String source, UnionRewardVideoAd win, UnionRewardVideoAd lost) {
        return build(source, win, lost, win);
    }

    private static BiddingReportData build(String source, UnionRewardVideoAd a, UnionRewardVideoAd b, UnionRewardVideoAd priced) {
        UnionRewardVideoAd any = a != null ? a : b;
        if (any == null || any.getAdInfo() == null || priced == null || priced.getAdInfo() == null) {
            return new BiddingReportData("", 0);
        }
        double price = AdCacheChecker.parse(priced.getAdInfo().getPrice());
        UnionRewardVideoAd best = null;
        for (List<UnionRewardVideoAd> list : new List[]{WaterfallAdManager.rewardVideoAdCache.get(any.getAdInfo().getSlotId()),
                WaterfallAdManager.rewardVideoAdCacheAlt.get(any.getAdInfo().getSlotId())}) {
            if (list == null) continue;
            for (UnionRewardVideoAd ad : list.toArray(new UnionRewardVideoAd[0])) {
                if (ad == a || ad == b || ad.getAdInfo() == null || source.equals(ad.getAdInfo().getSource())) continue;
                if (AdCacheChecker.cpmOf(ad) > price && (best == null || AdCacheChecker.cpmOf(ad) > AdCacheChecker.cpmOf(best))) {
                    best = ad;
                }
            }
        }
        return best == null ? new BiddingReportData("", 0) : new BiddingReportData(best.getAdInfo().getSource(), AdCacheChecker.cpmOf(best));
    }
}
