/*
 * Screen size and dp/px conversions read from the context's display metrics.
 */
package com.liquid.union.sdk.utils;

import android.content.Context;

public class UIUtils {
    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        return px2dip(context, getScreenWidthInPx(context));
    }

    public static float getHeight(Context context) {
        return px2dip(context, getScreenHeightInPx(context));
    }

    public static float px2dip(Context context, int px) {
        // Float result, not rounded: 1080 px at density 3.0 gives 360.0 dp.
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to nearest: 10 dp at density 2.75
        // is 27.5, plus 0.5 casts to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
