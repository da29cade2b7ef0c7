// Stand-in for the Kuaishou ad SDK's ad request (com.kwad.sdk); see standin.AdNetwork.KS.
package com.kwad.sdk.api;

import java.util.Map;

public class KsScene {
    private final long posId;
    private final int adNum;

    KsScene(Builder builder) {
        posId = builder.posId;
        adNum = builder.adNum;
    }

    public long getPosId() {
        return posId;
    }

    int getAdNum() {
        return adNum;
    }

    public static class Builder {
        final long posId;
        int adNum = 1;

        public Builder(long posId) {
            this.posId = posId;
        }

        /**
         * Width and height are dropped here, though the Kuaishou SDK uses them to size template
         * ads.
         */
        public Builder width(int width) {
            return this;
        }

        public Builder height(int height) {
            return this;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public Builder rewardCallbackExtraData(Map<String, String> extra) {
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
