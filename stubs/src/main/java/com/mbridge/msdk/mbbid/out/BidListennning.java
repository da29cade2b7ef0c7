// Stand-in for the Mintegral SDK's bid listener (com.mbridge); see standin.AdNetwork.MTG.
package com.mbridge.msdk.mbbid.out;

public interface BidListennning {
    void onFailed(String msg);

    void onSuccessed(BidResponsed response);
}
