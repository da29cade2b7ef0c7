package ad.preload;

import com.liquid.union.sdk.UnionInteractionAd;
import com.liquid.union.sdk.UnionSplashAd;

import java.util.List;
import java.util.Map;

/**
 * Takes the best cached splash or interstitial out of the waterfall and bidding caches of a slot.
 */
public class DensityUtils {
    /**
     * null when a splash was already delivered in this race, or when none is cached.
     */
    public static UnionSplashAd getCachedSplashAd(long slotId, boolean alreadyDelivered) {
        if (alreadyDelivered) {
            return null;
        }
        return takeBest(WaterfallAdManager.splashAdCache, WaterfallAdManager.splashAdCacheAlt, slotId);
    }

    public static UnionInteractionAd getCachedInteractionAd(long slotId) {
        return takeBest(WaterfallAdManager.interactionAdCache, WaterfallAdManager.biddingInteractionAdCache, slotId);
    }

    private static <T> T takeBest(Map<Long, List<T>> first, Map<Long, List<T>> second, long slotId) {
        AdCacheChecker.dropExpired(first.get(slotId));
        AdCacheChecker.dropExpired(second.get(slotId));
        List<T> a = first.get(slotId);
        List<T> b = second.get(slotId);
        T headA = a == null || a.isEmpty() ? null : a.get(0);
        T headB = b == null || b.isEmpty() ? null : b.get(0);
        if (headA == null && headB == null) {
            return null;
        }
        if (headB == null || (headA != null && AdCacheChecker.cpmOf(headA) >= AdCacheChecker.cpmOf(headB))) {
            a.remove(0);
            return headA;
        }
        b.remove(0);
        return headB;
    }
}
