package ad.loader;

import android.os.Handler;
import android.os.Looper;

import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.entity.AdSetting;
import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.AdUnionTool;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionRewardVideoAd;
import com.liquid.union.sdk.UnionSplashAd;

import java.util.List;

import ad.gdt.GdtAdLoader;
import ad.gdt.KsAdLoader;
import ad.gdt.TtAdLoader;
import ad.gdt.VivoAdHelper;

public class SplashAdLoader implements AdLoader {

    public UnionAdSlot slot;
    public UnionSplashAd.UnionSplashAdListener listener;
    /**
     * The entries are in waterfall order, and the head is removed on each loadNextSdk call. The
     * constructor stores the caller's list itself rather than a copy, so the caller sees it
     * shrink.
     */
    public List<AdSetting.Data.As.Wf.So> waterfall;
    public boolean fallbackEnabled;
    /**
     * This value is passed unchanged to every platform loader; no unit is applied here.
     */
    public long timeout;
    /**
     * The handler is bound to the main looper, so every posted load runs on the main thread.
     */
    public Handler handler;


    public SplashAdLoader(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> waterfall, UnionSplashAd.UnionSplashAdListener listener, boolean fallbackEnabled, long timeout) {
        this.slot = slot;
        this.listener = listener;
        this.waterfall = waterfall;
        this.fallbackEnabled = fallbackEnabled;
        this.timeout = timeout;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onLoadFailed(String errCode) {

    }


    @Override
    public void onServerReward(List<String> errMsg, UnionRewardVideoAd ad) {

    }


    /**
     * 开屏瀑布流串行请求
     *
     * @param reqId           请求 ID
     */
    @Override
    public void loadNextSdk(String reqId) {
        if (slot != null && listener != null) {
            // An empty or null list ends the walk without calling the listener.
            if (waterfall == null || waterfall.size() == 0) {
                return;
            }
            BLogger.d("UAD_LOG", "开屏瀑布流串行请求列表长度： " + waterfall.size());
            //查询广告位对应的瀑布流中的广告数据,获取其中有序列表的第一个广告及对应的广告平台
            String adPlatform = waterfall.get(0).getId();
            String adId = waterfall.get(0).getSi();
            BLogger.d("UAD_LOG", "瀑布流开屏广告位 " + slot.getSlotId() + " 用 " + adPlatform + " 补余 unitId=" + adId);

            //修改要请求之后的广告位，设置adCount为1，瀑布流排序sort为列表位置，瀑布流开关wf为“1”，valid_time，cpm为列表中对应的值
            slot.setAdCount(1);
            // Concatenating with "" turns the position into text; for example, pos 3 becomes "3".
            slot.setWf_sort(waterfall.get(0).getPos() + "");
            slot.setWf_switch("1");
            slot.setValid_time(waterfall.get(0).getVt());
            slot.setCpm(waterfall.get(0).getCpm());
            //在广告平台的请求列表中删除当前广告
            waterfall.remove(0);
            loadByPlatform(adPlatform, adId, reqId);
        }
    }

    /**
     * 直接加载指定 SDK 的广告。
     * - 不触发瀑布流
     * - 正常请求 SDK 广告
     *
     * @param tag      广告平台标记，__sdk__gdt __sdk__ks __sdk__vv，其余按 tt 处理
     * @param reqId    请求 ID
     */
    @Override
    public void loadAdFromSdk(String tag, String reqId) {
        if (slot == null || listener == null) {
            return;
        }

        BLogger.d("UAD_LOG", "开屏广告位 " + slot.getSlotId() + " 用 " + tag + " 补余");
        // Only the gdt branch sets an app ID; the ks, vv and tt branches keep whatever app ID the
        // slot already holds. Tags here carry the __sdk__ prefix, unlike the bare names that
        // loadByPlatform checks.
        slot.setAdCount(1);

        if ("__sdk__gdt".equals(tag)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            String adId = AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt");
            slot.setUnitId(adId);
            GdtAdLoader.loadSplashAd(slot, listener, null, reqId, timeout, fallbackEnabled);
        } else if ("__sdk__ks".equals(tag)) {
            String adId = AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks");
            slot.setUnitId(adId);
            KsAdLoader.loadSplashAd(slot, listener, null, reqId, timeout, fallbackEnabled);
        } else if ("__sdk__vv".equals(tag)) {
            String adId = AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "vv");
            slot.setUnitId(adId);
            VivoAdHelper.loadSplashAd(slot, listener, null, reqId, timeout, fallbackEnabled);
        } else {
            String adId = AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt");
            slot.setUnitId(adId);
            TtAdLoader.loadSplashAd(slot, listener, null, reqId, timeout, fallbackEnabled);
        }
    }

    @Override
    public boolean isExhausted() {
        // Without a slot or listener no load can run, so the loader counts as used up.
        if (slot == null || listener == null) {
            return true;
        }

        // For example, with one entry left, loadNextSdk removes it, so this returns true while
        // that last load may still be in flight.
        return waterfall == null || waterfall.size() == 0;
    }

    @Override
    public void release() {

    }


    /**
     * 在主线程按平台加载开屏广告
     */
    public final void loadByPlatform(String platform, String unitId, String reqId) {
        // The handler is a public, non-final field and may have been set to null, so it is
        // recreated on the main looper before posting.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Even when called on the main thread, the load runs only after the current message, so
        // loadByPlatform returns before any loader is called. Fields are read when the runnable
        // runs, not when it is posted.
        handler.post(new Runnable() {
            @Override
            public void run() {
                getSlot(SplashAdLoader.this).setUnitId(unitId);
                // Platforms other than gdt, tt, vv and ks set the unit ID and move on to the next
                // waterfall entry.
                if ("gdt".equals(platform)) {
                    getSlot(SplashAdLoader.this).setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    GdtAdLoader.loadSplashAd(slot, getListener(SplashAdLoader.this), SplashAdLoader.this, reqId, getTimeout(SplashAdLoader.this), isFallbackEnabled(SplashAdLoader.this));
                } else if ("tt".equals(platform)) {
                    getSlot(SplashAdLoader.this).setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                    TtAdLoader.loadSplashAd(slot, getListener(SplashAdLoader.this), SplashAdLoader.this, reqId, getTimeout(SplashAdLoader.this), isFallbackEnabled(SplashAdLoader.this));
                } else if ("vv".equals(platform)) {
                    getSlot(SplashAdLoader.this).setAppId(AdUnionTool.getAdTool().getAppId("vv"));
                    VivoAdHelper.loadSplashAd(slot, getListener(SplashAdLoader.this), SplashAdLoader.this, reqId, getTimeout(SplashAdLoader.this), isFallbackEnabled(SplashAdLoader.this));
                } else if ("ks".equals(platform)) {
                    getSlot(SplashAdLoader.this).setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    KsAdLoader.loadSplashAd(slot, getListener(SplashAdLoader.this), SplashAdLoader.this, reqId, getTimeout(SplashAdLoader.this), isFallbackEnabled(SplashAdLoader.this));
                } else {
                    // For example, with entries [xx, tt], xx is dropped here and loadNextSdk posts
                    // again with tt. With no entries left, loadNextSdk just returns and nothing
                    // loads.
                    loadNextSdk(reqId);
                }
            }
        });
    }

    /**
     * These static readers are used by the posted runnable and return the loader's current field
     * values.
     */
    public static UnionAdSlot getSlot(SplashAdLoader loader) {
        return loader.slot;
    }

    public static UnionSplashAd.UnionSplashAdListener getListener(SplashAdLoader loader) {
        return loader.listener;
    }

    public static boolean isFallbackEnabled(SplashAdLoader loader) {
        return loader.fallbackEnabled;
    }

    public static long getTimeout(SplashAdLoader loader) {
        return loader.timeout;
    }
}
