// Stand-in for the OPPO (HeyTap) ad SDK's entry point (com.heytap.msp); see com.heytap.msp.StandIn.
package com.heytap.msp.mobad.api;

import android.content.Context;

import com.heytap.msp.StandIn;
import com.heytap.msp.mobad.api.listener.IInitListener;

public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, InitParams params, IInitListener listener) {
        StandIn.record("init " + appKey);
        if (listener != null) listener.onSuccess();
    }
}
