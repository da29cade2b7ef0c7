// Stand-in for the Mintegral SDK's entry point (com.mbridge); see standin.AdNetwork.MTG.
package com.mbridge.msdk;

import android.content.Context;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

import standin.AdNetwork;

/**
 * Init always succeeds here; Mintegral's SDK can call onInitFail instead.
 */
public class MBridgeSDK {
    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> config, Context context, SDKInitStatusListener listener) {
        AdNetwork.MTG.record("init " + config.get("appId"));
        if (listener != null) listener.onInitSuccess();
    }
}
