// Stand-in for the Baidu Mobads SDK's interstitial ad (com.baidu.mobads); see standin.AdNetwork.BAIDU.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import standin.AdNetwork;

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
        AdNetwork.BAIDU.post(new Runnable() {
            @Override
            public void run() {
                if (AdNetwork.BAIDU.refuses(adPlaceId)) {
                    listener.onNoAd(AdNetwork.BAIDU.errorCode, "no ad for " + adPlaceId);
                    return;
                }
                ecpm = AdNetwork.BAIDU.price(adPlaceId);
                ready = true;
                listener.onADLoaded();
                listener.onAdCacheSuccess();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Nothing is drawn and the activity is unused: exposure fires at once and close after
     * playMillis, where the SDK shows the interstitial.
     */
    public void show(Activity activity) {
        ready = false;
        AdNetwork.BAIDU.post(new Runnable() {
            @Override
            public void run() {
                listener.onADExposed();
            }
        });
        AdNetwork.BAIDU.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdClose();
            }
        }, AdNetwork.BAIDU.playMillis);
    }

    public String getECPMLevel() {
        return String.valueOf(ecpm);
    }

    public void biddingSuccess(String secondPrice) {
        AdNetwork.BAIDU.record("win " + adPlaceId + " " + secondPrice);
    }

    public void biddingFail(String reason) {
        AdNetwork.BAIDU.record("loss " + adPlaceId + " " + reason);
    }
}
