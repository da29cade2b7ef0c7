// Stand-in for the Mintegral SDK's bid response (com.mbridge); see standin.AdNetwork.MTG.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

import java.util.Locale;

import standin.AdNetwork;

public class BidResponsed {
    private final String unitId;
    private final String price;
    private final String bidId;

    BidResponsed(String unitId, int cents) {
        this.unitId = unitId;
        this.price = String.format(Locale.US, "%.2f", cents / 100f);
        this.bidId = AdNetwork.MTG.requestId(unitId);
    }

    public String getPrice() {
        return price;
    }

    public String getBidId() {
        return bidId;
    }

    public String getBidToken() {
        return "token-" + bidId;
    }

    /**
     * Context is ignored and the notice only reaches AdNetwork.MTG.record, not the network's
     * servers as in the SDK.
     */
    public void sendWinNotice(Context context) {
        AdNetwork.MTG.record("win " + unitId + " " + price);
    }

    public void sendLossNotice(Context context, BidLossCode code) {
        AdNetwork.MTG.record("loss " + unitId + " " + price + " " + code);
    }
}
