package settings;

import app.sdk.SdkManager;

/**
 * What SdkManager's SDKs were started with, and the AppLog device id with the one callback waiting
 * for it.
 */
public class ConfigStore {
    public static volatile String deviceId;
    public static String appId;
    public static String appKey;
    public static volatile SdkManager.DeviceIdCallback deviceIdCallback;
}
