/*
 * Runs a waterfall of interstitial ad requests for one slot, trying one network entry at a time.
 * loadNextSdk takes the head of wfList on a single-thread executor, copies that entry's settings
 * onto the shared slot, removes it, and passes the network name and unit id to loadPlatformAd.
 * loadPlatformAd then calls the matching network loader on the main thread, passing this handler
 * so the loader can call back into it. loadAdFromSdk loads from a named network directly and skips
 * the list. Every load changes the same slot object, and release stops the executor.
 */
package ad.loader;

import android.os.Handler;
import android.os.Looper;

import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.entity.AdSetting;
import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.AdUnionTool;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionInteractionAd;
import com.liquid.union.sdk.UnionRewardVideoAd;

import ad.gdt.GdtAdLoader;
import ad.gdt.KsAdLoader;
import ad.gdt.SspAdLoader;
import ad.gdt.TtAdLoader;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InteractionAdHandler implements AdLoader {
    public UnionAdSlot slot;
    public UnionInteractionAd.UnionInteractionAdListener listener;
    public List<AdSetting.Data.As.Wf.So> wfList;
    public boolean preload;
    public ExecutorService executor;
    public Handler mainHandler;

    public InteractionAdHandler(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> wfList, UnionInteractionAd.UnionInteractionAdListener listener, boolean preload) {
        this.slot = slot;
        this.listener = listener;
        this.wfList = wfList;
        this.preload = preload;
        // A single worker thread runs the queued waterfall steps one at a time, in the order they
        // were submitted.
        executor = Executors.newFixedThreadPool(1);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public final void loadPlatformAd(final String adxName, final String unitId, final String wfId) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // The loader calls run on the main looper, not on the executor thread that calls this
        // method from loadNextSdk.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                slot.setUnitId(unitId);
                if ("gdt".equals(adxName)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    GdtAdLoader.loadInteractionAd(slot, listener, InteractionAdHandler.this, wfId, preload);
                } else if ("ssp".equals(adxName)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                    SspAdLoader.loadInterstitial(slot, listener, InteractionAdHandler.this, wfId, preload);
                } else if ("tt".equals(adxName)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                    // A slot type of 1 selects the video interstitial loader. The slot type is
                    // copied from the entry's St value in loadNextSdk.
                    if (slot.getSlotType() == 1) {
                        // Only the gdt and ssp branches forward wfId. The tt and ks branches pass
                        // an empty string.
                        TtAdLoader.loadInteractionVideoAd(slot, listener, InteractionAdHandler.this, "", preload);
                    } else {
                        TtAdLoader.loadInteractionAd(slot, listener, InteractionAdHandler.this, "", preload);
                    }
                } else if ("ks".equals(adxName)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    KsAdLoader.loadInterstitialAd2(slot, listener, InteractionAdHandler.this, "", preload);
                }
            }
        });
    }

    @Override
    public boolean isExhausted() {
        // This turns true only after the queued tasks have removed every entry. For example, a
        // three-entry list needs three completed loadNextSdk tasks, because each task removes its
        // entry when it runs, not when it is submitted.
        return slot == null || listener == null || wfList == null || wfList.size() == 0;
    }

    @Override
    public void loadNextSdk(final String wfId) {
        // Uses the same checks as isExhausted, so an empty list makes this call return without
        // doing anything.
        if (slot == null || listener == null || wfList == null || wfList.size() == 0) {
            return;
        }
        BLogger.d("UAD_LOG", "插屏瀑布流串行请求列表长度： "  + wfList.size());
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // The head is read when the task runs, not when it is submitted. Running tasks one
                // at a time keeps each task from reading an entry that an earlier task has not yet
                // removed.
                String adxName = wfList.get(0).getId();
                String unitId = wfList.get(0).getSi();
                BLogger.d("UAD_LOG", "瀑布流插屏广告位 " + unitId + " 用 " + adxName + " 补余");
                slot.setAdCount(1);
                slot.setWf_sort(wfList.get(0).getPos() + "");
                // The switch value is always "1" on this path. loadAdFromSdk leaves it unchanged.
                slot.setWf_switch("1");
                slot.setValid_time(wfList.get(0).getVt());
                slot.setSlotType(wfList.get(0).getSt());
                slot.setCpm(wfList.get(0).getCpm());
                // Removing the head makes the next call take the following entry.
                wfList.remove(0);
                loadPlatformAd(adxName, unitId, wfId);
            }
        });
    }

    @Override
    public void loadAdFromSdk(String sdkName, String wfId) {
        // Checks neither wfList nor the executor, so this method still works after the list is
        // empty or release has run.
        if (slot == null || listener == null) {
            return;
        }
        BLogger.d("UAD_LOG", "插屏广告位 " + slot.getSlotId() + " 用 " + sdkName + " 补余");
        slot.setAdCount(1);
        if ("__sdk__gdt".equals(sdkName)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            // Passing null in place of a handler gives the loader nothing to call back into. These
            // three branches always pass preload as true, while the tt branch uses the field.
            GdtAdLoader.loadInteractionAd(slot, listener, null, "", true);
        } else if ("__sdk__ks".equals(sdkName)) {
            // The ks and ssp branches keep whatever app id the slot already holds.
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
            KsAdLoader.loadInterstitialAd2(slot, listener, null, "", true);
        } else if ("__sdk__ssp".equals(sdkName)) {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ssp"));
            SspAdLoader.loadInterstitial(slot, listener, null, "", true);
        } else {
            // Any name not matched above, including "__sdk__tt", loads from tt.
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            if (slot.getSlotType() == 1) {
                TtAdLoader.loadInteractionVideoAd(slot, listener, null, "", preload);
            } else {
                TtAdLoader.loadInteractionAd(slot, listener, null, "", preload);
            }
        }
    }

    @Override
    public void onLoadFailed(String ovi) {

    }

    @Override
    public void onServerReward(List<String> strings, UnionRewardVideoAd ad) {

    }

    @Override
    public void release() {
        if (executor != null) {
            // After shutdown, already queued steps still finish, but any later submit from
            // loadNextSdk throws RejectedExecutionException.
            executor.shutdown();
        }
    }
}
