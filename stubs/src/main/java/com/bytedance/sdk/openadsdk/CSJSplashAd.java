// Stand-in for the Pangle (CSJ) SDK's splash ad (com.bytedance.sdk.openadsdk); see standin.AdNetwork.CSJ.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

import standin.AdNetwork;

public class CSJSplashAd {
    public static final int CLOSE_SKIP = 1;
    public static final int CLOSE_TIME_OVER = 2;

    private final String codeId;
    private final Map<String, Object> mediaExtra;
    private SplashAdListener listener;

    CSJSplashAd(String codeId) {
        this.codeId = codeId;
        this.mediaExtra = AdNetwork.CSJ.mediaExtra(codeId);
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
        final View view = AdNetwork.CSJ.creative(container.getContext(), codeId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onSplashAdClick(CSJSplashAd.this);
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdNetwork.CSJ.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onSplashAdShow(CSJSplashAd.this);
            }
        });
        AdNetwork.CSJ.post(new Runnable() {
            @Override
            public void run() {
                container.removeView(view);
                if (listener != null) listener.onSplashAdClose(CSJSplashAd.this, CLOSE_TIME_OVER);
            }
        }, AdNetwork.CSJ.playMillis);
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtra;
    }

    /**
     * setPrice, win and loss only record a text line through AdNetwork.CSJ in this stub, while the
     * Pangle SDK passes the bid price and its outcome on to its ad server.
     */
    public void setPrice(double price) {
        AdNetwork.CSJ.record("price " + codeId + " " + price);
    }

    public void win(double price) {
        AdNetwork.CSJ.record("win " + codeId + " " + price);
    }

    public void loss(double price, String reason, String bidder) {
        AdNetwork.CSJ.record("loss " + codeId + " " + price + " " + reason + " " + bidder);
    }
}
