/*
 * Routes the first request of a reward or full-screen load by its source key. prepare copies the
 * AdTypeInfo's unit, placement, cpm, sort and valid time onto the slot, adds the source's app id
 * and a fetch start time, and returns the source. Each forward method then picks a network loader
 * through an if-chain and passes the wf sort as the tag. A null source is treated as tt, and any
 * key without its own branch also goes to the tt loader.
 */
package ad.preload;

import com.liquid.adx.sdk.entity.AdTypeInfo;
import com.liquid.union.sdk.AdUnionTool;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionFullScreenVideoAd;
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
import ad.loader.AdLoader;

/**
 * Sends the first request of a reward or full-screen load to the network the AdTypeInfo names;
 * the loader handed on takes over the fallbacks.
 */
public class VideoWaterfallDispatcher {
    private static String prepare(UnionAdSlot slot, AdTypeInfo info) {
        // The tt default also decides which app id is set below.
        String source = info.getSource() == null ? "tt" : info.getSource();
        slot.setUnitId(info.getUnitId());
        slot.setPlacementId(info.getPlacementId());
        // a parallel waterfall task's slot is a clone of the first layer's: it takes its own layer's values
        if (info.getCpm() != null) slot.setCpm(info.getCpm());
        // The wf sort is stored as its string form: 3 becomes "3", the same string used as the
        // tag.
        slot.setWf_sort("" + info.getWf_sort());
        // A valid time of 0 or less leaves the slot's current value, such as the one loadBidding
        // set.
        if (info.getValid_time() > 0) slot.setValid_time(info.getValid_time());
        slot.setAppId(AdUnionTool.getAdTool().getAppId(source));
        // This is set on every prepare and overwrites any earlier start time held by the same
        // slot.
        slot.setStartFetchTime(System.currentTimeMillis());
        return source;
    }

    /**
     * prepare runs first, so the slot passed in is changed for every later user of that object.
     */
    public static void forwardReward(UnionAdSlot slot, AdTypeInfo info, UnionRewardVideoAd.UnionRewardVideoAdListener listener, AdLoader loader, boolean isPreload) {
        String source = prepare(slot, info);
        String tag = "" + info.getWf_sort();
        // The liquid-only flag wins over the source: with it set, even a "gdt" layer goes to the
        // union adx loader, which also receives the source key.
        if (slot.isUseLiquidOnly() || "adx".equals(source) || "ctest".equals(source)) {
            UnionAdxLoader.loadRewardVideoAd2(slot, source, listener, loader, tag, isPreload);
        } else if ("gdt".equals(source)) {
            GdtAdLoader.loadRewardVideo(slot, listener, loader, tag, isPreload);
        } else if ("ks".equals(source)) {
            KsAdLoader.loadRewardVideoAd3(slot, listener, loader, tag, isPreload);
        } else if ("ssp".equals(source)) {
            SspAdLoader.loadRewardVideo(slot, listener, loader, tag, isPreload);
        } else if ("vv".equals(source)) {
            VivoAdHelper.loadRewardVideoAd(slot, listener, loader, tag, isPreload);
        } else if ("op".equals(source)) {
            OpRewardHelper.loadRewardVideo(slot, listener, loader, tag, isPreload);
        } else if ("hw".equals(source)) {
            HuaweiRewardAdLoader.loadRewardAd(slot, listener, loader, tag, isPreload);
        } else if ("pdd".equals(source)) {
            PddRewardAdManager.loadRewardVideo(slot, listener, loader, tag, isPreload);
        } else if ("smb".equals(source)) {
            SigmobAdLoader.loadRewardVideoAd(slot, listener, loader, tag, isPreload);
        } else if ("mtg".equals(source)) {
            MtgRewardAdHelper.loadRewardVideo(slot, listener, loader, tag, isPreload);
        } else if ("ymb".equals(source) || "mvt".equals(source) || "upy".equals(source)) {
            MultiNetAds.loadRewardVideo(slot, source, listener, loader, tag, isPreload);
        } else {
            TtAdLoader.loadRewardVideo(slot, listener, loader, tag, isPreload);
        }
    }

    /**
     * Unlike the reward path, there is no liquid-only or adx branch here, and op, hw, pdd and mtg
     * keys all reach the tt full-screen loader.
     */
    public static void forwardFullScreen(UnionAdSlot slot, AdTypeInfo info, UnionFullScreenVideoAd.UnionFullScreenVideoAdListener listener, AdLoader loader, boolean isPreload) {
        String source = prepare(slot, info);
        String tag = "" + info.getWf_sort();
        if ("gdt".equals(source)) {
            GdtAdLoader.loadFullScreenVideoAd(slot, listener, loader, tag, isPreload);
        } else if ("ks".equals(source)) {
            KsAdLoader.loadFullScreenVideoAd2(slot, listener, loader, tag, isPreload);
        } else if ("ssp".equals(source)) {
            SspAdLoader.loadFullScreenVideo(slot, listener, loader, tag, isPreload);
        } else if ("vv".equals(source)) {
            VivoAdHelper.loadFullScreenVideoAd(slot, listener, loader, tag, isPreload);
        } else if ("smb".equals(source)) {
            SigmobAdLoader.loadFullScreenAd(slot, listener, loader, tag, isPreload);
        } else if ("ymb".equals(source) || "mvt".equals(source) || "upy".equals(source)) {
            MultiNetAds.loadFullScreenVideoAd(slot, source, listener, loader, tag, isPreload);
        } else {
            TtAdLoader.loadFullScreenVideo(slot, listener, loader, tag, isPreload);
        }
    }
}
