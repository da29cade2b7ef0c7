// Stand-in for the vivo ad SDK's video listener (com.vivo.mobilead); see standin.AdNetwork.VIVO.
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface MediaListener {
    void onVideoStart();

    void onVideoPlay();

    void onVideoPause();

    void onVideoError(VivoAdError error);

    void onVideoCompletion();

    void onVideoCached();
}
