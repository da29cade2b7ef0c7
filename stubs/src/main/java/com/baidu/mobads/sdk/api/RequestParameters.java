// Stand-in for the Baidu Mobads SDK's request parameters (com.baidu.mobads); see standin.AdNetwork.BAIDU.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class RequestParameters {
    public final Map<String, String> extras;

    RequestParameters(Builder builder) {
        extras = builder.extras;
    }

    public static class Builder {
        final Map<String, String> extras = new HashMap<>();

        public Builder addExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        /**
         * Width, height and download policy are ignored here; the SDK applies them to the request.
         */
        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            return this;
        }

        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
