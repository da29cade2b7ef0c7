// Stand-in control for the Huawei HMS Ads SDK stand-in (com.huawei.hms.ads), not a part of that SDK: refused ids, recorded calls.
package com.huawei.hms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class StandIn {
    /** Ad ids that answer a load with the error callback. */
    public static final Set<String> refused = Collections.synchronizedSet(new HashSet<String>());
    public static int errorCode = 3;
    /** How long a shown video plays before it rewards and closes. */
    public static long playMillis = 30000;
    /** What the app told the SDK: init. */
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
        calls.clear();
        playMillis = 30000;
    }
}
