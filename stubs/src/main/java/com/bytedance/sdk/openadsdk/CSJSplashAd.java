// Stand-in for the Pangle (CSJ) SDK's splash ad (com.bytedance.sdk.openadsdk); see StandIn.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

public class CSJSplashAd {
    public static final int CLOSE_SKIP = 1;
    public static final int CLOSE_TIME_OVER = 2;

    private final String codeId;
    private final Map<String, Object> mediaExtra;
    private SplashAdListener listener;

    CSJSplashAd(String codeId) {
        this.codeId = codeId;
        this.mediaExtra = StandIn.mediaExtra(codeId);
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void showSplashView(final ViewGroup container) {
        final View view = StandIn.creative(container.getContext(), codeId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onSplashAdClick(CSJSplashAd.this);
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onSplashAdShow(CSJSplashAd.this);
            }
        });
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                container.removeView(view);
                if (listener != null) listener.onSplashAdClose(CSJSplashAd.this, CLOSE_TIME_OVER);
            }
        }, StandIn.playMillis);
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtra;
    }

    public void setPrice(double price) {
        StandIn.record("price " + codeId + " " + price);
    }

    public void win(double price) {
        StandIn.record("win " + codeId + " " + price);
    }

    public void loss(double price, String reason, String bidder) {
        StandIn.record("loss " + codeId + " " + price + " " + reason + " " + bidder);
    }
}
