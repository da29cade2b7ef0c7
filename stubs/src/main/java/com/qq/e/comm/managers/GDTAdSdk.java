// Stand-in for the Tencent GDT SDK's entry point (com.qq.e); see com.qq.e.StandIn.
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.StandIn;

public class GDTAdSdk {
    public static String appId;

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
        StandIn.record("init " + appId);
    }
}
