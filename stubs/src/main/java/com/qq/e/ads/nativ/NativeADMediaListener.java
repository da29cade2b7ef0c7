// Stand-in for the Tencent GDT SDK's native video listener (com.qq.e); see standin.AdNetwork.GDT.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADMediaListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady();

    void onVideoLoaded(int duration);

    void onVideoStart();

    void onVideoPause();

    void onVideoStop();

    void onVideoCompleted();

    void onVideoError(AdError error);

    void onVideoResume();

    void onVideoClicked();
}
