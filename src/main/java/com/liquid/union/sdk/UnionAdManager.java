/*
 * The union layer's request API, implemented by WaterfallAdManager. Most ad types have a callback
 * loader, and banner and feed also have a loader that returns an ad directly. Each preload method
 * warms a cache for later requests, and splash loads and preloads take a timeout.
 */
package com.liquid.union.sdk;

import java.util.List;

/**
 * The ad requests the union layer serves (from cache or by loading), and its preloads.
 */
public interface UnionAdManager {
    void fetchBannerAd(UnionAdSlot slot, UnionBannerAd.UnionBannerAdListener listener);

    /**
     * Returns an ad directly rather than through a listener; banner and feed are the only types
     * with such a loader.
     */
    UnionBannerAd loadBannerAd(UnionAdSlot slot);

    void loadDrawVideoAd(UnionAdSlot slot, UnionDrawVideoAd.UnionDrawVideoAdListener listener);

    UnionFeedAd loadFeedAd(UnionAdSlot slot);

    void loadFeedAdAsync(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener);

    void loadFullScreenVideoAd(UnionAdSlot slot, UnionFullScreenVideoAd.UnionFullScreenVideoAdListener listener);

    void loadInteractionExpressAdAsync(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener);

    void loadRewardVideoAd(UnionAdSlot slot, UnionRewardVideoAd.UnionRewardVideoAdListener listener);

    void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, long timeout);

    /**
     * One request that reports through either a reward or a full-screen listener.
     */
    void loadUnionVideoAd(UnionAdSlot slot, UnionRewardVideoAd.UnionRewardVideoAdListener listener, UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener);

    /**
     * AdUnionTool calls this with delay 0, a null list and isManual false right after the config
     * arrives.
     */
    void preLoadWfVideoAd(long delay, List<Long> slotIdList, boolean isManual);

    void preloadBannerWf(UnionAdSlot slot);

    void preloadDrawAdWf(UnionAdSlot slot);

    void preloadFeedWf(UnionAdSlot slot);

    void preloadInteractionAdWf(UnionAdSlot slot);

    void preloadSplashAdWf(UnionAdSlot slot, long timeout);
}
