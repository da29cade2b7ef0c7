// Stand-in for the vivo ad SDK's ad request (com.vivo.mobilead); see standin.AdNetwork.VIVO.
package com.vivo.mobilead.unified.base;

public class AdParams {
    private final String posId;

    AdParams(Builder builder) {
        posId = builder.posId;
    }

    public String getPositionId() {
        return posId;
    }

    public static class Builder {
        final String posId;

        public Builder(String posId) {
            this.posId = posId;
        }

        /**
         * Orientation and fetch timeout are dropped, so the built request carries only the
         * position id.
         */
        public Builder setSplashOrientation(int orientation) {
            return this;
        }

        public Builder setFetchTimeout(int timeoutMillis) {
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
