package platform;

import com.liquid.union.sdk.UnionAdSlot;

import ad.report.AdReportEvents;

/**
 * When a normal preload round of a slot ends, the slot requests still held back are reported.
 */
public class CachedRewardLoader {
    public static void reportFinished(UnionAdSlot slot) {
        AdReportEvents.reportRealSlotUnion(null);
    }
}
