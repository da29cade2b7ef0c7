// Stand-in for the PDD (amiibo) ad SDK's reward video listener, under the package the app names; see standin.AdNetwork.PDD.
package loader;

import com.xunmeng.amiibo.CloseType;

public interface AdVideoListener {
    void onADShow();

    void onADClick();

    void onVideoClose();

    void onSkippedVideo();

    void onVideoPlayComplete();

    void onAdError();

    void onADClose(CloseType closeType);

    void onRewardVerify();
}
