/*
 * Handles the ymb, mvt and upy vendor keys at load and show time. Each load reports error 60006
 * "sdk not ready" through AdReportEvents. It then either passes the request on to the loader's
 * next network or, when there is no loader or its list is used up, fails the listener. Showing
 * only writes a log line.
 */
package ad.gdt;

import android.app.Activity;

import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionFullScreenVideoAd;
import com.liquid.union.sdk.UnionRewardVideoAd;

import ad.drawvideo.AdInfo;
import ad.loader.AdLoader;
import ad.report.AdReportEvents;

/**
 * The multi-network vendors (ymb, mvt, upy). Their SDK is not part of this build, so they are
 * never ready: a load reports the failure and hands over to the next layer.
 */
public class MultiNetAds {
    public static boolean ready;

    public static void reset() {
        ready = false;
    }

    /**
     * The error is reported before any fallback, so each vendor key tried leaves one ad error
     * record even when the waterfall goes on.
     */
    public static void loadRewardVideo(UnionAdSlot slot, String vendor, UnionRewardVideoAd.UnionRewardVideoAdListener listener, AdLoader loader, String tag, boolean preload) {
        AdReportEvents.reportAdError(slot.getSlotId(), vendor, 60006, "sdk not ready");
        // A loader with layers left takes over, with this vendor as the failed key. Only when the
        // loader is null or exhausted does the listener hear the error, so a caller never gets
        // both.
        if (loader != null && !loader.isExhausted()) {
            loader.loadNextSdk(vendor);
        } else if (listener != null) {
            listener.onError(60006, vendor + " sdk not ready");
        }
    }

    /**
     * Follows the same path as the reward load, but for full-screen listeners.
     */
    public static void loadFullScreenVideoAd(UnionAdSlot slot, String vendor, UnionFullScreenVideoAd.UnionFullScreenVideoAdListener listener, AdLoader loader, String tag, boolean preload) {
        AdReportEvents.reportAdError(slot.getSlotId(), vendor, 60006, "sdk not ready");
        if (loader != null && !loader.isExhausted()) {
            loader.loadNextSdk(vendor);
        } else if (listener != null) {
            listener.onError(60006, vendor + " sdk not ready");
        }
    }

    /**
     * No ad is shown and adInfo is not read; the type string only names the vendor in the log.
     */
    public static void showAd(Activity activity, String type, AdInfo adInfo) {
        BLogger.e("UAD_LOG", type + " sdk not ready, nothing to show");
    }
}
