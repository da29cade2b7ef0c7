// Stand-in for the Baidu Mobads SDK's interstitial ad (com.baidu.mobads); see com.baidu.mobads.StandIn.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.StandIn;

public class ExpressInterstitialAd {
    private final String adPlaceId;
    private ExpressInterstitialListener listener;
    private boolean ready;
    private int ecpm;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.refuses(adPlaceId)) {
                    listener.onNoAd(StandIn.errorCode, "no ad for " + adPlaceId);
                    return;
                }
                ecpm = StandIn.price(adPlaceId);
                ready = true;
                listener.onADLoaded();
                listener.onAdCacheSuccess();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onADExposed();
            }
        });
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdClose();
            }
        }, StandIn.playMillis);
    }

    public String getECPMLevel() {
        return String.valueOf(ecpm);
    }

    public void biddingSuccess(String secondPrice) {
        StandIn.record("win " + adPlaceId + " " + secondPrice);
    }

    public void biddingFail(String reason) {
        StandIn.record("loss " + adPlaceId + " " + reason);
    }
}
