// Stand-in for the Sigmob SDK's interstitial (full-screen video) ad (com.sigmob); see standin.AdNetwork.SIGMOB.
package com.sigmob.windad.interstitial;

import android.app.Activity;

import com.sigmob.windad.WindAdError;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import standin.AdNetwork;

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
        AdNetwork.SIGMOB.post(new Runnable() {
            @Override
            public void run() {
                if (AdNetwork.SIGMOB.refuses(id)) {
                    listener.onInterstitialAdLoadError(new WindAdError(AdNetwork.SIGMOB.errorCode, "no ad for " + id), id);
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

    /**
     * No click callback is ever sent here, and the activity argument is not used.
     */
    public void show(Activity activity, WindInterstitialAdRequest request) {
        final String id = request.getPlacementId();
        ready.remove(id);
        AdNetwork.SIGMOB.post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialAdPlayStart(id);
            }
        });
        AdNetwork.SIGMOB.post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialAdPlayEnd(id);
                listener.onInterstitialAdClosed(id);
            }
        }, AdNetwork.SIGMOB.playMillis);
    }
}
