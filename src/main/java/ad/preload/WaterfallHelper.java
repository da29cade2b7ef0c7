package ad.preload;

import com.liquid.adx.sdk.entity.AdSetting;

import java.util.List;
import java.util.Map;

/**
 * How deep the high-price round goes: down to the last layer that pays more than the best ad
 * already cached for the slot; -1 when no layer does.
 */
public class WaterfallHelper {
    public static int computeRequestIndex(long slotId, List<AdSetting.Data.As.Wf.So> wfList) {
        double best = Math.max(bestCpm(WaterfallAdManager.rewardVideoAdCache, slotId),
                Math.max(bestCpm(WaterfallAdManager.rewardVideoAdCacheExtra, slotId), bestCpm(WaterfallAdManager.fullScreenVideoAdCache, slotId)));
        int index = -1;
        for (int i = 0; i < wfList.size(); i++) {
            if (AdCacheChecker.parse(wfList.get(i).getCpm()) > best) {
                index = i;
            }
        }
        return index;
    }

    static double bestCpm(Map<Long, ? extends List<?>> cache, long slotId) {
        double best = 0;
        List<?> list = cache.get(slotId);
        if (list != null) {
            for (Object ad : list.toArray()) {
                best = Math.max(best, AdCacheChecker.cpmOf(ad));
            }
        }
        return best;
    }
}
