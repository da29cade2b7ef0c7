/*
 * Flattens a Bundle into a JSON object string, one entry per key; a null bundle gives "{}".
 */
package com.liquid.union.sdk.utils;

import android.os.Bundle;

import org.json.JSONObject;

public class JsonUtils {
    public static String getJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                try {
                    // A value that put rejects, such as NaN, is skipped instead of failing the
                    // whole conversion.
                    json.put(key, JSONObject.wrap(bundle.get(key)));
                } catch (Exception ignored) {
                }
            }
        }
        return json.toString();
    }
}
