package com.liquid.union.sdk;

/**
 * Told the reward slot ids (normal, full-screen) once the ad config is read, or that it failed.
 */
public interface UnionConfigBackListener {
    void onSuccess(long sidN, long sidF);

    void onFailed();
}
