package com.dalnora.pack.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * The pulsing guide animation of a view (e.g. the guide hand): on shows it pulsing, off stops and
 * hides it.
 */
public class AnimViewUtils {

    public static void setAnimEnabled(View view, boolean enabled) {
        if (enabled) {
            ScaleAnimation pulse = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            pulse.setDuration(500);
            pulse.setRepeatMode(Animation.REVERSE);
            pulse.setRepeatCount(Animation.INFINITE);
            view.setVisibility(View.VISIBLE);
            view.startAnimation(pulse);
        } else {
            clearAnim(view);
            view.setVisibility(View.GONE);
        }
    }

    public static void clearAnim(View view) {
        view.clearAnimation();
    }
}
