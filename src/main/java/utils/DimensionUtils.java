/*
 * Pixel conversions, screen size lookups, enlarging a view's touch area, and color string
 * validation.
 */
package utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;

public class DimensionUtils {

    public static int dp2px(float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel for positive input. At density
        // 2.75, 10dp gives 27.5 + 0.5 = 28px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(float px) {
        // Uses the system display density, not the context's, so results may differ from a
        // context's own resources.
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Widens the view's touch target by px on each side, through its parent's TouchDelegate.
     */
    public static void expandTouchArea(final View view, final int px) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        // Posting waits for the pending layout, so getHitRect reads the view's laid-out bounds
        // rather than empty ones.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view.getHitRect(rect);
                // A negative inset grows the rectangle by px on every side.
                rect.inset(-px, -px);
                // A parent holds only one TouchDelegate, so expanding a second child of the same
                // parent replaces the first child's delegate.
                parent.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }

    /**
     * The color when it parses as one, otherwise the default.
     */
    public static String colorOrDefault(String color, String def) {
        if (TextUtils.isEmpty(color)) {
            return def;
        }
        try {
            // Used only as a check: the parsed value is discarded, and an unknown or malformed
            // color throws, which gives the default.
            Color.parseColor(color);
            return color;
        } catch (IllegalArgumentException e) {
            return def;
        }
    }
}
