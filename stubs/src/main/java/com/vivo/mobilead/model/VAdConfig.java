// Stand-in for the vivo ad SDK's init config (com.vivo.mobilead); see standin.AdNetwork.VIVO.
package com.vivo.mobilead.model;

public class VAdConfig {
    public final String mediaId;
    public final boolean debug;
    public final VCustomController customController;

    VAdConfig(Builder builder) {
        mediaId = builder.mediaId;
        debug = builder.debug;
        customController = builder.customController;
    }

    public static class Builder {
        String mediaId;
        boolean debug;
        VCustomController customController;

        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setCustomController(VCustomController controller) {
            customController = controller;
            return this;
        }

        public VAdConfig build() {
            return new VAdConfig(this);
        }
    }
}
