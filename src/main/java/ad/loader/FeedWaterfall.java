/*
 * Feeds one ad slot through an ordered list of waterfall sources, one source per request.
 * loadNextSdk takes the head of the list, copies its sort position, validity time and cpm onto the
 * shared slot, removes it, and passes its platform and unit id to loadPlatformAd. loadPlatformAd
 * posts the platform loader call to the main thread and passes this object along, so the loader
 * can call back for the next source. loadAdFromSdk chooses a loader by sdk id without touching the
 * list.
 */
package ad.loader;

import android.os.Handler;
import android.os.Looper;

import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.entity.AdSetting;
import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.AdUnionTool;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionFeedAd;
import com.liquid.union.sdk.UnionRewardVideoAd;

import ad.gdt.GdtAdLoader;
import ad.gdt.KsAdLoader;
import ad.gdt.SspAdLoader;
import ad.gdt.TtAdLoader;

import java.util.List;

public class FeedWaterfall implements AdLoader {
    public Handler handler;
    public UnionAdSlot slot;
    public UnionFeedAd.UnionFeedAdListener listener;
    public boolean preload;

    /**
     * The list is consumed from the front and shrinks by one per loadNextSdk call; it is the same
     * list the constructor received, so removals show there too.
     */
    public List<AdSetting.Data.As.Wf.So> adSources;

    public FeedWaterfall(
            UnionAdSlot slot,
            List<AdSetting.Data.As.Wf.So> sources,
            UnionFeedAd.UnionFeedAdListener listener,
            boolean preload
    ) {
        this.slot = slot;
        this.listener = listener;
        this.adSources = sources;
        this.preload = preload;
        // Work posted here runs on the UI thread, whatever thread the caller is on.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static UnionAdSlot getSlot(FeedWaterfall waterfall) {
        return waterfall.slot;
    }

    public static UnionFeedAd.UnionFeedAdListener getListener(FeedWaterfall waterfall) {
        return waterfall.listener;
    }

    public static boolean isPreload(FeedWaterfall waterfall) {
        return waterfall.preload;
    }

    @Override
    public void loadNextSdk(String lastSdk) {
        // With nothing left it returns without calling the listener, so an empty waterfall ends
        // silently.
        if (slot == null || listener == null || adSources == null || adSources.size() == 0) {
            return;
        }

        BLogger.d("UAD_LOG", "信息流瀑布流串行请求列表长度： " + adSources.size());
        final String platform = adSources.get(0).getId();
        final String unitId = adSources.get(0).getSi();

        BLogger.d("UAD_LOG",
                "瀑布流信息流广告位 " + slot.getSlotId() + " 用 " + platform + " 补余");

        slot.setAdCount(1);
        // The position becomes a string, so pos 3 is stored as "3".
        slot.setWf_sort("" + adSources.get(0).getPos());
        slot.setWf_switch("1");
        slot.setValid_time(adSources.get(0).getVt());
        slot.setCpm(adSources.get(0).getCpm());

        // Removal comes after the head's fields are read. With [gdt, tt], the first call loads gdt
        // and leaves [tt], the second loads tt and leaves [], and the third returns early.
        adSources.remove(0);

        // lastSdk is forwarded as the gdtTplId argument, which only the gdt branch passes on.
        loadPlatformAd(platform, unitId, lastSdk);
    }

    @Override
    public void loadAdFromSdk(String sdkId, String gdtTplId) {
        if (slot == null || listener == null) {
            return;
        }

        BLogger.d("UAD_LOG",
                "信息流广告位 " + slot.getSlotId() + " 用 " + sdkId + " 补余");

        slot.setAdCount(1);

        // Any id other than the two markers, null included, falls to the tt branch. These loads
        // pass null instead of this waterfall, so they don't chain to the list.
        if ("__sdk__gdt".equals(sdkId)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));

            // Slot type 1 uses the non-template gdt feed loader; every other type uses the
            // template one.
            if (slot.getSlotType() == 1) {
                GdtAdLoader.loadFeedAd(slot, listener, null, "");
            } else {
                GdtAdLoader.loadTemplateFeedAd(slot, listener, null, "", true);
            }
        } else if ("__sdk__ssp".equals(sdkId)) {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ssp"));
            SspAdLoader.loadFeedAd3(slot, listener, null, gdtTplId, true);
        } else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            TtAdLoader.loadFeedInfoStream(slot, listener, null, gdtTplId, true);
        }
    }

    /**
     * A failure does not advance the list here; only loadNextSdk removes sources.
     */
    @Override
    public void onLoadFailed(String lastSdk) {
        // do nothing
    }

    @Override
    public boolean isExhausted() {
        // Matches the early-return test in loadNextSdk.
        return slot == null || listener == null || adSources == null || adSources.size() == 0;
    }

    @Override
    public void onServerReward(List<String> types, UnionRewardVideoAd ad) {
        // do nothing
    }

    @Override
    public void release() {
        // do nothing
    }

    // Loads the given waterfall source on the main thread, with this waterfall as the fallback callback.
    public final void loadPlatformAd(final String platform, final String unitId, final String gdtTplId) {
        // The field is public and may have been cleared, so it is rebuilt before posting.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                // The unit id is set when the runnable runs. A platform other than gdt, tt or ks
                // still gets it, but then nothing is loaded and the listener is not called.
                slot.setUnitId(unitId);

                if ("gdt".equals(platform)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    GdtAdLoader.loadTemplateFeedAd(slot, listener, FeedWaterfall.this, gdtTplId, preload);
                } else if ("tt".equals(platform)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                    TtAdLoader.loadFeedInfoStream(slot, listener, FeedWaterfall.this, "", preload);
                } else if ("ks".equals(platform)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    KsAdLoader.loadFeedAd(slot, listener, FeedWaterfall.this, "", preload);
                }
            }
        });
    }
}
