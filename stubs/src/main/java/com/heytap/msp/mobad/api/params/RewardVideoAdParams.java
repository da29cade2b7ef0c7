// Stand-in for the OPPO (HeyTap) ad SDK's reward video request params (com.heytap.msp); see standin.AdNetwork.OPPO.
package com.heytap.msp.mobad.api.params;

public class RewardVideoAdParams {
    public final long fetchTimeout;

    RewardVideoAdParams(long fetchTimeout) {
        this.fetchTimeout = fetchTimeout;
    }

    public static class Builder {
        long fetchTimeout;

        public Builder setFetchTimeout(long timeoutMillis) {
            fetchTimeout = timeoutMillis;
            return this;
        }

        public RewardVideoAdParams build() {
            return new RewardVideoAdParams(fetchTimeout);
        }
    }
}
