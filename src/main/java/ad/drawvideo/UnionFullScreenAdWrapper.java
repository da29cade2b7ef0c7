/*
 * Wraps one full-screen or interstitial ad from one of several ad networks behind the
 * UnionFullScreenVideoAd interface, and the adSource tag set at construction picks the network.
 * Each constructor stamps a load time, which isValid uses for expiry and getCacheTime for cache
 * age. AdInfo supplies the ids, price, sort and close flag, and each getter falls back to a
 * default when it is null. showFullScreenVideoAd posts to the main thread, counts the show and
 * sends it to the matching network object or loader. For tt and ks it first attaches listeners
 * that report events, forward them to the caller's listener, time the exposure and preload a
 * replacement on close.
 */
package ad.drawvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.UnionFullScreenVideoAd;
import com.liquid.union.sdk.hz.Ak;
import com.liquid.union.sdk.utils.SoftKeyboardUtil;
import com.liquid.union.sdk.utils.UnionActivityUtils;
import com.liquid.union.sdk.utils.UnionRewardAdCountUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;

import java.util.ArrayList;
import java.util.List;

import ad.gdt.GdtAdLoader;
import ad.gdt.KsAdLoader;
import ad.gdt.MultiNetAds;
import ad.gdt.SigmobAdLoader;
import ad.gdt.SspAdLoader;
import ad.gdt.TtAdLoader;
import ad.gdt.VivoAdHelper;
import ad.preload.WaterfallAdManager;
import ad.report.AdReportEvents;

/**
 * 对应 adx 各个广告商的插屏广告包装类
 */
public class UnionFullScreenAdWrapper implements UnionFullScreenVideoAd {

    /**
     * Network tag, compared case-insensitively when showing: "tt", "gdt", "ks", "ymb", "mvt",
     * "upy", "smb", "ssp" or "vv". Any other value makes a show report the ad as not shown.
     */
    public String adSource;

    /**
     * May be null; the getters below then return fixed defaults instead of reading it.
     */
    public AdInfo adInfo;
    /**
     * Per-network ad objects, of which the show uses the one matching adSource. For tt, gdt and
     * ks, a null object here sends the show to the not-shown report.
     */
    public TTFullScreenVideoAd ttAd;
    public UnifiedInterstitialAD gdtAd;
    public KsFullScreenVideoAd ksAd;
    /**
     * Read when the show runs, and setupTtAd and setupKsAd capture it, so it should be set before
     * showFullScreenVideoAd.
     */
    public UnionFullScreenAdInteractionListener interactionListener;
    public WindInterstitialAd sigmobAd;
    public FullScreenVideoAd baiduAd;
    public UnifiedVivoInterstitialAd vivoAd;
    /**
     * Handed to SigmobAdLoader together with sigmobAd when an "smb" ad is shown.
     */
    public WindInterstitialAdRequest sigmobRequest;
    /**
     * Static, so it is shared by every wrapper. It counts tt bar clicks while vivo mode is
     * enabled, and reaching 2 finishes the current activity.
     */
    public static int vivoClickCount = 0;
    /**
     * 广告显示时间
     */
    public long showTimeMillis = 0L;
    /**
     * 广告加载开始时间
     */
    public long loadTimeMillis = 0L;

    /**
     * Bound to the main looper, so the show runs on the UI thread whichever thread calls it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Stamps the load time, fixes the tag to "tt" and restarts the shared vivo click count for the
     * newly loaded ad.
     */
    public UnionFullScreenAdWrapper(TTFullScreenVideoAd ad, AdInfo adINfo) {
        loadTimeMillis = System.currentTimeMillis();
        adSource = "tt";
        this.ttAd = ad;
        this.adInfo = adINfo;
        // 每次加载 ad 的时候，vivoClickCount重置为0
        vivoClickCount = 0;
    }

    public UnionFullScreenAdWrapper(KsFullScreenVideoAd ad, AdInfo adINfo) {
        loadTimeMillis = System.currentTimeMillis();
        adSource = "ks";
        this.ksAd = ad;
        this.adInfo = adINfo;
    }

    /**
     * The tag comes from the caller here. adInfo stays null until setAdInfo is called, so the
     * getters return defaults until then.
     */
    public UnionFullScreenAdWrapper(WindInterstitialAd ad, WindInterstitialAdRequest windInterstitialAdRequestrequest, String source) {
        loadTimeMillis = System.currentTimeMillis();
        sigmobAd = ad;
        sigmobRequest = windInterstitialAdRequestrequest;
        adSource = source;
    }

    /**
     * Used when the network object is attached later through the setters below, or when the ad is
     * shown from adInfo alone through MultiNetAds. A null adINfo leaves the field null.
     */
    public UnionFullScreenAdWrapper(AdInfo adINfo, String source) {
        loadTimeMillis = System.currentTimeMillis();
        adSource = source;
        if (adINfo != null) {
            this.adInfo = adINfo;
        }
    }

    @Override
    public boolean isClose() {
        // True only when the close value is exactly "1"; a null adInfo gives false.
        return adInfo != null ? "1".equals(adInfo.getCloseValue()) : false;
    }

    @Override
    public boolean isValid() {
        // Default lifetime is 10 minutes (600000 ms), and a positive validMillis replaces it.
        // Loaded at t, the ad is still valid at t+599999 but not at t+600000, because the
        // comparison is strict.
        long expireTimeMillis = 10 * 60 * 1000;
        if (adInfo != null && adInfo.getValidMillis() > 0) {
            expireTimeMillis = adInfo.getValidMillis();
        }
        BLogger.d("UAD_LOG", "isValid time= " + expireTimeMillis);
        return (System.currentTimeMillis() - loadTimeMillis < expireTimeMillis);
    }

    @Override
    public String getWfSort() {
        return adInfo == null ? "" : adInfo.getWfSort();
    }

    @Override
    public String getId() {
        return adInfo != null ? adInfo.getId() : "";
    }

    @Override
    public boolean isApp() {
        // With no adInfo the ad counts as an app ad.
        return adInfo != null ? adInfo.isApp() : true;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public UnionFullScreenAdInteractionListener getAdInteractionListener() {
        return interactionListener;
    }

    @Override
    public String getCpm() {
        // Price is the string "0" when there is no adInfo.
        return adInfo == null ? "0" : adInfo.getCpm();
    }

    @Override
    public void setAdInfo(AdInfo adinfo) {
        this.adInfo = adinfo;
    }

    @Override
    public void setUnionFullScreenAdInteractionListener(UnionFullScreenAdInteractionListener callback) {
        this.interactionListener = callback;
    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
        // The whole show is posted, so this returns before the ad appears.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adInfo != null) {
                    // Records the cache age in seconds at the moment of showing.
                    adInfo.setCacheTime(getCacheTime());
                }
                // 广告显示总数 + 1
                UnionRewardAdCountUtils.addRewardAdCount();
                // Listeners are attached right before showing, so they use the current
                // interactionListener and adInfo.
                if ("tt".equalsIgnoreCase(adSource) && ttAd != null) {
                    setupTtAd(ttAd, interactionListener);
                    ttAd.showFullScreenVideoAd(activity);
                } else if ("gdt".equalsIgnoreCase(adSource) && gdtAd != null) {
                    GdtAdLoader.showFullScreenAd(gdtAd,activity);
                } else if ("ks".equalsIgnoreCase(adSource) && ksAd != null) {
                    setupKsAd(ksAd, interactionListener);
                    ksAd.showFullScreenVideoAd(activity, null);
                } else if ("ymb".equalsIgnoreCase(adSource) || "mvt".equalsIgnoreCase(adSource)
                    || "upy".equalsIgnoreCase(adSource)) {

                    // Maps the short tag to the type name passed to MultiNetAds; the ymb branch
                    // repeats the default.
                    String type = "yomob";
                    if ("mvt".equalsIgnoreCase(adSource)) {
                        type = "mobvista";
                    } else if ("upy".equalsIgnoreCase(adSource)) {
                        type = "uniplay";
                    } else if("ymb".equalsIgnoreCase(adSource)){
                        type = "yomob";
                    }
                    MultiNetAds.showAd(activity, type, adInfo);

                } else if ("smb".equalsIgnoreCase(adSource)) {
                    SigmobAdLoader.showInterstitialAd(sigmobAd, sigmobRequest, activity);
                } else if ("ssp".equalsIgnoreCase(adSource)) {
                    SspAdLoader.showFullScreenVideo(baiduAd);
                } else if ("vv".equalsIgnoreCase(adSource)) {
                    VivoAdHelper.showInterstitialAd(vivoAd, activity);
                } else {
                    // Reached for unknown tags, and for tt, gdt or ks when their ad object is
                    // null.
                    AdReportEvents.reportAdNoShow(adInfo, adSource);
                }
            }
        });
    }

    @Override
    public String source() {
        return this.adSource;
    }

    public void setVivoAd(UnifiedVivoInterstitialAd vivoAd) {
        this.vivoAd = vivoAd;
    }

    public FullScreenVideoAd getBaiduAd() {
        return this.baiduAd;
    }

    public void setGdtAd(UnifiedInterstitialAD gdtAd) {
        this.gdtAd = gdtAd;
    }

    public UnifiedInterstitialAD getGdtAd() {
        return this.gdtAd;
    }

    public void setBaiduAd(FullScreenVideoAd baiduAd) {
        this.baiduAd = baiduAd;
    }

    public UnifiedVivoInterstitialAd getVivoAd() {
        return this.vivoAd;
    }

    /**
     * Replaces any listener already set on the ad; a null ad is ignored.
     */
    public final void setupTtAd(TTFullScreenVideoAd ad, UnionFullScreenAdInteractionListener callback) {
        if (ad == null) {
            return;
        }
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            // Belongs to this listener instance. Once a skip sets it, onAdClose reports the reward
            // check as false.
            boolean skipFlag = false;

            @Override
            public void onAdShow() {
                AdReportEvents.onAdImpress(adInfo);
                //广告显示时记录下时间，adClose时统计广告展示时长
                showTimeMillis = System.currentTimeMillis();
                if (callback != null) {
                    callback.onAdShow();
                }
                // listen soft keyboard visibility
                SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();

                if (adInfo != null) {
                    Ak.c(adInfo.getAdId());
                }
            }

            @Override
            public void onAdVideoBarClick() {
                AdReportEvents.onAdClick(adInfo);
                if (callback != null) {
                    callback.onAdVideoBarClick();
                }

                // Counts clicks in vivo mode. The first click since the last tt load brings the
                // count to 1 and does nothing; the second brings it to 2 and finishes the current
                // activity.
                if (AdTool.getAdTool().getAdxManager().isVivoEnable()) {
                    vivoClickCount += 1;
                    if (vivoClickCount >= 2) {
                        UnionActivityUtils.getInstance().getCurrentActivity().finish();
                    }
                }
            }

            @Override
            public void onAdClose() {
                AdReportEvents.onAdClose(adInfo);
                // Exposure length is the close time minus the time stamped in onAdShow.
                AdReportEvents.onAdExposure(adInfo, System.currentTimeMillis() - showTimeMillis);
                if (callback != null) {
                    // The reward check is sent before the close, with amount 0 and an empty name.
                    callback.onRewardVerify(!skipFlag, 0, "");
                    callback.onAdClose();
                }
                // adClose 的时候请求一次ad
                if (adInfo != null) {
                    // Picks the slot to preload. If the ad's slot equals the bidding, highest or
                    // other slot, a positive realSlotId is used instead. Example: slotId 100
                    // equals the bidding slot and realSlotId 205 gives 205; with realSlotId 0 it
                    // gives 100. Any other slot is used as is.
                    List<Long> sids = new ArrayList<>();
                    long biddingSlotID = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
                    long highestSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
                    long otherSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
                    sids.add(biddingSlotID == adInfo.getSlotId() || highestSlotId == adInfo.getSlotId() || otherSlotId == adInfo.getSlotId() ?
                            (adInfo.getRealSlotId() > 0 ? adInfo.getRealSlotId() : adInfo.getSlotId()) : adInfo.getSlotId());
                    WaterfallAdManager.getManager().preLoadWfVideoAd(0, sids, true);
                }
                // 停止监听键盘高度
                SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
            }

            @Override
            public void onVideoComplete() {
                AdReportEvents.onAdComplete(adInfo);
                if (callback != null) {
                    callback.onVideoComplete();
                }
                // Finishes the activity only when vivo mode and the manager's close flag are both
                // on.
                if (AdTool.getAdTool().getAdxManager().isVivoEnable() && AdTool.getAdTool().getAdxManager().isClose()) {
                    UnionActivityUtils.getInstance().getCurrentActivity().finish();
                }
            }

            @Override
            public void onSkippedVideo() {
                AdReportEvents.onAdSkip(adInfo);
                skipFlag = true;
                if (callback != null) {
                    callback.onSkippedVideo();
                }
                // In vivo mode a skip finishes the current activity whatever the click count.
                if (AdTool.getAdTool().getAdxManager().isVivoEnable()) {
                    UnionActivityUtils.getInstance().getCurrentActivity().finish();
                }
            }
        });
        // 4: download-type ad
        if (ad.getInteractionType() == 4) {
            // The two flags make download start and install start each report once per listener,
            // even when a callback fires again.
            ad.setDownloadListener(new TTAppDownloadListener() {
                private boolean downloadActiveFlag, downloadFinishFlag;

                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    if (!downloadActiveFlag) {
                        AdReportEvents.onDownloadStart(adInfo);
                        downloadActiveFlag = true;
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    if (!downloadFinishFlag) {
                        AdReportEvents.onInstallStart(adInfo);
                        if (adInfo != null) {
                            String pkName = adInfo.getAdId();
                            // The ad id is passed as the package name that the install listener
                            // watches for.
                            TtAdLoader.addInstallListener(pkName, adInfo);
                        }
                        downloadFinishFlag = true;
                    }
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                }
            });
        }
    }

    /**
     * Returns without attaching anything when the ad is null or not enabled. The caller still
     * calls show in that case, so no events are reported or forwarded.
     */
    public final void setupKsAd(KsFullScreenVideoAd ad, UnionFullScreenAdInteractionListener callback) {
        if (ad == null || !ad.isAdEnable()) {
            return;
        }
        ad.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            // sendInstallFlag limits download reporting to the first click of an app ad. skipFlag
            // works as in the tt listener.
            boolean sendInstallFlag = false, skipFlag = false;

            @Override
            public void onVideoPlayEnd() {
                AdReportEvents.onAdComplete(adInfo);
                if (callback != null) {
                    callback.onVideoComplete();
                }
                if (AdTool.getAdTool().getAdxManager().isVivoEnable() && AdTool.getAdTool().getAdxManager().isClose()) {
                    UnionActivityUtils.getInstance().getCurrentActivity().finish();
                }
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                if (callback != null) {
                    // Play errors are only forwarded to the callback; nothing is reported and
                    // nothing is preloaded.
                    callback.onVideoError();
                }
            }

            @Override
            public void onVideoPlayStart() {
                // For this network the impression is counted when video play starts.
                AdReportEvents.onAdImpress(adInfo);
                //广告显示时记录下时间，adClose时统计广告展示时长
                showTimeMillis = System.currentTimeMillis();
                if (callback != null) {
                    callback.onAdShow();
                }
                // listen soft keyboard visibility
                SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();

                if (adInfo != null) {
                    Ak.c(adInfo.getAdId());
                }
            }

            @Override
            public void onAdClicked() {
                AdReportEvents.onAdClick(adInfo);
                if (callback != null) {
                    callback.onAdVideoBarClick();
                }
                // This network gets no download listener here, so the first click on an app ad is
                // reported as the download start and registers the install listener.
                if (adInfo.isApp() && !sendInstallFlag) {
                    AdReportEvents.onDownloadStart(adInfo);
                    KsAdLoader.addInstallListener(adInfo.getAdId(), adInfo);
                    sendInstallFlag = true;
                }

            }

            @Override
            public void onPageDismiss() {
                // Close handling matches the tt onAdClose: exposure, reward check, close, preload
                // and stopping the keyboard check.
                AdReportEvents.onAdClose(adInfo);
                AdReportEvents.onAdExposure(adInfo, System.currentTimeMillis() - showTimeMillis);
                if (callback != null) {
                    callback.onRewardVerify(!skipFlag, 0, "");
                    callback.onAdClose();
                }
                if (adInfo != null) {
                    List<Long> sids = new ArrayList<>();
                    long biddingSlotID = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
                    long highestSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
                    long otherSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
                    // Same slot choice as in the tt close: realSlotId when positive for the three
                    // shared slots, otherwise slotId.
                    sids.add(biddingSlotID == adInfo.getSlotId() || highestSlotId == adInfo.getSlotId() || otherSlotId == adInfo.getSlotId() ?
                            (adInfo.getRealSlotId() > 0 ? adInfo.getRealSlotId() : adInfo.getSlotId()) : adInfo.getSlotId());
                    WaterfallAdManager.getManager().preLoadWfVideoAd(0, sids, true);
                }
                // 停止监听键盘高度
                SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
            }

            @Override
            public void onSkippedVideo() {
                AdReportEvents.onAdSkip(adInfo);
                skipFlag = true;
                if (callback != null) {
                    callback.onSkippedVideo();
                }
                if (AdTool.getAdTool().getAdxManager().isVivoEnable()) {
                    UnionActivityUtils.getInstance().getCurrentActivity().finish();
                }
            }
        });
    }

    /**
     * 计算广告缓存时间
     */
    @Override
    public String getCacheTime() {
        // Cache age in whole seconds, truncated by integer division. An ad loaded 2500 ms ago
        // gives "2".
        return (System.currentTimeMillis() - loadTimeMillis) / 1000 + "";
    }
}
