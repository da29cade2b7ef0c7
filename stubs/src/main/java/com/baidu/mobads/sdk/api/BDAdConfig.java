// Stand-in for the Baidu Mobads SDK's init config (com.baidu.mobads); see com.baidu.mobads.StandIn.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import com.baidu.mobads.StandIn;

public class BDAdConfig {
    public final String appName;
    public final String appsid;

    BDAdConfig(Builder builder) {
        appName = builder.appName;
        appsid = builder.appsid;
    }

    public void init() {
        StandIn.record("init " + appsid);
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
