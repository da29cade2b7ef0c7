// Stand-in for the Sigmob SDK's interstitial listener (override what is needed) (com.sigmob); see standin.AdNetwork.SIGMOB.
package com.sigmob.windad.interstitial;

import com.sigmob.windad.WindAdError;

public class WindInterstitialAdListener {
    public void onInterstitialAdLoadSuccess(String placementId) {
    }

    public void onInterstitialAdLoadError(WindAdError error, String placementId) {
    }

    public void onInterstitialAdPlayStart(String placementId) {
    }

    public void onInterstitialAdPlayEnd(String placementId) {
    }

    public void onInterstitialAdClicked(String placementId) {
    }

    public void onInterstitialAdClosed(String placementId) {
    }
}
