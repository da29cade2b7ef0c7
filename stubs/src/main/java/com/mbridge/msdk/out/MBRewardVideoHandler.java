// Stand-in for the Mintegral SDK's reward video handler (com.mbridge); see standin.AdNetwork.MTG.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBRewardVideoHandler extends VideoHandler {
    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void load() {
        fetch();
    }

    public boolean isReady() {
        return ready;
    }

    public void show(String userId) {
        play();
    }
}
