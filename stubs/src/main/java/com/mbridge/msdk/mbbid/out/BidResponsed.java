// Stand-in for the Mintegral SDK's bid response (com.mbridge); see com.mbridge.StandIn.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

import com.mbridge.StandIn;

import java.util.Locale;

public class BidResponsed {
    private final String unitId;
    private final String price;
    private final String bidId;

    BidResponsed(String unitId, int cents) {
        this.unitId = unitId;
        this.price = String.format(Locale.US, "%.2f", cents / 100f);
        this.bidId = StandIn.requestId(unitId);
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

    public void sendWinNotice(Context context) {
        StandIn.record("win " + unitId + " " + price);
    }

    public void sendLossNotice(Context context, BidLossCode code) {
        StandIn.record("loss " + unitId + " " + price + " " + code);
    }
}
