package ad.preload;

import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.entity.AdSetting;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionDrawVideoAd;
import com.liquid.union.sdk.UnionFullScreenVideoAd;
import com.liquid.union.sdk.UnionInteractionAd;
import com.liquid.union.sdk.UnionRewardVideoAd;
import com.liquid.union.sdk.utils.ComparatorSort;

import java.util.List;
import java.util.Map;

import ad.drawvideo.AdInfo;

/**
 * The manager's cache questions: is a usable (unexpired) ad cached for a slot or unit, and the
 * gates of the high-price round and of parallel requests.
 */
public class AdCacheChecker {
    static double parse(String value) {
        return ComparatorSort.parse(value);
    }

    static double cpmOf(Object ad) {
        return ComparatorSort.cpm(ad);
    }

    static boolean isExpired(Object ad) {
        if (ad instanceof UnionRewardVideoAd) return !((UnionRewardVideoAd) ad).isValid();
        if (ad instanceof UnionFullScreenVideoAd) return !((UnionFullScreenVideoAd) ad).isValid();
        if (ad instanceof UnionInteractionAd) return !((UnionInteractionAd) ad).isValid();
        if (ad instanceof UnionDrawVideoAd) return !((UnionDrawVideoAd) ad).isValid();
        return ad == null;
    }

    static void dropExpired(List<?> list) {
        if (list == null) return;
        synchronized (list) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (isExpired(list.get(i))) list.remove(i);
            }
        }
    }

    private static boolean hit(Map<Long, ? extends List<?>> cache, long slotId) {
        List<?> list = cache.get(slotId);
        dropExpired(list);
        return list != null && !list.isEmpty();
    }

    public static boolean isBannerCacheHit(UnionAdSlot slot) {
        return hit(WaterfallAdManager.bannerAdCache, slot.getSlotId());
    }

    public static boolean isDrawCacheHit(UnionAdSlot slot) {
        return hit(WaterfallAdManager.drawVideoAdCache, slot.getSlotId());
    }

    public static boolean isFeedCacheHit(UnionAdSlot slot) {
        return hit(WaterfallAdManager.feedAdCache, slot.getSlotId());
    }

    public static boolean isInteractionCacheHit(long slotId) {
        return hit(WaterfallAdManager.interactionAdCache, slotId);
    }

    public static boolean isSplashCacheHit(long slotId) {
        return hit(WaterfallAdManager.splashAdCache, slotId);
    }

    /**
     * Drops the expired ads from every reward and full-screen cache of the slot, so that the
     * cache tiers only offer ads that can still be shown.
     */
    public static void prepareRewardSlot(UnionAdSlot slot) {
        long slotId = slot.getSlotId();
        dropExpired(WaterfallAdManager.rewardVideoAdCache.get(slotId));
        dropExpired(WaterfallAdManager.rewardVideoAdCacheAlt.get(slotId));
        dropExpired(WaterfallAdManager.rewardVideoAdCacheBak.get(slotId));
        dropExpired(WaterfallAdManager.rewardVideoAdCacheExtra.get(slotId));
        dropExpired(WaterfallAdManager.fullScreenVideoAdCache.get(slotId));
        dropExpired(WaterfallAdManager.fullScreenVideoAdCacheAlt.get(slotId));
        dropExpired(WaterfallAdManager.fullScreenVideoAdCacheExtra.get(slotId));
    }

    /**
     * True when an unexpired ad of this unit is already cached, so a preload can skip it.
     */
    public static boolean isCached(String unitId) {
        if (unitId == null) return false;
        for (Map<Long, ? extends List<?>> cache : new Map[]{WaterfallAdManager.rewardVideoAdCache,
                WaterfallAdManager.rewardVideoAdCacheAlt, WaterfallAdManager.rewardVideoAdCacheBak,
                WaterfallAdManager.rewardVideoAdCacheExtra, WaterfallAdManager.fullScreenVideoAdCache,
                WaterfallAdManager.fullScreenVideoAdCacheAlt, WaterfallAdManager.fullScreenVideoAdCacheExtra,
                WaterfallAdManager.interactionAdCache, WaterfallAdManager.splashAdCache}) {
            for (List<?> list : cache.values()) {
                for (Object ad : list.toArray()) {
                    AdInfo info = adInfo(ad);
                    if (info != null && unitId.equals(info.getUnitId()) && !isExpired(ad)) return true;
                }
            }
        }
        return false;
    }

    private static AdInfo adInfo(Object ad) {
        if (ad instanceof UnionRewardVideoAd) return ((UnionRewardVideoAd) ad).getAdInfo();
        if (ad instanceof UnionFullScreenVideoAd) return ((UnionFullScreenVideoAd) ad).getAdInfo();
        if (ad instanceof UnionInteractionAd) return ((UnionInteractionAd) ad).getAdInfo();
        if (ad instanceof com.liquid.union.sdk.UnionSplashAd) return ((com.liquid.union.sdk.UnionSplashAd) ad).getAdInfo();
        return null;
    }

    /**
     * The high-price round runs when the highest slot has layers that pay more than the ad just
     * cached ("0" after an error).
     */
    public static boolean isHighPriorityEnabled(String cpm) {
        long highestSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
        if (highestSlotId <= 0) return false;
        List<AdSetting.Data.As.Wf.So> wfList = AdTool.getAdTool().getAdxManager().getWfSoList(highestSlotId);
        return !wfList.isEmpty() && parse(wfList.get(0).getCpm()) > parse(cpm);
    }

    /**
     * The config allows no parallel requests for the slot.
     */
    public static boolean isConcurrencyLimited(long slotId) {
        return AdTool.getAdTool().getAdxManager().getWfReqCount(slotId) <= 1;
    }

    /**
     * Retry rounds load one layer at a time.
     */
    public static boolean isSingleRequest(UnionAdSlot slot) {
        return slot.getRty_cn() >= 1;
    }

    /**
     * After the bidding countdown the slot is free to bid again.
     */
    public static void resetBidding(long slotId) {
        AdSlotCacheUtil.newBiddingRequested.remove(slotId);
        WaterfallAdManager.requestingMap.put(slotId, false);
    }
}
