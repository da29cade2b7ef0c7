/*
 * Static getters for device and app values: the OAID and device id come from AdTool, the Android
 * id from its context, and the app name from the package manager.
 */
package com.liquid.adx.sdk.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;

import com.liquid.adx.sdk.AdTool;

/**
 * Device and app values that the ad networks' privacy controllers hand on instead of reading them.
 */
public class GlobalConfig {
    public static String getOAID() {
        return AdTool.getAdTool().getOaid();
    }

    /**
     * Always returns an empty string.
     */
    public static String getImei() {
        return "";
    }

    /**
     * Always returns an empty string.
     */
    public static String getMac() {
        return "";
    }

    public static String getAndroidId() {
        Context context = AdTool.getAdTool().getContext();
        // Returns "" when AdTool has no context yet; Settings.Secure.getString may itself return
        // null.
        return context == null ? "" : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The context argument is ignored; the value comes from AdTool.
     */
    public static String getDeviceId(Context context) {
        return AdTool.getAdTool().getDeviceId();
    }

    public static String getAppName(Context context) {
        // The context must be non-null; String.valueOf turns the CharSequence label into a String.
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }
}
