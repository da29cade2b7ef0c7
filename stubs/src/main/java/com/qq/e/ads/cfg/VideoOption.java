// Stand-in for the Tencent GDT SDK's video options (com.qq.e); see standin.AdNetwork.GDT.
package com.qq.e.ads.cfg;

public class VideoOption {
    public final boolean autoPlayMuted;
    public final int autoPlayPolicy;

    VideoOption(Builder builder) {
        autoPlayMuted = builder.autoPlayMuted;
        autoPlayPolicy = builder.autoPlayPolicy;
    }

    public static class AutoPlayPolicy {
        public static final int WIFI = 0;
        public static final int ALWAYS = 1;
    }

    public static class Builder {
        boolean autoPlayMuted = true;
        int autoPlayPolicy;

        public Builder setAutoPlayMuted(boolean muted) {
            autoPlayMuted = muted;
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            autoPlayPolicy = policy;
            return this;
        }

        /**
         * This and setNeedProgressBar keep nothing, unlike the SDK's builder, which applies both
         * to the built options.
         */
        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        public Builder setNeedProgressBar(boolean need) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
