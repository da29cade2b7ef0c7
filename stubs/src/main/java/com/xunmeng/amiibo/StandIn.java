// Stand-in control for the PDD (amiibo) ad SDK stand-in (com.xunmeng.amiibo and its loader.*, pdd.*, reward.* types), not a part of that SDK: refused ids, prices, recorded calls.
package com.xunmeng.amiibo;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StandIn {
    /** Unit ids that answer a load with the error callback. */
    public static final Set<String> refused = Collections.synchronizedSet(new HashSet<String>());
    /** Bidding eCPM in fen by unit id: a unit listed here loads through onBiddingSuccess(ecpm), others through onSuccess(). */
    public static final Map<String, Integer> prices = Collections.synchronizedMap(new HashMap<String, Integer>());
    public static int errorCode = 60007;
    /** How long a shown video plays before it rewards, completes and closes. */
    public static long playMillis = 30000;
    /** What the app told the SDK: init, settings, win and loss notices. */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static boolean refuses(String codeId) {
        return refused.contains(codeId);
    }

    public static void record(String call) {
        calls.add(call);
    }

    public static void post(Runnable r) {
        post(r, 0);
    }

    public static void post(Runnable r, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
    }

    public static void reset() {
        refused.clear();
        prices.clear();
        calls.clear();
        playMillis = 30000;
    }
}
