// Stand-in for the Tencent GDT SDK's entry point (com.qq.e); see standin.AdNetwork.GDT.
package com.qq.e.comm.managers;

import android.content.Context;

import standin.AdNetwork;

public class GDTAdSdk {
    public static String appId;

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
        AdNetwork.GDT.record("init " + appId);
    }
}
