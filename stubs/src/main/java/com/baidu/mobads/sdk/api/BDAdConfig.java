// Stand-in for the Baidu Mobads SDK's init config (com.baidu.mobads); see standin.AdNetwork.BAIDU.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import standin.AdNetwork;

public class BDAdConfig {
    public final String appName;
    public final String appsid;

    BDAdConfig(Builder builder) {
        appName = builder.appName;
        appsid = builder.appsid;
    }

    /**
     * Here init only logs the app sid to AdNetwork.BAIDU, while the Baidu SDK starts its ad
     * services.
     */
    public void init() {
        AdNetwork.BAIDU.record("init " + appsid);
    }

    public static class Builder {
        String appName;
        String appsid;

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public Builder setDialogParams(BDDialogParams params) {
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(this);
        }
    }
}
