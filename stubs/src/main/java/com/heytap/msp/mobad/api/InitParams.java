// Stand-in for the OPPO (HeyTap) ad SDK's init params (com.heytap.msp); see standin.AdNetwork.OPPO.
package com.heytap.msp.mobad.api;

public class InitParams {
    public final boolean debug;

    InitParams(boolean debug) {
        this.debug = debug;
    }

    public static class Builder {
        boolean debug;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public InitParams build() {
            return new InitParams(debug);
        }
    }
}
