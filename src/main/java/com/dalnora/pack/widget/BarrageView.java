/*
 * Animates the text lines held in TaskConfigHelper. startBarrage first clears any earlier run,
 * then adds one styled TextView per line, each with its own endlessly repeating slide. The
 * animators list is what lets stopBarrage cancel them all before removing the views. Detaching
 * from the window calls stopBarrage, so the animations do not outlive the view.
 */
package com.dalnora.pack.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalnora.pack.utils.DensityUtils;
import com.dalnora.pack.utils.TaskConfigHelper;
import com.dt.djmfxs.R;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Barrage of the server's text lines (conf.text): each line runs across the view from right to
 * left, in two rows, over and over until the view is detached.
 */
public class BarrageView extends FrameLayout {
    /**
     * One entry per added line; emptied together with the child views in stopBarrage.
     */
    private final List<Animator> animators = new ArrayList<>();

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startBarrage() {
        // Without this, a second call would stack duplicate views and animators over the first.
        stopBarrage();
        JSONArray texts = TaskConfigHelper.getText();
        // The slide distance comes from the screen width, not from this view's own width.
        int width = getResources().getDisplayMetrics().widthPixels;
        int rowHeight = DensityUtils.dp2px(getContext(), 34);
        int padding = DensityUtils.dp2px(getContext(), 10);
        // An empty text array adds nothing and leaves the view blank.
        for (int i = 0; i < texts.length(); i++) {
            TextView item = new TextView(getContext());
            item.setText(texts.optString(i));
            item.setTextColor(Color.WHITE);
            item.setTextSize(13);
            item.setSingleLine();
            item.setBackgroundResource(R.drawable.dialog_barrage_bg);
            item.setPadding(padding, padding / 3, padding, padding / 3);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Lines alternate between two rows: index 0 sits at top 0, index 1 at 34dp, index 2
            // back at 0.
            params.topMargin = (i % 2) * rowHeight;
            // Parks the line off the right edge so it stays hidden during its start delay.
            item.setTranslationX(width);
            addView(item, params);
            // Travels from +width to -width, so twice the screen width in 6000 ms; on a 1080 px
            // screen that is 2160 px at 360 px per second.
            ObjectAnimator animator = ObjectAnimator.ofFloat(item, "translationX", width, -width);
            animator.setDuration(6000);
            animator.setStartDelay(i * 1500L);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
            animators.add(animator);
        }
    }

    public void stopBarrage() {
        for (Animator animator : animators) {
            animator.cancel();
        }
        animators.clear();
        removeAllViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopBarrage();
        super.onDetachedFromWindow();
    }
}
