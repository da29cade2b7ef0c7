// Stand-in for the Kuaishou ad SDK's bidding loss reason (com.kwad.sdk); see standin.AdNetwork.KS.
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {
    public int winEcpm;

    @Override
    public String toString() {
        return "winEcpm=" + winEcpm;
    }
}
