package ad.preload;

import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.entity.AdSetting;

import java.util.List;
import java.util.Vector;

/**
 * Fills the manager's per-scenario waterfall queues with fresh copies of a slot's layers; the
 * loaders consume them from the head.
 */
public class ActivityStack {
    /**
     * index 1 queues every layer; index 2 (the cache is already full) starts one layer down.
     */
    public static void cacheWfSoList(long slotId, int index, List<AdSetting.Data.As.Wf.So> wfList) {
        int from = Math.min(Math.max(index - 1, 0), wfList.size());
        WaterfallAdManager.normalWfSoCache.put(slotId, new Vector<>(wfList.subList(from, wfList.size())));
    }

    public static void saveWfList(long slotId, List<AdSetting.Data.As.Wf.So> wfList) {
        WaterfallAdManager.retryWfSoCache.put(slotId, new Vector<>(wfList));
    }

    public static void prepareWfSoList(List<AdSetting.Data.As.Wf.So> wfList) {
        long slotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
        WaterfallAdManager.biddingWfSoCache.put(slotId, new Vector<>(wfList));
    }

    public static void prepareOtherAdWfSoList(long slotId, List<AdSetting.Data.As.Wf.So> wfList) {
        WaterfallAdManager.otherAdWfSoCache.put(slotId, new Vector<>(wfList));
    }

    public static int getWfOffset(long slotId) {
        return AdTool.getAdTool().getAdxManager().getWfOffset(slotId);
    }
}
