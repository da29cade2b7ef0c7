// Stand-in for the Kuaishou ad SDK's entry point (com.kwad.sdk); see standin.AdNetwork.KS.
package com.kwad.sdk.api;

import android.content.Context;

import standin.AdNetwork;

public class KsAdSDK {
    private static KsLoadManager loadManager;
    public static SdkConfig config;

    public static void init(Context context, SdkConfig config) {
        KsAdSDK.config = config;
        loadManager = new KsLoadManager(context);
        AdNetwork.KS.record("init " + config.appId);
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
