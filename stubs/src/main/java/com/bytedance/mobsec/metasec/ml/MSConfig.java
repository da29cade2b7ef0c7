/*
 * Stand-in for ByteDance MetaSec (com.bytedance.mobsec.metasec.ml.MSConfig): the settings of one
 * app id's MSManager.
 */
package com.bytedance.mobsec.metasec.ml;

public class MSConfig {
    final String appId;
    final String deviceId;

    MSConfig(Builder builder) {
        appId = builder.appId;
        deviceId = builder.deviceId;
    }

    public static class Builder {
        private final String appId;
        private final String license;
        private String deviceId;
        private int clientType;
        private String channel;
        private String installId;

        public Builder(String appId, String license) {
            this.appId = appId;
            this.license = license;
        }

        public Builder setBDDeviceID(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setClientType(int clientType) {
            this.clientType = clientType;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setInstallID(String installId) {
            this.installId = installId;
            return this;
        }

        public MSConfig build() {
            return new MSConfig(this);
        }
    }
}
