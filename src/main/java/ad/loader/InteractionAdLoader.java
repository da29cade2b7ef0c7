/*
 * Gives an interstitial slot one fallback network after a failure, moving a tt failure to gdt and
 * any other failure to tt. loadNextSdk marks the loader finished before delegating to
 * loadAdFromSdk. loadAdFromSdk sets a count of one ad, fills the slot's ids and picks a gdt, ssp
 * or tt interstitial loader, passing null where a loader could go.
 */
package ad.loader;

import com.liquid.adx.sdk.AdTool;
import com.liquid.union.sdk.AdUnionTool;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionInteractionAd;
import com.liquid.union.sdk.UnionRewardVideoAd;

import java.util.List;

import ad.gdt.GdtAdLoader;
import ad.gdt.SspAdLoader;
import ad.gdt.TtAdLoader;

/**
 * 插屏广告补余
 */
public class InteractionAdLoader implements AdLoader
{
    public UnionAdSlot slot;

    public UnionInteractionAd.UnionInteractionAdListener listener;

    public boolean finished;

    public InteractionAdLoader(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener)
    {
        this.slot = slot;
        this.listener = listener;
    }

    @Override
    public void loadNextSdk(String failedSdkKey)
    {
        String sdkKey;
        // Set before loading, so isExhausted is true after the first fallback.
        finished = true;
        if ("tt".equalsIgnoreCase(failedSdkKey))
        {
            sdkKey = "__sdk__gdt";
        } else
        {
            sdkKey = "__sdk__tt";
        }
        loadAdFromSdk(sdkKey, failedSdkKey);
    }

    @Override
    public void loadAdFromSdk(String sdkKey, String codeId)
    {
        if (slot == null || listener == null)
        {
            return;
        }
        new StringBuilder().append("信息流广告位 ").append(slot.getSlotId()).append(" 用 ").append(sdkKey).append(" 补余");

        slot.setAdCount(1);
        if ("__sdk__gdt".equals(sdkKey))
        {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtAdLoader.loadInteractionAd(slot, listener, null, codeId, false);
        } else if ("__sdk__ssp".equals(sdkKey))
        {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ssp"));
            SspAdLoader.loadInterstitial(slot, listener, null, codeId, false);
        } else
        {
            // Only the exact __sdk__tt key, which is the one loadNextSdk produces, sets the tt app
            // id and goes straight to the video interstitial.
            if ("__sdk__tt".equals(sdkKey))
            {
                slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            }else{
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
                // Any other key takes its slot type from configuration. Type 1 falls through to
                // the video interstitial, and any other type uses the plain interstitial and
                // returns. The app id is left as it was.
                slot.setSlotType(AdTool.getAdTool().getAdxManager().getSlotType(slot.getSlotId(), "tt"));
                if(slot.getSlotType()!=1){
                    TtAdLoader.loadInteractionAd(slot, listener, null, codeId, false);
                    return;
                }
            }
            TtAdLoader.loadInteractionVideoAd(slot, listener, null, codeId, false);
        }
    }

    @Override
    public boolean isExhausted()
    {
        return finished;
    }

    @Override
    public void release()
    {

    }

    @Override
    public void onLoadFailed(String sdkKey)
    {
    }

    @Override
    public void onServerReward(List<String> reqStrs, UnionRewardVideoAd rewardVideoAd)
    {
    }
}
