// Stand-in for the Tencent GDT SDK's global privacy settings (com.qq.e); see com.qq.e.StandIn.
package com.qq.e.comm.managers.setting;

import com.qq.e.StandIn;

import java.util.Map;

public class GlobalSetting {
    public static boolean collectAppInstallStatus = true;
    public static Map<String, Boolean> privacyInfo;

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        collectAppInstallStatus = enable;
        StandIn.record("collectAppInstallStatus " + enable);
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
        privacyInfo = info;
        StandIn.record("privacyInfo " + info);
    }
}
