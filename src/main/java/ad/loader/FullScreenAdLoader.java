/*
 * Drives fallback loading for a full screen video slot from a list of backup network keys fetched
 * for the slot id at construction. loadNextSdk and onLoadFailed pop keys from the front of that
 * queue and pass them to requestSdkAd. requestSdkAd reports the attempt and then, on the main
 * thread, fills the slot's app and unit ids and calls the matching network loader with this object
 * attached. attemptCount is shared by all three entry points, and loadAdFromSdk is a direct
 * two-network path that stops once the count passes 2. isExhausted is true when the queue is empty
 * or the slot or listener is missing.
 */
package ad.loader;

import android.os.Handler;
import android.os.Looper;

import com.liquid.adx.sdk.AdTool;
import com.liquid.union.sdk.AdUnionTool;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionFullScreenVideoAd;
import com.liquid.union.sdk.UnionRewardVideoAd;

import java.util.List;

import ad.gdt.GdtAdLoader;
import ad.gdt.KsAdLoader;
import ad.gdt.MultiNetAds;
import ad.gdt.SigmobAdLoader;
import ad.gdt.SspAdLoader;
import ad.gdt.TtAdLoader;
import ad.gdt.VivoAdHelper;
import ad.report.AdReportEvents;

/**
 * 全屏广告补余
 */
public class FullScreenAdLoader implements AdLoader {
    public UnionAdSlot slot;

    public UnionFullScreenVideoAd.UnionFullScreenVideoAdListener listener;

    /**
     * Holds prefixed keys such as __sdk__gdt. Entries are removed as they are tried and are never
     * refilled.
     */
    public List<String> sdkQueue;

    public int attemptCount = 0;

    public Handler mainHandler;

    public FullScreenAdLoader(UnionAdSlot slot, String slotId, UnionFullScreenVideoAd.UnionFullScreenVideoAdListener listener) {
        this.slot = slot;
        this.listener = listener;
        sdkQueue = AdTool.getAdTool().getAdxManager().getFullScreenBackupSdkList(slotId);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void loadNextSdk(String failedSdkKey) {
        if (slot == null || listener == null) {
            return;
        }

        if (sdkQueue == null || sdkQueue.size() == 0) {
            return;
        }
        new StringBuilder().append("config补余列表长度： ").append(sdkQueue.size());
        String sdkKey = sdkQueue.get(0);
        sdkQueue.remove(0);

        // 跳过与刚失败的sdk相同的补余项
        if (("__sdk__gdt".equalsIgnoreCase(sdkKey) && "gdt".equals(failedSdkKey) && sdkQueue.size() > 0)
                || ("__sdk__tt".equalsIgnoreCase(sdkKey) && "tt".equals(failedSdkKey) && sdkQueue.size() > 0)
        )
        {
            // Example: with a queue of __sdk__tt, __sdk__gdt, __sdk__ks and failed key tt, the
            // head __sdk__tt matches the failure, so __sdk__gdt is taken instead and __sdk__ks is
            // left. The skip needs another entry left, so a lone matching key is retried. The
            // failed key is compared case-sensitively to the bare name.
            sdkKey = sdkQueue.get(0);
            sdkQueue.remove(0);
        }
        attemptCount++;
        new StringBuilder().append("激励视频广告位 ").append(slot.getSlotId()).append(" 用 ").append(sdkKey).append(" 补余");

        slot.setAdCount(1);

        if (("__sdk__smb".equalsIgnoreCase(sdkKey)
                || "__sdk__mvt".equalsIgnoreCase(sdkKey)
                || "__sdk__upy".equalsIgnoreCase(sdkKey)
                || "__sdk__ymb".equalsIgnoreCase(sdkKey)) && !MultiNetAds.ready) {
            // When the multi-network helper is not ready, its state is reset and the next queued
            // key is used. If nothing is left, the multi-network key is still requested.
            MultiNetAds.reset();
            if (sdkQueue.size() > 0) {
                sdkKey = sdkQueue.get(0);
                sdkQueue.remove(0);
            }
        }
        requestSdkAd(sdkKey, failedSdkKey);
    }

    @Override
    public void loadAdFromSdk(String sdkKey, String codeId) {
        if (slot == null || listener == null) {
            return;
        }

        // The shared counter is pre-incremented. With a fresh loader the first two calls load and
        // the third returns at 3, and any earlier loadNextSdk or onLoadFailed calls use up this
        // budget too.
        if (++attemptCount > 2) {
            return;
        }
        new StringBuilder().append("激励视频广告位 ").append(slot.getSlotId()).append(" 用 ").append(sdkKey).append(" 补余");

        slot.setAdCount(1);
        if ("__sdk__gdt".equals(sdkKey)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtAdLoader.loadFullScreenVideoAd(slot, listener, this, codeId, false);
        } else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            TtAdLoader.loadFullScreenVideo(slot, listener, this, codeId, false);
        }
        // Reports with the updated count after starting the load, whereas requestSdkAd reports
        // before posting it.
        AdReportEvents.onSlotFailed(slot, sdkKey, attemptCount);
    }

    @Override
    public boolean isExhausted() {
        if (slot == null || listener == null) {
            return true;
        }

        if (sdkQueue == null || sdkQueue.size() == 0) {
            return true;
        }

        return false;
    }

    @Override
    public void release() {
    }

    @Override
    public void onLoadFailed(String sdkKey) {
        if (slot == null || listener == null) {
            return;
        }

        if (sdkQueue == null || sdkQueue.size() == 0) {
            return;
        }

        // Unlike loadNextSdk, takes the head as it is, with no skip of the failed network and no
        // multi-network readiness check. It passes the failed key on to the network loader.
        String realSdk = sdkQueue.get(0);
        sdkQueue.remove(0);
        attemptCount++;
        new StringBuilder().append("激励视频广告位 ").append(slot.getSlotId()).append(" 用 ").append(realSdk).append(" 补余");

        slot.setAdCount(1);
        requestSdkAd(realSdk, sdkKey);
    }

    @Override
    public void onServerReward(List<String> reqStrs, UnionRewardVideoAd rewardVideoAd) {
    }

    public final void requestSdkAd(final String sdkKey, final String realKey) {
        // Recreates the handler if the public field was cleared, since the post below needs it.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        // Reported on the caller's thread before the load is queued, using the count the caller
        // has already increased.
        AdReportEvents.onSlotFailed(slot, sdkKey, attemptCount);

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Keys are matched case-sensitively here except the three multi-network ones. An
                // unmatched or differently cased key falls through to tt.
                if ("__sdk__gdt".equals(sdkKey)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt", "fs"));
                    GdtAdLoader.loadFullScreenVideoAd(slot, listener, FullScreenAdLoader.this, realKey, false);
                }  else if ("__sdk__ssp".equals(sdkKey)) {
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ssp", "fs"));
                    SspAdLoader.loadFullScreenVideo(slot, listener, FullScreenAdLoader.this, realKey, false);
                } else if ("__sdk__ks".equals(sdkKey)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks", "fs"));
                    KsAdLoader.loadFullScreenVideoAd2(slot, listener, FullScreenAdLoader.this, realKey, false);
                } else if ("__sdk__vv".equals(sdkKey)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("vv"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "vv", "fs"));
                    VivoAdHelper.loadFullScreenVideoAd(slot, listener, FullScreenAdLoader.this, realKey, false);
                } else if ("__sdk__mvt".equalsIgnoreCase(sdkKey)
                        || "__sdk__upy".equalsIgnoreCase(sdkKey)
                        || "__sdk__ymb".equalsIgnoreCase(sdkKey)) {
                    String vendorName;
                    if ("__sdk__mvt".equalsIgnoreCase(sdkKey)) {
                        vendorName = "mvt";
                    } else if ("__sdk__upy".equalsIgnoreCase(sdkKey)) {
                        vendorName = "upy";
                    } else if ("__sdk__ymb".equalsIgnoreCase(sdkKey)) {
                        vendorName = "ymb";
                    } else {
                        vendorName = "";
                    }
                    slot.setAppId(AdUnionTool.getAdTool().getAppId(vendorName));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), vendorName, "fs"));
                    MultiNetAds.loadFullScreenVideoAd(slot, vendorName, listener, FullScreenAdLoader.this, realKey, false);
                } else if ("__sdk__smb".equals(sdkKey)) {
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "smb", "fs"));
                    SigmobAdLoader.loadFullScreenAd(slot, listener, FullScreenAdLoader.this, realKey, false);
                } else {
                    // 默认（含__sdk__tt）走tt
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt", "fs"));
                    TtAdLoader.loadFullScreenVideo(slot, listener, FullScreenAdLoader.this, realKey, false);
                }
            }
        });
    }
}
