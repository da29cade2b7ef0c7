// Stand-in for the Sigmob SDK's reward video listener (override what is needed) (com.sigmob); see standin.AdNetwork.SIGMOB.
package com.sigmob.windad.rewardedVideo;

import com.sigmob.windad.WindAdError;

public class WindRewardedVideoAdListener {
    public void onRewardAdLoadSuccess(String placementId) {
    }

    public void onRewardAdLoadError(WindAdError error, String placementId) {
    }

    public void onRewardAdPlayStart(String placementId) {
    }

    public void onRewardAdPlayEnd(String placementId) {
    }

    public void onRewardAdClicked(String placementId) {
    }

    public void onRewardAdRewarded(boolean rewarded, String placementId) {
    }

    public void onRewardAdClosed(String placementId) {
    }
}
