// Stand-in for the vivo ad SDK's entry point (com.vivo.mobilead); see com.vivo.mobilead.StandIn.
package com.vivo.mobilead.manager;

import android.app.Application;

import com.vivo.mobilead.StandIn;
import com.vivo.mobilead.model.VAdConfig;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();
    public VAdConfig config;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, VAdConfig config, VInitCallback callback) {
        this.config = config;
        StandIn.record("init " + config.mediaId);
        if (callback != null) callback.suceess();
    }
}
