// Stand-in for the OPPO (HeyTap) ad SDK's reward video listener (com.heytap.msp); see standin.AdNetwork.OPPO.
package com.heytap.msp.mobad.api.listener;

public interface IRewardVideoAdListener {
    void onAdSuccess();

    void onAdFailed(int code, String msg);

    void onAdFailed(String msg);

    void onAdClick(long currentPosition);

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayError(String msg);

    void onVideoPlayClose(long currentPosition);

    void onLandingPageOpen();

    void onLandingPageClose();

    void onReward(Object... data);
}
