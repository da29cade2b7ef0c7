/*
 * Pulls waterfall layers for one full-screen or reward video ad slot off static queues in
 * WaterfallAdManager and hands each layer to the matching network loader, with every pull run on a
 * private thread pool. loadNextSdk picks the retry, bidding or other queue from the slot's flags.
 * Its task first waits on the shared CyclicBarrier, then, under a lock on the class, pops the head
 * layer, copies that layer's sort, valid time and cpm onto the slot, and passes the network name
 * and unit id to dispatchToPlatform. The queues are static maps keyed by slot id, so every
 * instance pops under that one class lock. release picks one of two strategies that keep a pool
 * thread waiting on the barrier for extra rounds, judged either by a preload counter or by the
 * size of the cached ads.
 */
package ad.loader;

import android.os.Handler;
import android.os.Looper;

import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.AdUnionTool;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionFullScreenVideoAd;
import com.liquid.union.sdk.UnionRewardVideoAd;

import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ad.gdt.GdtAdLoader;
import ad.gdt.KsAdLoader;
import ad.gdt.MultiNetAds;
import ad.gdt.SigmobAdLoader;
import ad.gdt.SspAdLoader;
import ad.gdt.TtAdLoader;
import ad.gdt.VivoAdHelper;
import ad.preload.WaterfallAdManager;
import ad.report.AdReportEvents;

/**
 * 瀑布流全屏视频广告
 */
public class WaterFullScreenVideoAdBackup implements AdLoader {
    /**
     * Count of layers this instance has taken. It is bumped just before each dispatch, so the
     * first layer is reported as 1.
     */
    private int layerIndex;

    /**
     * The slot being filled. Its unit id, app id, sort, valid time and cpm are overwritten for
     * each layer taken, so after a pull it describes the layer just taken.
     */
    private UnionAdSlot adSlot;
    private UnionFullScreenVideoAd.UnionFullScreenVideoAdListener adListener;
    /**
     * Fixed-size pool with an unbounded queue. Each task blocked on the barrier holds one thread,
     * so tasks beyond getReq_count wait in the queue until a thread is freed.
     */
    private ExecutorService executor;
    /**
     * Shared with other loaders and may be null. When it is null, pulls run without waiting and
     * both release strategies return at once.
     */
    private CyclicBarrier barrier;
    /**
     * Bumped by pool threads before barrier waits and only written to the log.
     */
    private int awaitCount;//等待次数
    private boolean isReward;//是否是激励视频
    /**
     * Main-looper handler. dispatchToPlatform recreates it if the constructor failed before
     * setting it.
     */
    private Handler mainHandler;//主线程


    /**
     * The fields are set before the pool is built, so a failing pool still leaves slot, listener
     * and barrier set for isExhausted.
     */
    public WaterFullScreenVideoAdBackup(UnionAdSlot adSlot, UnionFullScreenVideoAd.UnionFullScreenVideoAdListener adListener, boolean isReward, CyclicBarrier barrier) {
        layerIndex = 0;
        try {
            this.isReward = isReward;
            this.adSlot = adSlot;
            this.adListener = adListener;
            this.barrier = barrier;
            // The pool size equals getReq_count. A non-positive value makes the ThreadPoolExecutor
            // throw, and the empty catch then leaves executor and mainHandler null.
            executor = new ThreadPoolExecutor(adSlot.getReq_count(), adSlot.getReq_count(), 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            // Idle threads end after a minute, so the pools of finished requests do not pile up.
            ((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(true);
            this.mainHandler = new Handler(Looper.getMainLooper());
            BLogger.d("UAD_LOG", "WaterFullScreenVideoAdBackup obj:" + hashCode() + "size=" + adSlot.getReq_count());

        } catch (Exception e) {
        }
    }

    /**
     * Each call submits at most one layer pull. The checks here only avoid submitting a task; the
     * queue is checked again inside the lock, because other loaders on the same slot may drain it
     * in the meantime.
     */
    @Override
    public void loadNextSdk(String channel) {
        if (WaterFullScreenVideoAdBackup.this.adSlot == null || WaterFullScreenVideoAdBackup.this.adListener == null) {
            return;
        }
        //当前模式下没有剩余层级时不再请求
        if (adSlot.getRty_cn() >= 1 && !adSlot.isOtherAD()) {
            // Retry mode wins over bidding whenever the slot has a retry count and is not an
            // other-AD slot. A map with no list for the slot id also ends here.
            if (WaterfallAdManager.retryWfSoCache.get(adSlot.getSlotId()) == null || WaterfallAdManager.retryWfSoCache.get(adSlot.getSlotId()).size() == 0) {
                return;
            }
        } else if (adSlot.isBidding()) {
            if (WaterfallAdManager.biddingWfSoCache.get(adSlot.getSlotId()) == null || WaterfallAdManager.biddingWfSoCache.get(adSlot.getSlotId()).size() == 0) {
                return;
            }
        } else {
            // Neither retry nor bidding, so the list comes from otherQueues.
            if (otherQueues().get(adSlot.getSlotId()) == null || otherQueues().get(adSlot.getSlotId()).size() == 0) {
                return;
            }
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // With a barrier, the task parks until the barrier's party count of threads have
                // arrived. An interrupt or a broken barrier is only printed, and the pull goes on.
                if (barrier != null) {
                    try {
                        BLogger.e("UAD_LOG", Thread.currentThread().getName() + "：" + adSlot.getSlotId() + " cyclicBarrier obj:" + WaterFullScreenVideoAdBackup.this.hashCode());
                        awaitCount++;
                        BLogger.e("UAD_LOG", "awaitCount=" + awaitCount);
                        barrier.await();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                String waterfallSdkUnitId;
                String waterfallSdkName;
                // A class-wide lock is used because the queues are static and shared by every
                // instance, so two threads never take the same head layer.
                synchronized (WaterFullScreenVideoAdBackup.class) {
                    // Re-checked under the lock, since the queue may have emptied while this task
                    // waited on the barrier. Returning here dispatches nothing.
                    if (isExhausted()) {
                        return;
                    }
                    if (adSlot.getRty_cn() >= 1 && !adSlot.isOtherAD()) {
                        // The head of the list is the next layer: its id names the network and its
                        // si is the unit id.
                        waterfallSdkName = WaterfallAdManager.retryWfSoCache.get(adSlot.getSlotId()).get(0).getId();
                        waterfallSdkUnitId = WaterfallAdManager.retryWfSoCache.get(adSlot.getSlotId()).get(0).getSi();
                        BLogger.d("UAD_LOG", "瀑布流重试请求长度： " + WaterfallAdManager.retryWfSoCache.get(adSlot.getSlotId()).size());
                        BLogger.d("UAD_LOG", Thread.currentThread().getName() + "瀑布流激励视频广告位 " + adSlot.getSlotId() + " 下一层：" + waterfallSdkName + " unitId:" + waterfallSdkUnitId +
                                " sort:" + WaterfallAdManager.retryWfSoCache.get(adSlot.getSlotId()).get(0).getPos() + " obj:" + WaterFullScreenVideoAdBackup.this.hashCode());
                        //广告层级
                        layerIndex++;
                        // Per-layer settings are copied onto the slot before the entry is removed,
                        // because the platform loaders read them from adSlot.
                        adSlot.setAdCount(1);
                        adSlot.setWf_sort(WaterfallAdManager.retryWfSoCache.get(adSlot.getSlotId()).get(0).getPos() + "");
                        adSlot.setWf_switch("1");
                        adSlot.setValid_time(WaterfallAdManager.retryWfSoCache.get(adSlot.getSlotId()).get(0).getVt());
                        adSlot.setCpm(WaterfallAdManager.retryWfSoCache.get(adSlot.getSlotId()).get(0).getCpm());
                        WaterfallAdManager.retryWfSoCache.get(adSlot.getSlotId()).remove(0); //可以把当前层级在list里面remove掉
                    } else if (adSlot.isBidding()) {
                        // Same steps as the retry branch, applied to the bidding list.
                        waterfallSdkName = WaterfallAdManager.biddingWfSoCache.get(adSlot.getSlotId()).get(0).getId();
                        waterfallSdkUnitId = WaterfallAdManager.biddingWfSoCache.get(adSlot.getSlotId()).get(0).getSi();
                        BLogger.d("UAD_LOG", "瀑布流竞价请求列表长度： " + WaterfallAdManager.biddingWfSoCache.get(adSlot.getSlotId()).size());
                        BLogger.d("UAD_LOG", Thread.currentThread().getName() + "瀑布流激励视频广告位 " + adSlot.getSlotId() + " 下一层：" + waterfallSdkName + " unitId:" + waterfallSdkUnitId +
                                " sort:" + WaterfallAdManager.biddingWfSoCache.get(adSlot.getSlotId()).get(0).getPos() + " obj:" + WaterFullScreenVideoAdBackup.this.hashCode());
                        //广告层级
                        layerIndex++;
                        adSlot.setAdCount(1);
                        adSlot.setWf_sort(WaterfallAdManager.biddingWfSoCache.get(adSlot.getSlotId()).get(0).getPos() + "");
                        adSlot.setWf_switch("1");
                        adSlot.setValid_time(WaterfallAdManager.biddingWfSoCache.get(adSlot.getSlotId()).get(0).getVt());
                        adSlot.setCpm(WaterfallAdManager.biddingWfSoCache.get(adSlot.getSlotId()).get(0).getCpm());
                        WaterfallAdManager.biddingWfSoCache.get(adSlot.getSlotId()).remove(0); //可以把当前层级在list里面remove掉
                    } else {
                        // Same steps again, on the list that otherQueues returns. It is looked up
                        // on every call, so it follows the slot's current flags.
                        waterfallSdkName = otherQueues().get(adSlot.getSlotId()).get(0).getId();
                        waterfallSdkUnitId = otherQueues().get(adSlot.getSlotId()).get(0).getSi();
                        BLogger.d("UAD_LOG", "瀑布流串行请求列表长度： " + otherQueues().get(adSlot.getSlotId()).size());
                        BLogger.d("UAD_LOG", Thread.currentThread().getName() + "瀑布流激励视频广告位 " + adSlot.getSlotId() + " 下一层：" + waterfallSdkName + " unitId:" + waterfallSdkUnitId +
                                " sort:" + otherQueues().get(adSlot.getSlotId()).get(0).getPos() + " obj:" + WaterFullScreenVideoAdBackup.this.hashCode());
                        //广告层级
                        layerIndex++;
                        adSlot.setAdCount(1);
                        adSlot.setWf_sort(otherQueues().get(adSlot.getSlotId()).get(0).getPos() + "");
                        adSlot.setWf_switch("1");
                        adSlot.setValid_time(otherQueues().get(adSlot.getSlotId()).get(0).getVt());
                        adSlot.setCpm(otherQueues().get(adSlot.getSlotId()).get(0).getCpm());
                        otherQueues().get(adSlot.getSlotId()).remove(0); //可以把当前层级在list里面remove掉
                    }
                }
                // Dispatch runs outside the lock, so a platform load does not hold up other
                // threads popping layers.
                dispatchToPlatform(waterfallSdkName, waterfallSdkUnitId, channel);

            }
        });
    }

    @Override
    public void loadAdFromSdk(String sdkName, String channel) {

    }

    @Override
    public void onLoadFailed(String errorMessage) {

    }

    // the high-price, 06 and normal queues, in the order the manager takes them
    private java.util.Map<Long, java.util.Vector<com.liquid.adx.sdk.entity.AdSetting.Data.As.Wf.So>> otherQueues() {
        // isHigh is tested first, so a slot that is both high and other-AD reads the high queue.
        return adSlot.isHigh() ? WaterfallAdManager.highWfSoCache : adSlot.isOtherAD() ? WaterfallAdManager.otherAdWfSoCache : WaterfallAdManager.normalWfSoCache;
    }

    /**
     * True when slot or listener is missing, or when the queue chosen by the same flags as in
     * loadNextSdk has no entry or is empty. loadNextSdk calls it while holding the class lock.
     */
    @Override
    public boolean isExhausted() {
        if (adSlot == null || adListener == null) {
            return true;
        }
        if (adSlot.getRty_cn() >= 1 && !adSlot.isOtherAD()) {
            if (!WaterfallAdManager.retryWfSoCache.containsKey(adSlot.getSlotId()) || WaterfallAdManager.retryWfSoCache.get(adSlot.getSlotId()).size() == 0) {
                return true;
            }
        } else if (adSlot.isBidding()) {
            if (!WaterfallAdManager.biddingWfSoCache.containsKey(adSlot.getSlotId()) || WaterfallAdManager.biddingWfSoCache.get(adSlot.getSlotId()).size() == 0) {
                return true;
            }
        } else {
            if (!otherQueues().containsKey(adSlot.getSlotId()) || otherQueues().get(adSlot.getSlotId()).size() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * wfIsBf from the ADX manager decides whether to wait on the preload counter or on the size of
     * the ad caches.
     */
    @Override
    public void release() {
        if (AdTool.getAdTool().getAdxManager().wfIsBf(adSlot.getSlotId())) {
            waitForCacheSuccess();
        } else {
            waitForCacheCount();
        }
    }

    @Override
    public void onServerReward(List<String> names, UnionRewardVideoAd rewardVideoAd) {

    }

    /**
     * 真正执行平台的相关代码
     */
    private void dispatchToPlatform(String sdkName, String unitId, String channel) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // The chosen network name and layer number are reported before the load starts.
        AdReportEvents.onSlotFailed(adSlot, sdkName, layerIndex);
        adSlot.setUnitId(unitId);
        // Each known name sets that network's app id, then hands slot, listener, this loader,
        // channel and the reward flag to its loader and returns. "tt" and any unknown name skip
        // all of these checks, get no app id here, and go to TtAdLoader.
        if (!"tt".equals(sdkName)) {
            if ("gdt".equals(sdkName)) {
                adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                GdtAdLoader.loadFullScreenVideoAd(adSlot, adListener, WaterFullScreenVideoAdBackup.this, channel, isReward);
                return;
            }
            if ("ssp".equals(sdkName)) {
                adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                SspAdLoader.loadFullScreenVideo(adSlot, adListener, WaterFullScreenVideoAdBackup.this, channel, isReward);
                return;
            }
            if ("ks".equals(sdkName)) {
                adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                KsAdLoader.loadFullScreenVideoAd2(adSlot, adListener, WaterFullScreenVideoAdBackup.this, channel, isReward);
                return;
            }
            if ("vv".equals(sdkName)) {
                adSlot.setAppId(AdUnionTool.getAdTool().getAppId("vv"));
                VivoAdHelper.loadFullScreenVideoAd(adSlot, adListener, WaterFullScreenVideoAdBackup.this, channel, isReward);
                return;
            }
            if ("smb".equals(sdkName)) {
                adSlot.setAppId(AdUnionTool.getAdTool().getAppId("smb"));
                SigmobAdLoader.loadFullScreenAd(adSlot, adListener, WaterFullScreenVideoAdBackup.this, channel, isReward);
                return;
            }
            if ("ymb".equals(sdkName)) {
                adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ymb"));
                // ymb is the only loader that also receives the network name.
                MultiNetAds.loadFullScreenVideoAd(adSlot, sdkName, adListener, WaterFullScreenVideoAdBackup.this, channel, isReward);
                return;
            }
        }
        //未识别的平台也走默认加载
        TtAdLoader.loadFullScreenVideo(adSlot, adListener, WaterFullScreenVideoAdBackup.this, channel, isReward);
    }

    /**
     * 等待广告缓存成功回调
     * 缓存一定个数停止
     */
    private void waitForCacheSuccess() {
        // Without a barrier nothing waits, and the preload counter is not bumped either.
        if (barrier == null) {
            return;
        }
        // Precondition: preloadFlagMap already holds an Integer for this slot, since unboxing a
        // null here would throw before any task is submitted.
        Integer successCount = WaterfallAdManager.preloadFlagMap.get(adSlot.getSlotId());
        WaterfallAdManager.preloadFlagMap.put(adSlot.getSlotId(), successCount + 1);
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    awaitCount++;
                    BLogger.d("UAD_LOG", "await2瀑布流缓存成功等待ing  slotId:" + adSlot.getSlotId() + "successCount=" + WaterfallAdManager.preloadFlagMap.get(adSlot.getSlotId()));
                    //当前请求个数
                    int requestCount = AdTool.getAdTool().getAdxManager().getWfReqCount(adSlot.getSlotId());
                    // Retries double the budget: with getWfReqCount 3 and a retry count of 1 or
                    // more, requestCount becomes 6.
                    if (adSlot.getRty_cn() >= 1) {//如果有重试 那么长度要扩大
                        requestCount = 2 * requestCount;
                    }
                    // While the counter is at or under the budget, the task waits one round. A
                    // counter of 7 against a budget of 6 skips this wait and returns below.
                    if (WaterfallAdManager.preloadFlagMap.get(adSlot.getSlotId()) <= requestCount) {
                        barrier.await();
                    }
                    // The counter is read again after the wait, since other threads may have
                    // bumped it. Reaching the budget ends this task.
                    if (WaterfallAdManager.preloadFlagMap.get(adSlot.getSlotId()) >= requestCount) {
                        return;
                    }
                    // The list is chosen in the same order as in loadNextSdk.
                    int length;
                    if (adSlot.getRty_cn() >= 1 && !adSlot.isOtherAD()) {
                        length = WaterfallAdManager.retryWfSoCache.get(adSlot.getSlotId()).size();
                    } else if (adSlot.isBidding()) {
                        length = WaterfallAdManager.biddingWfSoCache.get(adSlot.getSlotId()).size();
                    } else {
                        length = otherQueues().get(adSlot.getSlotId()).size();
                    }
                    BLogger.d("UAD_LOG", "等待length=" + length);
                    // Waits at most one round per layer still queued and stops early once the
                    // counter meets the budget. For example, with 4 layers left and the counter
                    // reaching 6 after the second round, the task waits twice.
                    for (int i = 0; i < length; i++) {
                        BLogger.d("UAD_LOG", "线程obj:" + WaterFullScreenVideoAdBackup.this.hashCode() + " 缓存成功等待第 " + i + "次");
                        barrier.await();
                        if (WaterfallAdManager.preloadFlagMap.get(adSlot.getSlotId()) >= requestCount) {
                            BLogger.d("UAD_LOG", "并发结束");
                            return;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Waits one barrier round, then more rounds if a reward or full-screen cache for the slot
     * exists but holds fewer ads than getWfReqCount. This path applies no retry doubling.
     */
    private void waitForCacheCount() {
        if (barrier == null) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    awaitCount++;
                    BLogger.d("UAD_LOG", "瀑布流缓存成功等待ing  slotId:" + adSlot.getSlotId() + "awaitCount=" + awaitCount);
                    barrier.await();
                    // The request count is read only after the first round, so it reflects the
                    // value at that moment.
                    int requestCount = AdTool.getAdTool().getAdxManager().getWfReqCount(adSlot.getSlotId());
                    BLogger.d("UAD_LOG", "瀑布流缓存成功等待ing--> after await " + requestCount);
                    boolean isNotHadCacheVideoAd = false;
                    // A slot missing from both caches leaves the flag false, so no extra rounds
                    // happen.
                    if (WaterfallAdManager.rewardVideoAdCache.size() > 0 && WaterfallAdManager.rewardVideoAdCache.containsKey(adSlot.getSlotId()) && WaterfallAdManager.rewardVideoAdCache.get(adSlot.getSlotId()) != null) {
                        if (WaterfallAdManager.rewardVideoAdCache.get(adSlot.getSlotId()).size() < requestCount) {
                            isNotHadCacheVideoAd = true;
                        }
                    }
                    if (WaterfallAdManager.fullScreenVideoAdCache.size() > 0 && WaterfallAdManager.fullScreenVideoAdCache.containsKey(adSlot.getSlotId()) && WaterfallAdManager.fullScreenVideoAdCache.get(adSlot.getSlotId()) != null) {
                        if (WaterfallAdManager.fullScreenVideoAdCache.get(adSlot.getSlotId()).size() < requestCount) {
                            isNotHadCacheVideoAd = true;
                        }
                    }
                    if (isNotHadCacheVideoAd) {
                        // One extra round per requested ad, whatever the cache fills to meanwhile.
                        // For example, a request count of 3 with 1 cached reward ad gives 3 more
                        // waits.
                        for (int i = 0; i < requestCount; i++) {
                            BLogger.d("UAD_LOG", "瀑布流缓存成功等待ing " + i + " slotId:" + adSlot.getSlotId());
                            barrier.await();
                        }
                    }

                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }
}
