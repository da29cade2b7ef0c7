/*
 * Density conversions and screen width, all from the context's display metrics. dp2px rounds to
 * nearest, while px2dp returns the unrounded float.
 */
package com.dalnora.pack.utils;

import android.content.Context;

public class ImageLoadUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2dp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
