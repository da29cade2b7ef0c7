// Stand-in for the Pangle (CSJ) SDK's entry point (com.bytedance.sdk.openadsdk); see standin.AdNetwork.CSJ.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import standin.AdNetwork;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    public static TTAdConfig config;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        TTAdSdk.config = config;
        AdNetwork.CSJ.record("init " + config.appId);
        // Always reports success here and never fail, unlike the real SDK.
        if (callback != null) callback.success();
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
