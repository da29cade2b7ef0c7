/*
 * Tracks the last tapped view id and time; every tap, fast or not, updates both.
 */
package common;

import android.os.SystemClock;

/**
 * Drops a repeated tap on the same view within MIN_INTERVAL ms.
 */
public class ClickUtils {
    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;
    private static int lastViewId;

    public static synchronized boolean isFastClick(int viewId) {
        long now = SystemClock.elapsedRealtime();
        // Tapping view 7 at 1000 ms and again at 1300 ms gives true; a tap on another view in
        // between resets the pair. elapsedRealtime ignores wall-clock changes.
        boolean fast = viewId == lastViewId && now - lastClickTime < MIN_INTERVAL;
        lastClickTime = now;
        lastViewId = viewId;
        return fast;
    }

    public static boolean isFastClick() {
        // All callers of this overload share id 0.
        return isFastClick(0);
    }
}
