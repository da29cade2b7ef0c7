// Stand-in for the Tencent GDT SDK's splash ad (com.qq.e); see standin.AdNetwork.GDT.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import java.util.Map;

import standin.AdNetwork;

public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADZoomOutListener listener;
    private int ecpm;

    /**
     * The fetch timeout is ignored here.
     */
    public SplashAD(Activity activity, String posId, SplashADZoomOutListener listener, int timeoutMillis) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        AdNetwork.GDT.post(new Runnable() {
            @Override
            public void run() {
                if (AdNetwork.GDT.refuses(posId)) {
                    listener.onNoAD(new AdError(AdNetwork.GDT.errorCode, "no ad for " + posId));
                    return;
                }
                ecpm = AdNetwork.GDT.price(posId);
                listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
            }
        });
    }

    public void showAd(final ViewGroup container) {
        final View view = AdNetwork.GDT.creative(container.getContext(), posId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdNetwork.GDT.post(new Runnable() {
            @Override
            public void run() {
                listener.onADPresent();
                listener.onADExposure();
                // The stub sends one tick that carries the whole play time, where the real SDK
                // counts down with repeated ticks. onZoomOut and onZoomOutPlayFinish are never
                // called.
                listener.onADTick(AdNetwork.GDT.playMillis);
            }
        });
        AdNetwork.GDT.post(new Runnable() {
            @Override
            public void run() {
                container.removeView(view);
                listener.onADDismissed();
            }
        }, AdNetwork.GDT.playMillis);
    }

    public int getECPM() {
        return ecpm;
    }

    public String getECPMLevel() {
        return String.valueOf(ecpm);
    }

    public void sendWinNotification(int price) {
        AdNetwork.GDT.record("win " + posId + " " + price);
    }

    public void sendLossNotification(Map<String, Object> info) {
        AdNetwork.GDT.record("loss " + posId + " " + info);
    }
}
