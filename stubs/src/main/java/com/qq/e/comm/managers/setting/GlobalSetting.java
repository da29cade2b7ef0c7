// Stand-in for the Tencent GDT SDK's global privacy settings (com.qq.e); see standin.AdNetwork.GDT.
package com.qq.e.comm.managers.setting;

import java.util.Map;

import standin.AdNetwork;

public class GlobalSetting {
    public static boolean collectAppInstallStatus = true;
    public static Map<String, Boolean> privacyInfo;

    /**
     * Only stores and records it; nothing here gathers install data.
     */
    public static void setEnableCollectAppInstallStatus(boolean enable) {
        collectAppInstallStatus = enable;
        AdNetwork.GDT.record("collectAppInstallStatus " + enable);
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
        privacyInfo = info;
        AdNetwork.GDT.record("privacyInfo " + info);
    }
}
