/*
 * Resolves the channel once and caches it in a static field; later calls ignore the context.
 */
package common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The distribution channel, from the manifest's CHANNEL meta-data.
 */
public class ChannelUtil {
    private static String channel;

    public static String getChannel(Context context) {
        if (channel == null) {
            // The default is set before the lookup, so a missing package info or meta-data entry
            // leaves "official" and the lookup is never retried.
            channel = "official";
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // getString gives null for a non-string value such as a numeric CHANNEL, which
                // also keeps the default.
                if (info.metaData != null && info.metaData.getString("CHANNEL") != null) {
                    channel = info.metaData.getString("CHANNEL");
                }
            } catch (PackageManager.NameNotFoundException e) {
                Logger.logException(e);
            }
        }
        return channel;
    }
}
