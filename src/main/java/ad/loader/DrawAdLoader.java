/*
 * Picks a fallback network for a draw video slot after one fails and starts loading from it,
 * cycling tt to gdt, gdt to ks and ks (or any other key) back to tt. loadNextSdk chooses the next
 * key and hands it to loadAdFromSdk. loadAdFromSdk fills the slot's app and unit ids from the ad
 * tools and calls the matching network loader with this object attached. The attempt counter marks
 * the loader exhausted from the second call of loadNextSdk on, and that call still starts a load.
 */
package ad.loader;

import com.liquid.adx.sdk.AdTool;
import com.liquid.union.sdk.AdUnionTool;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionDrawVideoAd;
import com.liquid.union.sdk.UnionRewardVideoAd;

import java.util.List;

import ad.gdt.GdtAdLoader;
import ad.gdt.KsAdLoader;
import ad.gdt.TtAdLoader;

/**
 * Draw ad补余
 */
public class DrawAdLoader implements AdLoader {
    public UnionAdSlot slot;

    public UnionDrawVideoAd.UnionDrawVideoAdListener listener;

    public boolean finished;

    /**
     * Counts calls to loadNextSdk, not finished loads, and is never reset.
     */
    public int attemptCount;

    public DrawAdLoader(UnionAdSlot slot, UnionDrawVideoAd.UnionDrawVideoAdListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    @Override
    public void loadNextSdk(String failedSdkKey) {
        String sdkKey;

        attemptCount++;
        // Example: the first failure makes the count 1 and leaves finished false. The second makes
        // it 2 and sets finished, and it still requests the next network below.
        if (attemptCount >= 2) {
            finished = true;
        }
        if ("tt".equalsIgnoreCase(failedSdkKey)) {
            sdkKey = "__sdk__gdt";
        } else if ("gdt".equalsIgnoreCase(failedSdkKey)) {
            sdkKey = "__sdk__ks";
        } else if ("ks".equalsIgnoreCase(failedSdkKey)) {
            sdkKey = "__sdk__tt";
        } else {
            sdkKey = "__sdk__tt";
        }
        loadAdFromSdk(sdkKey, failedSdkKey);
    }

    @Override
    public void loadAdFromSdk(String sdkKey, String codeId) {
        // A missing slot or listener ends the chain silently, and no network is asked.
        if (slot == null || listener == null) {
            return;
        }
        new StringBuilder().append("draw广告位 ").append(slot.getSlotId()).append(" 用 ").append(sdkKey).append(" 补余");

        if ("__sdk__gdt".equals(sdkKey)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtAdLoader.loadDrawVideoAd(slot, this, listener, codeId, false);
        } else if ("__sdk__ks".equals(sdkKey)) {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
            KsAdLoader.loadDrawVideoAd(slot, this, listener, codeId, false);
        } else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            TtAdLoader.loadDrawVideoAd(slot, this, listener, codeId, false);
        }
    }

    @Override
    public boolean isExhausted() {
        return finished;
    }

    @Override
    public void release() {
    }

    @Override
    public void onLoadFailed(String sdkKey) {
    }

    @Override
    public void onServerReward(List<String> reqStrs, UnionRewardVideoAd rewardVideoAd) {

    }
}
