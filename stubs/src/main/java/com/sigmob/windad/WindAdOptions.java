// Stand-in for the Sigmob SDK's init options (com.sigmob); see standin.AdNetwork.SIGMOB.
package com.sigmob.windad;

public class WindAdOptions {
    public final String appId;
    public final String appKey;

    public WindAdOptions(String appId, String appKey, boolean usePersonalizedAdvertising) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
