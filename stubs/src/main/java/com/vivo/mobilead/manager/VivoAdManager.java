// Stand-in for the vivo ad SDK's entry point (com.vivo.mobilead); see standin.AdNetwork.VIVO.
package com.vivo.mobilead.manager;

import android.app.Application;

import com.vivo.mobilead.model.VAdConfig;

import standin.AdNetwork;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();
    public VAdConfig config;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, VAdConfig config, VInitCallback callback) {
        this.config = config;
        AdNetwork.VIVO.record("init " + config.mediaId);
        // Init succeeds here at once, and failed is never called.
        if (callback != null) callback.suceess();
    }
}
