/*
 * Loads a splash ad for one slot from a single network with a fixed timeout, choosing gdt, vv or
 * tt by name. loadNextSdk picks a fallback network from wfId and marks the handler as requested,
 * after which isExhausted reports true. Every loader receives a null handler, the stored timeoutMs
 * and false as its final argument.
 */
package ad.loader;

import com.liquid.adx.sdk.AdTool;
import com.liquid.union.sdk.AdUnionTool;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionRewardVideoAd;
import com.liquid.union.sdk.UnionSplashAd;

import ad.gdt.GdtAdLoader;
import ad.gdt.TtAdLoader;
import ad.gdt.VivoAdHelper;

import java.util.List;

public class SplashAdHandler implements AdLoader {
    public UnionAdSlot slot;
    public UnionSplashAd.UnionSplashAdListener listener;
    public long timeoutMs;
    public boolean requested;

    public SplashAdHandler(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, long timeoutMs) {
        this.slot = slot;
        this.listener = listener;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public void loadNextSdk(String wfId) {
        // Set before loading, so isExhausted turns true even if loadAdFromSdk returns early on a
        // null slot or listener.
        requested = true;
        String sdkName = "__sdk__tt";
        // The comparison ignores case, so "tt" or "TT" falls back to gdt. Any other value,
        // including null, falls back to tt.
        if ("tt".equalsIgnoreCase(wfId)) {
            sdkName = "__sdk__gdt";
        }
        loadAdFromSdk(sdkName, wfId);
    }

    @Override
    public void loadAdFromSdk(String sdkName, String wfId) {
        if (slot == null || listener == null) {
            return;
        }
        // the message is built but never written anywhere
        new StringBuilder().append("开屏广告位 ").append(slot.getSlotId()).append(" 用 ")
                .append(sdkName).append(" 补余");
        slot.setAdCount(1);
        if ("__sdk__gdt".equals(sdkName)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtAdLoader.loadSplashAd(slot, listener, null, wfId, timeoutMs, false);
        } else if ("__sdk__vv".equals(sdkName)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("vv"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "vv"));
            VivoAdHelper.loadSplashAd(slot, listener, null, wfId, timeoutMs, false);
        } else {
            // Any name other than gdt or vv goes to tt. This branch does not set an app id.
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            TtAdLoader.loadSplashAd(slot, listener, null, wfId, timeoutMs, false);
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

    }

    @Override
    public boolean isExhausted() {
        // Returns true after loadNextSdk has run once, so this handler provides a single fallback
        // attempt.
        return requested;
    }
}
