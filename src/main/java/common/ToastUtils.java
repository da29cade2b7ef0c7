/*
 * Shows a Toast with the given text and duration, and does nothing when the context is null.
 */
package common;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, String text, int duration) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, text, duration).show();
    }

    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * Alias of the three-argument showToast, with the same null-context check.
     */
    public static void show(Context context, String text, int duration) {
        showToast(context, text, duration);
    }
}
