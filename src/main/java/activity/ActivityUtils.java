package activity;

import android.app.Activity;

public class ActivityUtils {

    /** True while the activity can still show windows: neither finishing nor destroyed. */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
