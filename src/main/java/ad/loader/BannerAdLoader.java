/*
 * Loads one banner ad for a slot from one of two SDK loaders, with no waterfall. loadNextSdk marks
 * the loader as used up, picks a platform tag from the value it is given and passes it to
 * loadAdFromSdk. loadAdFromSdk sets the slot's ad count and unit ID, plus the app ID for gdt, and
 * then calls GdtAdLoader or TtAdLoader. From the first loadNextSdk call on, isExhausted reports
 * true.
 */
package ad.loader;

import com.liquid.adx.sdk.AdTool;
import com.liquid.union.sdk.AdUnionTool;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionBannerAd;
import com.liquid.union.sdk.UnionRewardVideoAd;

import java.util.List;

import ad.gdt.GdtAdLoader;
import ad.gdt.TtAdLoader;

public class BannerAdLoader implements AdLoader {

    public UnionAdSlot slot;
    public UnionBannerAd.UnionBannerAdListener listener;
    public boolean ready;


    public BannerAdLoader(UnionAdSlot slot, UnionBannerAd.UnionBannerAdListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    @Override
    public void onLoadFailed(String errCode) {

    }


    @Override
    public void onServerReward(List<String> errMsg, UnionRewardVideoAd ad) {

    }


    /**
     * 标记为已用尽，并按传入值选择平台加载一次
     *
     * @param reqId           请求 ID
     */
    @Override
    public void loadNextSdk(String reqId) {
        // This is set before loading, so isExhausted turns true even if loadAdFromSdk returns
        // early because the slot or listener is null.
        ready = true;
        // 传入 tt 时改用 gdt，否则用 tt
        String adPlatform = "tt".equalsIgnoreCase(reqId) ? "__sdk__gdt" : "__sdk__tt";
        // For example, reqId "TT" matches case-insensitively, so the gdt tag is used; null or any
        // other value gives the tt tag.
        loadAdFromSdk(adPlatform, reqId);
    }

    /**
     * 直接加载指定 SDK 的广告。
     * - 不触发瀑布流
     * - 正常请求 SDK 广告
     *
     * @param tag      广告平台标记，__sdk__gdt，其余按 tt 处理
     * @param reqId    请求 ID
     */
    @Override
    public void loadAdFromSdk(String tag, String reqId) {
        // Without both a slot and a listener nothing is requested and the listener is never
        // called.
        if (slot == null || listener == null) {
            return;
        }

        new StringBuilder().append("banner广告位 ").append(slot.getSlotId()).append(" 用 ").append(tag)
                .append(" 补余");
        // The slot is changed in place, so the caller's slot object keeps the count of one and the
        // unit ID set below.
        slot.setAdCount(1);

        if ("__sdk__gdt".equals(tag)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            String adId = AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt");
            slot.setUnitId(adId);
            GdtAdLoader.loadBannerAd(slot, listener, null, "", false);
        } else {
            String adId = AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt");
            slot.setUnitId(adId);
            TtAdLoader.loadBannerAd(slot, listener, null, reqId, false);
        }
    }

    @Override
    public boolean isExhausted() {
        return ready;
    }

    @Override
    public void release() {

    }

}
