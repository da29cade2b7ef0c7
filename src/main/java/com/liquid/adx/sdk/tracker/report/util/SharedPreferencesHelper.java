/*
 * Wraps the private "liquid_adx" preferences file; reads default to "", and writes are applied
 * asynchronously.
 */
package com.liquid.adx.sdk.tracker.report.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad layer's own preferences (the cached ad config under liquid_ad_config, and the like).
 */
public class SharedPreferencesHelper {
    private final SharedPreferences sp;

    private SharedPreferencesHelper(Context context) {
        // Using the application context means the wrapper does not keep a caller's Activity alive.
        sp = context.getApplicationContext().getSharedPreferences("liquid_adx", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new wrapper on every call; Android caches the SharedPreferences object per file
     * name, so all wrappers share one store.
     */
    public static SharedPreferencesHelper getInstance(Context context) {
        return new SharedPreferencesHelper(context);
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply() returns before the write reaches disk, though later reads in the process already
        // see the new value.
        sp.edit().putString(key, value).apply();
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}
