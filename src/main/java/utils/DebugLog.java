package utils;

import common.Logger;

/**
 * Debug logging of the content parts, written through the app's logger.
 */
public class DebugLog {
    private static final String TAG = "DPLog";

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void log(String msg) {
        Logger.d(TAG, msg);
    }
}
