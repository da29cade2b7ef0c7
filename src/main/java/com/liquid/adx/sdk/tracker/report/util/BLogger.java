/*
 * Thin wrappers over android.util.Log that turn a null message into "null". The overloads with a
 * show flag log exactly like those without it.
 */
package com.liquid.adx.sdk.tracker.report.util;

import android.util.Log;

public class BLogger {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, boolean show) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, boolean show) {
        Log.e(tag, String.valueOf(msg));
    }
}
