// Stand-in for the Mintegral SDK's init listener (com.mbridge); see standin.AdNetwork.MTG.
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String errorMsg);
}
