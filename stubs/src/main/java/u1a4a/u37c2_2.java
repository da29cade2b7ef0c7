/*
 * Stand-in for the status-bar helper library that the app ships under obfuscated names
 * (u1a4a.u37c2_2): the members AutoCashDetailActivity calls, under the names as written there.
 */
package u1a4a;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Built for an activity, given the status bar colour (a colour resource), dark status-bar icons
 * and whether the content keeps clear of the system bars; the last call applies them.
 */
public class u37c2_2 {
    private final Activity activity;
    private int colorRes;
    private boolean darkFont;
    private boolean fitsSystemWindows;

    private u37c2_2(Activity activity) {
        this.activity = activity;
    }

    public static u37c2_2 ぱ(Activity activity) {
        return new u37c2_2(activity);
    }

    public u37c2_2 㥰(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public u37c2_2 㙷(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    public u37c2_2 䋲(boolean fitsSystemWindows) {
        this.fitsSystemWindows = fitsSystemWindows;
        return this;
    }

    public void ᛠ() {
        if (colorRes != 0) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= 23) {
            flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.setFitsSystemWindows(fitsSystemWindows);
        }
    }
}
