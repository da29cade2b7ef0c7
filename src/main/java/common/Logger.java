/*
 * Thin static wrappers over android.util.Log: debug messages go to the caller's tag, and errors
 * and exceptions go to one fixed tag.
 */
package common;

import android.util.Log;

public class Logger {
    private static final String TAG = "djmfxs";

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void loge(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logException(Exception e) {
        // Passing the exception as the third argument makes Log append its stack trace after the
        // message.
        Log.e(TAG, String.valueOf(e), e);
    }
}
