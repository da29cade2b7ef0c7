/*
 * Preloads interstitial ads for one slot from its waterfall list and caches them. run trims the
 * list by the slot's stored offset and makes sure the shared interactionAdCache holds a list for
 * the slot. It then builds a cloned retry slot on a one-thread executor and starts a load through
 * the manager. The listener appends loaded ads to the cache, re-sorts it with ComparatorSort and
 * passes the wf sort of the first new ad to retryInteractionAd. A load error passes "-1" instead.
 */
package ad.preload;

import com.liquid.adx.sdk.entity.AdSetting;
import com.liquid.adx.sdk.entity.AdTypeInfo;
import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionInteractionAd;
import com.liquid.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ad.loader.InteractionAdHandler;
import ad.report.AdReportEvents;

/**
 * 按瀑布流配置预加载插屏广告并缓存
 */
public class WfPreloadTask implements Runnable {
    public final UnionAdSlot slot;
    /**
     * Raw list: run casts every element to AdSetting.Data.As.Wf.So, so any other element type
     * throws ClassCastException.
     */
    public final List wfList;
    public final WaterfallAdManager manager;

    public WfPreloadTask(WaterfallAdManager manager, UnionAdSlot slot, List wfList) {
        this.manager = manager;
        this.slot = slot;
        this.wfList = wfList;
    }

    @Override
    public void run() {
        int wfOffset = ActivityStack.getWfOffset(slot.getSlotId());
        BLogger.d("UAD_LOG", "插屏wfOffset= " + wfOffset);
        List<AdSetting.Data.As.Wf.So> list = new ArrayList<>();
        // A non-negative offset keeps only the first wfOffset+1 entries, capped at the list size:
        // offset 2 with 5 entries keeps indices 0–2, and offset 6 with 4 entries keeps 0–3.
        if (wfOffset >= 0) {
            for (int i = 0; i < wfOffset + 1; i++) {
                if (wfOffset + 1 <= wfList.size() || i < wfList.size()) {
                    AdSetting.Data.As.Wf.So so = (AdSetting.Data.As.Wf.So) wfList.get(i);
                    list.add(so);
                }
            }
        } else {
            for (int i = 0; i < wfList.size(); i++) {
                AdSetting.Data.As.Wf.So so = (AdSetting.Data.As.Wf.So) wfList.get(i);
                list.add(so);
            }
        }
        BLogger.d("UAD_LOG", "插屏wfList.size=" + list.size());
        // The list is created before loading starts, so onLoad finds it instead of skipping the
        // results.
        if (!WaterfallAdManager.interactionAdCache.containsKey(slot.getSlotId())) {
            WaterfallAdManager.interactionAdCache.put(slot.getSlotId(), new ArrayList<UnionInteractionAd>());
        }
        final UnionInteractionAd.UnionInteractionAdListener listener = new UnionInteractionAd.UnionInteractionAdListener() {
            @Override
            public void onError(int errorCode, String message) {
                BLogger.e("UAD_LOG", "缓存插屏广告失败 " + errorCode + " : " + message);
                manager.retryInteractionAd(slot.getSlotId(), "-1");
            }

            @Override
            public void onLoad(List<UnionInteractionAd> list) {
                if (list != null && list.get(0) != null) {
                    if (WaterfallAdManager.interactionAdCache.get(slot.getSlotId()) != null) {
                        for (int i = 0; i < list.size(); i++) {
                            WaterfallAdManager.interactionAdCache.get(slot.getSlotId()).add(list.get(i));
                        }
                        // Sorting after each append puts the entry ComparatorSort ranks first at
                        // index 0, which the cpm log reads.
                        Collections.sort(WaterfallAdManager.interactionAdCache.get(slot.getSlotId()), new ComparatorSort());
                        BLogger.d("UAD_LOG", "缓存瀑布流插屏广告成功 size = " + WaterfallAdManager.interactionAdCache.get(slot.getSlotId()).size());
                        BLogger.d("UAD_LOG", "缓存瀑布流插屏广告成功 当前cpm = " + WaterfallAdManager.interactionAdCache.get(slot.getSlotId()).get(0).getCpm());
                        manager.retryInteractionAd(slot.getSlotId(), list.get(0).getWfSort());
                    }
                }
            }
        };
        // shutdown right after submit lets the single task finish, then releases the thread and
        // accepts no further tasks.
        ExecutorService executor = Executors.newFixedThreadPool(1);
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    UnionAdSlot retrySlot = slot.clone();
                    AdTypeInfo retryAdTypeInfo = manager.buildAdTypeInfo(list);
                    // A null result ends the attempt with no request and no listener callback.
                    if (retryAdTypeInfo == null) {
                        return;
                    }
                    // The head entry is removed before the handler gets the list, so it receives
                    // only the later entries.
                    list.remove(0);
                    retrySlot.setWf_switch("1");
                    String retryPlatform = retryAdTypeInfo.getSource();
                    String retryUniId = retryAdTypeInfo.getUnitId();
                    retrySlot.setCpm(retryAdTypeInfo.getCpm());
                    retrySlot.setWf_sort("" + retryAdTypeInfo.getWf_sort());
                    retrySlot.setValid_time(retryAdTypeInfo.getValid_time());
                    retrySlot.setUnitId(retryUniId);
                    retrySlot.setSlotType(retryAdTypeInfo.getSt());
                    AdReportEvents.reportSlotRequest(retrySlot, retryPlatform);
                    InteractionAdHandler adHandler = new InteractionAdHandler(retrySlot, list, listener, true);
                    manager.loadInteractionFromSource(retrySlot, retryPlatform, listener, adHandler, true);
                } catch (Exception e) {
                }
            }
        });
        executor.shutdown();
    }


}
