/*
 * Supplies size and background bitmap for the scratch layer.
 */
package com.obrenix.adengine.lk_interfaces;

import android.graphics.Bitmap;

/**
 * 刮刷区域的尺寸与背面图片
 */
public interface BitmapProvider {
    int width();

    int height();

    Bitmap background();
}
