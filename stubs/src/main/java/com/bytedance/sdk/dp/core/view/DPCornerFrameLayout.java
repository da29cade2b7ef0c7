// Stand-in for the content SDK's (com.bytedance.sdk.dp) rounded-corner FrameLayout: clips its children to the radii.
package com.bytedance.sdk.dp.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DPCornerFrameLayout extends FrameLayout {
    private final Path path = new Path();
    private float[] radius;

    public DPCornerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(float[] radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (radius == null || radius.length != 8) {
            super.dispatchDraw(canvas);
            return;
        }
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
