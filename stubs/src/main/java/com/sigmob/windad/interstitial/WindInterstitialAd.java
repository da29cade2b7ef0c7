// Stand-in for the Sigmob SDK's interstitial (full-screen video) ad (com.sigmob); see com.sigmob.StandIn.
package com.sigmob.windad.interstitial;

import android.app.Activity;

import com.sigmob.StandIn;
import com.sigmob.windad.WindAdError;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class WindInterstitialAd {
    private static final WindInterstitialAd INSTANCE = new WindInterstitialAd();
    private final Set<String> ready = Collections.synchronizedSet(new HashSet<String>());
    private WindInterstitialAdListener listener = new WindInterstitialAdListener();

    public static WindInterstitialAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(Activity activity, WindInterstitialAdRequest request) {
        final String id = request.getPlacementId();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.refuses(id)) {
                    listener.onInterstitialAdLoadError(new WindAdError(StandIn.errorCode, "no ad for " + id), id);
                    return;
                }
                ready.add(id);
                listener.onInterstitialAdLoadSuccess(id);
            }
        });
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public void show(Activity activity, WindInterstitialAdRequest request) {
        final String id = request.getPlacementId();
        ready.remove(id);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialAdPlayStart(id);
            }
        });
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialAdPlayEnd(id);
                listener.onInterstitialAdClosed(id);
            }
        }, StandIn.playMillis);
    }
}
