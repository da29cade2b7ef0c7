// Stand-in for the Mintegral SDK's header bidding request (com.mbridge); see com.mbridge.StandIn.
package com.mbridge.msdk.mbbid.out;

import com.mbridge.StandIn;

public class BidManager {
    private final String unitId;
    private BidListennning listener;

    public BidManager(String placementId, String unitId) {
        this.unitId = unitId;
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    public void bid() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.refuses(unitId)) {
                    listener.onFailed(StandIn.errorCode + " no bid for " + unitId);
                    return;
                }
                listener.onSuccessed(new BidResponsed(unitId, StandIn.price(unitId)));
            }
        });
    }
}
