// Stand-in for the Kuaishou ad SDK's video play config (com.kwad.sdk); see standin.AdNetwork.KS.
package com.kwad.sdk.api;

public interface KsVideoPlayConfig {
    boolean isVideoSoundEnable();

    void setVideoSoundEnable(boolean enable);

    void setShowLandscape(boolean landscape);

    boolean isShowLandscape();

    void setShowScene(String scene);

    String getShowScene();

    void setSkipThirtySecond(boolean skip);

    boolean isSkipThirtySecond();
}
