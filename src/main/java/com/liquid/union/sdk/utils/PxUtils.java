/*
 * Forwards to UIUtils.dp2px, which rounds to the nearest pixel.
 */
package com.liquid.union.sdk.utils;

import android.content.Context;

public class PxUtils {
    public static int dpToPx(Context context, int dp) {
        return UIUtils.dp2px(context, dp);
    }
}
