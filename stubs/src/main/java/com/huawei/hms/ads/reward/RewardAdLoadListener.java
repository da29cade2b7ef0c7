// Stand-in for the Huawei HMS Ads SDK's reward ad load listener (override what is needed) (com.huawei.hms.ads); see standin.AdNetwork.HUAWEI.
package com.huawei.hms.ads.reward;

public class RewardAdLoadListener {
    public void onRewardedLoaded() {
    }

    public void onRewardAdFailedToLoad(int errorCode) {
    }
}
