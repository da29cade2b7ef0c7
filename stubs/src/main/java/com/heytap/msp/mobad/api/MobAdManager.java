// Stand-in for the OPPO (HeyTap) ad SDK's entry point (com.heytap.msp); see standin.AdNetwork.OPPO.
package com.heytap.msp.mobad.api;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.IInitListener;

import standin.AdNetwork;

public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, InitParams params, IInitListener listener) {
        AdNetwork.OPPO.record("init " + appKey);
        if (listener != null) listener.onSuccess();
    }
}
