// Stand-in for the Huawei HMS Ads SDK's entry point (com.huawei.hms.ads); see com.huawei.hms.ads.StandIn.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    public static void init(Context context) {
        StandIn.record("init");
    }
}
