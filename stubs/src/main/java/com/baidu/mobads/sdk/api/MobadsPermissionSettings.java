// Stand-in for the Baidu Mobads SDK's permission settings (com.baidu.mobads); see com.baidu.mobads.StandIn.
package com.baidu.mobads.sdk.api;

import com.baidu.mobads.StandIn;

public class MobadsPermissionSettings {
    public static void setPermissionStorage(boolean allow) {
        StandIn.record("permission storage " + allow);
    }

    public static void setPermissionReadDeviceID(boolean allow) {
        StandIn.record("permission deviceId " + allow);
    }

    public static void setPermissionLocation(boolean allow) {
        StandIn.record("permission location " + allow);
    }

    public static void setPermissionAppList(boolean allow) {
        StandIn.record("permission appList " + allow);
    }

    public static void setPermissionDeviceInfo(boolean allow) {
        StandIn.record("permission deviceInfo " + allow);
    }
}
