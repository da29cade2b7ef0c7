/*
 * Loads reward video ads serially from a backup sdk list. The constructor fetches that list for a
 * position id from the ad exchange manager. loadNextSdk and onLoadFailed pop the head of the list,
 * bump the shared loadCount and call loadSdkAd. loadSdkAd reports the attempt, then posts to the
 * main thread a dispatch on the sdk id to one of the network loaders, passing this loader along.
 * onServerReward replaces the list contents, drops ids the manager marks unsupported, and stores a
 * ready ad for the "priority_ad" entry. loadAdFromSdk is a separate path limited by loadCount.
 */
package ad.loader;

import android.os.Handler;
import android.os.Looper;

import ad.report.AdReportEvents;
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

import com.liquid.adx.sdk.AdTool;
import com.liquid.union.sdk.AdUnionTool;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionRewardVideoAd;

import java.util.List;
import java.util.concurrent.CyclicBarrier;

/**
 * 串行激励视频请求工具类
 */

public class RewardVideoLoader implements AdLoader {

    /**
     * Main-thread handler; loadSdkAd posts every network request through it.
     */
    public Handler handler;

    public UnionAdSlot slot;

    public UnionRewardVideoAd rewardVideoAd;

    public UnionRewardVideoAd.UnionRewardVideoAdListener listener;

    /**
     * Shared counter bumped by loadNextSdk, onLoadFailed and loadAdFromSdk; it is sent with each
     * slot-failed report and caps loadAdFromSdk.
     */
    public int loadCount = 0;

    /**
     * Queue of sdk ids; every load path consumes it from index 0.
     */
    public List<String> sdkList;

    public CyclicBarrier barrier;

    @Override
    public void release() {
    }

    @Override
    public void onServerReward(List<String> sdkList, UnionRewardVideoAd rewardVideoAd) {
        // The first call adopts the given list reference; later calls refill the existing list
        // object instead of replacing it.
        if (this.sdkList == null) {
            this.sdkList = sdkList;
        } else {
            this.sdkList.clear();
            this.sdkList.addAll(sdkList);
        }

        // 去除自售中，不支持的sdk
        List<String> notSupportSdkList = AdTool.getAdTool().getAdxManager().getNotSupportSdkList();
        if (notSupportSdkList != null && notSupportSdkList.size() > 0 && this.sdkList != null && this.sdkList.size() > 0) {
            // This is an alias, so removeAll edits this.sdkList itself and drops every occurrence,
            // e.g. [a, b, a] minus [a] leaves [b].
            List<String> canLoadSdkList = this.sdkList;
            canLoadSdkList.removeAll(notSupportSdkList);
            new StringBuilder().append("自售补余列表长度： ").append(canLoadSdkList.size());
        }
        // May be null; loadSdkAd's "priority_ad" branch delivers this ad straight to the listener
        // when it is set.
        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    public boolean isExhausted() {
        if (slot == null || listener == null || sdkList == null || sdkList.size() == 0) {
            return true;
        }
        return false;
    }

    public RewardVideoLoader(UnionAdSlot slot, String posId, UnionRewardVideoAd.UnionRewardVideoAdListener listener, CyclicBarrier barrier) {
        this.slot = slot;
        this.listener = listener;
        // The manager may return null, in which case isExhausted is true from the start.
        this.sdkList = AdTool.getAdTool().getAdxManager().getBackupSdkList(posId);
        handler = new Handler(Looper.getMainLooper());

        this.barrier = barrier;
    }


    /**
     * 从补余列表中取下一个sdk加载，跳过与当前sdk相同的gdt/tt
     * @param sdkName 当前的sdk
     */
    @Override
    public void loadNextSdk(String sdkName) {
        if (slot == null || listener == null || sdkList == null || sdkList.size() == 0) {
            return;
        }
        new StringBuilder().append("config补余列表长度： ").append(sdkList.size());
        String sdk = sdkList.get(0);
        sdkList.remove(0);


        // Skips an entry for the network that just ran, only if another entry remains. With
        // sdkName "gdt" and [__sdk__gdt, __sdk__ks], ks is loaded and the list ends empty; with
        // only [__sdk__gdt], gdt runs again. The entry check ignores case, the sdkName check does
        // not.
        if (("__sdk__gdt".equalsIgnoreCase(sdk) && "gdt".equals(sdkName)
                && sdkList.size() > 0)
                || ("__sdk__tt".equalsIgnoreCase(sdk) && "tt".equals(sdkName)
                && sdkList.size() > 0)) {
            sdk = sdkList.get(0);
            sdkList.remove(0);
        }

        loadCount++;

        new StringBuilder().append("激励视频广告位 ").append(slot.getSlotId()).
                append(" 用 ").append(sdk).append(" 补余");

        slot.setAdCount(1);

        // For aggregated networks that are not ready, the state is reset and the next entry is
        // used instead. If the list is already empty, the original id is kept and still loaded.
        if ("__sdk__smb".equalsIgnoreCase(sdk) || "__sdk__mvt".equalsIgnoreCase(sdk) || "__sdk__upy".equalsIgnoreCase(sdk) || "__sdk__ymb".equalsIgnoreCase(sdk)) {
            // 聚合sdk未就绪时跳过该sdk
            if (!MultiNetAds.ready) {
                MultiNetAds.reset();

                if (sdkList.size() > 0) {
                    sdk = sdkList.get(0);
                    sdkList.remove(0);
                }
            }
        }

        // The current sdk name is forwarded as sdkFirst, while the popped entry chooses the
        // network.
        loadSdkAd(sdk, sdkName);
    }

    @Override
    public void loadAdFromSdk(String sdk, String sdkFirst) {
        if (slot == null || listener == null) {
            return;
        }
        // The counter is bumped before the check and includes the other paths' bumps. After one
        // loadNextSdk (count 1), one call here proceeds (2) and the next one returns (3).
        loadCount++;
        if (loadCount > 2) {
            return;
        }
        new StringBuilder().append("激励视频广告位 ").append(slot.getSlotId()).
                append(" 用 ").append(sdk).append(" 补余");

        slot.setAdCount(1);

        // Exact, case-sensitive matches; any other id falls through to tt.
        if ("__sdk__gdt".equals(sdk)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtAdLoader.loadRewardVideo(slot, listener, this, sdkFirst, false);
        } else if ("__sdk__ssp".equals(sdk)) {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ssp"));
            SspAdLoader.loadRewardVideo(slot, listener, this, sdkFirst, false);
        } else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            TtAdLoader.loadRewardVideo(slot, listener, this, sdkFirst, false);
        }
        // Reported after the request is issued, with the updated count.
        AdReportEvents.onSlotFailed(slot, sdk, loadCount);

    }
    /**
     * 从补余列表中取下一个sdk加载
     * @param sdkName 当前的sdk
     */
    @Override
    public void onLoadFailed(String sdkName) {
        // Unlike loadNextSdk, there is no same-network skip and no aggregation readiness check
        // here.
        if (slot == null || listener == null || sdkList == null || sdkList.size() == 0) {
            return;
        }
        String sdk = sdkList.get(0);
        sdkList.remove(0);

        loadCount++;

        new StringBuilder().append("激励视频广告位 ").append(slot.getSlotId()).
                append(" 用 ").append(sdk).append(" 补余");

        slot.setAdCount(1);

        loadSdkAd(sdk, sdkName);
    }

    /**
     * sdkName is the popped list entry that selects the network; sdkFirst is the caller's current
     * sdk.
     */
    public final void loadSdkAd(final String sdkName, final String sdkFirst) {
        if (this.handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Reported synchronously, before the load runs on the main thread.
        AdReportEvents.onSlotFailed(slot, sdkName, loadCount);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // This branch matches only the exact id "__sdk__gdt"; gdt also has its slot type
                // set from the manager.
                if (!"__sdk__tt".equals(sdkName) && "__sdk__gdt".equals(sdkName)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(
                            slot.getSlotId(), "gdt", "rw"));
                    slot.setSlotType(AdTool.getAdTool().getAdxManager().getSlotType(slot.getSlotId(),
                            "gdt"));
                    GdtAdLoader.loadRewardVideo(slot, listener, RewardVideoLoader.this, sdkFirst, false);
                } else if ("__sdk__ks".equals(sdkName)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(
                            slot.getSlotId(), "ks", "rw"));
                    KsAdLoader.loadRewardVideoAd3(slot, listener, RewardVideoLoader.this, sdkFirst, false);
                } else if ("__sdk__vv".equals(sdkName)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("vv"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(
                            slot.getSlotId(), "vv", "rw"));
                    VivoAdHelper.loadRewardVideoAd(slot, listener, RewardVideoLoader.this, sdkFirst, false);
                } else if ("__sdk__op".equals(sdkName)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("op"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(
                            slot.getSlotId(), "op", "rw"));
                    OpRewardHelper.loadRewardVideo(slot, listener, RewardVideoLoader.this, sdkFirst, false);
                } else if ("__sdk__hw".equals(sdkName)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("hw"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(
                            slot.getSlotId(), "hw", "rw"));
                    HuaweiRewardAdLoader.loadRewardAd(slot, listener, RewardVideoLoader.this, sdkFirst, false);
                } else if ("__sdk__mtg".equals(sdkName)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("mtg"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(
                            slot.getSlotId(), "mtg", "rw"));
                    // mtg needs a placement id in addition to the unit id.
                    slot.setPlacementId(AdTool.getAdTool().getAdxManager().getPlacementId(
                            slot.getSlotId(), "mtg", "rw"));
                    MtgRewardAdHelper.loadRewardVideo(slot, listener, RewardVideoLoader.this, sdkFirst, false);
                } else if ("__sdk__ssp".equals(sdkName)) {
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(
                            slot.getSlotId(), "ssp", "rw"));
                    SspAdLoader.loadRewardVideo(slot, listener, RewardVideoLoader.this, sdkFirst, false);
                } else if ("__sdk__pdd".equals(sdkName)) {
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(
                            slot.getSlotId(), "pdd", "rw"));
                    PddRewardAdManager.loadRewardVideo(slot, listener, RewardVideoLoader.this, sdkFirst, false);
                } else if ("__sdk__mvt".equalsIgnoreCase(sdkName) || "__sdk__upy".equalsIgnoreCase(sdkName) || "__sdk__ymb".equalsIgnoreCase(sdkName)) {
                    // Maps the three ids, ignoring case, to their short names for the unit-id
                    // lookup. The app id for all three is read under "ymb".
                    String zhixian = "__sdk__mvt".equalsIgnoreCase(sdkName) ? "mvt" : ("__sdk__upy".equalsIgnoreCase(sdkName) ? "upy" : ("__sdk__ymb".equalsIgnoreCase(sdkName) ? "ymb" : ""));
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ymb"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(
                            slot.getSlotId(), zhixian, "rw"));
                    MultiNetAds.loadRewardVideo(slot, zhixian, listener, RewardVideoLoader.this, sdkFirst, false);
                } else if ("__sdk__smb".equalsIgnoreCase(sdkName)) {
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "smb", "rw"));
                    SigmobAdLoader.loadRewardVideoAd(slot, listener, RewardVideoLoader.this, sdkFirst, false);
                } else if ("priority_ad".equalsIgnoreCase(sdkName)) {
                    // A ready ad from onServerReward goes to listener.onLoad with no new request;
                    // without one, the adx loader is called with an empty sdkFirst.
                    if (rewardVideoAd != null) {
                        listener.onLoad(rewardVideoAd);
                    } else {
                        UnionAdxLoader.loadRewardVideoAd2(slot, "adx",
                                listener, RewardVideoLoader.this, "", false);
                    }
                } else {
                    // tt及其他未匹配的sdk均用tt加载
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt", "rw"));
                    // Catches "__sdk__tt", unknown ids, and case variants that the case-sensitive
                    // checks above miss, e.g. "__SDK__KS" loads through tt.
                    TtAdLoader.loadRewardVideo(slot, listener, RewardVideoLoader.this, sdkFirst, false);
                }
            }
        });
    }

    /**
     * Static field readers; passing a null loader throws NullPointerException.
     */
    public static UnionAdSlot getSlot(RewardVideoLoader loader) {
        return loader.slot;
    }

    public static UnionRewardVideoAd getRewardVideoAd(RewardVideoLoader loader) {
        return loader.rewardVideoAd;
    }

    public static UnionRewardVideoAd.UnionRewardVideoAdListener getListener(RewardVideoLoader loader) {
        return loader.listener;
    }
}
