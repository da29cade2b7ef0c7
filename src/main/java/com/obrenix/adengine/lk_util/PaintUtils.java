/*
 * Turns a configured blend mode name into an Xfermode for brush paints.
 */
package com.obrenix.adengine.lk_util;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.text.TextUtils;

import java.util.Locale;

public class PaintUtils {

    /**
     * PorterDuff mode by name ("clear", "dst_out" ...); an empty or unknown name clears.
     */
    public static Xfermode getXfermode(String name) {
        if (!TextUtils.isEmpty(name)) {
            try {
                // Upper-casing with Locale.US keeps the enum lookup stable in locales such as
                // Turkish, where a lower i would map to another capital; "dst_out" becomes
                // DST_OUT.
                return new PorterDuffXfermode(PorterDuff.Mode.valueOf(name.trim().toUpperCase(Locale.US)));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    }
}
