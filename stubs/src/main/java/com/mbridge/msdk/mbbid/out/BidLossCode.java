// Stand-in for the Mintegral SDK's bid loss code (com.mbridge); see standin.AdNetwork.MTG.
package com.mbridge.msdk.mbbid.out;

public class BidLossCode {
    private final int code;

    private BidLossCode(int code) {
        this.code = code;
    }

    public static BidLossCode bidPriceNotHighest() {
        return new BidLossCode(102);
    }

    @Override
    public String toString() {
        return String.valueOf(code);
    }
}
