package com.liquid.adx.sdk;

import android.view.View;

import java.util.List;

/**
 * A feed ad served by the ADX.
 */
public interface LiquidFeedAd {
    View getView();

    String getUuid();

    String getPayload();

    String getExtraInfo();

    interface FeedAdListener {
        void onError(int code, String message);

        void onLoad(List<LiquidFeedAd> list);
    }
}
