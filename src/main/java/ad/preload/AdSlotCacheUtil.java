package ad.preload;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The slots whose bidding (old and new queue) was requested in this round.
 */
public class AdSlotCacheUtil {
    public static final Set<Long> biddingRequested = Collections.synchronizedSet(new HashSet<Long>());
    public static final Set<Long> newBiddingRequested = Collections.synchronizedSet(new HashSet<Long>());

    public static void markBiddingRequested(long slotId) {
        biddingRequested.add(slotId);
    }

    public static void markNewBiddingRequested(long slotId) {
        newBiddingRequested.add(slotId);
    }
}
