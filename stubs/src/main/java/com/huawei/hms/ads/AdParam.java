// Stand-in for the Huawei HMS Ads SDK's ad request (com.huawei.hms.ads); see standin.AdNetwork.HUAWEI.
package com.huawei.hms.ads;

public class AdParam {
    AdParam() {
    }

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
