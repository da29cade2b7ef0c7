// Stand-in for the content SDK's draw-feed side bar (core.view): avatar, spinning music disc and marquee line.
package com.bytedance.sdk.dp.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import callback.DrawListener;

public class DPDrawAdCommLayout extends LinearLayout {
    private final DPCircleImage avatar;
    private final ImageView music;
    private final TextView marquee;
    private DrawListener drawListener;

    public DPDrawAdCommLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        avatar = new DPCircleImage(context, null);
        music = new ImageView(context);
        marquee = new TextView(context);
        marquee.setSingleLine(true);
        marquee.setSelected(true);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        addView(avatar, new LayoutParams(size, size));
        addView(music, new LayoutParams(size, size));
        addView(marquee);
    }

    public void setClickDrawListener(DrawListener listener) {
        drawListener = listener;
    }

    public void setBottomOffset(int dp) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                (int) (dp * getResources().getDisplayMetrics().density));
    }

    public void setMarqueeVisible(boolean visible) {
        marquee.setVisibility(visible ? VISIBLE : GONE);
    }

    public void startMusicAnim() {
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(4000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        music.startAnimation(rotate);
    }

    public void stopMusicAnim() {
        music.clearAnimation();
    }

    public DPCircleImage getAvatarView() {
        return avatar;
    }

    public ImageView getMusicImgView() {
        return music;
    }
}
