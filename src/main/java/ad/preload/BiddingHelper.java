/*
 * Computes the competing price that bidding notices carry, and sends those notices when a reward
 * ad is served. Both report builders first fix a reference price from one ad. They then scan the
 * slot's main and Alt reward caches for a higher-paying ad of another network, and return that
 * ad's source and cpm, or an empty source with 0. notifyServed routes the win and loss notices to
 * each network's loader by the ad's source key; unknown keys send nothing.
 */
package ad.preload;

import com.liquid.adx.sdk.entity.BiddingReportData;
import com.liquid.union.sdk.UnionRewardVideoAd;

import java.util.List;

import ad.gdt.GdtAdLoader;
import ad.gdt.KsAdLoader;
import ad.gdt.MtgRewardAdHelper;
import ad.gdt.OpRewardHelper;
import ad.gdt.PddRewardAdManager;
import ad.gdt.SspAdLoader;
import ad.gdt.TtAdLoader;
import ad.gdt.VivoAdHelper;

/**
 * The price to tell a network in its bidding notice: when another network's ad cached for the same
 * slot pays more than the price the loader computed, that ad's cpm and source are reported.
 */
public class BiddingHelper {
    /**
     * The win is priced against the runner-up. If second's price is "8.5", only another network's
     * cached ad above 8.5 cpm is reported.
     */
    public static BiddingReportData buildWinReport(String source, UnionRewardVideoAd win, UnionRewardVideoAd second) {
        return build(source, win, second, second);
    }

    /**
     * The loss is priced against the winning ad instead.
     */
    public static BiddingReportData buildLossReport(String source, UnionRewardVideoAd win, UnionRewardVideoAd lost) {
        return build(source, win, lost, win);
    }

    private static BiddingReportData build(String source, UnionRewardVideoAd a, UnionRewardVideoAd b, UnionRewardVideoAd priced) {
        // any only chooses whose slot id picks the caches, falling back to b when a is null.
        UnionRewardVideoAd any = a != null ? a : b;
        if (any == null || any.getAdInfo() == null || priced == null || priced.getAdInfo() == null) {
            // Missing ads or ad info give the same empty report as finding no better ad.
            return new BiddingReportData("", 0);
        }
        double price = AdCacheChecker.parse(priced.getAdInfo().getPrice());
        UnionRewardVideoAd best = null;
        // Only the main and Alt reward caches are scanned; the Bak, Extra and full-screen caches
        // play no part here.
        for (List<UnionRewardVideoAd> list : new List[]{WaterfallAdManager.rewardVideoAdCache.get(any.getAdInfo().getSlotId()),
                WaterfallAdManager.rewardVideoAdCacheAlt.get(any.getAdInfo().getSlotId())}) {
            if (list == null) continue;
            // The loop walks an array copy, not the live cache list.
            for (UnionRewardVideoAd ad : list.toArray(new UnionRewardVideoAd[0])) {
                // The two ads in question are skipped, and so are ads of the reporting network
                // itself, so a network is never quoted its own price.
                if (ad == a || ad == b || ad.getAdInfo() == null || source.equals(ad.getAdInfo().getSource())) continue;
                // Keeps the highest cpm strictly above the price. With price 8.5 and other
                // networks' cached ads at 9 and 12, 12 is reported; an ad at exactly 8.5 does not
                // count.
                if (AdCacheChecker.cpmOf(ad) > price && (best == null || AdCacheChecker.cpmOf(ad) > AdCacheChecker.cpmOf(best))) {
                    best = ad;
                }
            }
        }
        return best == null ? new BiddingReportData("", 0) : new BiddingReportData(best.getAdInfo().getSource(), AdCacheChecker.cpmOf(best));
    }

    /**
     * The bidding notices of a served reward ad: its network hears the win over the next ad of the
     * same cache, and that ad's network hears the loss. Only bidding ads (wf_switch "2") bid.
     */
    public static void notifyServed(long slotId, UnionRewardVideoAd win, UnionRewardVideoAd second) {
        // The win notice needs a runner-up, but the loss notice below does not depend on it.
        if (isBid(win) && second != null) {
            switch (String.valueOf(win.source())) {
                case "tt": TtAdLoader.sendWinNotification(slotId, win, second); break;
                case "gdt": GdtAdLoader.reportBiddingWin(slotId, win, second); break;
                case "ks": KsAdLoader.sendWinNotification(slotId, win, second); break;
                case "ssp": SspAdLoader.notifyBiddingWin(slotId, win, second); break;
                case "vv": VivoAdHelper.sendWinNotification2(slotId, win, second); break;
                case "op": OpRewardHelper.sendWinNotification(slotId, win, second); break;
                case "pdd": PddRewardAdManager.sendWinNotification(slotId, win, second); break;
                case "mtg": MtgRewardAdHelper.sendWinNotification(slotId, win, second); break;
                default: break;
            }
        }
        if (isBid(second)) {
            switch (String.valueOf(second.source())) {
                // The trailing number is the loss code passed to that network's call, and its
                // value differs from network to network.
                case "tt": TtAdLoader.sendLossNotification(slotId, win, second, 102); break;
                case "gdt": GdtAdLoader.reportBiddingLoss(slotId, win, second, 1); break;
                case "ks": KsAdLoader.sendLossNotification(slotId, win, second, 2); break;
                case "ssp": SspAdLoader.notifyBiddingLoss(slotId, win, second, 203); break;
                case "vv": VivoAdHelper.sendLossNotification2(slotId, win, second, 1); break;
                case "op": OpRewardHelper.sendLossNotification(slotId, win, second, 1); break;
                case "pdd": PddRewardAdManager.sendLossNotification(slotId, win, second, 1); break;
                case "mtg": MtgRewardAdHelper.sendBidLossNotification(slotId, win, second, 1); break;
                default: break;
            }
        }
    }

    /**
     * A null ad, or one without ad info, is never treated as bidding.
     */
    private static boolean isBid(UnionRewardVideoAd ad) {
        return ad != null && ad.getAdInfo() != null && "2".equals(ad.getAdInfo().getWfSwitch());
    }
}
