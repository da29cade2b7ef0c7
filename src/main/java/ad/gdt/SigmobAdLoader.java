/*
 * Loads and shows Sigmob full-screen and reward video ads through the SDK's shared instances. init
 * splits a combined key string, starts the SDK and sets the flag that both load methods check.
 * Each load stores a listener in a static map under the slot's unit id. It then installs the
 * matching dispatcher on the shared instance and calls loadAd. The dispatcher looks up each
 * callback's listener by placement id. That listener builds the AdInfo on success, falls back
 * through the AdLoader chain on error, and passes playback events on to the wrapper's interaction
 * listener. When the ad closes, it asks the waterfall manager to preload that slot again.
 */
package ad.gdt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionFullScreenVideoAd;
import com.liquid.union.sdk.UnionRewardVideoAd;
import com.liquid.union.sdk.utils.UnionActivityUtils;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

import ad.drawvideo.AdInfo;
import ad.drawvideo.UnionFullScreenAdWrapper;
import ad.drawvideo.UnionRewardVideoAdWrapper;
import ad.loader.AdLoader;
import ad.preload.WaterfallAdManager;
import ad.report.AdErrorReporter;
import ad.report.AdReportEvents;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SigmobAdLoader {
    /**
     * Set only when init gets a non-empty key and secret. Both load methods refuse requests while
     * it is false.
     */
    public static boolean initialized = false;
    // Each shared SDK instance takes one listener. These hand every callback on to the listener
    // of the last load for the callback's placement.
    private static final Map<String, WindInterstitialAdListener> fullScreenListeners = new ConcurrentHashMap<>();
    /**
     * Both maps are keyed by the slot's unit id, the same string each request is built with. A
     * later load for the same unit id replaces the earlier entry.
     */
    private static final Map<String, WindRewardedVideoAdListener> rewardListeners = new ConcurrentHashMap<>();
    /**
     * Each method relays to the listener stored under the callback's placementId. This relies on a
     * load method putting that entry before the SDK can report on the placement.
     */
    private static final WindInterstitialAdListener fullScreenDispatcher = new WindInterstitialAdListener() {
        @Override
        public void onInterstitialAdLoadSuccess(String placementId) {
            fullScreenListeners.get(placementId).onInterstitialAdLoadSuccess(placementId);
        }

        @Override
        public void onInterstitialAdLoadError(WindAdError error, String placementId) {
            fullScreenListeners.get(placementId).onInterstitialAdLoadError(error, placementId);
        }

        @Override
        public void onInterstitialAdPlayStart(String placementId) {
            fullScreenListeners.get(placementId).onInterstitialAdPlayStart(placementId);
        }

        @Override
        public void onInterstitialAdPlayEnd(String placementId) {
            fullScreenListeners.get(placementId).onInterstitialAdPlayEnd(placementId);
        }

        @Override
        public void onInterstitialAdClicked(String placementId) {
            fullScreenListeners.get(placementId).onInterstitialAdClicked(placementId);
        }

        @Override
        public void onInterstitialAdClosed(String placementId) {
            fullScreenListeners.get(placementId).onInterstitialAdClosed(placementId);
        }
    };
    /**
     * Works like the full-screen dispatcher, with one extra relay for the reward-granted callback.
     */
    private static final WindRewardedVideoAdListener rewardDispatcher = new WindRewardedVideoAdListener() {
        @Override
        public void onRewardAdLoadSuccess(String placementId) {
            rewardListeners.get(placementId).onRewardAdLoadSuccess(placementId);
        }

        @Override
        public void onRewardAdLoadError(WindAdError error, String placementId) {
            rewardListeners.get(placementId).onRewardAdLoadError(error, placementId);
        }

        @Override
        public void onRewardAdPlayStart(String placementId) {
            rewardListeners.get(placementId).onRewardAdPlayStart(placementId);
        }

        @Override
        public void onRewardAdPlayEnd(String placementId) {
            rewardListeners.get(placementId).onRewardAdPlayEnd(placementId);
        }

        @Override
        public void onRewardAdClicked(String placementId) {
            rewardListeners.get(placementId).onRewardAdClicked(placementId);
        }

        @Override
        public void onRewardAdRewarded(boolean rewarded, String placementId) {
            rewardListeners.get(placementId).onRewardAdRewarded(rewarded, placementId);
        }

        @Override
        public void onRewardAdClosed(String placementId) {
            rewardListeners.get(placementId).onRewardAdClosed(placementId);
        }
    };

    /**
     * Starts an asynchronous full-screen load. The outcome reaches adListener only through the
     * listener put in fullScreenListeners, so the method returns before anything is loaded.
     */
    public static void loadFullScreenAd(final UnionAdSlot adSlot, final UnionFullScreenVideoAd.UnionFullScreenVideoAdListener adListener,
                                        final AdLoader adLoader, String channelCode, boolean biding) {
        // In this branch the listener always receives 60001, whichever of the two conditions
        // failed.
        if (adSlot == null || !initialized) {
            if (adListener != null) {
                adListener.onError(60001,
                        "请求Sigmob全屏视频广告错误");
            }
            // 60001 when the SDK is initialized, 60006 when it is not
            if (biding) {
                AdErrorReporter.reportAdError(adSlot != null ? adSlot.getSlotId() : 0, "smb",
                        initialized ? 60001 : 60006, "");
            } else {
                AdReportEvents.reportAdError(adSlot != null ? adSlot.getSlotId() : 0, "smb",
                        initialized ? 60001 : 60006, "");
            }
            BLogger.e("UAD_LOG", "请求Sigmob全屏视频广告错误 60001");
            return;
        }
        // The slot is reported before the SDK request is made.
        AdReportEvents.reportRealSlot(adSlot, "smb");
        // Every full-screen load uses this one instance, which is why its single listener has to
        // be the shared dispatcher.
        WindInterstitialAd windInterstitialAd = WindInterstitialAd.sharedInstance();
        final WindInterstitialAdRequest adRequest = new WindInterstitialAdRequest(adSlot.getUnitId(), null, null);
        // The wrapper exists before the load, so the callbacks below can attach the AdInfo to it
        // and read its interaction listener.
        UnionFullScreenVideoAd fullScreenVideoAd = new UnionFullScreenAdWrapper(windInterstitialAd, adRequest, "smb");
        // The listener is kept for this placement before loadAd, so this load's callbacks reach
        // it even while a load for another placement is pending.
        fullScreenListeners.put(adSlot.getUnitId(), new WindInterstitialAdListener() {
            // Stays null until the load succeeds. Impression, click, completion and close reports
            // use the object built then.
            public AdInfo adInfo = null;

            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                // Slot settings are copied onto the AdInfo, which fill, show, impress, click,
                // completion and close reporting all use.
                adInfo = AdInfo.create(adSlot.getSlotId(), adSlot.getUnitId(), windInterstitialAd);
                adInfo.setRequestTag(channelCode);
                adInfo.setCpm(adSlot.getCpm());
                adInfo.setWfSwitch(adSlot.getWf_switch());
                adInfo.setWfSort(adSlot.getWf_sort());
                adInfo.setValidTime(adSlot.getValid_time());
                adInfo.setReqCount(adSlot.getReq_count());
                adInfo.setRetryCount(adSlot.getRty_cn());
                fullScreenVideoAd.setAdInfo(adInfo);
                AdReportEvents.onAdFill(adInfo);
                // Bidding loads report only the fill. Non-bidding loads report onAdShow as soon as
                // the ad loads.
                if (!biding) {
                    AdReportEvents.onAdShow(adInfo);
                }
                if (adListener != null) adListener.onLoad(fullScreenVideoAd);
                // The loader is released after the caller has received the wrapper.
                if (adLoader != null) adLoader.release();
            }

            @Override
            public void onInterstitialAdLoadError(WindAdError error, String placementId) {
                if (biding) {
                    // The detail string joins the SDK's code and message. For example, code 500
                    // with message "timeout" is reported as "500:timeout".
                    AdErrorReporter.reportSlotError(adSlot, "smb", 60007, error.getErrorCode() + ":" + error.getMessage());
                } else {
                    AdReportEvents.reportSlotError(adSlot, "smb", 60007, error.getErrorCode() + ":" + error.getMessage());
                }
                // While the loader has SDKs left, the request moves on and the listener hears
                // nothing. Otherwise, the SDK's own code and message go to the listener.
                if (adLoader != null && !adLoader.isExhausted()) {
                    adLoader.loadNextSdk("smb");
                } else if (adListener != null) {
                    adListener.onError(error.getErrorCode(), error.getMessage());
                }
            }

            @Override
            public void onInterstitialAdPlayStart(String placementId) {
                // The start of playback counts as the impression. The wrapper's interaction
                // listener is optional, so each relay checks it for null.
                AdReportEvents.onAdImpress(adInfo);
                if (fullScreenVideoAd.getAdInteractionListener() != null) fullScreenVideoAd.getAdInteractionListener().onAdShow();
            }

            @Override
            public void onInterstitialAdClicked(String placementId) {
                AdReportEvents.onAdClick(adInfo);
                // A Sigmob click reaches the caller as onAdVideoBarClick.
                if (fullScreenVideoAd.getAdInteractionListener() != null) fullScreenVideoAd.getAdInteractionListener().onAdVideoBarClick();
            }

            @Override
            public void onInterstitialAdPlayEnd(String placementId) {
                AdReportEvents.onAdComplete(adInfo);
                if (fullScreenVideoAd.getAdInteractionListener() != null) fullScreenVideoAd.getAdInteractionListener().onVideoComplete();
            }

            @Override
            public void onInterstitialAdClosed(String placementId) {
                // After the close is reported, a preload is requested for a one-element list
                // holding this slot's id.
                AdReportEvents.onAdClose(adInfo);
                if (fullScreenVideoAd.getAdInteractionListener() != null) fullScreenVideoAd.getAdInteractionListener().onAdClose();
                List<Long> slotIds = new ArrayList<>();
                slotIds.add(adSlot.getSlotId());
                WaterfallAdManager.getManager().preLoadWfVideoAd(0L, slotIds, true);
            }
        });
        windInterstitialAd.setWindInterstitialAdListener(fullScreenDispatcher);
        // The dispatcher is set right before loadAd, replacing whatever listener the shared
        // instance had.
        windInterstitialAd.loadAd(UnionActivityUtils.getInstance().getCurrentActivity(), adRequest);
    }

    /**
     * Shows the ad only if the SDK reports the request's placement as ready. A null instance, a
     * null request or a not-ready placement reports a no-show with no AdInfo.
     */
    public static void showInterstitialAd(WindInterstitialAd windInterstitialAd, WindInterstitialAdRequest adRequest, Activity activity) {
        if (windInterstitialAd != null && adRequest != null &&
                windInterstitialAd.isReady(adRequest.getPlacementId())) {
            windInterstitialAd.show(activity, adRequest);
        } else {
            AdReportEvents.reportAdNoShow(null, "smb");
        }
    }

    public static void init(Context context, String appId, boolean isDebug) {
        // These early returns skip the init report entirely, as do the malformed-key returns just
        // below.
        if (initialized || TextUtils.isEmpty(appId)) {
            return;
        }
        // appId holds the app key and its secret, joined by '&'
        String[] appIds = appId.split("&");
        // String.split drops trailing empty strings. "k&s" and "k&s&" both give two parts and
        // pass, "k" and "k&" give one part and return, and "k&s&x" gives three parts and returns.
        // "&s" gives two parts, but the first is empty, so it fails the check below.
        if (appIds == null || appIds.length != 2) {
            return;
        }
        String appKey = appIds[0];
        String appKeySec = appIds[1];
        // When the key or secret is empty, only a log line is written and initialized stays false,
        // so the report below sends 0.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appKeySec)) {
            BLogger.d("UAD_LOG", "Sigmob广告SDK初始化失败, appKey不能为空", true);
        } else {
            BLogger.d("UAD_LOG", "Sigmob广告SDK初始化成功", true);
            WindAds.sharedAds();
            WindAds sigmob = WindAds.sharedAds();
            WindAdOptions options = new WindAdOptions(appKey, appKeySec, true);
            sigmob.startWithOptions(context, options);
            // Debug mode is applied after the SDK has started with the options.
            sigmob.setDebugEnable(isDebug);
            initialized = true;
        }
        // Runs for both outcomes of the key check, reporting 1 if the SDK was started and 0
        // otherwise.
        AdReportEvents.reportAdInit("smb", initialized ? 1 : 0, "");
    }

    /**
     * Uses the same readiness gate and no-show report as showInterstitialAd, applied to the shared
     * reward instance.
     */
    public static void showRewardedVideoAd(WindRewardedVideoAd windRewardedVideoAd, WindRewardAdRequest adRequest, Activity activity) {
        if (windRewardedVideoAd != null && adRequest != null &&
                windRewardedVideoAd.isReady(adRequest.getPlacementId())) {
            windRewardedVideoAd.show(activity, adRequest);
        } else {
            AdReportEvents.reportAdNoShow(null, "smb");
        }
    }

    /**
     * Follows the same flow as loadFullScreenAd, using the shared reward instance, rewardListeners
     * and rewardDispatcher.
     */
    public static void loadRewardVideoAd(final UnionAdSlot adSlot, final UnionRewardVideoAd.UnionRewardVideoAdListener adListener,
                                         final AdLoader adLoader, String channelCode, boolean biding) {
        // As in the full-screen path, the listener always receives 60001 here, while the report
        // uses 60001 or 60006.
        if (adSlot == null || !initialized) {
            if (adListener != null) {
                adListener.onError(60001,
                        "请求Sigmob激励视频广告错误");
            }
            // 60001 when the SDK is initialized, 60006 when it is not
            if (biding) {
                AdErrorReporter.reportAdError(adSlot != null ? adSlot.getSlotId() : 0, "smb",
                        initialized ? 60001 : 60006, "");
            } else {
                AdReportEvents.reportAdError(adSlot != null ? adSlot.getSlotId() : 0, "smb",
                        initialized ? 60001 : 60006, "");
            }
            BLogger.e("UAD_LOG", "请求Sigmob激励视频广告错误 60001");
            return;
        }
        AdReportEvents.reportRealSlot(adSlot, "smb");
        WindRewardedVideoAd windRewardedVideoAd = WindRewardedVideoAd.sharedInstance();
        final WindRewardAdRequest adRequest = new WindRewardAdRequest(adSlot.getUnitId(), null, null);
        // The wrapper exists before the load so the callbacks can attach the AdInfo and reach its
        // interaction listener.
        UnionRewardVideoAdWrapper rewardVideoAd = new UnionRewardVideoAdWrapper(windRewardedVideoAd, adRequest, "smb");
        // The listener is kept for this placement before loadAd, so this load's callbacks reach
        // it even while a load for another placement is pending.
        rewardListeners.put(adSlot.getUnitId(), new WindRewardedVideoAdListener() {
            // Stays null until the load succeeds. Every later event report uses the object built
            // then.
            public AdInfo adInfo = null;

            @Override
            public void onRewardAdLoadSuccess(String placementId) {
                // Slot settings are copied onto the AdInfo, which all later reports for this ad
                // use.
                adInfo = AdInfo.create(adSlot.getSlotId(), adSlot.getUnitId(), windRewardedVideoAd);
                adInfo.setRequestTag(channelCode);
                adInfo.setCpm(adSlot.getCpm());
                adInfo.setWfSwitch(adSlot.getWf_switch());
                adInfo.setWfSort(adSlot.getWf_sort());
                adInfo.setValidTime(adSlot.getValid_time());
                adInfo.setReqCount(adSlot.getReq_count());
                adInfo.setRetryCount(adSlot.getRty_cn());
                rewardVideoAd.setAdInfo(adInfo);
                AdReportEvents.onAdFill(adInfo);
                if (!biding) {
                    AdReportEvents.onAdShow(adInfo);
                }
                if (adListener != null) adListener.onLoad(rewardVideoAd);
                if (adLoader != null) adLoader.release();
            }

            @Override
            public void onRewardAdLoadError(WindAdError error, String placementId) {
                // The detail string is the SDK error code and message joined by a colon.
                if (biding) {
                    AdErrorReporter.reportSlotError(adSlot, "smb", 60007, error.getErrorCode() + ":" + error.getMessage());
                } else {
                    AdReportEvents.reportSlotError(adSlot, "smb", 60007, error.getErrorCode() + ":" + error.getMessage());
                }
                // A failure goes to the next SDK while the loader has any left. The listener sees
                // the error only when there is no loader or it is exhausted.
                if (adLoader != null && !adLoader.isExhausted()) {
                    adLoader.loadNextSdk("smb");
                } else if (adListener != null) {
                    adListener.onError(error.getErrorCode(), error.getMessage());
                }
            }

            @Override
            public void onRewardAdPlayStart(String placementId) {
                AdReportEvents.onAdImpress(adInfo);
                if (rewardVideoAd.getAdInteractionListener() != null) rewardVideoAd.getAdInteractionListener().onAdShow();
            }

            @Override
            public void onRewardAdClicked(String placementId) {
                AdReportEvents.onAdClick(adInfo);
                if (rewardVideoAd.getAdInteractionListener() != null) rewardVideoAd.getAdInteractionListener().onAdVideoBarClick();
            }

            @Override
            public void onRewardAdRewarded(boolean rewarded, String placementId) {
                // The SDK's rewarded flag is passed on with a fixed 1 and an empty string. Nothing
                // is reported to AdReportEvents for the reward itself.
                if (rewardVideoAd.getAdInteractionListener() != null) rewardVideoAd.getAdInteractionListener().onRewardVerify(rewarded, 1, "");
            }

            @Override
            public void onRewardAdPlayEnd(String placementId) {
                AdReportEvents.onAdComplete(adInfo);
                if (rewardVideoAd.getAdInteractionListener() != null) rewardVideoAd.getAdInteractionListener().onVideoComplete();
            }

            @Override
            public void onRewardAdClosed(String placementId) {
                // As with full-screen ads, closing reports the close and requests a waterfall
                // preload for this one slot id.
                AdReportEvents.onAdClose(adInfo);
                if (rewardVideoAd.getAdInteractionListener() != null) rewardVideoAd.getAdInteractionListener().onAdClose();
                List<Long> slotIds = new ArrayList<>();
                slotIds.add(adSlot.getSlotId());
                WaterfallAdManager.getManager().preLoadWfVideoAd(0L, slotIds, true);
            }
        });
        // The shared reward instance gets the dispatcher just before loading, after this load's
        // listener is already in the map.
        windRewardedVideoAd.setWindRewardedVideoAdListener(rewardDispatcher);
        windRewardedVideoAd.loadAd(UnionActivityUtils.getInstance().getCurrentActivity(), adRequest);
    }
}
