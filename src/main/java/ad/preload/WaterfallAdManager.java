/*
 * Serves banner, draw video, feed, interstitial, splash, reward and full-screen requests through
 * one shared manager, using static per-slot caches that preload paths fill and request paths
 * drain. A request checks whether the slot has a waterfall config, tries the matching cache, and
 * on a miss takes a source from config and dispatches by source string to a source-specific
 * loader. Video preloads run as main-looper tasks that copy waterfall lists into per-scene maps.
 * loadRewardOrFullScreen consumes those lists head-first under a lock, and retries chain through
 * retryCountMap and requestingMap, which preLoadWfVideoAd resets first through initPreloadState.
 */
package ad.preload;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.entity.AdSetting;
import com.liquid.adx.sdk.entity.AdTypeInfo;
import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.AdUnionTool;
import com.liquid.union.sdk.UnionAdManager;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionBannerAd;
import com.liquid.union.sdk.UnionDrawVideoAd;
import com.liquid.union.sdk.UnionFeedAd;
import com.liquid.union.sdk.UnionFullScreenVideoAd;
import com.liquid.union.sdk.UnionInteractionAd;
import com.liquid.union.sdk.UnionRewardVideoAd;
import com.liquid.union.sdk.UnionSplashAd;
import com.liquid.union.sdk.utils.ComparatorSort;
import com.liquid.union.sdk.utils.FullComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import ad.drawvideo.BidInfo;
import ad.loader.AdLoader;
import ad.loader.BannerAdLoader;
import ad.loader.BannerLoader;
import ad.loader.DrawAdLoader;
import ad.loader.DrawWaterfallLoader;
import ad.loader.FeedAdLoader;
import ad.loader.FeedWaterfall;
import ad.loader.FullScreenAdLoader;
import ad.loader.InteractionAdHandler;
import ad.loader.InteractionAdLoader;
import ad.loader.RewardVideoLoader;
import ad.loader.SplashAdHandler;
import ad.loader.SplashAdLoader;
import ad.loader.WaterFullScreenVideoAdBackup;
import ad.loader.WaterfallRewardVideoLoader;
import platform.CachedRewardLoader;
import ad.gdt.GdtAdLoader;
import ad.gdt.KsAdLoader;
import ad.gdt.MtgRewardAdHelper;
import ad.gdt.SspAdLoader;
import ad.gdt.TtAdLoader;
import ad.gdt.UnionAdxLoader;
import ad.gdt.VivoAdHelper;
import ad.report.AdReportEvents;

/**
 * 瀑布流广告管理：各类广告的缓存、预加载以及按广告源分发请求
 */
public class WaterfallAdManager implements UnionAdManager {
    private static final String TAG = "UAD_LOG";
    /**
     * Log tag used by the 06 gate checks, requestBiddingRewardAd and scheduleRetry, kept separate
     * from TAG.
     */
    private static final String RETRY_TAG = "UAD_RETRY_LOG";

    public static int retryRound;
    //信息流缓存
    public static Map<Long, List<UnionFeedAd>> feedAdCache = new ConcurrentHashMap<>();
    //插屏缓存
    public static Map<Long, List<UnionInteractionAd>> interactionAdCache = new ConcurrentHashMap<>();
    //竞价的插屏 单独的缓存
    public static Map<Long, List<UnionInteractionAd>> biddingInteractionAdCache = new ConcurrentHashMap<>();
    //开屏缓存
    public static Map<Long, List<UnionSplashAd>> splashAdCache = new ConcurrentHashMap<>();
    public static Map<Long, List<UnionSplashAd>> splashAdCacheAlt = new ConcurrentHashMap<>();
    //banner缓存
    public static Map<Long, List<UnionBannerAd>> bannerAdCache = new ConcurrentHashMap<>();

    /**
     * Draw video cache per slot id: the listener in preloadDrawAdWf appends and re-sorts with
     * ComparatorSort, and tryCachedDrawVideo takes entries from index 0 and removes them.
     */
    public static Map<Long, List<UnionDrawVideoAd>> drawVideoAdCache = new ConcurrentHashMap<>();

    //激励视频缓存
    public static Map<Long, List<UnionRewardVideoAd>> rewardVideoAdCache = new ConcurrentHashMap<>();
    /**
     * A plain ArrayList, unlike the concurrent maps around it; initPreloadState and a served cache
     * hit in loadUnionVideoAd clear it.
     */
    public static List<UnionRewardVideoAd> rewardVideoAdList = new ArrayList<>();
    public static Map<Long, List<UnionRewardVideoAd>> rewardVideoAdCacheAlt = new ConcurrentHashMap<>();
    public static Map<Long, List<UnionRewardVideoAd>> rewardVideoAdCacheBak = new ConcurrentHashMap<>();
    //全屏视频缓存
    public static Map<Long, List<UnionFullScreenVideoAd>> fullScreenVideoAdCache = new ConcurrentHashMap<>();
    public static Map<Long, List<UnionFullScreenVideoAd>> fullScreenVideoAdCacheAlt = new ConcurrentHashMap<>();
    public static Map<Long, List<UnionRewardVideoAd>> rewardVideoAdCacheExtra = new ConcurrentHashMap<>();
    public static Map<Long, List<UnionFullScreenVideoAd>> fullScreenVideoAdCacheExtra = new ConcurrentHashMap<>();
    public static Map<Long, List<BidInfo>> mtgBidCache = new ConcurrentHashMap<>();

    public static Map<Long, List<UnionAdSlot>> adSlotCache = new ConcurrentHashMap<>();
    public static boolean initialized = false;

    /**
     * 普通请求（00、02场景）的瀑布流
     */
    public volatile static Map<Long, Vector<AdSetting.Data.As.Wf.So>> normalWfSoCache = new ConcurrentHashMap<>();

    /**
     * 重试场景的瀑布流
     */
    public volatile static Map<Long, Vector<AdSetting.Data.As.Wf.So>> retryWfSoCache = new ConcurrentHashMap<>();

    /**
     * 竞价场景的瀑布流
     */
    public volatile static Map<Long, Vector<AdSetting.Data.As.Wf.So>> biddingWfSoCache = new ConcurrentHashMap<>();

    /**
     * 高价场景的瀑布流
     */
    public volatile static Map<Long, Vector<AdSetting.Data.As.Wf.So>> highWfSoCache = new ConcurrentHashMap<>();

    /**
     * 06场景的瀑布流
     */
    public volatile static Map<Long, Vector<AdSetting.Data.As.Wf.So>> otherAdWfSoCache = new ConcurrentHashMap<>();

    /**
     * 瀑布流预加载标志
     */
    public volatile static Map<Long, Integer> preloadFlagMap = new ConcurrentHashMap<>();

    /**
     * 请求中的slot为true，请求结束后为false
     */
    public static Map<Long, Boolean> requestingMap = new ConcurrentHashMap<>();

    /**
     * 各场景已重试的次数
     */
    public static Map<Long, Integer> retryCountMap = new ConcurrentHashMap<>();

    /**
     * Handler on the main looper. The delayed preload, bidding, high-price, retry and 06 steps are
     * posted here, so their bodies run one at a time on the main thread, while the loads they
     * start run on the thread pools created in loadRewardOrFullScreen, raceSplashAds and
     * preloadBiddingInteraction.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Second handler on the same main looper, used by the splash race: raceSplashAds posts its
     * timeout here and notifySplashCallback posts its check here, so that check can call
     * removeCallbacksAndMessages(null) to drop the pending timeout without touching tasks queued
     * on mainHandler.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * Whether the current splash race has already delivered onLoad or onTimeout. raceSplashAds
     * clears it before starting tasks; the timeout runnable and the check posted by
     * notifySplashCallback both read and set it, and since both run on the main looper those two
     * do not interleave.
     */
    public boolean splashLoaded = false;
    /**
     * initPreloadState sets this back to false; requestHighPriorityAd sets it true before posting,
     * so later non-retry calls return early until the next preload round.
     */
    public boolean highPriorityRequested = false; // 防止重复发起高价请求
    /**
     * True once the first 06 request of a preload round has gone out; initPreloadState clears it.
     * preloadOtherAdReward combines it with the slot's retryCountMap value to decide whether a
     * further 06 request may be sent.
     */
    public boolean otherAdPreloading = false;

    /**
     * Holds the single shared manager; the JVM creates it when InstanceHolder is first used, which
     * getManager() triggers.
     */
    public static class InstanceHolder {
        public static WaterfallAdManager instance = new WaterfallAdManager();

        public static WaterfallAdManager getInstance() {
            return instance;
        }
    }

    public static WaterfallAdManager getManager() {
        return InstanceHolder.getInstance();
    }


    /**
     * Runs when the bidding countdown ends: reads the bidding request control from AdTool, resets
     * that slot's bidding state in AdCacheChecker, cancels the BiddingManager timeout, then
     * schedules a non-retry waterfall preload for that one slot. Any exception in these steps is
     * caught and logged.
     */
    public BiddingManager.BiddingTimeoutCallback biddingTimeoutCallback = new BiddingManager.BiddingTimeoutCallback() {
        @Override
        public void onCountdownEnd() {
            try {
                BLogger.e("BIDDING_NEW_LOG", "倒计时 结束");
                AdSetting.Data.As.Brc biddingRequestControl = AdTool.getAdTool().getAdxManager().getBiddingRequestControl();
                int biddingRetryDelayTime = biddingRequestControl.getBrt();
                long biddingSlotId = biddingRequestControl.getSid();
                AdCacheChecker.resetBidding(biddingSlotId);
                BiddingManager.getInstance().cancelTimeout();
                List<Long> biddingSlotIdList = new ArrayList<>();
                biddingSlotIdList.add(biddingSlotId);
                // getBrt() is taken as seconds: a value of 5 posts the task 5000 ms later. A
                // one-item list is passed so schedulePreloadWfSlots does not fall back to the
                // configured slot buffer.
                schedulePreloadWfSlots(biddingRetryDelayTime * 1000, biddingSlotIdList, false);
            } catch (Exception e) {
                BLogger.d(TAG, "timeCallback error:" + e.getMessage());
            }
        }
    };

    /**
     * Banner request path. A null slot is reported to the listener as error -1. A slot with a
     * waterfall first tries tryCachedBanner; a slot without one checks the plain banner cache. On
     * a miss the source comes from chooseAdSource, not from the waterfall list, and the load is
     * sent as a non-preload request.
     */
    @Override
    public void fetchBannerAd(final UnionAdSlot slot, final UnionBannerAd.UnionBannerAdListener listener) {
        if (slot == null) {
            BLogger.e(TAG, "Banner广告请求配置为空 ");
            if (listener != null) {
                listener.onError(-1, "Banner广告请求配置为空");
            }
            return;
        }

        List<AdSetting.Data.As.Wf.So> wfList = AdTool.getAdTool().getAdxManager().getWfSoList(slot.getSlotId());
        boolean isWf = false;
        // A slot counts as waterfall only when the config list is non-empty and its first entry
        // has a non-empty getSi(); a list whose head has an empty getSi() is treated as no
        // waterfall even if later entries are filled. The request and preload methods below repeat
        // this same test.
        if (wfList != null && wfList.size() != 0 && !TextUtils.isEmpty(wfList.get(0).getSi())) {
            isWf = true;
        }
        BLogger.e(TAG, "命中banner瀑布流isWf：" + isWf);

        if (isWf) {
            // 有瀑布流，就按照瀑布流策略
            boolean canShow = false;
            canShow = tryCachedBanner(slot, listener, false);
            BLogger.e(TAG, "使用瀑布流缓存加载信息流canShow： " + canShow);
            if (canShow) {
                return;
            }
        } else {
            //没有瀑布流策略，检查有没有缓存
            boolean canShow = AdCacheChecker.isBannerCacheHit(slot);
            if (canShow) {
                BLogger.e(TAG, "使用非瀑布流banner缓存");
                // Non-waterfall path: a one-item copy of the cache head is passed to the listener,
                // then the head is removed.
                listener.onLoad(new ArrayList<>(bannerAdCache.get(slot.getSlotId()).subList(0, 1)));
                bannerAdCache.get(slot.getSlotId()).remove(0);
                return;
            }
        }

        // wf_switch records on the slot whether a waterfall config exists, even though this fresh
        // request takes its source from chooseAdSource and does not walk the waterfall list.
        slot.setWf_switch(isWf ? "1" : "0");
        String source = AdTool.getAdTool().getAdxManager().chooseAdSource(slot.getSlotId());
        BLogger.d(TAG, "choose source=" + source);
        String unitId = AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), source);
        slot.setUnitId(unitId);

        BannerAdLoader loadTask = new BannerAdLoader(slot, listener);
        loadBannerFromSource(slot, source, listener, loadTask, false);
    }

    /**
     * Synchronous banner access: returns the head of the slot's banner cache, or null when the
     * cache is empty, and tops the cache up in the background. The returned ad is removed from the
     * cache, so repeated calls hand out different ads.
     */
    @Override
    public UnionBannerAd loadBannerAd(UnionAdSlot slot) {
        if (slot == null) {
            BLogger.e(TAG, "banner广告请求配置为空 ");
            return null;
        }

        UnionBannerAd bannerAd = null;
        if (!bannerAdCache.containsKey(slot.getSlotId())) {
            bannerAdCache.put(slot.getSlotId(), new ArrayList<>());
        }
        if (bannerAdCache.containsKey(slot.getSlotId())) {
            List<UnionBannerAd> cachedAdList = bannerAdCache.get(slot.getSlotId());
            if (cachedAdList != null && cachedAdList.size() > 0) {
                bannerAd = cachedAdList.remove(0);
                BLogger.d(TAG, "广告位 " + slot.getSlotId() + " 缓存剩余 " + cachedAdList.size());
            }

            // The refill threshold is counted after the removal: a cache of 2 drops to 1 and
            // starts loadBannerDirect, a cache of 3 drops to 2 and does not. An empty cache
            // returns null but still starts a load, so a later call can hit. Calls in quick
            // succession can each start a load before the first one returns.
            if (cachedAdList.size() < 2) {
                loadBannerDirect(slot, new UnionBannerAd.UnionBannerAdListener() {
                    @Override
                    public void onError(int errCode, String msg) {
                        BLogger.e(TAG, "缓存banner广告失败 " + errCode + " : " + msg);
                    }

                    @Override
                    public void onLoad(List<UnionBannerAd> unionBannerAdList) {
                        // The listener appends to the same list object held in bannerAdCache, so
                        // results land in the cache without another map lookup; unlike
                        // preloadBannerWf, no sort follows.
                        if (cachedAdList != null) {
                            cachedAdList.addAll(unionBannerAdList);
                            BLogger.e(TAG, "缓存banner广告成功 size = " + cachedAdList.size());
                        }
                    }
                });
            }
        }
        return bannerAd;
    }

    /**
     * Draw video request path. Waterfall slots try tryCachedDrawVideo first; there is no
     * plain-cache check, so a slot without a waterfall goes straight to a fresh load from the
     * source picked by chooseAdSource.
     */
    @Override
    public void loadDrawVideoAd(UnionAdSlot slot, UnionDrawVideoAd.UnionDrawVideoAdListener listener) {
        if (slot == null) {
            BLogger.e(TAG, "draw广告请求配置为空 ");
            if (listener != null) {
                listener.onError(-1, "draw广告请求配置为空");
            }
            return;
        }

        List<AdSetting.Data.As.Wf.So> wfList = AdTool.getAdTool().getAdxManager().getWfSoList(slot.getSlotId());
        boolean isWf = false;
        if (wfList != null && wfList.size() != 0 && !TextUtils.isEmpty(wfList.get(0).getSi())) {
            isWf = true;
        }
        BLogger.e(TAG, "命中draw瀑布流isWf：" + isWf);

        if (isWf) {
            // 有瀑布流，就按照瀑布流策略
            boolean canShow = false;
            canShow = tryCachedDrawVideo(slot, listener, false);
            BLogger.e(TAG, "使用瀑布流缓存加载draw canShow： " + canShow);
            if (canShow) {
                return;
            }
        }

        slot.setWf_switch(isWf ? "1" : "0");
        DrawAdLoader loadTask = new DrawAdLoader(slot, listener);
        String source = AdTool.getAdTool().getAdxManager().chooseAdSource(slot.getSlotId());
        String unitId = AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), source);
        slot.setUnitId(unitId);
        loadDrawFromSource(slot, source, listener, loadTask, false);
    }


    /**
     * Synchronous feed access with the same shape as loadBannerAd: returns and removes the cache
     * head, or null when empty, and starts a refill when fewer than two entries remain after that
     * removal. The refill picks a source with chooseAdSource and sends a non-preload request whose
     * listener appends to the cached list.
     */
    @Override
    public UnionFeedAd loadFeedAd(final UnionAdSlot slot) {
        if (slot == null) {
            BLogger.e(TAG, "信息流广告请求配置为空 ");
            return null;
        }

        UnionFeedAd feedAd = null;
        if (!feedAdCache.containsKey(slot.getSlotId())) {
            feedAdCache.put(slot.getSlotId(), new ArrayList<>());
        }
        if (feedAdCache.containsKey(slot.getSlotId())) {
            final List<UnionFeedAd> cachedAdList = feedAdCache.get(slot.getSlotId());
            if (cachedAdList != null && cachedAdList.size() > 0) {
                feedAd = cachedAdList.remove(0);
                BLogger.d(TAG, "广告位 " + slot.getSlotId() + " 缓存剩余 " + cachedAdList.size());
            }

            if (cachedAdList.size() < 2) {
                UnionFeedAd.UnionFeedAdListener unionFeedAdListener = new UnionFeedAd.UnionFeedAdListener() {
                    @Override
                    public void onError(int errCode, String msg) {
                        BLogger.e(TAG, "缓存信息流广告失败 " + errCode + " : " + msg);
                    }

                    @Override
                    public void onLoad(List<UnionFeedAd> unionFeedAdList) {
                        if (cachedAdList != null) {
                            cachedAdList.addAll(unionFeedAdList);
                            BLogger.e(TAG, "缓存信息流广告成功 size = " + cachedAdList.size());
                        }
                    }
                };
                FeedAdLoader loadTask = new FeedAdLoader(slot, unionFeedAdListener);

                String source = AdTool.getAdTool().getAdxManager().chooseAdSource(slot.getSlotId());
                String unitId = AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), source);
                // This overwrites the unit id on the caller's slot object, so after the call that
                // slot carries the refill's unit id.
                slot.setUnitId(unitId);
                loadFeedFromSource(slot, source, unionFeedAdListener, loadTask, false);
            }
        }
        return feedAd;
    }

    /**
     * Asynchronous feed path: waterfall slots try tryCachedFeed; on a miss, or with no waterfall,
     * a FeedAdLoader is built and the load goes to the chooseAdSource source with wf_switch set
     * from the waterfall test.
     */
    @Override
    public void loadFeedAdAsync(final UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener listener) {
        if (slot == null) {
            BLogger.e(TAG, "信息流广告请求配置为空 ");
            if (listener != null) {
                listener.onError(-1, "信息流广告请求配置为空");
            }
            return;
        }

        List<AdSetting.Data.As.Wf.So> wfList = AdTool.getAdTool().getAdxManager().getWfSoList(slot.getSlotId());
        boolean isWf = false;
        if (wfList != null && wfList.size() != 0 && !TextUtils.isEmpty(wfList.get(0).getSi())) {
            isWf = true;
        }
        BLogger.e(TAG, "命中信息流瀑布流isWf：" + isWf);

        if (isWf) {
            // 有瀑布流，就按照瀑布流策略
            boolean canShow = false;
            //信息流缓存
            canShow = tryCachedFeed(slot, listener, false);
            BLogger.e(TAG, "使用瀑布流缓存加载信息流canShow： " + canShow);
            if (canShow) {
                return;
            }
        }

        slot.setWf_switch(isWf ? "1" : "0");
        FeedAdLoader loadTask = new FeedAdLoader(slot, listener);
        String source = AdTool.getAdTool().getAdxManager().chooseAdSource(slot.getSlotId());
        String unitId = AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), source);
        slot.setUnitId(unitId);
        loadFeedFromSource(slot, source, listener, loadTask, false);
    }

    /**
     * Full-screen video request path with no cache lookup. The slot fields come from the
     * AdTypeInfo picked by chooseAdTypeInfo2, is_fs is set to 1 and wf_switch to 0, the request is
     * reported, and VideoWaterfallDispatcher.forwardFullScreen performs the load.
     */
    @Override
    public void loadFullScreenVideoAd(final UnionAdSlot slot, final UnionFullScreenVideoAd.UnionFullScreenVideoAdListener listener) {
        if (slot == null) {
            BLogger.e(TAG, "全屏视频广告请求配置为空 ");
            if (listener != null) {
                listener.onError(-1, "全屏视频广告请求配置为空");
            }
            return;
        }
        AdTypeInfo adTypeInfo = chooseAdTypeInfo2(slot.getSlotId());
        FullScreenAdLoader loadTask = new FullScreenAdLoader(slot, adTypeInfo.getSource(), listener);
        slot.setWf_switch("0");

        String source = adTypeInfo.getSource();
        String unitId;
        unitId = adTypeInfo.getUnitId();
        slot.setCpm(adTypeInfo.getCpm());
        slot.setWf_sort("" + adTypeInfo.getWf_sort());
        slot.setValid_time(adTypeInfo.getValid_time());
        slot.setSlotType(adTypeInfo.getSt());
        slot.setScreenType(adTypeInfo.getScreenType());
        slot.setUnitId(unitId);
        slot.setIs_fs("1");
        AdReportEvents.reportSlotRequest(slot, source);
        VideoWaterfallDispatcher.forwardFullScreen(slot, adTypeInfo, listener, loadTask, false);
    }

    /**
     * Interstitial request path. Waterfall slots try tryCachedInteractionAd first. On a miss the
     * unit id and slot type come from chooseAdTypeInfo2, the request is reported with that source,
     * and loadInteractionFromSource sends it as a non-preload request.
     */
    @Override
    public void loadInteractionExpressAdAsync(final UnionAdSlot slot, final UnionInteractionAd.UnionInteractionAdListener listener) {
        if (slot == null) {
            BLogger.e(TAG, "插屏广告请求配置为空 ");
            if (listener != null) {
                listener.onError(-1, "插屏广告请求配置为空");
            }
            return;
        }

        List<AdSetting.Data.As.Wf.So> wfList = AdTool.getAdTool().getAdxManager().getWfSoList(slot.getSlotId());
        boolean isWf = false;
        if (wfList != null && wfList.size() != 0 && !TextUtils.isEmpty(wfList.get(0).getSi())) {
            isWf = true;
        }
        BLogger.e(TAG, "命中信插屏瀑布流isWf：" + isWf);

        if (isWf) {
            // 有瀑布流，就按照瀑布流策略
            boolean canShow = false;
            //插屏缓存
            canShow = tryCachedInteractionAd(slot, listener, false);
            BLogger.e(TAG, "使用瀑布流缓存加载插屏canShow： " + canShow);
            if (canShow) {
                return;
            }
        }
        slot.setWf_switch(isWf ? "1" : "0");
        InteractionAdLoader loadTask = new InteractionAdLoader(slot, listener);
        AdTypeInfo adTypeInfo = chooseAdTypeInfo2(slot.getSlotId());
        slot.setUnitId(adTypeInfo.getUnitId());
        slot.setSlotType(adTypeInfo.getSt());
        AdReportEvents.reportSlotRequest(slot, adTypeInfo.getSource());
        loadInteractionFromSource(slot, adTypeInfo.getSource(), listener, loadTask, false);
    }

    /**
     * Reward video request path with no cache lookup. When isUseLiquidOnly() is true the slot goes
     * straight to UnionAdxLoader with source "adx", a null loader and no report; otherwise the
     * slot is filled from chooseAdTypeInfo2, reported, and passed to
     * VideoWaterfallDispatcher.forwardReward with a new RewardVideoLoader.
     */
    @Override
    public void loadRewardVideoAd(UnionAdSlot slot, UnionRewardVideoAd.UnionRewardVideoAdListener listener) {
        if (slot == null) {
            BLogger.e(TAG, "激励视频广告请求配置为空 ");
            if (listener != null) {
                listener.onError(-1, "激励视频广告请求配置为空");
            }
            return;
        }
        //仅使用adx广告
        if (slot.isUseLiquidOnly()) {
            RewardVideoLoader loadTask = null;
            UnionAdxLoader.loadRewardVideoAd2(slot, "adx", listener, loadTask, "", false);
            return;
        }
        AdTypeInfo adTypeInfo = chooseAdTypeInfo2(slot.getSlotId());
        slot.setWf_switch("0");

        String source = adTypeInfo.getSource();
        String unitId = adTypeInfo.getUnitId();
        String placementId = adTypeInfo.getPlacementId();
        slot.setCpm(adTypeInfo.getCpm());
        slot.setWf_sort("" + adTypeInfo.getWf_sort());
        slot.setValid_time(adTypeInfo.getValid_time());
        slot.setSlotType(adTypeInfo.getSt());
        slot.setScreenType(adTypeInfo.getScreenType());
        slot.setUnitId(unitId);
        slot.setPlacementId(placementId);
        AdReportEvents.reportSlotRequest(slot, source);
        VideoWaterfallDispatcher.forwardReward(slot, adTypeInfo, listener, new RewardVideoLoader(slot, adTypeInfo.getSource(), listener, null), false);
    }

    /**
     * Splash request path. A waterfall slot tries tryCachedSplash only while the global waterfall
     * switch is on. After that, a non-empty getBsoList list sends the slot into raceSplashAds with
     * the given timeout; otherwise one source from chooseAdTypeInfo2 is loaded through
     * loadSplashFromSource with a SplashAdHandler.
     */
    @Override
    public void loadSplashAd(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, long timeout) {
        if (slot == null) {
            BLogger.e(TAG, "开屏广告请求配置为空");
            if (listener != null) {
                listener.onError(-1, "开屏广告请求配置为空");
            }
            return;
        }
        //先检测瀑布流策略
        boolean isWaterfullEnable = AdTool.getAdTool().getAdxManager().isWaterfullEnable();
        BLogger.d(TAG, "isWaterfullEnable 瀑布流开关：" + isWaterfullEnable);
        boolean isWf = false;
        if (isWaterfullEnable) {
            List<AdSetting.Data.As.Wf.So> wfList = AdTool.getAdTool().getAdxManager().getWfSoList(slot.getSlotId());
            if (wfList != null && wfList.size() != 0 && !TextUtils.isEmpty(wfList.get(0).getSi())) {
                isWf = true;
            }
            if (isWf) {
                // 有瀑布流时先使用瀑布流缓存
                boolean canShow = tryCachedSplash(slot, listener, false);
                if (canShow) {
                    BLogger.e(TAG, "使用开屏瀑布流缓存加载成功 ");
                    return;
                }
            }
        }

        //有竞价集合时走竞价策略
        List<AdSetting.Data.As.Wf.Bso> bsoList = AdTool.getAdTool().getAdxManager().getBsoList(slot.getSlotId());
        if (bsoList != null && bsoList.size() > 0) {
            try {
                raceSplashAds(slot, listener, timeout);
            } catch (Exception e) {
            }
        } else {
            //竞价集合为空，按配置选择广告源
            AdTypeInfo adTypeInfo = chooseAdTypeInfo2(slot.getSlotId());
            // isWf stays false when the global switch is off, so wf_switch is 0 in that case even
            // for a slot that has a waterfall config.
            slot.setWf_switch(isWf ? "1" : "0");
            String source = adTypeInfo.getSource();
            String unitId;
            unitId = adTypeInfo.getUnitId();
            slot.setCpm(adTypeInfo.getCpm());
            slot.setWf_sort("" + adTypeInfo.getWf_sort());
            slot.setValid_time(adTypeInfo.getValid_time());
            slot.setSlotType(adTypeInfo.getSt());
            slot.setScreenType(adTypeInfo.getScreenType());
            slot.setUnitId(unitId);
            AdReportEvents.reportSlotRequest(slot, source);
            SplashAdHandler loadTask = new SplashAdHandler(slot, listener, timeout);
            loadSplashFromSource(slot, adTypeInfo, listener, loadTask, false, timeout);
        }
    }

    /**
     * Combined reward/full-screen entry. It starts a BiddingManager request first, then tries
     * tryCachedRewardVideo when the global switch is on and the slot has a waterfall. On a miss
     * the video type from chooseAdTypeInfo2 decides the path: "fs" goes to forwardFullScreen with
     * fullScreenListener, any other type to forwardReward with listener. A null slot is reported
     * to both listeners.
     */
    @Override
    public void loadUnionVideoAd(UnionAdSlot slot, final UnionRewardVideoAd.UnionRewardVideoAdListener listener, final UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener) {

        if (slot == null) {
            BLogger.e(TAG, "视频广告请求配置为空", true);
            if (listener != null) {
                listener.onError(-1, "视频广告请求配置为空");
            }
            if (fullScreenListener != null) {
                fullScreenListener.onError(-1, "视频广告请求配置为空");
            }
            return;
        }
        BiddingManager.getInstance().startRequest();
        //先检测瀑布流策略
        boolean isWaterfullEnable = AdTool.getAdTool().getAdxManager().isWaterfullEnable();
        BLogger.d(TAG, "isWaterfullEnable 瀑布流开关：" + isWaterfullEnable);
        boolean isWf = false;
        if (isWaterfullEnable) {
            List<AdSetting.Data.As.Wf.So> wfList = AdTool.getAdTool().getAdxManager().getWfSoList(slot.getSlotId());
            if (wfList != null && wfList.size() != 0 && !TextUtils.isEmpty(wfList.get(0).getSi())) {
                isWf = true;
            }
            if (isWf) {
                // 有瀑布流时先使用瀑布流缓存
                boolean canShow = false;
                canShow = tryCachedRewardVideo(slot, listener, fullScreenListener, false);
                if (canShow) {
                    rewardVideoAdList.clear();
                    BLogger.e(TAG, "使用瀑布流缓存加载成功 ");
                    return;
                }
            }
        }

        //无可用缓存时按配置选择广告源
        AdTypeInfo adTypeInfo = chooseAdTypeInfo2(slot.getSlotId());
        slot.setWf_switch(isWf ? "1" : "0");
        String source = adTypeInfo.getSource();
        String unitId;
        String placementId;
        unitId = adTypeInfo.getUnitId();
        placementId = adTypeInfo.getPlacementId();
        slot.setCpm(adTypeInfo.getCpm());
        slot.setWf_sort("" + adTypeInfo.getWf_sort());
        slot.setValid_time(adTypeInfo.getValid_time());
        slot.setSlotType(adTypeInfo.getSt());
        slot.setScreenType(adTypeInfo.getScreenType());
        slot.setUnitId(unitId);
        slot.setPlacementId(placementId);

        if ("fs".equalsIgnoreCase(adTypeInfo.getVideoAdType())) {
            slot.setIs_fs("1");
            AdReportEvents.reportSlotRequest(slot, source);
            //请求全屏视频
            BLogger.e(TAG, "请求全屏视频 ");
            VideoWaterfallDispatcher.forwardFullScreen(slot, adTypeInfo, fullScreenListener, new FullScreenAdLoader(slot, adTypeInfo.getSource(), fullScreenListener), false);
        } else {
            //请求激励视频，"crw"类型按全屏标记
            if ("crw".equalsIgnoreCase(adTypeInfo.getVideoAdType())) {
                // Type "crw" still takes the reward path; the one difference from other reward
                // types is that is_fs is marked 1.
                slot.setIs_fs("1");
            } else {
                slot.setIs_fs("0");
            }
            AdReportEvents.reportSlotRequest(slot, source);
            BLogger.e(TAG, "请求激励视频 ");
            VideoWaterfallDispatcher.forwardReward(slot, adTypeInfo, listener, new RewardVideoLoader(slot, adTypeInfo.getSource(), listener, null), false);
        }
    }

    /**
     * Starts a reward/full-screen preload round. In order it resets counters and flags through
     * initPreloadState, schedules the third-party bid task, the waterfall slot task and the 06
     * preload, then posts a runnable that fills each slot's cache through loadRewardOrFullScreen,
     * all with the same clamped delay. The 06 preload and the chained requests read retryCountMap
     * and requestingMap, so the reset has to come first.
     */
    @Override
    public void preLoadWfVideoAd(long delay, List<Long> slotIdList, boolean isManual) {
        long delayInternal = delay;
        // A negative delay is clamped to 0, so -500 becomes an immediate post.
        if (delayInternal < 0) {
            delayInternal = 0;
        }

        // Returns before any work when the tool is set to preload by manual call and this call is
        // flagged manual.
        if (AdUnionTool.getAdTool().isPreloadByManual() && isManual) {
            return;
        }

        // 初始化预加载状态
        initPreloadState(slotIdList);
        // 开启第三方竞价
        scheduleThirdPartyBid(delayInternal, slotIdList, false);
        // 开启瀑布流任务
        schedulePreloadWfSlots(delayInternal, slotIdList, false);
        // 开启其他广告位下的激励广告量的预加载
        preloadOtherAdReward(delayInternal, false);

        //延迟预加载瀑布流中的激励视频广告位
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The switch and slot list are read again when the runnable runs, so a config
                // change during the delay takes effect.
                boolean isWaterfullEnable = AdTool.getAdTool().getAdxManager().isWaterfullEnable();
                BLogger.d(TAG, "isWaterfullEnable 瀑布流开关：" + isWaterfullEnable);
                if (!isWaterfullEnable) {
                    return;
                }
                List<Long> sidBuff;
                //未传入slot时使用配置的slot队列
                if (slotIdList == null || slotIdList.size() == 0) {
                    // A null or empty slotIdList falls back to the configured slot buffer, as in
                    // schedulePreloadWfSlots.
                    sidBuff = AdTool.getAdTool().getAdxManager().getSlotIdBuff();
                } else {
                    sidBuff = slotIdList;
                }
                if (sidBuff == null || sidBuff.size() == 0) {
                    return;
                }
                BLogger.d(TAG, "sidBuff 需要缓存的大小：" + sidBuff.size());
                for (int i = 0; i < sidBuff.size(); i++) {
                    boolean isWf = false;
                    UnionAdSlot unionAdSlot = new UnionAdSlot.Builder()
                            .setSlotId(sidBuff.get(i))
                            .setSlotType(AdTool.getAdTool().getAdxManager().getWfSlotType(sidBuff.get(i))).setAdCount(1).build();

                    // getCacheState gives 2 when a video cache for the slot already holds more
                    // than the configured cache size, else 1; that index goes to
                    // ActivityStack.cacheWfSoList together with the waterfall list before the load
                    // starts.
                    int index = getCacheState(unionAdSlot);
                    BLogger.d(TAG, index == 1 ? "继续缓存index" : "继续缓存index-1");
                    List<AdSetting.Data.As.Wf.So> wfList = AdTool.getAdTool().getAdxManager().getWfSoList(unionAdSlot.getSlotId());
                    if (wfList != null && wfList.size() != 0 && !TextUtils.isEmpty(wfList.get(0).getSi())) {
                        isWf = true;
                    }
                    if (!isWf)
                        continue;
                    //缓存该广告位的瀑布流
                    ActivityStack.cacheWfSoList(unionAdSlot.getSlotId(), index, wfList);
                    //标记已预加载
                    preloadFlagMap.put(unionAdSlot.getSlotId(), 0);
                    // rtry is true for these preload loads. Each callback reports the real slot
                    // and then chains follow-ups: scheduleRetry with the ad's wfSort on success or
                    // "-1" on failure, and requestBiddingRewardAd. The reward callbacks also call
                    // CachedRewardLoader.reportFinished, and a reward success also calls
                    // requestHighPriorityAd with the ad's cpm; the full-screen callbacks do
                    // neither.
                    loadRewardOrFullScreen(unionAdSlot, new UnionRewardVideoAd.UnionRewardVideoAdListener() {
                        @Override
                        public void onError(int errCode, String msg) {
                            AdReportEvents.reportRealSlotUnion(unionAdSlot);
                            BLogger.e(TAG, unionAdSlot.getSlotId() + ":缓存激励视频失败: " + msg);
                            // "-1" marks a failed load; scheduleRetry sets needRetry for it only
                            // when the slot's cache list exists and is empty, and otherwise lets
                            // it through only when the configured retry count is above 1.
                            scheduleRetry(unionAdSlot.getSlotId(), "-1");
                            requestBiddingRewardAd();
                            CachedRewardLoader.reportFinished(unionAdSlot);
                        }

                        @Override
                        public void onLoad(UnionRewardVideoAd unionRewardVideoAd) {
                            try {
                                AdReportEvents.reportRealSlotUnion(unionAdSlot);
                                BLogger.e(TAG, Thread.currentThread().getName() + " slotId=" + unionAdSlot.getSlotId() + " 缓存激励视频成功 cpm=" + unionRewardVideoAd.getCpm() + " wfSort=" + unionRewardVideoAd.getWfSort() + " unitId=" + unionRewardVideoAd.getAdInfo().getUnitId());
                                // New ads are appended and the whole list is re-sorted with
                                // ComparatorSort, so readers taking index 0 get whatever that
                                // comparator ranks first. The first ad for a slot creates a
                                // one-item list without sorting.
                                if (rewardVideoAdCache.containsKey(unionAdSlot.getSlotId())) {
                                    rewardVideoAdCache.get(unionAdSlot.getSlotId()).add(unionRewardVideoAd);
                                    //将缓存中的广告进行排序
                                    Collections.sort(rewardVideoAdCache.get(unionAdSlot.getSlotId()), new ComparatorSort());
                                } else {
                                    List<UnionRewardVideoAd> adList = new ArrayList<>();
                                    adList.add(unionRewardVideoAd);
                                    rewardVideoAdCache.put(unionAdSlot.getSlotId(), adList);
                                }
                                // The loaded ad's wfSort lets scheduleRetry compare cache size
                                // against config: with a configured size of 2 and this ad bringing
                                // the reward cache to 2, a retry task is posted.
                                scheduleRetry(unionAdSlot.getSlotId(), unionRewardVideoAd.getWfSort());
                                requestBiddingRewardAd();
                                BLogger.d(TAG, "瀑布流激励视频缓存广告位 " + unionAdSlot.getSlotId() + " 缓存大小 " + rewardVideoAdCache.get(unionAdSlot.getSlotId()).size());
                                requestHighPriorityAd(unionAdSlot.getSlotId(), false, unionRewardVideoAd.getCpm());
                                CachedRewardLoader.reportFinished(unionAdSlot);
                            } catch (Exception e) {
                                BLogger.e(TAG, "激励视频缓存异常: " + e.getMessage());
                            }
                        }
                    }, new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
                        @Override
                        public void onError(int errCode, String msg) {
                            BLogger.e(TAG, "缓存全屏视频失败: " + msg);
                            AdReportEvents.reportRealSlotUnion(unionAdSlot);
                            scheduleRetry(unionAdSlot.getSlotId(), "-1");
                            requestBiddingRewardAd();
                        }

                        @Override
                        public void onLoad(UnionFullScreenVideoAd unionFullScreenVideoAd) {
                            try {
                                BLogger.e(TAG, "缓存全屏视频成功 cpm=" + unionFullScreenVideoAd.getCpm());
                                AdReportEvents.reportRealSlotUnion(unionAdSlot);
                                if (fullScreenVideoAdCache.containsKey(unionAdSlot.getSlotId())) {
                                    fullScreenVideoAdCache.get(unionAdSlot.getSlotId()).add(unionFullScreenVideoAd);
                                    Collections.sort(fullScreenVideoAdCache.get(unionAdSlot.getSlotId()), new FullComparatorSort());
                                } else {
                                    List<UnionFullScreenVideoAd> adList = new ArrayList<>();
                                    adList.add(unionFullScreenVideoAd);
                                    fullScreenVideoAdCache.put(unionAdSlot.getSlotId(), adList);
                                }
                                BLogger.d(TAG, "瀑布流全屏视频缓存广告位 " + unionAdSlot.getSlotId() + " 缓存大小 " + fullScreenVideoAdCache.get(unionAdSlot.getSlotId()).size());
                                BLogger.d(TAG, "wfSoList.size= " + wfList.size());
                                scheduleRetry(unionAdSlot.getSlotId(), unionFullScreenVideoAd.getWfSort());
                                requestBiddingRewardAd();
                            } catch (Exception e) {
                                BLogger.e(TAG, "全屏视频缓存异常: " + e.getMessage());
                            }
                        }
                    }, true);
                }
            }
        }, delayInternal);
    }

    /**
     * Fills the banner cache for a slot. Without a waterfall it falls back to loadBannerAd. With
     * one, it loads the first waterfall entry as a preload, gives the list to BannerLoader, and
     * its listener appends results to the cached list and re-sorts it with ComparatorSort.
     */
    @Override
    public void preloadBannerWf(UnionAdSlot slot) {
        if (slot == null) {
            BLogger.e(TAG, "banner瀑布流缓存slot为空");
            return;
        }
        BLogger.d(TAG, "开始预加载banner瀑布流");
        List<AdSetting.Data.As.Wf.So> wfList = AdTool.getAdTool().getAdxManager().getWfSoList(slot.getSlotId());
        boolean isWf = false;
        if (wfList != null && wfList.size() != 0 && !TextUtils.isEmpty(wfList.get(0).getSi())) {
            isWf = true;
        }
        if (!isWf) {
            loadBannerAd(slot);
            return;
        }
        // Copy of the config list, so removing the head below changes only this copy and not the
        // list object getWfSoList returned.
        List<AdSetting.Data.As.Wf.So> newWfList = new ArrayList<>();
        for (int i = 0; i < wfList.size(); i++) {
            newWfList.add(wfList.get(i));
        }
        BLogger.d(TAG, "banner wfList.size=" + newWfList.size());
        if (!bannerAdCache.containsKey(slot.getSlotId())) {
            bannerAdCache.put(slot.getSlotId(), new ArrayList<>());
        }
        if (!bannerAdCache.containsKey(slot.getSlotId())) {
            return;
        }
        final List<UnionBannerAd> cachedAdList = bannerAdCache.get(slot.getSlotId());
        int cacheSize = AdTool.getAdTool().getAdxManager().getCacheSize(slot.getSlotId());
        // The skip test is strictly greater than the configured size: with a size of 2, a cache of
        // 3 skips, while a cache of exactly 2 still loads another round.
        if (cachedAdList != null && cachedAdList.size() > cacheSize) {
            BLogger.d(TAG, "已存在banner瀑布流缓存");
            return;
        }
        UnionBannerAd.UnionBannerAdListener unionBannerAdListener = new UnionBannerAd.UnionBannerAdListener() {
            @Override
            public void onError(int errCode, String msg) {
                BLogger.e(TAG, "缓存banner广告失败 " + errCode + " : " + msg);
            }

            @Override
            public void onLoad(List<UnionBannerAd> unionBannerAdList) {
                if (cachedAdList != null) {
                    cachedAdList.addAll(unionBannerAdList);
                    Collections.sort(cachedAdList, new ComparatorSort());
                    BLogger.d(TAG, "缓存瀑布流banner广告成功 size = " + cachedAdList.size());
                }
            }
        };
        BannerLoader bannerLoader = new BannerLoader(slot, newWfList, unionBannerAdListener, true);
        AdTypeInfo adTypeInfo = buildAdTypeInfo(newWfList);
        if (adTypeInfo == null) {
            return;
        }
        // The head entry has already been turned into adTypeInfo for this first request, so it is
        // removed from newWfList, the list BannerLoader was given.
        newWfList.remove(0);
        slot.setWf_switch("1");
        String source = adTypeInfo.getSource();
        String unitId = adTypeInfo.getUnitId();
        slot.setCpm(adTypeInfo.getCpm());
        slot.setWf_sort("" + adTypeInfo.getWf_sort());
        slot.setValid_time(adTypeInfo.getValid_time());
        slot.setUnitId(unitId);
        loadBannerFromSource(slot, source, unionBannerAdListener, bannerLoader, true);
    }


    /**
     * Fills the draw video cache for a waterfall slot; non-waterfall slots return at once. The
     * fill is skipped when the cache already covers the slot's ad count, or for an ad count of 0
     * holds any entry. Otherwise the head entry is loaded through loadDrawFromSource with a
     * DrawWaterfallLoader holding the list, and results are appended to drawVideoAdCache and
     * re-sorted.
     */
    @Override
    public void preloadDrawAdWf(UnionAdSlot slot) {
        if (slot == null) {
            BLogger.e(TAG, "draw瀑布流缓存slot为空");
            return;
        }
        List<AdSetting.Data.As.Wf.So> wfList = AdTool.getAdTool().getAdxManager().getWfSoList(slot.getSlotId());
        boolean isWf = false;
        if (wfList != null && wfList.size() != 0 && !TextUtils.isEmpty(wfList.get(0).getSi())) {
            isWf = true;
        }
        if (!isWf) {
            return;
        }
        if (drawVideoAdCache.containsKey(slot.getSlotId())) {
            List<UnionDrawVideoAd> cachedAdList = drawVideoAdCache.get(
                    slot.getSlotId());
            // Example: ad count 3 with 3 cached skips, with 2 cached it loads. An ad count of 0
            // skips as soon as one ad is cached. A negative ad count matches neither test and
            // loads.
            if (cachedAdList != null && slot.getAdCount() > 0 && cachedAdList.size() >= slot
                    .getAdCount()) {
                BLogger.d(TAG, "已存在draw瀑布流缓存1");
                return;
            } else if (cachedAdList != null && cachedAdList.size() > 0 && slot.getAdCount()
                    == 0) {
                BLogger.d(TAG, "已存在draw瀑布流缓存2");
                return;
            }
        }
        BLogger.d(TAG, "开始预加载draw瀑布流");
        List<AdSetting.Data.As.Wf.So> newWfList = new ArrayList<>();
        for (int i = 0; i < wfList.size(); i++) {
            newWfList.add(wfList.get(i));
        }
        BLogger.d(TAG, "draw wfList.size=" + newWfList.size());
        if (!drawVideoAdCache.containsKey(slot.getSlotId())) {
            drawVideoAdCache.put(slot.getSlotId(), new ArrayList<>());
        }
        if (!drawVideoAdCache.containsKey(slot.getSlotId())) {
            return;
        }
        final List<UnionDrawVideoAd> cachedAdList = drawVideoAdCache.get(slot.getSlotId());
        // Same test as above, run again after an empty list has been created for a slot seen for
        // the first time.
        if (cachedAdList != null && ((slot.getAdCount() > 0 && cachedAdList.size()
                >= slot.getAdCount()) || (slot.getAdCount() == 0 && cachedAdList
                .size() > 0))) {
            BLogger.d(TAG, "已存在draw瀑布流缓存3");
            return;
        }
        UnionDrawVideoAd.UnionDrawVideoAdListener unionDrawVideoAdListener =
                new UnionDrawVideoAd.UnionDrawVideoAdListener() {
                    @Override
                    public void onError(int errCode, String msg) {
                        BLogger.e(TAG, "缓存插屏广告失败 " + errCode + " : " + msg);
                    }

                    @Override
                    public void onLoad(List<UnionDrawVideoAd> drawVideoAdList) {
                        if (drawVideoAdCache.get(
                                slot.getSlotId()) != null) {
                            drawVideoAdCache.get(slot.getSlotId()).addAll(drawVideoAdList);
                            Collections.sort(drawVideoAdCache.get(slot.getSlotId()), new ComparatorSort());
                            BLogger.d(TAG, "缓存瀑布流draw广告成功 size = " + drawVideoAdCache.get(slot.getSlotId()).size());
                        }
                    }
                };
        DrawWaterfallLoader drawWaterLoader = new DrawWaterfallLoader(slot, newWfList,
                unionDrawVideoAdListener, true);
        AdTypeInfo adTypeInfo = buildAdTypeInfo(newWfList);
        if (adTypeInfo == null) {
            return;
        }
        newWfList.remove(0);
        slot.setWf_switch("1");
        String source = adTypeInfo.getSource();
        String unitId = adTypeInfo.getUnitId();
        slot.setCpm(adTypeInfo.getCpm());
        slot.setWf_sort("" + adTypeInfo.getWf_sort());
        slot.setValid_time(adTypeInfo.getValid_time());
        slot.setUnitId(unitId);
        loadDrawFromSource(slot, source, unionDrawVideoAdListener,
                drawWaterLoader, true);
    }

    /**
     * Fills the feed cache for a waterfall slot, but only when its cache is empty: any cached
     * entry skips the load. The first waterfall entry is loaded through loadFeedFromSource as a
     * preload with FeedWaterfall holding the list, and results are appended to the cached list and
     * re-sorted with ComparatorSort.
     */
    @Override
    public void preloadFeedWf(UnionAdSlot slot) {
        if (slot == null) {
            BLogger.e(TAG, "信息流瀑布流缓存slot为空");
            return;
        }

        BLogger.d(TAG, "开始预加载信息流瀑布流");
        List<AdSetting.Data.As.Wf.So> wfList = AdTool.getAdTool().getAdxManager().getWfSoList(slot.getSlotId());
        boolean isWf = false;
        if (wfList != null && wfList.size() != 0 && !TextUtils.isEmpty(wfList.get(0).getSi())) {
            isWf = true;
        }
        if (!isWf) {
            return;
        }

        List<AdSetting.Data.As.Wf.So> newWfList = new ArrayList<>();
        for (int i = 0; i < wfList.size(); i++) {
            newWfList.add(wfList.get(i));
        }
        BLogger.d(TAG, "信息流wfList.size=" + newWfList.size());
        if (!feedAdCache.containsKey(slot.getSlotId())) {
            feedAdCache.put(slot.getSlotId(), new ArrayList<>());
        }
        if (!feedAdCache.containsKey(slot.getSlotId())) {
            return;
        }
        final List<UnionFeedAd> cachedAdList = feedAdCache.get(slot.getSlotId());
        if (cachedAdList != null && cachedAdList.size() > 0) {
            BLogger.d(TAG, "已存在信息流瀑布流缓存");
            return;
        }

        UnionFeedAd.UnionFeedAdListener unionFeedAdListener = new UnionFeedAd.UnionFeedAdListener() {
            @Override
            public void onError(int errCode, String msg) {
                BLogger.e(TAG, "缓存信息流广告失败 " + errCode + " : " + msg);
            }

            @Override
            public void onLoad(List<UnionFeedAd> unionFeedAdList) {
                if (cachedAdList != null) {
                    cachedAdList.addAll(unionFeedAdList);
                    Collections.sort(cachedAdList, new ComparatorSort());
                    BLogger.d(TAG, "缓存瀑布流信息流广告成功 size = " + cachedAdList.size());
                }
            }
        };
        FeedWaterfall feedWaterfall = new FeedWaterfall(slot, newWfList, unionFeedAdListener, true);
        AdTypeInfo adTypeInfo = buildAdTypeInfo(newWfList);
        if (adTypeInfo == null) {
            return;
        }
        newWfList.remove(0);
        slot.setWf_switch("1");
        String source = adTypeInfo.getSource();
        String unitId = adTypeInfo.getUnitId();
        slot.setCpm(adTypeInfo.getCpm());
        slot.setWf_sort("" + adTypeInfo.getWf_sort());
        slot.setValid_time(adTypeInfo.getValid_time());
        slot.setUnitId(unitId);
        loadFeedFromSource(slot, source, unionFeedAdListener, feedWaterfall, true);
    }

    /**
     * Interstitial preload for waterfall slots: first starts the bidding interstitial loads that
     * fill biddingInteractionAdCache, then posts a WfPreloadTask with the config list to the main
     * looper. Unlike the other preload methods, no copy of the list is made here.
     */
    @Override
    public void preloadInteractionAdWf(UnionAdSlot slot) {
        if (slot == null) {
            BLogger.e(TAG, "插屏瀑布流缓存slot为空");
            return;
        }
        List<AdSetting.Data.As.Wf.So> wfList = AdTool.getAdTool().getAdxManager().getWfSoList(slot.getSlotId());
        boolean isWf = false;
        if (wfList != null && wfList.size() != 0 && !TextUtils.isEmpty(wfList.get(0).getSi())) {
            isWf = true;
        }
        if (!isWf) {
            return;
        }
        //预加载竞价的插屏缓存
        preloadBiddingInteraction(slot);
        BLogger.d(TAG, "开始预加载插屏瀑布流");
        mainHandler.post(new WfPreloadTask(this, slot, wfList));
    }


    /**
     * Fills the splash cache for a waterfall slot when the cache is empty. The listener stores
     * each loaded ad by looking up splashAdCache at callback time; errors and timeouts are only
     * logged. The first entry is loaded as a preload with the given timeout, and SplashAdLoader
     * gets the list from which that entry is removed.
     */
    @Override
    public void preloadSplashAdWf(final UnionAdSlot slot, final long timeout) {

        if (slot == null) {
            BLogger.e(TAG, "开屏瀑布流缓存slot为空");
            return;
        }
        List<AdSetting.Data.As.Wf.So> wfList = AdTool.getAdTool().getAdxManager().getWfSoList(slot.getSlotId());
        boolean isWf = false;
        if (wfList != null && wfList.size() != 0 && !TextUtils.isEmpty(wfList.get(0).getSi())) {
            isWf = true;
        }
        if (!isWf) {
            return;
        }


        BLogger.d(TAG, "开始预加载开屏瀑布流");
        List<AdSetting.Data.As.Wf.So> newWfList = new ArrayList<>();
        for (int i = 0; i < wfList.size(); i++) {
            newWfList.add(wfList.get(i));
        }
        BLogger.d(TAG, "开屏wfList.size=" + newWfList.size());
        if (!splashAdCache.containsKey(slot.getSlotId())) {
            splashAdCache.put(slot.getSlotId(), new ArrayList<>());
        }
        if (!splashAdCache.containsKey(slot.getSlotId())) {
            return;
        }
        final List<UnionSplashAd> cachedAdList = splashAdCache.get(slot.getSlotId());
        if (cachedAdList != null && cachedAdList.size() > 0) {
            BLogger.d(TAG, "已存在开屏瀑布流缓存");
            return;
        }
        UnionSplashAd.UnionSplashAdListener unionSplashAdListener = new UnionSplashAd.UnionSplashAdListener() {
            @Override
            public void onError(int errCode, String msg) {
                BLogger.e(TAG, "缓存开屏瀑布流广告失败 " + errCode + " : " + msg);
            }

            @Override
            public void onLoad(UnionSplashAd unionSplashAd) {
                if (splashAdCache.get(slot.getSlotId()) != null) {
                    splashAdCache.get(slot.getSlotId()).add(unionSplashAd);
                    BLogger.d(TAG, "缓存开屏瀑布流广告成功 size = " + splashAdCache.get(slot.getSlotId()).size());
                }
            }

            @Override
            public void onTimeout() {
                BLogger.e(TAG, "缓存开屏瀑布流广告超时");
            }

            @Override
            public boolean isSupportZoomOut() {
                return false;
            }

            @Override
            public void onZoomOut() {

            }
        };
        SplashAdLoader splashAdLoader = new SplashAdLoader(slot, newWfList, unionSplashAdListener, true, timeout);
        AdTypeInfo adTypeInfo = buildAdTypeInfo(newWfList);
        if (adTypeInfo == null) {
            return;
        }
        newWfList.remove(0);
        slot.setWf_switch("1");
        String source = adTypeInfo.getSource();
        String unitId = adTypeInfo.getUnitId();
        slot.setCpm(adTypeInfo.getCpm());
        slot.setWf_sort("" + adTypeInfo.getWf_sort());
        slot.setValid_time(adTypeInfo.getValid_time());
        slot.setUnitId(unitId);
        // loadSplashFromSource does not report requests itself, so the splash paths report before
        // calling it, while the banner, feed and draw dispatchers report inside.
        AdReportEvents.reportSlotRequest(slot, source);
        loadSplashFromSource(slot, adTypeInfo, unionSplashAdListener, splashAdLoader, true, timeout);
    }


    /**
     * Tries the cached video helpers in a fixed order and stops at the first that delivers:
     * tryRewardCacheFirst, tryRewardCacheSecond, tryFullScreenCacheFirst, tryRewardCacheThird,
     * tryFullScreenCacheSecond, tryRewardCacheFourth, after one prepareRewardSlot call. Reordering
     * these calls changes which cache wins when several hold ads. Returns false when none
     * delivers.
     */
    public final boolean tryCachedRewardVideo(UnionAdSlot slot,
                                              UnionRewardVideoAd.UnionRewardVideoAdListener rewardVideoAdListener,
                                              UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenAdListener,
                                              boolean isReTry) {

        AdCacheChecker.prepareRewardSlot(slot);
        if (MtgRewardAdHelper.tryRewardCacheFirst(slot, rewardVideoAdListener, isReTry)) {
            return true;
        }

        if (MtgRewardAdHelper.tryRewardCacheSecond(slot, rewardVideoAdListener, isReTry)) {
            return true;
        }

        if (MtgRewardAdHelper.tryFullScreenCacheFirst(slot, fullScreenAdListener, isReTry)) {
            return true;
        }

        if (MtgRewardAdHelper.tryRewardCacheThird(slot, rewardVideoAdListener, isReTry)) {
            return true;
        }

        if (MtgRewardAdHelper.tryFullScreenCacheSecond(slot, fullScreenAdListener, isReTry)) {
            return true;
        }

        if (MtgRewardAdHelper.tryRewardCacheFourth(slot, rewardVideoAdListener, isReTry)) {
            return true;
        }

        return false;
    }

    // 06场景：使用其他广告位预加载激励视频
    public final void preloadOtherAdReward(long delay, boolean isRetry) {
        BLogger.d(TAG, "preloadRewardByOtherAd isRetry=" + isRetry + " isPreloadRewardByOtherAd=" + otherAdPreloading);
        // The reward callbacks below call this method again with delay 0, forming a chain of 06
        // requests that the gates in the runnable end. A negative slot id from config means there
        // is no 06 slot, and a missing or empty waterfall list also returns before anything is
        // posted.
        final long otherSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
        if (otherSlotId < 0) {
            return;
        }
        final List<AdSetting.Data.As.Wf.So> wfList = AdTool.getAdTool().getAdxManager().getWfSoList(otherSlotId);
        if (wfList == null || wfList.size() == 0) {
            return;
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UnionAdSlot slot = new UnionAdSlot.Builder().setSlotId(otherSlotId).setAdCount(1).build();
                int maxRetryCount = AdTool.getAdTool().getAdxManager().getRetryCount(otherSlotId);
                // With preloading already started, a counter of -1 means the first run found no
                // counter and stored -1, so the chain stops after that single request.
                if (otherAdPreloading && retryCountMap.containsKey(otherSlotId) && retryCountMap.get(otherSlotId) == -1) {
                    BLogger.d(RETRY_TAG, otherSlotId + "06每次只执行一次04场景，正在执行中，return");
                    return;
                }
                // Caps the chain. After initPreloadState stores -1, successive runs raise the
                // counter to 0, 1, 2 and 3; with a maximum of 3 the run that finds 3 returns, so
                // four requests go out with rty_cn 0 to 3.
                if (otherAdPreloading && retryCountMap.containsKey(otherSlotId) && retryCountMap.get(otherSlotId) >= maxRetryCount) {
                    BLogger.d(RETRY_TAG, otherSlotId + " 场景重试请求次数超过" + maxRetryCount + "次，return");
                    return;
                }
                requestingMap.put(otherSlotId, true);
                otherAdPreloading = true;
                retryCountMap.put(otherSlotId, !retryCountMap.containsKey(otherSlotId) ? -1 : retryCountMap.get(otherSlotId) + 1);
                // Prepares the list this slot's loads consume. Because setOtherAD(true) is set
                // below, loadRewardOrFullScreen does not choose retryWfSoCache for this slot
                // despite its rty_cn.
                ActivityStack.prepareOtherAdWfSoList(slot.getSlotId(), wfList);
                BLogger.d(TAG, "slotId=" + slot.getSlotId() + " 瀑布流缓存size= " + otherAdWfSoCache.get(slot.getSlotId()).size());
                BLogger.d(TAG, "发起06场景广告请求:slot_id=" + otherSlotId);
                slot.setRty_cn(retryCountMap.get(otherSlotId));
                slot.setOtherAD(true);
                // Only the reward callbacks continue the chain; a full-screen load or error does
                // not call preloadOtherAdReward again.
                loadRewardOrFullScreen(slot, new UnionRewardVideoAd.UnionRewardVideoAdListener() {
                    @Override
                    public void onError(int errCode, String msg) {
                        BLogger.e(TAG, slot.getSlotId() + "第" + slot.getRty_cn() + "次06场景缓存激励视频失败: " + msg);
                        preloadOtherAdReward(0, true);
                    }

                    @Override
                    public void onLoad(UnionRewardVideoAd unionRewardVideoAd) {
                        try {
                            BLogger.e(TAG, Thread.currentThread().getName() + " slotId=" + slot.getSlotId() + " 缓存06场景广告成功 cpm=" + unionRewardVideoAd.getCpm() + " unitId=" + unionRewardVideoAd.getAdInfo().getUnitId());
                            if (rewardVideoAdCache.containsKey(slot.getSlotId())) {
                                rewardVideoAdCache.get(slot.getSlotId()).add(unionRewardVideoAd);
                                Collections.sort(rewardVideoAdCache.get(slot.getSlotId()), new ComparatorSort());
                            } else {
                                List<UnionRewardVideoAd> adList = new ArrayList<>();
                                adList.add(unionRewardVideoAd);
                                rewardVideoAdCache.put(slot.getSlotId(), adList);
                            }
                            BLogger.d(TAG, "第" + slot.getRty_cn() + "次缓存06场景广告位 " + slot.getSlotId() + " 缓存大小 " + rewardVideoAdCache.get(slot.getSlotId()).size());
                            preloadOtherAdReward(0, true);
                        } catch (Exception e) {
                            BLogger.e(TAG, "缓存06场景广告位异常: " + e.getMessage());
                        }
                    }
                }, new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
                    @Override
                    public void onError(int errCode, String msg) {
                        BLogger.e(TAG, "缓存06场景全屏视频失败: " + msg);
                    }

                    @Override
                    public void onLoad(UnionFullScreenVideoAd unionFullScreenVideoAd) {
                        try {
                            BLogger.e(TAG, "缓存06场景全屏视频成功 cpm=" + unionFullScreenVideoAd.getCpm());
                            if (fullScreenVideoAdCache.containsKey(slot.getSlotId())) {
                                fullScreenVideoAdCache.get(slot.getSlotId()).add(unionFullScreenVideoAd);
                                Collections.sort(fullScreenVideoAdCache.get(slot.getSlotId()), new FullComparatorSort());
                            } else {
                                List<UnionFullScreenVideoAd> adList = new ArrayList<>();
                                adList.add(unionFullScreenVideoAd);
                                fullScreenVideoAdCache.put(slot.getSlotId(), adList);
                            }
                            BLogger.d(TAG, "06场景全屏视频缓存广告位 " + slot.getSlotId() + " 缓存大小 " + fullScreenVideoAdCache.get(slot.getSlotId()).size());
                        } catch (Exception e) {
                            BLogger.e(TAG, "06场景全屏视频缓存异常: " + e.getMessage());
                        }
                    }
                }, true);
            }
        }, delay);
    }

    /**
     * Central splash dispatcher: copies cpm, wf_sort and valid time from adTypeInfo onto the slot,
     * stamps the fetch start time, sets the unit id and picks a loader by case-insensitive source
     * match. gdt also sets the app id. Any other source, including null, goes to TtAdLoader.
     */
    public final void loadSplashFromSource(final UnionAdSlot slot, final AdTypeInfo adTypeInfo, final UnionSplashAd.UnionSplashAdListener listener, AdLoader loadTask, boolean isPreLoad, long timeout) {
        String source = adTypeInfo.getSource();
        String unitId = adTypeInfo.getUnitId();
        slot.setCpm(adTypeInfo.getCpm());
        slot.setWf_sort("" + adTypeInfo.getWf_sort());
        slot.setValid_time(adTypeInfo.getValid_time());
        slot.setStartFetchTime(System.currentTimeMillis());
        if ("gdt".equalsIgnoreCase(source)) {
            String appId = AdUnionTool.getAdTool().getAppId("gdt");
            slot.setAppId(appId);
            slot.setUnitId(unitId);
            GdtAdLoader.loadSplashAd(slot, listener, loadTask, "", timeout, isPreLoad);
        } else if ("ks".equalsIgnoreCase(source)) {
            slot.setUnitId(unitId);
            KsAdLoader.loadSplashAd(slot, listener, loadTask, "", timeout, isPreLoad);
        } else if ("vv".equalsIgnoreCase(source)) {
            slot.setUnitId(unitId);
            VivoAdHelper.loadSplashAd(slot, listener, loadTask, "", timeout, isPreLoad);
        } else if ("ssp".equalsIgnoreCase(source)) {
            slot.setUnitId(unitId);
            SspAdLoader.loadSplash(slot, listener, loadTask, "", timeout, isPreLoad);
        } else {
            slot.setUnitId(unitId);
            TtAdLoader.loadSplashAd(slot, listener, loadTask, "", timeout, isPreLoad);
        }
    }

    /**
     * Posts one NewQueueBidTask for the given slots, or for the configured slot buffer when the
     * list is null or empty; with no slots at all nothing is posted.
     */
    public final void schedulePreloadWfSlots(long delayMillis, List<Long> slotIdList, boolean isRetry) {
        List<Long> sidBuff;
        // 未传入 slot 时使用配置的 slot 队列
        if (slotIdList == null || slotIdList.size() == 0) {
            sidBuff = AdTool.getAdTool().getAdxManager().getSlotIdBuff();
        } else {
            sidBuff = slotIdList;
        }
        if (sidBuff == null || sidBuff.size() == 0) {
            return;
        }
        mainHandler.postDelayed(new NewQueueBidTask(this, sidBuff, isRetry), delayMillis);
    }

    /**
     * Only "tt" and "gdt" start a load. For any other source the request is reported, no
     * loader runs and the listener gets onError.
     */
    public final void loadBannerFromSource(final UnionAdSlot slot, final String source, final UnionBannerAd.UnionBannerAdListener listener, AdLoader loadTask, boolean isPreLoad) {
        BLogger.d(TAG, "banner choose source=" + source);
        // Reporting happens before the source check, so an unsupported source is still reported as
        // a request before its onError.
        AdReportEvents.reportSlotRequest(slot, source);
        if ("tt".equalsIgnoreCase(source)) {
            BLogger.d(TAG, "请求banner广告 unitId = " + slot.getUnitId());
            TtAdLoader.loadBannerAd(slot, listener, loadTask, "", isPreLoad);
        } else if ("gdt".equalsIgnoreCase(source)) {
            BLogger.d(TAG, "请求banner广告 unitId = " + slot.getUnitId());
            GdtAdLoader.loadBannerAd(slot, listener, loadTask, "", isPreLoad);
        } else if (listener != null) {
            listener.onError(-1, "banner广告源不支持: " + source);
        }
    }


    /**
     * Splash race for slots with a getBsoList list. One BiddingSplashTask per bidding entry and
     * one CacheSplashTask per waterfall entry run on a fixed pool sized to their total, each given
     * the shared completedCount and that total. A timeout posted on timeoutHandler ends the race
     * if nothing was delivered first. Example: 2 bidding and 3 waterfall entries give a pool of 5
     * threads and totalRequest 5.
     */
    public final void raceSplashAds(UnionAdSlot originSlot, UnionSplashAd.UnionSplashAdListener splashAdListener, long timeout) {

        List<AdSetting.Data.As.Wf.Bso> bsoList = AdTool.getAdTool().getAdxManager().getBsoList(originSlot.getSlotId());
        final List<AdSetting.Data.As.Wf.So> wfList = AdTool.getAdTool().getAdxManager().getWfSoList(originSlot.getSlotId());

        //计数器
        AtomicInteger completedCount = new AtomicInteger();
        int biddingNum = bsoList.size();
        // A null waterfall list counts as zero entries. loadSplashAd calls this only with a
        // non-empty bidding list, so from there the pool size is at least 1.
        int totalRequest = wfList != null ? biddingNum + wfList.size() : biddingNum;
        //创建多请求线程池
        splashLoaded = false;
        // splashLoaded was cleared just above, before any task starts, so a flag left from an
        // earlier race does not block delivery in this one.
        ExecutorService executor = Executors.newFixedThreadPool(totalRequest);
        // 竞价请求
        for (int i = 0; i < bsoList.size(); i++) {
            executor.execute(new BiddingSplashTask(this, originSlot, bsoList, i, completedCount, splashAdListener, totalRequest, timeout));
        }
        //瀑布流请求
        if (wfList != null) {
            for (int i = 0; i < wfList.size(); i++) {
                executor.execute(new CacheSplashTask(this, originSlot, wfList, i, completedCount, splashAdListener, totalRequest, timeout));
            }
        }
        // shutdown stops new submissions; the queued tasks still run and the pool threads end
        // after them.
        executor.shutdown();

        //设置超时限制
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on the main looper after timeout ms. If the lookup finds a cached ad
                    // and nothing has been delivered, onLoad gets it. If the lookup returns null,
                    // onTimeout is called. With an ad found but already delivered, neither
                    // callback runs.
                    UnionSplashAd ad = DensityUtils.getCachedSplashAd(originSlot.getSlotId(), splashLoaded);
                    if (splashAdListener != null) {
                        if (!splashLoaded) {
                            if (ad != null) {
                                splashLoaded = true;
                                BLogger.d(TAG, "开屏加载超时1");
                                splashAdListener.onLoad(ad);
                            }
                        }
                    }

                    if (splashAdListener != null) {
                        if (ad == null) {
                            splashLoaded = true;
                            BLogger.d(TAG, "开屏加载超时2");
                            splashAdListener.onTimeout();
                        }
                    }
                    BLogger.d(TAG, "开屏加载超时3");

                } catch (Exception e) {
                }
            }
        }, timeout);
    }


    /**
     * Sends one bidding reward/full-screen request for the configured bidding slot, posted to the
     * main looper at once. The callbacks clear the slot's requesting flag and call this method
     * again, so requests chain until the retry counter reaches the configured maximum, while the
     * requesting flag keeps a second chain from starting during a request.
     */
    public final void requestBiddingRewardAd() {

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long slotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
                UnionAdSlot slot = new UnionAdSlot.Builder()
                        .setSlotId(slotId)
                        .setSlotType(AdTool.getAdTool().getAdxManager().getWfSlotType(slotId)).setAdCount(1).build();

                boolean isWf = false;
                List<AdSetting.Data.As.Wf.So> wfList = AdTool.getAdTool().getAdxManager().getWfSoList(slot.getSlotId());
                if (wfList != null && wfList.size() != 0 && !TextUtils.isEmpty(wfList.get(0).getSi())) {
                    isWf = true;
                }
                if (!isWf) {
                    return;
                }
                int maxRetryCount = AdTool.getAdTool().getAdxManager().getRetryCount(slotId);
                // A request already in flight for this slot ends this call, so the many callers
                // (slot preloads, the retry paths and this method's own callbacks) do not stack
                // parallel bidding loads.
                if (requestingMap.containsKey(slotId) && requestingMap.get(slotId) != null && requestingMap.get(slotId)) {
                    BLogger.d(RETRY_TAG, slotId + "请求正在执行，return");
                    return;
                }
                // Example with a maximum of 2: initPreloadState stores -1, runs raise the counter
                // to 0, 1 and 2, and the run that finds 2 returns, so three bidding requests go
                // out. If the slot has no counter yet, the first run stores -1 instead of
                // incrementing.
                if (retryCountMap.containsKey(slotId) && retryCountMap.get(slotId) != null && retryCountMap.get(slotId) >= maxRetryCount) {
                    BLogger.d(RETRY_TAG, slotId + " 场景重试请求次数超过" + maxRetryCount + ", return");
                    return;
                } else {
                    requestingMap.put(slotId, true);
                    retryCountMap.put(slotId, !retryCountMap.containsKey(slotId) ? -1 : retryCountMap.get(slotId) + 1);
                    BLogger.d(RETRY_TAG, slotId + "进行04竞价请求 -->");
                }
                // These flags make loadRewardOrFullScreen read this slot's list from
                // biddingWfSoCache, unless rty_cn is 1 or more.
                slot.setBiddingSlot(true);
                slot.setBidding(true);

                List<AdSetting.Data.As.Wf.So> finalWfList = wfList;
                ActivityStack.prepareWfSoList(wfList);

                BLogger.d(TAG, "竞价 slotId=" + slot.getSlotId() + " wfList.size= " + biddingWfSoCache.get(slot.getSlotId()).size());

                loadRewardOrFullScreen(slot, new UnionRewardVideoAd.UnionRewardVideoAdListener() {
                    @Override
                    public void onError(int errCode, String msg) {
                        // Clearing the flag before calling requestBiddingRewardAd lets the chained
                        // request pass the in-flight check.
                        requestingMap.put(slotId, false);
                        BLogger.e(RETRY_TAG, "第" + String.valueOf(retryCountMap.get(slotId)) + "次04竞价 缓存激励视频失败: " + msg);
                        AdReportEvents.reportRealSlotUnion(slot);
                        requestBiddingRewardAd();
                    }

                    @Override
                    public void onLoad(UnionRewardVideoAd unionRewardVideoAd) {
                        try {
                            requestingMap.put(slotId, false);
                            AdReportEvents.reportRealSlotUnion(slot);
                            BLogger.e(RETRY_TAG, Thread.currentThread().getName() + " 竞价" + " slotId=" + slot.getSlotId() + " 缓存激励视频成功 cpm=" + unionRewardVideoAd.getCpm() + " wfSort=" + unionRewardVideoAd.getWfSort() + " unitId=" + unionRewardVideoAd.getAdInfo().getUnitId());
                            if (rewardVideoAdCache.containsKey(slot.getSlotId())) {
                                rewardVideoAdCache.get(slot.getSlotId()).add(unionRewardVideoAd);
                                Collections.sort(rewardVideoAdCache.get(slot.getSlotId()), new ComparatorSort());
                            } else {
                                List<UnionRewardVideoAd> adList = new ArrayList<>();
                                adList.add(unionRewardVideoAd);
                                rewardVideoAdCache.put(slot.getSlotId(), adList);
                            }
                            BLogger.d(RETRY_TAG, "第" + String.valueOf(retryCountMap.get(slotId)) + "次04竞价 瀑布流激励视频缓存广告位 " + slot.getSlotId() + " 缓存大小 " + rewardVideoAdCache.get(slot.getSlotId()).size());
                            requestBiddingRewardAd();
                        } catch (Exception e) {
                            BLogger.e(RETRY_TAG, "第" + String.valueOf(retryCountMap.get(slotId)) + "次04竞价 激励视频缓存异常: " + e.getMessage());
                        }
                    }
                }, new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
                    @Override
                    public void onError(int errCode, String msg) {
                        requestingMap.put(slotId, false);
                        BLogger.e(RETRY_TAG, "竞价" + " 缓存全屏视频失败: " + msg);
                        requestBiddingRewardAd();
                    }

                    @Override
                    public void onLoad(UnionFullScreenVideoAd unionFullScreenVideoAd) {
                        try {
                            BLogger.e(RETRY_TAG, "竞价" + " 缓存全屏视频成功 cpm=" + unionFullScreenVideoAd.getCpm());
                            if (fullScreenVideoAdCache.containsKey(slot.getSlotId())) {
                                fullScreenVideoAdCache.get(slot.getSlotId()).add(unionFullScreenVideoAd);
                                Collections.sort(fullScreenVideoAdCache.get(slot.getSlotId()), new FullComparatorSort());
                            } else {
                                List<UnionFullScreenVideoAd> adList = new ArrayList<>();
                                adList.add(unionFullScreenVideoAd);
                                fullScreenVideoAdCache.put(slot.getSlotId(), adList);
                            }
                            BLogger.d(TAG, "竞价" + " 瀑布流全屏视频缓存广告位 " + slot.getSlotId() + " 缓存大小 " + fullScreenVideoAdCache.get(slot.getSlotId()).size());
                            BLogger.d(TAG, "竞价" + " wfSoList.size= " + finalWfList.size());
                            requestingMap.put(slotId, false);
                            requestBiddingRewardAd();
                        } catch (Exception e) {
                            BLogger.e(TAG, "竞价" + " 全屏视频缓存异常: " + e.getMessage());
                        }
                    }
                }, true);
            }
        }, 0);

    }

    /**
     * Returns true after delivering one interstitial. With a cache hit, a listener and rtry false,
     * the slot is stamped from the cache head (cache time, wf_sort, cpm) and the delivered ad
     * comes from DensityUtils.getCachedInteractionAd. Otherwise DensityUtils is still asked for an
     * ad, and a non-null result is reported and delivered the same way without stamping the slot;
     * a null result returns false.
     */
    public final boolean tryCachedInteractionAd(final UnionAdSlot slot, final UnionInteractionAd.UnionInteractionAdListener listener, boolean rtry) {
        boolean canShow = false;
        UnionInteractionAd unionInteractionAd = null;
        boolean hit = AdCacheChecker.isInteractionCacheHit(slot.getSlotId());
        if (hit && listener != null && !rtry) {
            BLogger.e(TAG, "读取瀑布流缓存插屏内容 cpm= " + interactionAdCache.get(slot.getSlotId()).get(0).getCpm()
                    + "cacheTime=" + interactionAdCache.get(slot.getSlotId()).get(0).getCacheTime()
                    + "wfSort=" + interactionAdCache.get(slot.getSlotId()).get(0).getWfSort());
            slot.setCache_time(interactionAdCache.get(slot.getSlotId()).get(0).getCacheTime());
            slot.setWf_switch("1");
            slot.setWf_sort(interactionAdCache.get(slot.getSlotId()).get(0).getWfSort());
            slot.setCpm(interactionAdCache.get(slot.getSlotId()).get(0).getCpm());
            BLogger.d(TAG, "ad_show_source=" + interactionAdCache.get(slot.getSlotId()).get(0).source());
            unionInteractionAd = DensityUtils.getCachedInteractionAd(slot.getSlotId());
            AdReportEvents.onAdShow(unionInteractionAd.getAdInfo());
            canShow = true;
            List<UnionInteractionAd> unionInteractionAdList = new ArrayList<>();
            unionInteractionAdList.add(unionInteractionAd);
            listener.onLoad(unionInteractionAdList);
            return canShow;
        } else {
            unionInteractionAd = DensityUtils.getCachedInteractionAd(slot.getSlotId());
        }
        if (unionInteractionAd != null) {
            AdReportEvents.onAdShow(unionInteractionAd.getAdInfo());
        } else {
            return false;
        }
        List<UnionInteractionAd> unionInteractionAdList = new ArrayList<>();
        unionInteractionAdList.add(unionInteractionAd);
        listener.onLoad(unionInteractionAdList);

        return true;

    }

    /**
     * Wrapper around the config lookup; the non-cached request paths above take source, unit id,
     * pricing and video type from this one call.
     */
    public final AdTypeInfo chooseAdTypeInfo2(long slotId) {
        AdTypeInfo adTypeInfo = AdTool.getAdTool().getAdxManager().chooseAdTypeInfo(slotId);

        return adTypeInfo;
    }


    /**
     * Serves draw video from the waterfall cache. setAdCount(1) below replaces the caller's count
     * before the split, so at most one ad is handed out: with 3 cached, the head is delivered and
     * 2 remain; with exactly 1 cached, the else branch delivers it and clears the list. Returns
     * false when the hit check fails, the listener is null or rtry is true.
     */
    public final boolean tryCachedDrawVideo(final UnionAdSlot slot, UnionDrawVideoAd.UnionDrawVideoAdListener listener, boolean rtry) {
        boolean canShow = false;
        if (AdCacheChecker.isDrawCacheHit(slot) && listener != null && !rtry) {
            BLogger.e(TAG, "读取瀑布流缓存插屏内容 cpm= " + drawVideoAdCache.get(slot.getSlotId()).get(0).getCpm()
                    + "cacheTime=" + drawVideoAdCache.get(slot.getSlotId()).get(0).getCacheTime()
                    + "wfSort=" + drawVideoAdCache.get(slot.getSlotId()).get(0).getWfSort()
                    + "unitId=" + drawVideoAdCache.get(slot.getSlotId()).get(0).getAdInfo().getUnitId() + "unitId="
                    + drawVideoAdCache.get(slot.getSlotId()).get(0).getAdInfo().getPlacementId());
            slot.setCache_time(drawVideoAdCache.get(slot.getSlotId()).get(0).getCacheTime());
            slot.setWf_switch("1");
            slot.setWf_sort(drawVideoAdCache.get(slot.getSlotId()).get(0).getWfSort());
            slot.setCpm(drawVideoAdCache.get(slot.getSlotId()).get(0).getCpm());
            slot.setAdCount(1);
            BLogger.d(TAG, "ad_show_source=" + drawVideoAdCache.get(slot.getSlotId()).get(0).source());
            AdReportEvents.onAdShow(drawVideoAdCache.get(slot.getSlotId()).get(0).getAdInfo());
            List<UnionDrawVideoAd> drawVideoAdList = new ArrayList<>();
            if (slot.getAdCount() < drawVideoAdCache.get(slot.getSlotId()).size()) {
                for (int i = 0; i < slot.getAdCount(); i++) {
                    drawVideoAdList.add(drawVideoAdCache.get(slot.getSlotId()).get(i));
                }
                for (int i = 0; i < slot.getAdCount(); i++) {
                    drawVideoAdCache.get(slot.getSlotId()).remove(0);
                }
                canShow = true;
            } else {
                drawVideoAdList.addAll(drawVideoAdCache.get(slot.getSlotId()));
                drawVideoAdCache.get(slot.getSlotId()).clear();
            }
            // With the count forced to 1, this fails only when the cache was empty, and then the
            // listener is not called.
            if (drawVideoAdList.size() < slot.getAdCount()) {
                //缓存不足
                BLogger.d(TAG, "draw 缓存个数=" + drawVideoAdList.size() + "小于" + slot.getAdCount());
                canShow = false;
                return canShow;
            } else {
                //缓存足够
                BLogger.d(TAG, "draw onLoad count=" + drawVideoAdList.size());
                listener.onLoad(drawVideoAdList);
                canShow = true;
            }
        }
        return canShow;
    }

    /**
     * Loads a splash from one waterfall entry: unit id from getSi(), valid time from getVt(),
     * source from getId() and cpm from getCpm(), with wf_switch 1. A null loader and a false
     * preload flag are passed on to the source loader.
     */
    public final void loadSplashFromSo(final UnionAdSlot slot, AdSetting.Data.As.Wf.So so, final UnionSplashAd.UnionSplashAdListener listener, final long timeout) {
        //从瀑布流中取值
        String unitId;
        unitId = so.getSi();
        slot.setWf_switch("1");
        slot.setValid_time(so.getVt());
        slot.setUnitId(unitId);

        AdTypeInfo adTypeInfo = new AdTypeInfo();
        adTypeInfo.setSt(slot.getSlotType());
        adTypeInfo.setUnitId(unitId);
        adTypeInfo.setValid_time(so.getVt());
        adTypeInfo.setSource(so.getId());
        adTypeInfo.setCpm(so.getCpm());
        loadSplashFromSource(slot, adTypeInfo, listener, null, false, timeout);
    }

    /**
     * Builds request info from the head entry: unit id getSi(), placement getPi(), source getId(),
     * video type getVat(), cpm, rpm, wf_sort getPos(), valid time getVt() and slot type getSt().
     * It does not remove the head; callers that walk the list remove index 0 themselves. Null or
     * empty input returns null, which callers treat as nothing to load.
     */
    public final AdTypeInfo buildAdTypeInfo(List<AdSetting.Data.As.Wf.So> wfList) {
        if (wfList != null && wfList.size() != 0) {

            AdTypeInfo adTypeInfo = new AdTypeInfo();
            adTypeInfo.setUnitId(wfList.get(0).getSi());
            adTypeInfo.setPlacementId(wfList.get(0).getPi());
            adTypeInfo.setSource(wfList.get(0).getId());
            adTypeInfo.setVideoAdType(wfList.get(0).getVat());
            adTypeInfo.setCpm(wfList.get(0).getCpm());
            adTypeInfo.setRpm(wfList.get(0).getRpm());
            adTypeInfo.setWf_sort(wfList.get(0).getPos());
            adTypeInfo.setValid_time(wfList.get(0).getVt());
            adTypeInfo.setSt(wfList.get(0).getSt());
            BLogger.d(TAG, "choose source=" + adTypeInfo.getSource());
            BLogger.d(TAG, "choose source cpm=" + adTypeInfo.getCpm());
            return adTypeInfo;
        } else {
            return null;
        }
    }

    /**
     * onLoad receives a one-item copy holding the cache head. The head is removed from the cache
     * after onLoad returns.
     */
    public final boolean tryCachedBanner(final UnionAdSlot slot, final UnionBannerAd.UnionBannerAdListener listener, boolean rtry) {
        boolean canShow = false;
        if (AdCacheChecker.isBannerCacheHit(slot) && listener != null && !rtry) {
            BLogger.e(TAG, "读取瀑布流缓存banner内容 cpm= " + bannerAdCache.get(slot.getSlotId()).get(0).getCpm()
                    + "cacheTime=" + bannerAdCache.get(slot.getSlotId()).get(0).getCacheTime()
                    + "wfSort=" + bannerAdCache.get(slot.getSlotId()).get(0).getWfSort());
            slot.setCache_time(bannerAdCache.get(slot.getSlotId()).get(0).getCacheTime());
            slot.setWf_switch("1");
            slot.setWf_sort(bannerAdCache.get(slot.getSlotId()).get(0).getWfSort());
            slot.setCpm(bannerAdCache.get(slot.getSlotId()).get(0).getCpm());
            slot.setAdCount(1);
            BLogger.d(TAG, "ad_show_source=" + bannerAdCache.get(slot.getSlotId()).get(0).source());
            AdReportEvents.onAdShow(bannerAdCache.get(slot.getSlotId()).get(0).getAdInfo());
            listener.onLoad(new ArrayList<>(bannerAdCache.get(slot.getSlotId()).subList(0, 1)));
            bannerAdCache.get(slot.getSlotId()).remove(0);

            return true;
        }
        return canShow;
    }

    /**
     * Serves one splash from the waterfall cache head and removes it. A null head returns false
     * and stays in place. The removal keys on the ad's own getAdInfo().getSlotId(), not on the
     * requesting slot's id.
     */
    public final boolean tryCachedSplash(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, boolean rtry) {
        boolean canShow = false;
        boolean hit = AdCacheChecker.isSplashCacheHit(slot.getSlotId());
        if (hit && listener != null && !rtry) {
            BLogger.e(TAG, "读取瀑布流缓存开屏广告内容 cpm= " + splashAdCache.get(slot.getSlotId()).get(0).getCpm()
                    + "cacheTime=" + splashAdCache.get(slot.getSlotId()).get(0).getCacheTime()
                    + "wfSort=" + splashAdCache.get(slot.getSlotId()).get(0).getWfSort());
            UnionSplashAd unionSplashAd = splashAdCache.get(slot.getSlotId()).get(0);
            if (unionSplashAd == null) {
                return false;
            }
            slot.setCache_time(unionSplashAd.getCacheTime());
            slot.setWf_switch("1");
            slot.setWf_sort(unionSplashAd.getWfSort());
            slot.setCpm(unionSplashAd.getCpm());
            slot.setAdCount(1);
            BLogger.d(TAG, "ad_show_source=" + unionSplashAd.source());
            AdReportEvents.onAdShow(unionSplashAd.getAdInfo());
            listener.onLoad(unionSplashAd);
            splashAdCache.get(unionSplashAd.getAdInfo().getSlotId()).remove(0);
            return true;
        }
        return canShow;
    }


    /**
     * Starts one high-price request for the configured highest slot when AdCacheChecker allows it
     * for this cpm. Both branches below return only for a non-retry call while
     * highPriorityRequested is set, so a retry passes whenever the cpm check allows it and a
     * normal call passes once per preload round. The request is a HighPriceRequestTask posted to
     * the main looper with no delay.
     */
    public final void requestHighPriorityAd(final long slotId, boolean isRetry, String cpm) {
        if (!AdCacheChecker.isHighPriorityEnabled(cpm)) {
            return;
        }
        if (isRetry) {
            BLogger.e("HIGH_LOG", slotId + " 是否进行高价重试请求 -->" + (!highPriorityRequested || isRetry));
            if (highPriorityRequested && !isRetry) {
                return;
            }
        } else {
            BLogger.e("HIGH_LOG", slotId + " 是否进行高价请求 -->" + (!highPriorityRequested || isRetry));
            if (highPriorityRequested && !isRetry) {
                return;
            }
        }

        // The flag is set before posting, so a second non-retry call from another slot's load
        // returns early even if the first task has not run yet.
        highPriorityRequested = true;
        long highestSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
        UnionAdSlot slot = new UnionAdSlot.Builder()
                .setSlotId(highestSlotId)
                .setSlotType(AdTool.getAdTool().getAdxManager().getWfSlotType(highestSlotId)).setAdCount(1).build();
        slot.setHighSlot(true);
        slot.setHigh(true);

        mainHandler.postDelayed(new HighPriceRequestTask(this, slot, highestSlotId, isRetry), 0);
    }

    // 添加第三方竞价任务
    public final void scheduleThirdPartyBid(long delayMillis, List<Long> slotIdList, boolean isRetry) {
        // Same slot fallback as schedulePreloadWfSlots; posts one ThirdPartyBidTask covering all
        // slots after delayMillis.
        List<Long> sidBuff;
        // 未传入 slot 时使用配置的 slot 队列
        if (slotIdList == null || slotIdList.size() == 0) {
            sidBuff = AdTool.getAdTool().getAdxManager().getSlotIdBuff();
        } else {
            sidBuff = slotIdList;
        }
        if (sidBuff == null || sidBuff.size() == 0) {
            return;
        }
        mainHandler.postDelayed(new ThirdPartyBidTask(this, sidBuff, isRetry), delayMillis);
    }

    /**
     * Refills the interstitial cache by walking the waterfall from the top down to a given layer;
     * the cpm argument is that layer index as a string. No retry happens when the cache already
     * has at least 2 ads and cpm is not "-1". Results are appended and re-sorted into
     * interactionAdCache only when that slot's list already exists.
     */
    public final void retryInteractionAd(long slotId, String cpm) {
        final String requiredSlotType = "-1";
        boolean needRetry = false;
        if (interactionAdCache.size() > 0
                && interactionAdCache.containsKey(slotId)
                && interactionAdCache.get(slotId) != null
                && interactionAdCache.get(slotId).size() >= 2
                && !requiredSlotType.equals(cpm)) {
            needRetry = false;
        } else {
            needRetry = true;
        }

        BLogger.d(TAG, "插屏是否进行重试 -->" + needRetry);
        if (!needRetry) {
            return;
        }
        final long requestSlotId = slotId;

        // The retry slot gets a 300x234 express size and rty_cn 1, independent of the slot that
        // triggered the retry.
        final UnionAdSlot slot = new UnionAdSlot.Builder().setSlotId(requestSlotId).setExpressViewSize(300, 234).setAdCount(1).build();

        slot.setRty_cn(1);
        BLogger.d(TAG, "插屏从顶部到第" + cpm + "层重试");

        final UnionInteractionAd.UnionInteractionAdListener unionInteractionAdListener = new UnionInteractionAd.UnionInteractionAdListener() {
            @Override
            public void onError(int errCode, String msg) {
                BLogger.e(TAG, "重试缓存插屏广告失败 " + errCode + " : " + msg);
            }

            @Override
            public void onLoad(List<UnionInteractionAd> unionInteractionAdList) {
                if (unionInteractionAdList == null) {
                    return;
                }
                if (interactionAdCache.get(slot.getSlotId()) != null) {
                    for (int i = 0; i < unionInteractionAdList.size(); i++) {
                        interactionAdCache.get(slot.getSlotId()).add(unionInteractionAdList.get(i));
                    }
                    Collections.sort(interactionAdCache.get(slot.getSlotId()), new ComparatorSort());
                    BLogger.d(TAG, "重试缓存瀑布流插屏广告成功 size = " + interactionAdCache.get(slot.getSlotId()).size());
                }
            }
        };
        List<AdSetting.Data.As.Wf.So> wfList = AdTool.getAdTool().getAdxManager().getWfSoList(slot.getSlotId());
        // Layer index to entry count: "2" gives 3 entries (indexes 0 to 2); "-1" gives 0, which is
        // replaced by the full list length.
        int count = Integer.parseInt(cpm) + 1;

        if (count == 0) {
            count = wfList.size();
        }
        List<AdSetting.Data.As.Wf.So> newSoList = new ArrayList<>();
        // Entries are copied only when count fits the list: with 2 entries and cpm "2", count 3
        // exceeds the size, nothing is added, buildAdTypeInfo returns null and no request is made.
        for (int i = 0; i < count; i++) {
            if (count <= wfList.size()) {
                newSoList.add(wfList.get(i));
            }
        }


        InteractionAdHandler loadTask = new InteractionAdHandler(slot, newSoList, unionInteractionAdListener, true);
        AdTypeInfo adTypeInfo = buildAdTypeInfo(newSoList);
        if (adTypeInfo == null) {
            return;
        }
        newSoList.remove(0);
        slot.setWf_switch("1");
        String source = adTypeInfo.getSource();
        String unitId = adTypeInfo.getUnitId();
        slot.setCpm(adTypeInfo.getCpm());
        slot.setWf_sort("" + adTypeInfo.getWf_sort());
        slot.setValid_time(adTypeInfo.getValid_time());
        slot.setUnitId(unitId);
        slot.setSlotType(adTypeInfo.getSt());
        AdReportEvents.reportSlotRequest(slot, source);
        loadInteractionFromSource(slot, source, unionInteractionAdListener, loadTask, true);

    }

    /**
     * Sends one or more parallel waterfall video loads for a slot. It decides how many, picks the
     * per-scene waterfall list, stamps the slot from that list's head for the request report, then
     * submits that many tasks to a fresh pool. Each task pops the next entry under a lock on this
     * manager and dispatches it as reward or full-screen. The per-scene list must be prepared
     * beforehand; a missing or empty list ends the call at the null check.
     */
    public final void loadRewardOrFullScreen(final UnionAdSlot slot, UnionRewardVideoAd.UnionRewardVideoAdListener rewardVideoAdListener,
                                             UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenAdListener, boolean rtry) {
        int requestCount = AdTool.getAdTool().getAdxManager().getWfReqCount(slot.getSlotId());
        boolean useBf = AdTool.getAdTool().getAdxManager().wfIsBf(slot.getSlotId());
        if (!useBf) {
            // When not bf: if either video cache for the slot holds some ads but fewer than the
            // configured count, one load is sent. Example with a count of 3: 2 cached gives 1
            // request, 0 cached gives 3, 3 cached gives 3.
            if ((rewardVideoAdCache.get(slot.getSlotId()) != null
                    && (rewardVideoAdCache.get(slot.getSlotId()).size() < requestCount && rewardVideoAdCache.get(slot.getSlotId()).size() > 0))
                    || (fullScreenVideoAdCache.get(slot.getSlotId()) != null
                    && (fullScreenVideoAdCache.get(slot.getSlotId()).size() < requestCount && fullScreenVideoAdCache.get(slot.getSlotId()).size() > 0))) {
                BLogger.d(TAG, "已经存在缓存，只串行缓存1个");
                requestCount = 1;
            }

            // A configured count of 0 or less becomes 1, and the AdCacheChecker limits can cut any
            // count to 1. In the bf case none of these adjustments apply and the configured count
            // is used as it is.
            requestCount = (requestCount <= 0) ? 1 : requestCount;
            if (AdCacheChecker.isConcurrencyLimited(slot.getSlotId()) || AdCacheChecker.isSingleRequest(slot)) {
                requestCount = 1;
            }
        }

        BLogger.d(TAG, "是否并发 requestCount=" + requestCount);


        ExecutorService pool = Executors.newFixedThreadPool(requestCount);
        // One barrier party per request; the barrier is handed to each loader built below, and its
        // action only logs a running count when all parties meet.
        CyclicBarrier cyclicBarrier = new CyclicBarrier(requestCount, new Runnable() {

            public int count;

            @Override
            public void run() {
                BLogger.d(TAG, Thread.currentThread().getName() + slot.getSlotId() + " 完成" + (count++) + "次任务");
            }
        });

        // 按场景选择对应的瀑布流
        int slotRtyCn = slot.getRty_cn();
        // Scene selection order: retry list when rty_cn is 1 or more and the slot is not 06, then
        // bidding, then high-price, then 06, else the normal list. The tasks below repeat the same
        // order, so they pop from the list peeked here.
        Map<Long, Vector<AdSetting.Data.As.Wf.So>> tmpWfSoList = normalWfSoCache;
        if (slotRtyCn >= 1 && !slot.isOtherAD()) {
            tmpWfSoList = retryWfSoCache;
        } else if (slot.isBidding()) {
            //是竞价的重试
            tmpWfSoList = biddingWfSoCache;
        } else if (slot.isHigh()) {
            tmpWfSoList = highWfSoCache;
            //是高价的重试
        } else if (slot.isOtherAD()) {
            tmpWfSoList = otherAdWfSoCache;
        }
        // Peeks the head without removing it, to stamp source, cpm, wf_sort, valid time and unit
        // id on the slot for the report below.
        AdTypeInfo adTypeInfo2 = buildAdTypeInfo(tmpWfSoList.get(slot.getSlotId()));

        if (adTypeInfo2 == null) {
            BLogger.d(TAG, "adTypeInfo1 == null");
            return;
        }

        slot.setWf_switch("1");
        String source = adTypeInfo2.getSource();
        String unitId = adTypeInfo2.getUnitId();
        slot.setWf_sort("" + adTypeInfo2.getWf_sort());
        slot.setValid_time(adTypeInfo2.getValid_time());
        slot.setCpm(adTypeInfo2.getCpm());
        // rpm is copied for the adx and ctest sources and left untouched for the others.
        if ("adx".equalsIgnoreCase(source) || "ctest".equalsIgnoreCase(source)) {
            slot.setRpm(adTypeInfo2.getRpm());
        }
        slot.setUnitId(unitId);
        slot.setReq_count(requestCount);

        // Both "fs" and "crw" mark is_fs 1 on the report, although the tasks below dispatch "fs"
        // alone as full-screen.
        if ("fs".equalsIgnoreCase(adTypeInfo2.getVideoAdType()) || "crw".equalsIgnoreCase(adTypeInfo2.getVideoAdType())) {
            slot.setIs_fs("1");
        } else {
            slot.setIs_fs("0");
        }

        AdReportEvents.reportSlotRequest(slot, source);
        for (int i = 0; i < requestCount; i++) {
            pool.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        AdTypeInfo adTypeInfo1 = null;
                        // Each task works on its own clone, so fields the dispatch writes per
                        // request do not clash across threads.
                        UnionAdSlot slot2 = slot.clone();
                        // Pop under the manager's monitor: with list [A, B, C] and a count of 2,
                        // the two tasks take A and B one after the other and C stays for a later
                        // call. A task whose list is empty or absent ends without sending a
                        // request.
                        synchronized (WaterfallAdManager.this) {
                            BLogger.e(TAG, "synchronized ：" + Thread.currentThread().getName());
                            int slotRty = slot2.getRty_cn();
                            if (slotRty >= 1 && !slot2.isOtherAD()) {
                                adTypeInfo1 = buildAdTypeInfo(retryWfSoCache.get(slot2.getSlotId()));
                                retryWfSoCache.get(slot2.getSlotId()).remove(0);
                                BLogger.e(TAG, slot2.getSlotId() + " 请求重试场景广告 ");
                            } else if (slot2.isBidding()) {
                                //是竞价的重试
                                adTypeInfo1 = buildAdTypeInfo(biddingWfSoCache.get(slot2.getSlotId()));
                                biddingWfSoCache.get(slot2.getSlotId()).remove(0);
                                BLogger.e(TAG, slot2.getSlotId() + " 请求bidding场景广告 ");
                            } else if (slot2.isHigh()) {
                                //是高价的重试
                                adTypeInfo1 = buildAdTypeInfo(highWfSoCache.get(slot2.getSlotId()));
                                highWfSoCache.get(slot2.getSlotId()).remove(0);
                                BLogger.e(TAG, slot2.getSlotId() + " 请求高价场景广告 ");
                            } else if (slot2.isOtherAD()) {
                                //06场景
                                adTypeInfo1 = buildAdTypeInfo(otherAdWfSoCache.get(slot2.getSlotId()));
                                otherAdWfSoCache.get(slot2.getSlotId()).remove(0);
                                BLogger.e(TAG, slot2.getSlotId() + " 请求06场景广告 ");
                            } else {
                                //普通请求
                                adTypeInfo1 = buildAdTypeInfo(normalWfSoCache.get(slot2.getSlotId()));
                                normalWfSoCache.get(slot2.getSlotId()).remove(0);
                                BLogger.e(TAG, slot2.getSlotId() + " 请求00、02场景广告 ");
                            }
                            slot2.setWf_switch("1");
                        }
                        if (adTypeInfo1 == null) {
                            return;
                        }
                        BLogger.e(TAG, "线程" + Thread.currentThread().getName() + ":" + Thread.currentThread().getName() + "执行第1步。");
                        BLogger.e(TAG, "请求瀑布流激励视频wfSoList.unitid= " + adTypeInfo1.getUnitId());

                        // "fs" goes to a full-screen loader; "crw" and every other type use the
                        // reward loader with rewardVideoAdListener.
                        if ("fs".equalsIgnoreCase(adTypeInfo1.getVideoAdType())) {
                            //请求全屏视频
                            BLogger.e(TAG, "请求瀑布流全屏视频 ");
                            WaterFullScreenVideoAdBackup fullScreenAdLoader = new WaterFullScreenVideoAdBackup(slot2, fullScreenAdListener, rtry, cyclicBarrier);
                            VideoWaterfallDispatcher.forwardFullScreen(slot2, adTypeInfo1, fullScreenAdListener, fullScreenAdLoader, rtry);
                        } else {
                            //请求激励视频
                            WaterfallRewardVideoLoader rewardAdLoader = new WaterfallRewardVideoLoader(slot2, rewardVideoAdListener, rtry, cyclicBarrier);
                            VideoWaterfallDispatcher.forwardReward(slot2, adTypeInfo1, rewardVideoAdListener, rewardAdLoader, rtry);
                        }
                        BLogger.e(TAG, "线程" + Thread.currentThread().getName() + ":" + slot2.getSlotId() + "执行第2步。");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // shutdown stops new submissions; the submitted tasks still run and the pool threads end
        // after them.
        pool.shutdown();
    }

    /**
     * Loads interstitials from every bidding entry in parallel, one pool thread per entry, each on
     * a clone of the slot with wf_switch 2 and the entry's source, unit id and valid time. Results
     * go to biddingInteractionAdCache, not interactionAdCache. No loader task is passed and the
     * load is flagged as preload.
     */
    public final void preloadBiddingInteraction(UnionAdSlot slot) {
        if (slot == null) {
            return;
        }

        List<AdSetting.Data.As.Wf.Bso> bsoList = AdTool.getAdTool().getAdxManager().getBsoList(slot.getSlotId());
        if (bsoList == null || bsoList.size() <= 0) {
            return;
        }
        ExecutorService pool = Executors.newFixedThreadPool(bsoList.size());
        //并发发起竞价广告请求
        if (bsoList.size() > 0) {
            for (int i = 0; i < bsoList.size(); i++) {
                int finalI = i;
                pool.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            UnionAdSlot slot2 = slot.clone();
                            BLogger.d(TAG, "发起第三方bidding插屏竞价请求:unitId=" + bsoList.get(finalI).getSi());
                            final UnionInteractionAd.UnionInteractionAdListener unionInteractionAdListener = new UnionInteractionAd.UnionInteractionAdListener() {
                                @Override
                                public void onError(int errCode, String msg) {
                                    BLogger.e(TAG, "缓存bidding插屏广告失败 " + errCode + " : " + msg);
                                }

                                @Override
                                public void onLoad(List<UnionInteractionAd> unionInteractionAdList) {
                                    if (biddingInteractionAdCache.get(slot2.getSlotId()) != null) {
                                        biddingInteractionAdCache.get(slot2.getSlotId()).addAll(unionInteractionAdList);
                                    } else {
                                        // For a slot's first results, the delivered list object
                                        // itself becomes the cache entry, and later results are
                                        // added to it.
                                        biddingInteractionAdCache.put(slot2.getSlotId(), unionInteractionAdList);
                                    }
                                    Collections.sort(biddingInteractionAdCache.get(slot2.getSlotId()), new ComparatorSort());
                                    BLogger.d(TAG, "缓存bidding插屏广告成功 size = " + biddingInteractionAdCache.get(slot2.getSlotId()).size());
                                }
                            };
                            slot2.setWf_switch("2");
                            String source = bsoList.get(finalI).getId();
                            String unitId = bsoList.get(finalI).getSi();
                            slot2.setValid_time(bsoList.get(finalI).getVt());
                            slot2.setUnitId(unitId);
                            List<UnionInteractionAd> unionInteractionAdList =
                                    interactionAdCache.get(slot2.getSlotId());
                            // The request is reported only when the regular interstitial cache for
                            // the slot already has ads; with an empty or absent cache the bidding
                            // load goes out unreported.
                            if (unionInteractionAdList != null &&
                                    unionInteractionAdList.size() > 0) {
                                AdReportEvents.reportSlotRequest(slot2, source);
                            }
                            loadInteractionFromSource(slot2, source, unionInteractionAdListener, null, true);
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                        }

                    }
                });

            }
        }
        pool.shutdown();

    }

    /**
     * Bidding counterpart of loadSplashFromSo with wf_switch 2. No cpm is copied from the entry,
     * so loadSplashFromSource stamps the slot with whatever cpm a fresh AdTypeInfo holds.
     */
    public final void loadSplashFromBso(final UnionAdSlot slot, final AdSetting.Data.As.Wf.Bso bso, final UnionSplashAd.UnionSplashAdListener listener, final long timeout) {
        //从竞价配置中取值
        String unitId;
        unitId = bso.getSi();
        slot.setWf_switch("2");
        slot.setValid_time(bso.getVt());
        slot.setUnitId(unitId);
        AdTypeInfo adTypeInfo = new AdTypeInfo();
        adTypeInfo.setSt(slot.getSlotType());
        adTypeInfo.setUnitId(unitId);
        adTypeInfo.setValid_time(bso.getVt());
        adTypeInfo.setSource(bso.getId());
        loadSplashFromSource(slot, adTypeInfo, listener, null, false, timeout);
    }

    /**
     * Plain banner load used by the refill in loadBannerAd: wf_switch 0, source from
     * chooseAdSource, a new BannerAdLoader, and the preload flag set to true.
     */
    public void loadBannerDirect(final UnionAdSlot slot, final UnionBannerAd.UnionBannerAdListener listener) {
        if (slot == null) {
            BLogger.e(TAG, "Banner广告请求配置为空 ");
            if (listener != null) {
                listener.onError(-1, "Banner广告请求配置为空");
            }
            return;
        }
        {
            slot.setWf_switch("0");
        }

        String source = AdTool.getAdTool().getAdxManager().chooseAdSource(slot.getSlotId());
        BLogger.d(TAG, "choose source=" + source);

        String unitId = AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), source);
        slot.setUnitId(unitId);

        BannerAdLoader loadTask = new BannerAdLoader(slot, listener);
        loadBannerFromSource(slot, source, listener, loadTask, true);
    }


    /**
     * Same pattern as tryCachedBanner: a one-item copy of the cache head is handed out, then the
     * head is removed.
     */
    public final boolean tryCachedFeed(final UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener listener, boolean rtry) {
        boolean canShow = false;
        boolean hit = AdCacheChecker.isFeedCacheHit(slot);
        if (hit && listener != null && !rtry) {
            BLogger.e(TAG, "读取瀑布流缓存信息流内容 cpm= " + feedAdCache.get(slot.getSlotId()).get(0).getCpm()
                    + "cacheTime=" + feedAdCache.get(slot.getSlotId()).get(0).getCacheTime()
                    + "wfSort=" + feedAdCache.get(slot.getSlotId()).get(0).getWfSort());
            slot.setCache_time(feedAdCache.get(slot.getSlotId()).get(0).getCacheTime());
            slot.setWf_switch("1");
            slot.setWf_sort(feedAdCache.get(slot.getSlotId()).get(0).getWfSort());
            slot.setCpm(feedAdCache.get(slot.getSlotId()).get(0).getCpm());
            slot.setAdCount(1);
            BLogger.d(TAG, "ad_show_source=" + feedAdCache.get(slot.getSlotId()).get(0).source());
            AdReportEvents.onAdShow(feedAdCache.get(slot.getSlotId()).get(0).getAdInfo());
            listener.onLoad(new ArrayList<>(feedAdCache.get(slot.getSlotId()).subList(0, 1)));
            feedAdCache.get(slot.getSlotId()).remove(0);

            return true;
        }
        return canShow;
    }

    /**
     * Decides whether to post a WfRetryTask for a slot after a video load; the cpm argument holds
     * the loaded ad's wfSort, or "-1" after a failure. A configured retry delay of 0 or less turns
     * retries off. A success sets needRetry when a video cache size equals the configured cache
     * size exactly; a failure sets it when a cache list exists but is empty. A configured retry
     * count above 1 lets the task through regardless.
     */
    public final void scheduleRetry(long slotId, String cpm) {
        // This variable holds the configured retry delay, which is only tested for being positive;
        // the task itself is posted with no delay.
        long requiredWfSort = AdTool.getAdTool().getAdxManager().getRetryDelayTime(slotId);
        final long request_slot_id = slotId;
        int retryCount = AdTool.getAdTool().getAdxManager().getRetryCount(slotId);
        BLogger.d(RETRY_TAG, "retryCount=" + retryCount);
        if (requiredWfSort <= 0) {
            return;
        }

        boolean needRetry = false;
        int interactionAdCacheSize = AdTool.getAdTool().getAdxManager().getCacheSize(slotId);//得到缓存要求集合的大小
        // Example with a configured cache size of 2: a success that brings the reward cache to 2
        // sets needRetry, one that leaves it at 1 or 3 does not. rewardVideoAdCache.size() here
        // counts slots in the map, not ads.
        if ((rewardVideoAdCache.size() > 0 && rewardVideoAdCache.containsKey(slotId)
                && rewardVideoAdCache.get(slotId) != null && rewardVideoAdCache.get(slotId).size() == interactionAdCacheSize
                && !"-1".equals(cpm))
                || (fullScreenVideoAdCache.size() > 0 && fullScreenVideoAdCache.containsKey(slotId)
                && fullScreenVideoAdCache.get(slotId) != null && fullScreenVideoAdCache.get(slotId).size() == interactionAdCacheSize
                && !"-1".equals(cpm))) {
            needRetry = true;
        } else {
            needRetry = false;
        }

        // A failure sets needRetry only if the slot already has a cache list that is empty; a slot
        // with no list at all, or with ads still cached, does not.
        if ((rewardVideoAdCache.size() > 0 && rewardVideoAdCache.containsKey(slotId)
                && rewardVideoAdCache.get(slotId) != null && rewardVideoAdCache.get(slotId).size() == 0
                && "-1".equals(cpm))
                || (fullScreenVideoAdCache.size() > 0 && fullScreenVideoAdCache.containsKey(slotId)
                && fullScreenVideoAdCache.get(slotId) != null && fullScreenVideoAdCache.get(slotId).size() == 0
                && "-1".equals(cpm))) {
            needRetry = true;
        }

        BLogger.d(RETRY_TAG, "slotId=" + slotId + " 进行重试 -->" + (needRetry || retryCount > 1) + " sort=" + cpm);
        // Example: with needRetry false, a retry count of 1 stops here while a count of 2 goes on.
        if (!needRetry && retryCount <= 1) {
            return;
        }

        UnionAdSlot retrySlot = new UnionAdSlot.Builder()
                .setSlotId(request_slot_id)
                .setSlotType(AdTool.getAdTool().getAdxManager().getWfSlotType(slotId)).setAdCount(1).build();
        mainHandler.postDelayed(new WfRetryTask(this, retrySlot, request_slot_id, retryCount), 0);

    }

    /**
     * Feed dispatcher. A null slot becomes onError -1, and isUseLiquidOnly() sends the slot to
     * UnionAdxLoader with no loader and no report. Otherwise the request is reported, then adx
     * fills an ad count of 0 from config, gdt sets its app id and picks the plain loader for slot
     * type 1 or the template loader otherwise, ssp and ks use their own loaders, and any other
     * source goes to TtAdLoader.
     */
    public final void loadFeedFromSource(final UnionAdSlot slot, final String source, final UnionFeedAd.UnionFeedAdListener listener, AdLoader loadTask, boolean isPreLoad) {
        if (slot == null) {
            BLogger.e(TAG, "信息流广告请求配置为空 ");
            if (listener != null) {
                listener.onError(-1, "信息流广告请求配置为空");
            }
            return;
        }

        //仅使用adx广告
        if (slot.isUseLiquidOnly()) {
            UnionAdxLoader.loadFeedAd2(slot, listener, null);
            return;
        }

        BLogger.d(TAG, "choose source=" + source);
        AdReportEvents.reportSlotRequest(slot, source);
        if ("adx".equalsIgnoreCase(source)) {
            // Example: a slot with ad count 0 and a configured fetch count of 3 is sent to adx
            // asking for 3.
            if (slot.getAdCount() == 0) {
                int fetchCount = AdTool.getAdTool().getAdxManager().getFetchCount(slot.getSlotId());
                slot.setAdCount(fetchCount);
            }
            UnionAdxLoader.loadFeedAd2(slot, listener, loadTask);
        } else {
            if ("gdt".equalsIgnoreCase(source)) {
                String appId = AdUnionTool.getAdTool().getAppId("gdt");
                slot.setAppId(appId);
                if (slot.getSlotType() == 1) {
                    GdtAdLoader.loadFeedAd(slot, listener, loadTask, "");
                } else {
                    GdtAdLoader.loadTemplateFeedAd(slot, listener, loadTask, "", isPreLoad);
                }
            } else if ("ssp".equalsIgnoreCase(source)) {
                SspAdLoader.loadFeedAd3(slot, listener, loadTask, "", isPreLoad);
            } else if ("ks".equalsIgnoreCase(source)) {
                KsAdLoader.loadFeedAd(slot, listener, loadTask, "", isPreLoad);
            } else {
                TtAdLoader.loadFeedInfoStream(slot, listener, loadTask, "", isPreLoad);
            }
        }
    }


    /**
     * Called with how many splash race tasks have answered. Once requestCount reaches maxRequests
     * it posts a check on timeoutHandler: if a cached splash exists and nothing was delivered, it
     * cancels the pending race timeout, sets splashLoaded and delivers the ad. With no cached ad
     * it does nothing and the timeout runnable handles the end. Example: with 5 tasks, calls with
     * counts 1 to 4 do nothing.
     */
    public final void notifySplashCallback(long slotId, UnionSplashAd.UnionSplashAdListener listener, int maxRequests, int requestCount) {
        BLogger.d(TAG, "开屏加载回调 maxSize=" + maxRequests + " callbackSize=" + requestCount);
        if (requestCount >= maxRequests && timeoutHandler != null) {
            timeoutHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        UnionSplashAd ad = DensityUtils.getCachedSplashAd(slotId, splashLoaded);
                        if (listener != null) {
                            if (ad != null) {
                                if (!splashLoaded) {
                                    // removeCallbacksAndMessages(null) clears what is queued on
                                    // timeoutHandler, which in this class is the race timeout, so
                                    // that runnable does not run after this onLoad.
                                    timeoutHandler.removeCallbacksAndMessages(null);
                                    splashLoaded = true;
                                    BLogger.d(TAG, "开屏加载成功返回");
                                    listener.onLoad(ad);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Resets state for a new preload round: high-price and 06 flags off, rewardVideoAdList
     * cleared, and for each slot (given, or the configured buffer) retry count 0 and requesting
     * false. The bidding and 06 slots get -1, so their first request raises the counter to 0. Any
     * exception is swallowed, leaving whatever part of the reset already ran.
     */
    public final void initPreloadState(List<Long> slotIdList) {
        try {

            List<Long> sidBuff;
            // 未传入 slot 时使用配置的 slot 队列
            if (slotIdList == null || slotIdList.size() == 0) {
                sidBuff = AdTool.getAdTool().getAdxManager().getSlotIdBuff();
            } else {
                sidBuff = slotIdList;
            }
            highPriorityRequested = false;
            otherAdPreloading = false;
            rewardVideoAdList.clear();

            if (sidBuff != null && sidBuff.size() > 0) {
                for (int i = 0; i < sidBuff.size(); i++) {
                    retryCountMap.put(sidBuff.get(i), 0);
                    requestingMap.put(sidBuff.get(i), false);
                }
            }

            //这里只涉及到04
            long slotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
            // Written after the per-slot loop, so if the bidding slot id is also in sidBuff its
            // counter ends at -1 rather than 0.
            retryCountMap.put(slotId, -1);
            requestingMap.put(slotId, false);


            // A negative 06 slot id, which preloadOtherAdReward treats as no 06 slot, still gets
            // entries here.
            long otherSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
            retryCountMap.put(otherSlotId, -1);
            requestingMap.put(otherSlotId, false);
        } catch (Exception e) {
        }
    }


    /**
     * Draw video dispatcher. A null slot becomes onError -1, and isUseLiquidOnly() goes to
     * UnionAdxLoader with the given loader, no start time and no report. Otherwise it stamps the
     * start time, reports, and picks ks, gdt, or TtAdLoader for any other source.
     */
    public final void loadDrawFromSource(UnionAdSlot slot, String source, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, AdLoader loadTask, boolean isPreLoad) {
        if (slot == null) {
            BLogger.e(TAG, "视频流广告请求配置为空");
            if (listener != null) {
                listener.onError(-1, "视频流广告请求配置为空");
            }
            return;
        }

        //仅使用adx广告
        if (slot.isUseLiquidOnly()) {
            UnionAdxLoader.loadDrawVideoAd2(slot, listener, loadTask);
            return;
        }
        slot.setStartFetchTime(System.currentTimeMillis());

        AdReportEvents.reportSlotRequest(slot, source);
        if ("ks".equalsIgnoreCase(source)) {
            KsAdLoader.loadDrawVideoAd(slot, loadTask, listener, "", isPreLoad);
        } else if ("gdt".equalsIgnoreCase(source)) {
            GdtAdLoader.loadDrawVideoAd(slot, loadTask, listener, "", isPreLoad);
        } else {
            TtAdLoader.loadDrawFeed(slot, loadTask, listener, "", isPreLoad);
        }
    }

    /**
     * Returns 2 when either video cache for the slot holds more than the configured cache size,
     * else 1. Example with a size of 2: 3 cached reward ads give 2, exactly 2 give 1.
     * preLoadWfVideoAd passes the result to ActivityStack.cacheWfSoList.
     */
    public final int getCacheState(UnionAdSlot unionAdSlot) {
        boolean isFull = false;
        int index = 1;

        int cacheSize = AdTool.getAdTool().getAdxManager().getCacheSize(unionAdSlot.getSlotId());

        if (rewardVideoAdCache.size() > 0 && rewardVideoAdCache.containsKey(unionAdSlot.getSlotId())
                && rewardVideoAdCache.get(unionAdSlot.getSlotId()) != null
                && rewardVideoAdCache.get(unionAdSlot.getSlotId()).size() > cacheSize) {
            isFull = true;
        }
        if (fullScreenVideoAdCache.size() > 0 && fullScreenVideoAdCache.containsKey(unionAdSlot.getSlotId())
                && fullScreenVideoAdCache.get(unionAdSlot.getSlotId()) != null
                && fullScreenVideoAdCache.get(unionAdSlot.getSlotId()).size() > cacheSize) {
            isFull = true;
        }

        if (!isFull) {
            index = 1;
        } else {
            index = 2;
        }
        return index;
    }


    /**
     * Interstitial dispatcher. A null slot becomes onError -1; otherwise it stamps the start time
     * and picks gdt (with app id), ks, ssp, then the TtAdLoader video variant for source tt or
     * slot type 1, and the plain TtAdLoader interstitial for anything else. Source checks come
     * first, so a gdt slot of type 1 still goes to gdt. This dispatcher does not report; its
     * callers do, and loader exceptions are caught without calling the listener.
     */
    public final void loadInteractionFromSource(final UnionAdSlot slot, final String source, final UnionInteractionAd.UnionInteractionAdListener listener, AdLoader loadTask, boolean isPreLoad) {
        if (slot == null) {
            BLogger.e(TAG, "插屏广告请求配置为空 ");
            if (listener != null) {
                listener.onError(-1, "插屏广告请求配置为空");
            }
            return;
        }
        try {
            BLogger.d(TAG, "choose source=" + source + " unitId=" + slot.getUnitId());
            slot.setStartFetchTime(System.currentTimeMillis());
            if ("gdt".equalsIgnoreCase(source)) {
                String appId = AdUnionTool.getAdTool().getAppId("gdt");
                slot.setAppId(appId);
                GdtAdLoader.loadInteractionAd(slot, listener, loadTask, "", isPreLoad);
            } else if ("ks".equalsIgnoreCase(source)) {
                KsAdLoader.loadInterstitialAd2(slot, listener, loadTask, "", isPreLoad);
            } else if ("ssp".equalsIgnoreCase(source)) {
                SspAdLoader.loadInterstitial(slot, listener, loadTask, "", isPreLoad);
            } else if ("tt".equalsIgnoreCase(source) || slot.getSlotType() == 1) {
                TtAdLoader.loadInteractionVideoAd(slot, listener, loadTask, "", isPreLoad);
            } else {
                TtAdLoader.loadInteractionAd(slot, listener, loadTask, "", isPreLoad);
            }
        } catch (Exception e) {
        }
    }

}
