/*
 * Gives a feed slot a single fallback network after a failure: a tt failure moves to gdt and any
 * other failure moves to tt. loadNextSdk marks the loader finished before delegating, so
 * isExhausted reports true from the first fallback on. loadAdFromSdk fills the slot's ids from the
 * ad tools and calls the network loader with a null loader argument.
 */
package ad.loader;

import com.liquid.adx.sdk.AdTool;
import com.liquid.union.sdk.AdUnionTool;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionFeedAd;
import com.liquid.union.sdk.UnionRewardVideoAd;

import java.util.List;

import ad.gdt.GdtAdLoader;
import ad.gdt.SspAdLoader;
import ad.gdt.TtAdLoader;

/**
 * Feed广告补余
 */
public class FeedAdLoader implements AdLoader
{
    public UnionAdSlot slot;

    public UnionFeedAd.UnionFeedAdListener listener;

    public boolean finished;

    public FeedAdLoader(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener)
    {
        this.slot = slot;
        this.listener = listener;
    }

    @Override
    public void loadNextSdk(String failedSdkKey)
    {
        String sdkKey;
        // Set before loading and never cleared, so only one fallback is tried per loader.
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

        // Fallback requests ask for one ad, whatever count the slot held before.
        slot.setAdCount(1);
        if ("__sdk__gdt".equals(sdkKey))
        {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            // Slot type 1 uses the plain feed load, and any other type uses the template feed
            // load. Both gdt calls pass an empty key instead of codeId.
            if (slot.getSlotType() == 1)
            {
                GdtAdLoader.loadFeedAd(slot, listener, null, "");
            }
            else
            {
                GdtAdLoader.loadTemplateFeedAd(slot, listener, null, "", false);
            }

        } else if ("__sdk__ssp".equals(sdkKey))
        {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ssp"));
            SspAdLoader.loadFeedAd3(slot, listener, null, codeId, false);
        } else
        {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            TtAdLoader.loadFeedInfoStream(slot, listener, null, codeId, false);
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
