/*
 * startCheckKeyboardStatus hooks a global layout listener onto the front activity's decor view,
 * and each layout pass compares the visible frame with the view height; stopCheckKeyboardStatus
 * unhooks it. The singleton holds both counters and the observed root, so start and stop must be
 * paired, and each start resets the per-show count.
 */
package com.liquid.union.sdk.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Counts how often the soft keyboard comes up while an ad is shown (reported with the ad events):
 * num for the current show, num2 over all shows.
 */
public class SoftKeyboardUtil {
    private static final SoftKeyboardUtil INSTANCE = new SoftKeyboardUtil();
    private int showKeyboardNum;
    private int showKeyboardNum2;
    private boolean keyboardShown;
    private View root;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            root.getWindowVisibleDisplayFrame(rect);
            // Counted as shown when more than a quarter of the root is covered: root 2000 px with
            // 1100 px visible gives 900 > 500, shown; 1900 px visible gives 100, not shown.
            boolean shown = root.getHeight() - rect.height() > root.getHeight() / 4;
            // Only the change from hidden to shown counts, so repeated layouts while the keyboard
            // stays up add nothing.
            if (shown && !keyboardShown) {
                showKeyboardNum++;
                showKeyboardNum2++;
            }
            keyboardShown = shown;
        }
    };

    public static SoftKeyboardUtil getInstance() {
        return INSTANCE;
    }

    public int getShowKeyboardNum() {
        return showKeyboardNum;
    }

    public int getShowKeyboardNum2() {
        return showKeyboardNum2;
    }

    public void startCheckKeyboardStatus() {
        // Detaching any earlier root first keeps the listener from being registered twice.
        stopCheckKeyboardStatus();
        showKeyboardNum = 0;
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        // With no activity in front nothing is observed, and the counts stay as the reset left
        // them.
        if (activity == null) return;
        root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void stopCheckKeyboardStatus() {
        if (root != null) {
            root.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            root = null;
        }
        keyboardShown = false;
    }
}
