// Stand-in for the Baidu Mobads SDK's permission settings (com.baidu.mobads); see standin.AdNetwork.BAIDU.
package com.baidu.mobads.sdk.api;

import standin.AdNetwork;

public class MobadsPermissionSettings {
    /**
     * Each setter here only logs, while the SDK switches that data collection.
     */
    public static void setPermissionStorage(boolean allow) {
        AdNetwork.BAIDU.record("permission storage " + allow);
    }

    public static void setPermissionReadDeviceID(boolean allow) {
        AdNetwork.BAIDU.record("permission deviceId " + allow);
    }

    public static void setPermissionLocation(boolean allow) {
        AdNetwork.BAIDU.record("permission location " + allow);
    }

    public static void setPermissionAppList(boolean allow) {
        AdNetwork.BAIDU.record("permission appList " + allow);
    }

    public static void setPermissionDeviceInfo(boolean allow) {
        AdNetwork.BAIDU.record("permission deviceInfo " + allow);
    }
}
