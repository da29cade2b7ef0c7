/*
 * Loads a rewarded video ad by walking a waterfall of ad sources for one slot. Each loadNextSdk
 * call queues a pool task that takes the head entry of one of WaterfallAdManager's per-slot lists,
 * copies its settings into the shared adSlot, removes it, and hands the slot to a per-type
 * platform loader. That loader also gets this object, so onLoadFailed can pull the next entry. The
 * slot's flags choose the list in a fixed order (retry, bidding, high, other, normal), and
 * isExhausted and awaitCacheSuccess follow the same order. When a CyclicBarrier is given, each
 * task waits on it before taking an entry, and release queues extra tasks that keep matching the
 * waits of the other parties.
 */
package ad.loader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.AdUnionTool;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionRewardVideoAd;

import ad.gdt.GdtAdLoader;
import ad.gdt.HuaweiRewardAdLoader;
import ad.gdt.KsAdLoader;
import ad.gdt.MtgRewardAdHelper;
import ad.gdt.MultiNetAds;
import ad.gdt.OpRewardHelper;
import ad.gdt.PddRewardAdManager;
import ad.gdt.SigmobAdLoader;
import ad.gdt.SspAdLoader;
import ad.gdt.TtAdLoader;
import ad.gdt.UnionAdxLoader;
import ad.gdt.VivoAdHelper;
import ad.preload.WaterfallAdManager;
import ad.report.AdReportEvents;

import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Implements AdLoader so the platform loaders can be handed this object as the waterfall they
 * belong to.
 */
public class WaterfallRewardVideoLoader implements AdLoader{

    /**
     * Sized by the slot's req_count in the constructor. It stays null if the constructor's try
     * block failed before the pool was built.
     */
    public ExecutorService executor ;
    /**
     * Barrier shared with the other parallel loaders of the request. When it is null, no task
     * waits, and the release methods queue nothing.
     */
    public CyclicBarrier barrier;
    /**
     * Counts barrier waits entered by this loader's tasks. It is only read for logging here.
     */
    public int awaitCount;
    /**
     * A single slot object is rewritten for each layer. The platform loader reads whatever the
     * last task under the lock set, such as unit id, placement id, cpm and wf_sort.
     */
    public UnionAdSlot adSlot;
    public UnionRewardVideoAd.UnionRewardVideoAdListener listener;
    /**
     * Number of layers taken by this loader so far, incremented once per entry removed. For
     * example, the third entry taken gives 3, and that value goes to AdReportEvents in
     * loadByPlatform.
     */
    public int waterfallIndex = 0;
    /**
     * Handler on the main looper, used only to run the mtg load on the main thread.
     */
    public Handler mainHandler;
    /**
     * Passed unchanged to every platform loader call.
     */
    public boolean preloadFlag;

    /**
     * Stores the arguments and builds the pool. Any exception in setup is swallowed, so fields
     * assigned after the failing step keep their defaults.
     */
    public WaterfallRewardVideoLoader(UnionAdSlot adSlot, UnionRewardVideoAd.UnionRewardVideoAdListener listener, boolean preloadFlag, CyclicBarrier barrier) {
        try{

            this.preloadFlag = preloadFlag;
            this.listener = listener;
            // A new object always has a null handler here, so this always binds one to the main
            // looper.
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            this.barrier = barrier;
            this.adSlot = adSlot;
            // There is one pool thread per requested parallel load (req_count). A req_count of 0
            // or less makes the ThreadPoolExecutor throw IllegalArgumentException. The catch below
            // absorbs it and leaves executor unset.
            executor= new ThreadPoolExecutor(adSlot.getReq_count(), adSlot.getReq_count(), 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            // Idle threads end after a minute, so the pools of finished requests do not pile up.
            ((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(true);
            // Logs the object identity and pool size so the parallel loaders of one request can be
            // told apart in the log.
            BLogger.d("UAD_LOG","WaterfullRewardVideoAdBackup obj:"+this.hashCode()+"size="+adSlot.getReq_count());
        }catch (Exception e){

        }

    }

    //加载下一层SDK
    @Override
    public void loadNextSdk(final String sid){
        // Without a slot or listener there is nothing to load, so the method returns without
        // telling anyone.
        if(adSlot==null||listener==null){
            return;
        }
        // Chooses the same list the task will use. A retry count of 1 or more wins over the
        // bidding and high flags unless the slot is other-AD, and other-AD retries use the
        // other-AD list. If the chosen list is missing or empty, no task is queued.
        if(adSlot.getRty_cn()>=1&&!adSlot.isOtherAD()){
            if(WaterfallAdManager.retryWfSoCache.get(adSlot.getSlotId())==null||WaterfallAdManager.retryWfSoCache.get(adSlot.getSlotId()).size()==0){
                return;
            }
        }else if(adSlot.isBidding()){
            if(WaterfallAdManager.biddingWfSoCache.get(adSlot.getSlotId())==null||WaterfallAdManager.biddingWfSoCache.get(adSlot.getSlotId()).size()==0){
                return;
            }
        }else if(adSlot.isHigh()){
            if(WaterfallAdManager.highWfSoCache.get(adSlot.getSlotId())==null||WaterfallAdManager.highWfSoCache.get(adSlot.getSlotId()).size()==0){
                return;
            }
        }else if(adSlot.isOtherAD()){
            if(WaterfallAdManager.otherAdWfSoCache.get(adSlot.getSlotId())==null||WaterfallAdManager.otherAdWfSoCache.get(adSlot.getSlotId()).size()==0){
                return;
            }
        }else if(WaterfallAdManager.normalWfSoCache.get(adSlot.getSlotId())==null||WaterfallAdManager.normalWfSoCache.get(adSlot.getSlotId()).size()==0) {
            return;
        }

        // The load runs on the pool thread, not on the caller's thread. The list check above is
        // repeated under the lock because another task may have drained the list in between.
        executor.submit(new Runnable() {
            public void run() {
                // Holds this task until every barrier party arrives, so parallel loaders start
                // their layer together. If the await throws, for example on interruption or a
                // broken barrier, the exception is printed and the task goes on without waiting.
                if(barrier!=null){
                    try {
                        BLogger.e("UAD_LOG", Thread.currentThread().getName() +"："+ adSlot.getSlotId() + " cyclicBarrier obj:" + WaterfallRewardVideoLoader.this.hashCode());
                        awaitCount++;
                        BLogger.e("UAD_LOG", "awaitCount=" + awaitCount);
                        barrier.await();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // These locals carry the taken entry out of the locked block, so the platform load
                // runs without holding the lock.
                String sonUnitId = null;
                String adSoType = null;
                String nextSoPlacementId = null;
                // The lock is the class object, shared by all instances and all slots. Reading the
                // head and removing it happen as one step against other loaders of this class, so
                // two tasks on the same list take different entries.
                synchronized (WaterfallRewardVideoLoader.class){
                    // The list may have emptied since loadNextSdk checked it. In that case the
                    // task ends quietly and no load starts.
                    if(isExhausted()){
                        return;
                    }
                    // Each branch runs the same steps on its own list: read the type (id), unit id
                    // (si) and placement id (pi), count the layer, fill the slot, then remove the
                    // head. For example, a list [A pos 1, B pos 2] gives wf_sort "1" for the first
                    // task and leaves [B].
                    if(adSlot.getRty_cn()>=1&&!adSlot.isOtherAD()){
                        adSoType = WaterfallAdManager.retryWfSoCache.get(adSlot.getSlotId()).get(0).getId();
                        sonUnitId = WaterfallAdManager.retryWfSoCache.get(adSlot.getSlotId()).get(0).getSi();
                        nextSoPlacementId = WaterfallAdManager.retryWfSoCache.get(adSlot.getSlotId()).get(0).getPi();

                        BLogger.d("UAD_LOG", "瀑布流重试请求长度： "+ WaterfallAdManager.retryWfSoCache.get(adSlot.getSlotId()).size());

                        waterfallIndex++;
                        BLogger.d("UAD_LOG",Thread.currentThread().getName()+ "瀑布流激励视频广告位 " + adSlot.getSlotId() + " 下一层：" + adSoType + " unitId:"+sonUnitId+ " sort:"+WaterfallAdManager .retryWfSoCache.get(adSlot.getSlotId()).get(0).getPos()+ " obj:" + WaterfallRewardVideoLoader.this.hashCode());
                        // Each layer asks for a single ad.
                        adSlot.setAdCount(1);
                        adSlot.setWf_sort(WaterfallAdManager.retryWfSoCache.get(adSlot.getSlotId()).get(0).getPos()+"");
                        adSlot.setWf_switch("1");
                        adSlot.setValid_time((WaterfallAdManager.retryWfSoCache.get(adSlot.getSlotId()).get(0).getVt()));
                        adSlot.setCpm(WaterfallAdManager.retryWfSoCache.get(adSlot.getSlotId()).get(0).getCpm());
                        adSlot.setPlacementId(nextSoPlacementId);
                        // rpm is copied only for adx or ctest entries whose rpm is neither empty
                        // nor "0". Otherwise the slot keeps the rpm it already had, which may come
                        // from an earlier layer.
                        if (("adx".equalsIgnoreCase(adSoType) || "ctest".equalsIgnoreCase(adSoType)) && !"0".equals(WaterfallAdManager.retryWfSoCache.get(adSlot.getSlotId()).get(0).getRpm()) && !TextUtils.isEmpty(WaterfallAdManager.retryWfSoCache.get(adSlot.getSlotId()).get(0).getRpm())) {
                            adSlot.setRpm(WaterfallAdManager.retryWfSoCache.get(adSlot.getSlotId()).get(0).getRpm());
                        }
                        //移除已经请求过的
                        WaterfallAdManager.retryWfSoCache.get(adSlot.getSlotId()).remove(0);
                    }else if(adSlot.isBidding()){
                        adSoType = WaterfallAdManager.biddingWfSoCache.get(adSlot.getSlotId()).get(0).getId();
                        sonUnitId = WaterfallAdManager.biddingWfSoCache.get(adSlot.getSlotId()).get(0).getSi();
                        nextSoPlacementId = WaterfallAdManager.biddingWfSoCache.get(adSlot.getSlotId()).get(0).getPi();

                        BLogger.d("UAD_LOG", "瀑布流04场景请求列表长度： "+ WaterfallAdManager.biddingWfSoCache.get(adSlot.getSlotId()).size());

                        waterfallIndex++;
                        BLogger.d("UAD_LOG",Thread.currentThread().getName()+ "瀑布流激励视频广告位 " + adSlot.getSlotId() + " 下一层：" + adSoType + " unitId:"+sonUnitId+ " sort:"+WaterfallAdManager .biddingWfSoCache.get(adSlot.getSlotId()).get(0).getPos()+ " obj:" + WaterfallRewardVideoLoader.this.hashCode());
                        adSlot.setAdCount(1);
                        adSlot.setWf_sort(WaterfallAdManager.biddingWfSoCache.get(adSlot.getSlotId()).get(0).getPos()+"");
                        adSlot.setWf_switch("1");
                        adSlot.setValid_time((WaterfallAdManager.biddingWfSoCache.get(adSlot.getSlotId()).get(0).getVt()));
                        adSlot.setCpm(WaterfallAdManager.biddingWfSoCache.get(adSlot.getSlotId()).get(0).getCpm());
                        adSlot.setPlacementId(nextSoPlacementId);
                        if (("adx".equalsIgnoreCase(adSoType) || "ctest".equalsIgnoreCase(adSoType)) && !"0".equals(WaterfallAdManager.biddingWfSoCache.get(adSlot.getSlotId()).get(0).getRpm()) && !TextUtils.isEmpty(WaterfallAdManager.biddingWfSoCache.get(adSlot.getSlotId()).get(0).getRpm())) {
                            adSlot.setRpm(WaterfallAdManager.biddingWfSoCache.get(adSlot.getSlotId()).get(0).getRpm());
                        }
                        //移除已经请求过的
                        WaterfallAdManager.biddingWfSoCache.get(adSlot.getSlotId()).remove(0);
                    }else if(adSlot.isHigh()){
                        adSoType = WaterfallAdManager.highWfSoCache.get(adSlot.getSlotId()).get(0).getId();
                        sonUnitId = WaterfallAdManager.highWfSoCache.get(adSlot.getSlotId()).get(0).getSi();
                        nextSoPlacementId = WaterfallAdManager.highWfSoCache.get(adSlot.getSlotId()).get(0).getPi();

                        BLogger.d("UAD_LOG", "瀑布流05场景请求列表长度： "+ WaterfallAdManager.highWfSoCache.get(adSlot.getSlotId()).size());

                        waterfallIndex++;
                        BLogger.d("UAD_LOG",Thread.currentThread().getName()+ "瀑布流激励视频广告位 " + adSlot.getSlotId() + " 下一层：" + adSoType + " unitId:"+sonUnitId+ " sort:"+WaterfallAdManager .highWfSoCache.get(adSlot.getSlotId()).get(0).getPos()+ " obj:" + WaterfallRewardVideoLoader.this.hashCode());
                        adSlot.setAdCount(1);
                        adSlot.setWf_sort(WaterfallAdManager.highWfSoCache.get(adSlot.getSlotId()).get(0).getPos()+"");
                        adSlot.setWf_switch("1");
                        adSlot.setValid_time((WaterfallAdManager.highWfSoCache.get(adSlot.getSlotId()).get(0).getVt()));
                        adSlot.setCpm(WaterfallAdManager.highWfSoCache.get(adSlot.getSlotId()).get(0).getCpm());
                        adSlot.setPlacementId(nextSoPlacementId);
                        if (("adx".equalsIgnoreCase(adSoType) || "ctest".equalsIgnoreCase(adSoType)) && !"0".equals(WaterfallAdManager.highWfSoCache.get(adSlot.getSlotId()).get(0).getRpm()) && !TextUtils.isEmpty(WaterfallAdManager.highWfSoCache.get(adSlot.getSlotId()).get(0).getRpm())) {
                            adSlot.setRpm(WaterfallAdManager.highWfSoCache.get(adSlot.getSlotId()).get(0).getRpm());
                        }
                        //移除已经请求过的
                        WaterfallAdManager.highWfSoCache.get(adSlot.getSlotId()).remove(0);
                    }else if(adSlot.isOtherAD()){
                        adSoType = WaterfallAdManager.otherAdWfSoCache.get(adSlot.getSlotId()).get(0).getId();
                        sonUnitId = WaterfallAdManager.otherAdWfSoCache.get(adSlot.getSlotId()).get(0).getSi();
                        nextSoPlacementId = WaterfallAdManager.otherAdWfSoCache.get(adSlot.getSlotId()).get(0).getPi();

                        BLogger.d("UAD_LOG", (adSlot.getRty_cn()>=1?"重试 ":"")+"06场景瀑布流请求列表长度： "+ WaterfallAdManager.otherAdWfSoCache.get(adSlot.getSlotId()).size());

                        waterfallIndex++;
                        BLogger.d("UAD_LOG",Thread.currentThread().getName()+" 06场景瀑布流激励视频广告位 " + adSlot.getSlotId() + " 下一层：" + adSoType + " unitId:"+sonUnitId+ " sort:"+WaterfallAdManager .otherAdWfSoCache.get(adSlot.getSlotId()).get(0).getPos()+ " obj:" + WaterfallRewardVideoLoader.this.hashCode());
                        adSlot.setAdCount(1);
                        adSlot.setWf_sort(WaterfallAdManager.otherAdWfSoCache.get(adSlot.getSlotId()).get(0).getPos()+"");
                        adSlot.setWf_switch("1");
                        adSlot.setValid_time((WaterfallAdManager.otherAdWfSoCache.get(adSlot.getSlotId()).get(0).getVt()));
                        adSlot.setCpm(WaterfallAdManager.otherAdWfSoCache.get(adSlot.getSlotId()).get(0).getCpm());
                        adSlot.setPlacementId(nextSoPlacementId);
                        if (("adx".equalsIgnoreCase(adSoType) || "ctest".equalsIgnoreCase(adSoType)) && !"0".equals(WaterfallAdManager.otherAdWfSoCache.get(adSlot.getSlotId()).get(0).getRpm()) && !TextUtils.isEmpty(WaterfallAdManager.otherAdWfSoCache.get(adSlot.getSlotId()).get(0).getRpm())) {
                            adSlot.setRpm(WaterfallAdManager.otherAdWfSoCache.get(adSlot.getSlotId()).get(0).getRpm());
                        }
                        //移除已经请求过的
                        WaterfallAdManager.otherAdWfSoCache.get(adSlot.getSlotId()).remove(0);
                    }else {
                        adSoType = WaterfallAdManager.normalWfSoCache.get(adSlot.getSlotId()).get(0).getId();
                        sonUnitId = WaterfallAdManager.normalWfSoCache.get(adSlot.getSlotId()).get(0).getSi();
                        nextSoPlacementId = WaterfallAdManager.normalWfSoCache.get(adSlot.getSlotId()).get(0).getPi();

                        BLogger.d("UAD_LOG", "瀑布流串行请求列表长度： "+ WaterfallAdManager.normalWfSoCache.get(adSlot.getSlotId()).size());
                        waterfallIndex++;
                        BLogger.d("UAD_LOG",Thread.currentThread().getName()+ " 瀑布流激励视频广告位 " + adSlot.getSlotId() + " 下一层：" + adSoType + " unitId:"+sonUnitId+ " sort:"+WaterfallAdManager .normalWfSoCache.get(adSlot.getSlotId()).get(0).getPos()+ " obj:" + WaterfallRewardVideoLoader.this.hashCode());
                        adSlot.setAdCount(1);
                        adSlot.setWf_sort(WaterfallAdManager.normalWfSoCache.get(adSlot.getSlotId()).get(0).getPos()+"");
                        adSlot.setWf_switch("1");
                        adSlot.setValid_time((WaterfallAdManager.normalWfSoCache.get(adSlot.getSlotId()).get(0).getVt()));
                        adSlot.setCpm(WaterfallAdManager.normalWfSoCache.get(adSlot.getSlotId()).get(0).getCpm());
                        adSlot.setPlacementId(nextSoPlacementId);
                        if (("adx".equalsIgnoreCase(adSoType) || "ctest".equalsIgnoreCase(adSoType)) && !"0".equals(WaterfallAdManager.normalWfSoCache.get(adSlot.getSlotId()).get(0).getRpm()) && !TextUtils.isEmpty(WaterfallAdManager.normalWfSoCache.get(adSlot.getSlotId()).get(0).getRpm())) {
                            adSlot.setRpm(WaterfallAdManager.normalWfSoCache.get(adSlot.getSlotId()).get(0).getRpm());
                        }

                        //移除已经请求过的
                        WaterfallAdManager.normalWfSoCache.get(adSlot.getSlotId()).remove(0);
                    }
                }

                // Runs outside the lock. adSoType and sonUnitId were set by one of the branches,
                // because the exhausted case returned earlier.
                loadByPlatform(adSoType, sonUnitId,sid);
            }
        });
    }

    @Override
    public void loadAdFromSdk(String adSoType,final String sid) {
        // The given type is ignored, because the type comes from the head entry of the chosen
        // list.
        loadNextSdk(sid);
    }

    /**
     * Sends the prepared slot to one platform loader according to an exact, case-sensitive type
     * match. Each branch sets that type's app id first and passes this object, so the loader can
     * call back into the waterfall.
     */
    public final void loadByPlatform(String adSoType, String sonUnitId,String sid) {
        // Recreates the main-thread handler for the case where the constructor did not reach its
        // own creation.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // Reports an onSlotFailed event for the layer, with its type and waterfallIndex, before
        // the load starts.
        AdReportEvents.onSlotFailed(adSlot, adSoType, waterfallIndex);
        // The unit id is set here rather than under the lock, just before the platform call that
        // reads it.
        adSlot.setUnitId(sonUnitId);
        // The match here is case-sensitive, while the rpm rule in loadNextSdk is not. A type such
        // as "ADX" matches no branch here and falls to the final tt branch.
        if("tt".equals(adSoType)){
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
            TtAdLoader.loadRewardVideo(adSlot, listener, this,sid,preloadFlag);
        }else if("gdt".equals(adSoType)){
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            GdtAdLoader.loadRewardVideo(adSlot, listener, this,sid,preloadFlag);
        }
        else if( "ssp".equals(adSoType)) {
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
            SspAdLoader.loadRewardVideo(adSlot, listener, this,sid,preloadFlag);
        }else if("ks".equals(adSoType)) {
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
            KsAdLoader.loadRewardVideoAd3(adSlot, listener, this,sid,preloadFlag);
        }else if( "vv".equals(adSoType)){
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("vv"));
            VivoAdHelper.loadRewardVideoAd(adSlot, listener, this,sid,preloadFlag);
        }else if("op".equals(adSoType)){
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("op"));
            OpRewardHelper.loadRewardVideo(adSlot, listener, this,sid,preloadFlag);
        }else if( "hw".equals(adSoType)){
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("hw"));
            HuaweiRewardAdLoader.loadRewardAd(adSlot, listener, this, sid,preloadFlag);
        }//拼多多
        else if( "pdd".equals(adSoType)){
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("pdd"));
            PddRewardAdManager.loadRewardVideo(adSlot, listener, this, sid,preloadFlag);
        }
        else if("smb".equals(adSoType)){
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("smb"));
            SigmobAdLoader.loadRewardVideoAd(adSlot, listener, this, sid,preloadFlag);
        }

        //MTG 在主线程中加载
        else if("mtg".equals(adSoType)){
            // The mtg load is posted to the main looper, so this method returns before it starts.
            // The app id is also set on the main thread, just before that load.
            mainHandler.post(new Runnable() {
                public void run() {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("mtg"));
                    MtgRewardAdHelper.loadRewardVideo(adSlot, listener,WaterfallRewardVideoLoader.this,sid,preloadFlag);
                }
            });

        }else if("ymb".equals(adSoType)){
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ymb"));
            // The ymb loader also receives the type string.
            MultiNetAds.loadRewardVideo(adSlot,adSoType, listener, this,sid,preloadFlag);
        }
        else if("adx".equals(adSoType) || "ctest".equals(adSoType)){
            // adx and ctest share the "adx" app id. The type is passed on so the loader receives
            // which of the two it is.
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("adx"));
            UnionAdxLoader.loadRewardVideoAd2(adSlot, adSoType,listener,this,sid,preloadFlag);
        }
        //未匹配的类型按tt加载
        else {
            // Any unmatched type goes here, including a null type, since equals on a literal
            // returns false for null.
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
            TtAdLoader.loadRewardVideo(adSlot, listener, this,sid,preloadFlag);
        }
    }

    //判断瀑布流是否尝试完
    @Override
    public boolean isExhausted(){
        // A loader without a slot or listener counts as exhausted.
        if(adSlot==null || listener==null){
            return true;
        }
        // Uses the same branch order as loadNextSdk. A missing key or an empty list means no
        // layers are left.
        if(adSlot.getRty_cn()>=1&&!adSlot.isOtherAD()){
            return !WaterfallAdManager.retryWfSoCache.containsKey(adSlot.getSlotId()) || WaterfallAdManager.retryWfSoCache.get(adSlot.getSlotId()).size() == 0;
        }else if(adSlot.isBidding()){
            return !WaterfallAdManager.biddingWfSoCache.containsKey(adSlot.getSlotId()) || WaterfallAdManager.biddingWfSoCache.get(adSlot.getSlotId()).size() == 0;
        }else if(adSlot.isHigh()){
            return !WaterfallAdManager.highWfSoCache.containsKey(adSlot.getSlotId()) || WaterfallAdManager.highWfSoCache.get(adSlot.getSlotId()).size() == 0;
        }else if(adSlot.isOtherAD()){
            return !WaterfallAdManager.otherAdWfSoCache.containsKey(adSlot.getSlotId()) || WaterfallAdManager.otherAdWfSoCache.get(adSlot.getSlotId()).size() == 0;
        }else {
            return !WaterfallAdManager.normalWfSoCache.containsKey(adSlot.getSlotId()) || WaterfallAdManager.normalWfSoCache.get(adSlot.getSlotId()).size() == 0;
        }
    }

    @Override
    public void release() {
        // wfIsBf for the slot decides which of the two barrier wait modes this loader uses once it
        // stops loading.
        if(AdTool.getAdTool().getAdxManager().wfIsBf(adSlot.getSlotId())) {
            awaitCacheSuccess();
        }else{
            awaitCacheLoad();
        }
    }

    /**
     * Records this loader as finished in preloadFlagMap, then queues a task that keeps answering
     * barrier waits while other loaders of the slot still run.
     */
    public final void awaitCacheSuccess() {
        if (barrier != null) {
            // The count is read and written on the calling thread and is not under the class lock.
            Integer integer = WaterfallAdManager.preloadFlagMap.get(adSlot.getSlotId());
            WaterfallAdManager.preloadFlagMap.put(adSlot.getSlotId(), integer + 1);
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        awaitCount++;
                        BLogger.d("UAD_LOG", "await2瀑布流缓存成功等待ing  slotId:" + adSlot.getSlotId() + "successCount=" + WaterfallAdManager.preloadFlagMap.get(adSlot.getSlotId()));
                        // During retries the expected count is doubled. For example, a req_count
                        // of 3 becomes 6.
                        int req_count = AdTool.getAdTool().getAdxManager().getWfReqCount(adSlot.getSlotId());
                        if (adSlot.getRty_cn() >= 1) {
                            req_count = req_count + req_count;
                        }
                        // Waits once while the finished count is at most req_count. With req_count
                        // 3, the first and second releasers wait here, and the third waits too.
                        if (WaterfallAdManager.preloadFlagMap.get(adSlot.getSlotId()) <= (req_count)) {
                            barrier.await();
                        }
                        // Once the finished count reaches req_count, no more loaders are expected
                        // and the task ends. In the example, the third releaser returns here after
                        // its wait.
                        if (WaterfallAdManager.preloadFlagMap.get(adSlot.getSlotId()) >= (req_count)) {
                            return;
                        }
                        // The number of extra rounds is the number of layers still queued, so this
                        // task keeps matching the await of each remaining layer load. The list is
                        // chosen in the same order as in loadNextSdk.
                        int length;
                        if (adSlot.getRty_cn() >= 1 && !adSlot.isOtherAD()) {
                            length = WaterfallAdManager.retryWfSoCache.get(adSlot.getSlotId()).size();
                        } else if (adSlot.isBidding()) {
                            length = WaterfallAdManager.biddingWfSoCache.get(adSlot.getSlotId()).size();
                        } else if (adSlot.isHigh()) {
                            length = WaterfallAdManager.highWfSoCache.get(adSlot.getSlotId()).size();
                        } else if (adSlot.isOtherAD()) {
                            length = WaterfallAdManager.otherAdWfSoCache.get(adSlot.getSlotId()).size();
                        } else {
                            length = WaterfallAdManager.normalWfSoCache.get(adSlot.getSlotId()).size();
                        }
                        BLogger.d("UAD_LOG", "等待length=" + length);
                        // After each wait, the loop stops early if all expected loaders have
                        // finished meanwhile.
                        for (int i = 0; i < length; i++) {
                            BLogger.d("UAD_LOG", "线程obj:" + WaterfallRewardVideoLoader.this.hashCode() + " 缓存成功等待第 " + i + "次");
                            barrier.await();
                            if (WaterfallAdManager.preloadFlagMap.get(adSlot.getSlotId()) >= (req_count)) {
                                BLogger.d("UAD_LOG", "并发结束");
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Waits once on the barrier, then compares the cached ads for the slot with req_count. If
     * either video cache holds fewer, it waits req_count more times. For example, with req_count 2
     * and one cached ad, it waits 2 more times.
     */
    public final void awaitCacheLoad() {
        if (barrier != null) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        awaitCount++;
                        BLogger.d("UAD_LOG", "await1瀑布流缓存成功等待ing  slotId:" + adSlot.getSlotId() +"awaitCount=" + awaitCount);
                        barrier.await();
                        int req_count = AdTool.getAdTool().getAdxManager().getWfReqCount(adSlot.getSlotId());
                        BLogger.d("UAD_LOG", "瀑布流缓存成功等待ing-->" + " after await " + req_count);
                        // The extra waits happen only when a cache has a non-null entry for the
                        // slot. A slot with no cache entry gets no extra waits.
                        if ((WaterfallAdManager.rewardVideoAdCache.size() > 0 && WaterfallAdManager.rewardVideoAdCache.containsKey(adSlot.getSlotId()) && WaterfallAdManager.rewardVideoAdCache.get(adSlot.getSlotId()) != null && WaterfallAdManager.rewardVideoAdCache.get(adSlot.getSlotId()).size() < req_count) || (WaterfallAdManager.fullScreenVideoAdCache.size() > 0 && WaterfallAdManager.fullScreenVideoAdCache.containsKey(adSlot.getSlotId()) && WaterfallAdManager.fullScreenVideoAdCache.get(adSlot.getSlotId()) != null && WaterfallAdManager.fullScreenVideoAdCache.get(adSlot.getSlotId()).size() < req_count)) {
                            for (int i = 0; i < req_count; i++) {
                                BLogger.d("UAD_LOG", "瀑布流缓存成功等待ing " + i + " slotId:" + adSlot.getSlotId());
                                barrier.await();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Reward callbacks are ignored by this loader.
     */
    @Override
    public void onServerReward(List<String> extraInfo,UnionRewardVideoAd rewardVideoAd){

    }

    /**
     * A failed layer moves on to the next entry through loadNextSdk. When the list is empty,
     * loadNextSdk returns and the waterfall stops without further callbacks from here.
     */
    @Override
    public void onLoadFailed(final String sid) {
        loadNextSdk(sid);
    }
}
