/*
 * Runs a banner ad waterfall one layer at a time. Each loadNextSdk call takes the head of the
 * layer list, copies that layer's sort position, valid time and cpm into the shared slot, and
 * removes it from the list. It then posts a main-thread load to the gdt or tt loader and passes
 * itself as the loader argument. loadAdFromSdk is a separate backup path: it looks up the unit id
 * through the ad exchange manager and loads without passing this loader. isExhausted becomes true
 * once the list is empty or a required field is missing.
 */
package ad.loader;

import android.os.Handler;
import android.os.Looper;

import ad.gdt.GdtAdLoader;
import ad.gdt.TtAdLoader;

import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.entity.AdSetting;
import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.AdUnionTool;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionBannerAd;
import com.liquid.union.sdk.UnionRewardVideoAd;

import java.util.List;

public class BannerLoader implements AdLoader {

    /**
     * Bound to the main looper; every waterfall load is posted here rather than run on the
     * caller's thread.
     */
    public Handler handler;

    public UnionAdSlot slot;

    public UnionBannerAd.UnionBannerAdListener listener;

    /**
     * The constructor keeps the caller's list reference, so the removals made by loadNextSdk are
     * visible to whoever passed the list in.
     */
    public List<AdSetting.Data.As.Wf.So> layerList;

    /**
     * Forwarded to the gdt and tt loaders on the waterfall path only; loadAdFromSdk passes true
     * regardless.
     */
    public boolean preload;

    public BannerLoader(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> list,
                        UnionBannerAd.UnionBannerAdListener listener, boolean preload) {
        this.slot = slot;
        this.listener = listener;
        this.layerList = list;
        this.preload = preload;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void loadNextSdk(String sdkName) {
        // Same condition as isExhausted, so a call after the last layer returns without loading or
        // touching the slot.
        if (slot == null || listener == null || layerList == null || layerList.size() == 0) {
            return;
        }
        BLogger.d("UAD_LOG", "banner瀑布流串行请求列表长度： " + layerList.size());
        String sdk = layerList.get(0).getId();
        String unitId = layerList.get(0).getSi();
        BLogger.d("UAD_LOG", "下一层banner广告位 " + unitId);

        // The slot fields are filled from index 0 before the removal below, because afterwards
        // index 0 is the next layer.
        slot.setAdCount(1);
        // The position is turned into a string by concatenation, for example pos 3 becomes "3".
        slot.setWf_sort("" + layerList.get(0).getPos());
        slot.setWf_switch("1");
        slot.setValid_time(layerList.get(0).getVt());
        slot.setCpm(layerList.get(0).getCpm());

        // With three layers, three calls consume them all, and isExhausted then returns true.
        layerList.remove(0);

        // The caller's current sdk name travels on as sdkFirst.
        postBannerLoad(sdk, unitId, sdkName);
    }

    @Override
    public void loadAdFromSdk(String sdk, String sdkFirst) {

        if (slot == null || listener == null) {
            return;
        }

        BLogger.d("UAD_LOG", "banner广告位 " + slot.getSlotId() + " 用 "
                + sdk + " 补余");

        slot.setAdCount(1);

        // Only the exact id "__sdk__gdt" picks gdt and sets an app id; any other value, including
        // null, goes to tt.
        if ("__sdk__gdt".equals(sdk)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            // No loader is passed and sdkFirst is empty here, unlike the tt branch, which forwards
            // sdkFirst.
            GdtAdLoader.loadBannerAd(slot, listener, null, "", true);
        } else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            TtAdLoader.loadBannerAd(slot, listener, null, sdkFirst, true);
        }
    }

    @Override
    public void onLoadFailed(String sdkName) {}

    @Override
    public boolean isExhausted() {
        if (slot == null || listener == null || layerList == null || layerList.size() == 0) {
            return true;
        }
        return false;
    }

    public final void postBannerLoad(final String sdk, final String unitId, final String sdkFirst) {
        // The handler field is public, so it is recreated if it was cleared before a post.
        if (this.handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The unit id is written when the runnable runs on the main thread, not
                        // when the load is queued.
                        slot.setUnitId(unitId);
                        // The waterfall compares the bare id "gdt", not "__sdk__gdt" as the backup
                        // path does; every other id loads through tt.
                        if ("gdt".equals(sdk)) {
                            GdtAdLoader.loadBannerAd(slot, listener, BannerLoader.this, sdkFirst, preload);
                        } else {
                            // 非gdt的层均用tt加载
                            "tt".equals(sdk);
                            TtAdLoader.loadBannerAd(slot, listener, BannerLoader.this, sdkFirst, preload);
                        }
                    }
                });
    }

    @Override
    public void release() {
    }

    @Override
    public void onServerReward(List<String> sdkList, UnionRewardVideoAd rewardVideoAd) {
    }

    /**
     * These static accessors read the given loader's fields directly; a null loader throws
     * NullPointerException.
     */
    public static UnionAdSlot getSlot(BannerLoader loader) {
        return loader.slot;
    }

    public static UnionBannerAd.UnionBannerAdListener getListener(BannerLoader loader) {
        return loader.listener;
    }

    public static boolean isPreload(BannerLoader loader) {
        return loader.preload;
    }

}
