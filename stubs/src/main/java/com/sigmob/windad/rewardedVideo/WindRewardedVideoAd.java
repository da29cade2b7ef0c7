// Stand-in for the Sigmob SDK's reward video ad (com.sigmob); see standin.AdNetwork.SIGMOB.
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import standin.AdNetwork;

public class WindRewardedVideoAd {
    private static final WindRewardedVideoAd INSTANCE = new WindRewardedVideoAd();
    private final Set<String> ready = Collections.synchronizedSet(new HashSet<String>());
    private WindRewardedVideoAdListener listener = new WindRewardedVideoAdListener();

    public static WindRewardedVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(Activity activity, WindRewardAdRequest request) {
        final String id = request.getPlacementId();
        AdNetwork.SIGMOB.post(new Runnable() {
            @Override
            public void run() {
                if (AdNetwork.SIGMOB.refuses(id)) {
                    listener.onRewardAdLoadError(new WindAdError(AdNetwork.SIGMOB.errorCode, "no ad for " + id), id);
                    return;
                }
                ready.add(id);
                listener.onRewardAdLoadSuccess(id);
            }
        });
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public void show(Activity activity, WindRewardAdRequest request) {
        final String id = request.getPlacementId();
        ready.remove(id);
        AdNetwork.SIGMOB.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardAdPlayStart(id);
            }
        });
        AdNetwork.SIGMOB.post(new Runnable() {
            @Override
            public void run() {
                // The reward is always granted when the play time ends, where the real SDK grants
                // it only for a watched video. No click callback is ever sent.
                listener.onRewardAdRewarded(true, id);
                listener.onRewardAdPlayEnd(id);
                listener.onRewardAdClosed(id);
            }
        }, AdNetwork.SIGMOB.playMillis);
    }
}
