/*
 * Pairs a view with a WipeBrush: the constructor binds the brush to this view and initialises it,
 * touch strokes are drawn with the brush paint onto the brush's canvas, and detaching releases the
 * brush. Drawing and touch do nothing until the brush has a canvas.
 */
package com.obrenix.adengine.lk_view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.obrenix.adengine.lk_interfaces.BitmapProvider;

/**
 * Scratch area: shows the brush layer until it is cleared; each touch stroke wipes the layer.
 */
public class WipeView extends View {

    public BitmapProvider bitmapProvider;
    public WipeBrush brush;
    public float lastX;
    public float lastY;

    public WipeView(Context context, BitmapProvider bitmapProvider, WipeBrush brush) {
        super(context);
        this.bitmapProvider = bitmapProvider;
        this.brush = brush;
        brush.setView(this);
        brush.init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!brush.isCleared() && brush.getCanvas() != null) {
            canvas.drawBitmap(brush.getBackgroundBitmap(), 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Canvas layer = brush.getCanvas();
        if (layer == null || brush.isCleared()) {
            // Returning false on the down event means the view receives no further events of that
            // gesture.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        // A down starts a stroke with a dot; every later event draws a segment from the previous
        // point, so lastX and lastY must be set by the down before any move.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            layer.drawPoint(x, y, brush.getPaint());
        } else {
            layer.drawLine(lastX, lastY, x, y, brush.getPaint());
        }
        lastX = x;
        lastY = y;
        // invalidate schedules onDraw for this view, and scheduleUpdate then tells the brush the
        // layer changed.
        invalidate();
        brush.scheduleUpdate();
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        brush.release();
    }
}
