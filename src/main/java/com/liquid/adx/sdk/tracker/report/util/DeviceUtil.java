/*
 * Screen width and height in pixels, read from the activity's display metrics; the activity must
 * be non-null.
 */
package com.liquid.adx.sdk.tracker.report.util;

import android.app.Activity;

public class DeviceUtil {
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
