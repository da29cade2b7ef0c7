/*
 * Runs a configured waterfall for a draw video slot, trying the entries of sdkList one at a time
 * in list order. loadNextSdk takes the head entry and copies its position, valid time and cpm into
 * the shared slot. It then hands the entry's network key and unit id to requestSdkAd, which starts
 * the load on the main thread with this loader attached. isExhausted turns true once the list is
 * empty or the slot or listener is missing. loadAdFromSdk is a separate path that looks up the
 * unit id from configuration and loads with autoplay on and a null loader.
 */
package ad.loader;

import android.os.Handler;
import android.os.Looper;

import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.entity.AdSetting;
import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.AdUnionTool;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionDrawVideoAd;
import com.liquid.union.sdk.UnionRewardVideoAd;

import java.util.List;

import ad.gdt.GdtAdLoader;
import ad.gdt.KsAdLoader;
import ad.gdt.TtAdLoader;

/**
 * draw瀑布流串行请求
 */
public class DrawWaterfallLoader implements AdLoader {
    public UnionAdSlot slot;

    public UnionDrawVideoAd.UnionDrawVideoAdListener listener;

    /**
     * Consumed from the front by loadNextSdk, so the list passed in shrinks by one per attempt.
     */
    public List<AdSetting.Data.As.Wf.So> sdkList;

    public boolean autoPlay;

    public Handler mainHandler;

    public DrawWaterfallLoader(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> sdkList, UnionDrawVideoAd.UnionDrawVideoAdListener listener, boolean autoPlay) {
        this.slot = slot;
        this.listener = listener;
        this.sdkList = sdkList;
        this.autoPlay = autoPlay;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void loadNextSdk(String failedSdkKey) {
        if (slot == null || listener == null) {
            return;
        }

        if (sdkList == null || sdkList.size() == 0) {
            return;
        }

        BLogger.d("UAD_LOG", "draw瀑布流串行请求列表长度： " + sdkList.size());
        String sdkKey = sdkList.get(0).getId();
        String sdkId = sdkList.get(0).getSi();
        BLogger.d("UAD_LOG", "瀑布流draw广告位 " + sdkId + " 用 " + sdkKey + " 补余");

        //设置slot对象信息
        slot.setWf_sort(sdkList.get(0).getPos() + "");
        slot.setWf_switch("1");
        slot.setValid_time(sdkList.get(0).getVt());
        slot.setCpm(sdkList.get(0).getCpm());

        // The head is removed before the request, so the next call of loadNextSdk gets the
        // following entry. For example, a list of gdt then tt moves on to tt.
        sdkList.remove(0);
        requestSdkAd(sdkKey, sdkId, failedSdkKey);
    }

    @Override
    public void loadAdFromSdk(String sdkKey, String failedSdkKey) {
        if (slot == null || listener == null) {
            return;
        }
        BLogger.d("UAD_LOG", "draw广告位 " + slot.getSlotId() + " 用 " + sdkKey + " 补余");

        if ("__sdk__gdt".equals(sdkKey)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtAdLoader.loadDrawVideoAd(slot, null, listener, "", true);
        } else if ("__sdk__ks".equals(sdkKey)) {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
            KsAdLoader.loadDrawVideoAd(slot, null, listener, "", true);
        } else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            TtAdLoader.loadDrawVideoAd(slot, null, listener, failedSdkKey, true);
        }
    }

    @Override
    public boolean isExhausted() {
        if (slot == null || listener == null) {
            return true;
        }

        if (sdkList == null || sdkList.size() == 0) {
            return true;
        }

        return false;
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

    public final void requestSdkAd(final String sdkKey, final String sdkId, final String failedSdkKey) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The unit id comes straight from the waterfall entry rather than the ad tool
                // lookup. The keys here are bare names like gdt, unlike the prefixed keys of
                // loadAdFromSdk, and a key that matches none of the three starts no load.
                slot.setUnitId(sdkId);
                if ("gdt".equals(sdkKey)) {
                    GdtAdLoader.loadDrawVideoAd(slot, DrawWaterfallLoader.this, listener, failedSdkKey, autoPlay);
                } else if ("tt".equals(sdkKey)) {
                    TtAdLoader.loadDrawVideoAd(slot, DrawWaterfallLoader.this, listener, failedSdkKey, autoPlay);
                } else if ("ks".equals(sdkKey)) {
                    KsAdLoader.loadDrawVideoAd(slot, DrawWaterfallLoader.this, listener, "", autoPlay);
                }
            }
        });
    }
}
