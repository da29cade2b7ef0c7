/*
 * Looks up one network's media id in the cached JSON ad config and returns null whenever the
 * config or the id is missing.
 */
package com.liquid.adx.sdk.base;

import android.content.Context;
import android.text.TextUtils;

import com.liquid.adx.sdk.tracker.report.util.SharedPreferencesHelper;

import org.json.JSONObject;

/**
 * The networks' media (app) ids, read from the cached ad config (data.as.media).
 */
public class AdConfig {
    public static String getMediaId(Context context, String net) {
        if (context == null) return null;
        String config = SharedPreferencesHelper.getInstance(context).getString("liquid_ad_config");
        // The prefs helper returns "" for an absent key, so this check covers a config that was
        // never cached.
        if (TextUtils.isEmpty(config)) return null;
        try {
            // getJSONObject throws if data or as is absent, which the catch turns into null; media
            // itself is optional.
            JSONObject media = new JSONObject(config).getJSONObject("data").getJSONObject("as").optJSONObject("media");
            // optString with a null fallback yields null when the network key is absent.
            return media == null ? null : media.optString(net, null);
        } catch (Exception e) {
            return null;
        }
    }
}
