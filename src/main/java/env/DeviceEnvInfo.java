package env;

import android.content.Context;

public class DeviceEnvInfo {
    // device environment flags sent with every ad event (set by the risk checks)
    public static boolean userUsbDebug;
    public static int serviceCounts;
    public static boolean hook;
    public static boolean emulator;
    public static boolean runningInVirtualApk;
    public static boolean wifiProxy;
    public static boolean vpn;
    public static boolean xposedExist;
    public static boolean root;

    /**
     * True when the network goes through an http proxy.
     */
    public static boolean isWifiProxy(Context context) {
        String host = System.getProperty("http.proxyHost");
        return host != null && host.length() > 0;
    }

    /**
     * The app's label, "" when it cannot be read.
     */
    public static String getAppName(Context context) {
        try {
            return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
            return "";
        }
    }
}
