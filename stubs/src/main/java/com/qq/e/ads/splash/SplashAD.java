// Stand-in for the Tencent GDT SDK's splash ad (com.qq.e); see com.qq.e.StandIn.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.StandIn;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADZoomOutListener listener;
    private int ecpm;

    public SplashAD(Activity activity, String posId, SplashADZoomOutListener listener, int timeoutMillis) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.refuses(posId)) {
                    listener.onNoAD(new AdError(StandIn.errorCode, "no ad for " + posId));
                    return;
                }
                ecpm = StandIn.price(posId);
                listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
            }
        });
    }

    public void showAd(final ViewGroup container) {
        final View view = StandIn.creative(container.getContext(), posId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onADPresent();
                listener.onADExposure();
                listener.onADTick(StandIn.playMillis);
            }
        });
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                container.removeView(view);
                listener.onADDismissed();
            }
        }, StandIn.playMillis);
    }

    public int getECPM() {
        return ecpm;
    }

    public String getECPMLevel() {
        return String.valueOf(ecpm);
    }

    public void sendWinNotification(int price) {
        StandIn.record("win " + posId + " " + price);
    }

    public void sendLossNotification(Map<String, Object> info) {
        StandIn.record("loss " + posId + " " + info);
    }
}
