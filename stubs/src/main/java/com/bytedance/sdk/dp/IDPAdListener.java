// Stand-in for the content SDK's (com.bytedance.sdk.dp) IDPAdListener: ad callbacks to the app.
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPAdListener {
    public void onDPAdShow(Map<String, Object> map) {
    }

    public void onDPAdClicked(Map<String, Object> map) {
    }

    public void onDPAdPlayStart(Map<String, Object> map) {
    }

    public void onDPAdPlayPause(Map<String, Object> map) {
    }

    public void onDPAdPlayContinue(Map<String, Object> map) {
    }

    public void onDPAdPlayComplete(Map<String, Object> map) {
    }
}
