package adcore;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;

import com.bytedance.sdk.dp.IDPAdListener;

import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import common.AppContextHolder;
import utils.DebugLog;

/**
 * The content parts' ads: loaded draw-feed ads waiting per code id, and each widget's ad
 * listener, keyed by its params' hash code.
 */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    public final Map<Integer, IDPAdListener> adListeners = new ConcurrentHashMap<>();
    private final Map<String, Queue<SpHelper>> ads = new ConcurrentHashMap<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void remove(int key) {
        adListeners.remove(key);
    }

    /**
     * The next loaded ad of the slot, taken out of the cache; null when none is waiting.
     */
    public SpHelper getAd(AdSlot slot) {
        Queue<SpHelper> queue = slot == null ? null : ads.get(slot.getAdId());
        return queue == null ? null : queue.poll();
    }

    /**
     * Loads draw-feed ads of the slot from the ad network into the cache; onLoaded runs once they
     * are there.
     */
    public void loadAd(final AdSlot slot, int count, final Runnable onLoaded) {
        com.bytedance.sdk.openadsdk.AdSlot adSlot = new com.bytedance.sdk.openadsdk.AdSlot.Builder()
                .setCodeId(slot.getAdId())
                .setAdCount(count)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(AppContextHolder.getContext());
        adNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                DebugLog.d("CacheManager", "draw ad load failed " + code + ": " + message);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                Queue<SpHelper> queue = ads.get(slot.getAdId());
                if (queue == null) {
                    queue = new ConcurrentLinkedQueue<>();
                    ads.put(slot.getAdId(), queue);
                }
                for (TTDrawFeedAd ad : list) {
                    queue.add(new SpHelper(ad));
                }
                if (onLoaded != null) {
                    onLoaded.run();
                }
            }
        });
    }
}
