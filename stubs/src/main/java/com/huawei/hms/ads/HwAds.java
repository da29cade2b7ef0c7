// Stand-in for the Huawei HMS Ads SDK's entry point (com.huawei.hms.ads); see standin.AdNetwork.HUAWEI.
package com.huawei.hms.ads;

import android.content.Context;

import standin.AdNetwork;

public class HwAds {
    public static void init(Context context) {
        AdNetwork.HUAWEI.record("init");
    }
}
