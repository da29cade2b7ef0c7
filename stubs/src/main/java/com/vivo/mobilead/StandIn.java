// Stand-in control for the vivo ad SDK stand-in (com.vivo.mobilead), not a part of that SDK: refused ids, prices, recorded calls.
package com.vivo.mobilead;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StandIn {
    /** Position ids that answer a load with the error callback. */
    public static final Set<String> refused = Collections.synchronizedSet(new HashSet<String>());
    /** Price in fen (getPrice) by position id; other ids get defaultPrice. */
    public static final Map<String, Integer> prices = Collections.synchronizedMap(new HashMap<String, Integer>());
    public static int defaultPrice = 1000;
    public static int errorCode = 402114;
    /** How long a shown video or splash plays before it completes and closes. */
    public static long playMillis = 30000;
    /** What the app told the SDK: init, settings, win and loss notices. */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private static int requests;

    public static boolean refuses(String codeId) {
        return refused.contains(codeId);
    }

    public static int price(String codeId) {
        Integer price = prices.get(codeId);
        return price != null ? price : defaultPrice;
    }

    public static synchronized String requestId(String codeId) {
        return codeId + "-" + (++requests);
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

    /** The plain view that stands for an ad's creative. */
    public static TextView creative(Context context, String codeId) {
        TextView view = new TextView(context);
        view.setText("Ad " + codeId);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.LTGRAY);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public static void reset() {
        refused.clear();
        prices.clear();
        calls.clear();
        defaultPrice = 1000;
        playMillis = 30000;
    }
}
