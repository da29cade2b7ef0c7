// Stand-in for the Mintegral SDK's header bidding request (com.mbridge); see standin.AdNetwork.MTG.
package com.mbridge.msdk.mbbid.out;

import standin.AdNetwork;

public class BidManager {
    private final String unitId;
    private BidListennning listener;

    /**
     * placementId is dropped in this stub, while the SDK sends it with the bid request.
     */
    public BidManager(String placementId, String unitId) {
        this.unitId = unitId;
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    public void bid() {
        AdNetwork.MTG.post(new Runnable() {
            @Override
            public void run() {
                if (AdNetwork.MTG.refuses(unitId)) {
                    listener.onFailed(AdNetwork.MTG.errorCode + " no bid for " + unitId);
                    return;
                }
                listener.onSuccessed(new BidResponsed(unitId, AdNetwork.MTG.price(unitId)));
            }
        });
    }
}
