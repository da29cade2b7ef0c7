/*
 * Builds one flat map of device, display, app and locale fields on the calling thread and passes
 * it to the callback in a single onReport call. Every value is a string. It reads the context from
 * AppContextHolder, so that holder must be initialised first.
 */
package core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.appbox.baseutils.OaidHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import app.sdk.SdkManager;
import common.AppContextHolder;
import common.ChannelUtil;
import device.DeviceIdProvider;

/**
 * Collects the device's information and hands it to the report callback (none: nothing is
 * collected).
 */
public class ReportTask {

    public static void report(SdkManager.ReportCallback callback) {
        if (callback == null) {
            return;
        }
        Context context = AppContextHolder.getContext();
        Map<String, String> info = new HashMap<>();
        info.put("device_id", DeviceIdProvider.getDeviceId());
        // String.valueOf keeps the key present, with the text "null", when ANDROID_ID is
        // unavailable.
        info.put("android_id", String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)));
        info.put("oaid", OaidHelper.getInstance().getOaid());
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("os_version", Build.VERSION.RELEASE);
        info.put("sdk_int", String.valueOf(Build.VERSION.SDK_INT));
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixel size written as width x height, e.g. "1080x2340".
        info.put("screen", metrics.widthPixels + "x" + metrics.heightPixels);
        info.put("density", String.valueOf(metrics.densityDpi));
        info.put("package", context.getPackageName());
        // If the package lookup throws, the two version keys are left out and the report still
        // goes ahead.
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put("version_name", String.valueOf(pi.versionName));
            info.put("version_code", String.valueOf(pi.versionCode));
        } catch (Exception ignored) {
        }
        info.put("channel", ChannelUtil.getChannel(context));
        info.put("language", Locale.getDefault().toString());
        info.put("timezone", TimeZone.getDefault().getID());
        // Collection time in milliseconds since the epoch, taken just before the callback runs.
        info.put("time", String.valueOf(System.currentTimeMillis()));
        callback.onReport(info);
    }
}
