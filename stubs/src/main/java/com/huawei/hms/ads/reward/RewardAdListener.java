// Stand-in for the Huawei HMS Ads SDK's reward ad listener (com.huawei.hms.ads); see standin.AdNetwork.HUAWEI.
package com.huawei.hms.ads.reward;

public interface RewardAdListener {
    void onRewardedLoaded();

    void onRewardAdFailedToLoad(int errorCode);

    void onRewardAdOpened();

    void onRewardAdFailedToShow(int errorCode);

    void onRewarded(Reward reward);

    void onRewardAdClosed();

    void onRewardAdLeftApp();
}
