// Stand-in for the vivo ad SDK's privacy controller (com.vivo.mobilead); see standin.AdNetwork.VIVO.
package com.vivo.mobilead.model;

public abstract class VCustomController {
    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public String getImei() {
        return null;
    }

    public boolean isCanUseApplist() {
        return true;
    }

    public boolean isCanUseImsi() {
        return true;
    }
}
