// Stand-in for the Mintegral SDK's bidding reward video handler (com.mbridge); see standin.AdNetwork.MTG.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBBidRewardVideoHandler extends VideoHandler {
    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void loadFromBid(String bidToken) {
        fetch();
    }

    public boolean isBidReady() {
        return ready;
    }

    public void showFromBid() {
        play();
    }
}
