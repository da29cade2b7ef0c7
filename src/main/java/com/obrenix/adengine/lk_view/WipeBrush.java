/*
 * Runs a wipe-to-reveal brush. It reads its settings from XML attributes and keeps an off-screen
 * ARGB bitmap that starts filled with a color or the provider's background. It draws on that
 * bitmap through a Paint whose stroke width follows the weight expression. Each scheduleUpdate
 * call queues updateTask on a private HandlerThread, which measures how much of the bitmap has
 * been erased, stores the percentage in host settings and sets the volatile cleared flag once the
 * clear_percent threshold is met. parseAttributes and setView must run before init, and release
 * stops the worker and unregisters the brush from its host.
 */
package com.obrenix.adengine.lk_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.obrenix.adengine.lk_expression.Expression;
import com.obrenix.adengine.lk_interfaces.BitmapProvider;
import com.obrenix.adengine.lk_sdk.AdContext;
import com.obrenix.adengine.lk_util.PaintUtils;

import org.xmlpull.v1.XmlPullParser;

public class WipeBrush implements Expression.ValueListener {

    public Expression weightExpr;
    public Expression clearPercentExpr;

    /**
     * Zero means unset: init then draws the provider's background bitmap instead, so a color
     * string that parses to 0 acts as if no color were given.
     */
    public int color;  // 背面背景色
    public String xfermodeName;
    public String brushName;

    public AdContext host;
    public WipeView view;
    public Paint paint;

    public Bitmap bitmap;      // 画笔的绘图Bitmap
    public Canvas canvas;
    public HandlerThread workerThread;
    public Handler workerHandler;
    /**
     * Written by updateTask on the worker thread and read through isCleared from other threads,
     * hence volatile.
     */
    public volatile boolean cleared = false;
    public boolean released;

    /**
     * Registers itself in host.brushes and starts its own worker thread at once, so every
     * constructed brush holds a running thread until release is called.
     */
    public WipeBrush(AdContext host){
        this.host = host;
        this.host.brushes.add(this);
        workerThread = new HandlerThread("brush_paint");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    public Canvas getCanvas(){
        return this.canvas;
    }

    public Paint getPaint(){
        return this.paint;
    }

    /**
     * Can be called more than once; only the first call recycles the bitmap, ends the worker
     * thread and takes the brush off its host.
     */
    public void release(){
        if(!this.released){
            if(this.bitmap != null && !this.bitmap.isRecycled()){
                this.bitmap.recycle();
            }
            this.workerThread.quit();
            this.host.brushes.remove(this);

            this.canvas = null;
            this.released = true;
        }
    }

    public boolean isCleared(){
        return this.cleared;
    }

    public boolean backgroundDrawn;
    /**
     * Needs weightExpr from parseAttributes and view from setView. The bitmap and canvas are
     * created only when the view has a bitmapProvider; otherwise they stay null and only the paint
     * is set up.
     */
    public void init(){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setAlpha(0);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(this.weightExpr.getValue());
        paint.setXfermode(PaintUtils.getXfermode(xfermodeName));

        BitmapProvider bitmapProvider = view.bitmapProvider;
        if(bitmapProvider != null){
            bitmap = Bitmap.createBitmap(bitmapProvider.width(), view.bitmapProvider.height(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            if(this.color != 0){
                canvas.drawColor(this.color);
                backgroundDrawn = true;
            }else {
                Bitmap bkgBitmap = this.view.bitmapProvider.background();
                if(bkgBitmap != null) {
                    canvas.drawBitmap(bkgBitmap, 0, 0, null);
                    backgroundDrawn = true;
                }
            }
        }
        this.view.invalidate();
    }

    public boolean parseAttributes(XmlPullParser parser){
        try{
            this.brushName = parser.getAttributeValue(null, "name");
            String weightValue = parser.getAttributeValue(null, "weight");
            // Registered with this brush as listener, so later weight changes reach onValueChanged
            // and update the stroke width.
            this.weightExpr = new Expression(host, "weight", weightValue, 0.0f, this, true);
            String cpValue = parser.getAttributeValue(null, "clear_percent");
            // 完成比例默认值为60%
            this.clearPercentExpr = new Expression(host, "clear_percent", cpValue, 60, this, false);

            String color = parser.getAttributeValue(null, "color");
            String xfermodeName = parser.getAttributeValue(null, "xfermode");
            // Color.parseColor throws on an unrecognised string; the catch below then leaves color
            // at 0 and also skips the threshold clamp and the xfermode assignment.
            if(!TextUtils.isEmpty(color)){
                this.color = Color.parseColor(color);
            }

            // Clamps the threshold: for example 150 becomes 100, and 0 is treated as unset and
            // becomes 60; negative values are left as they are.
            if(this.clearPercentExpr.getValue() > 100){
                this.clearPercentExpr.setValue(100);
            }else if(this.clearPercentExpr.getValue() == 0){
                this.clearPercentExpr.setValue(60);
            }

            if(!TextUtils.isEmpty(xfermodeName)){
                this.xfermodeName = xfermodeName;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        // Returns true in every case; exceptions are only printed.
        return true;
    }

    public Bitmap getBackgroundBitmap(){
        // Draws the provider's background later if neither it nor the color was drawn in init;
        // the flag makes sure it is drawn only once.
        if(!this.backgroundDrawn) {
            Bitmap bkgBitmap = this.view.bitmapProvider.background();
            if (bkgBitmap != null) {
                this.canvas.drawBitmap(bkgBitmap, 0, 0, null);
                this.backgroundDrawn = true;
            }
        }
        return this.bitmap;
    }

    @Override
    public void onValueChanged(String id, float value) {
        // Only the weight expression changes the stroke width; the weightExpr check skips updates
        // that arrive before that field has been assigned.
        if(null != id && id.equals("weight")){
            if(weightExpr != null){
                paint.setStrokeWidth(value);
            }
        }
    }

    // Counts fully transparent pixels and marks the brush as cleared once the wiped share reaches the threshold
    public Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            // Returns without counting before init has created a bitmap or after release has
            // recycled it.
            if(bitmap == null || bitmap.isRecycled()) {
                return;
            }

            int w = WipeBrush.this.bitmap.getWidth();
            int h = WipeBrush.this.bitmap.getHeight();
            float all = w * h;
            float ered = 0;

            if(WipeBrush.this.view == null)
                return;

            int pixels[] = new int[w*h];
            Bitmap bkgBitmap = WipeBrush.this.bitmap;
            bkgBitmap.getPixels(pixels, 0, w, 0, 0, w, h);

            for(int i = 0; i < w; i++) {
                for (int j = 0; j < h; j++) {
                    // Only pixels whose ARGB value is exactly 0 are counted. The index j*w + i is
                    // row-major, matching the stride w passed to getPixels.
                    if (pixels[j*w + i] == 0) {
                        ered++;
                    }
                }
            }

            // Nothing is saved when no pixel is erased, so the stored progress keeps its previous
            // value.
            if (ered <= 0 || all <= 0) {
                return;
            }

            // Example: a 200x100 bitmap has 20000 pixels; with 12500 of them at 0, pc is 62. That
            // is at least the default 60, so progress 62 is saved, then cleared is set and 100 is
            // saved.
            int pc = (int)(ered * 100 / all);
            saveProgress(pc);
            if (pc >= clearPercentExpr.getValue()) {
                cleared = true;
                // postInvalidate rather than invalidate, because this runs on the worker thread,
                // not the UI thread.
                view.postInvalidate();
                saveProgress(100);
            }

        }
    };

    //重新刷新下进度
    public void scheduleUpdate(){
        // Drops any pending run first, so a burst of calls yields a single count 50 ms after the
        // last call.
        workerHandler.removeCallbacksAndMessages(null);
        workerHandler.postDelayed(updateTask, 50);
    }

    public void setView(WipeView v){
        view = v;
    }

    /**
     * Stored as a string under brushName + ".wipe"; a brush without a name keeps no progress.
     */
    public final void saveProgress(int pc) {
        if(!TextUtils.isEmpty(this.brushName)){
            this.host.settings.put(this.brushName + ".wipe", "" + pc);
        }
    }

}
