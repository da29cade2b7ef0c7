package com.liquid.adx.sdk;

import com.liquid.adx.sdk.entity.AdSetting;

/**
 * Told once the ad config is read (or could not be).
 */
public interface ConfigBackListener {
    void onSuccess(AdSetting setting);

    void onFailed();
}
