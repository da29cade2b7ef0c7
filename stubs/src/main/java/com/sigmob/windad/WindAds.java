// Stand-in for the Sigmob SDK's entry point (com.sigmob); see standin.AdNetwork.SIGMOB.
package com.sigmob.windad;

import android.content.Context;

import standin.AdNetwork;

public class WindAds {
    private static final WindAds ADS = new WindAds();

    public static WindAds sharedAds() {
        return ADS;
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        AdNetwork.SIGMOB.record("init " + options.appId);
        return true;
    }

    public void setDebugEnable(boolean debug) {
    }
}
