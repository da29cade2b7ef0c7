/*
 * Read-only view over one JSON section. The object is stored as given, and each getter reads its
 * key on demand, so values follow any later change to that JSONObject.
 */
package model;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Ad and cache section of the content settings. extras holds per-source objects as they came.
 */
public class AdConfig {
    private final JSONObject json;

    public AdConfig(JSONObject json) {
        this.json = json;
    }

    /**
     * Getters without a fallback return 0 for a missing key. A numeric string still converts, e.g.
     * "max_lines":"20" reads as 20.
     */
    public int getMaxLines() {
        return json.optInt("max_lines");
    }

    public int getMinLines() {
        return json.optInt("min_lines");
    }

    public int getCacheMb() {
        return json.optInt("cache_mb");
    }

    public int getCacheDiskMb() {
        return json.optInt("cache_disk_mb");
    }

    /**
     * The -1 fallback keeps a missing limit apart from an explicit 0.
     */
    public int getMaxCacheSizeMb() {
        return json.optInt("max_cache_size_mb", -1);
    }

    public int getMaxImageCacheMb() {
        return json.optInt("max_image_cache_mb", -1);
    }

    public int getMaxVideoCacheMb() {
        return json.optInt("max_video_cache_mb", -1);
    }

    public int getMaxDiskCacheMb() {
        return json.optInt("max_disk_cache_mb", -1);
    }

    public int getMaxAudioCacheMb() {
        return json.optInt("max_audio_cache_mb", -1);
    }

    public int getRequestTimeout() {
        return json.optInt("request_timeout", -1);
    }

    public int getPageSize() {
        return json.optInt("page_size");
    }

    public int getPageLimit() {
        return json.optInt("page_limit");
    }

    /**
     * A missing or non-numeric ratio reads as 0.0.
     */
    public double getRatio() {
        return json.optDouble("ratio", 0);
    }

    /**
     * Returns null when extras is absent or not an object; the wrapper reads that same nested
     * JSONObject.
     */
    public Extras getExtras() {
        JSONObject extras = json.optJSONObject("extras");
        return extras == null ? null : new Extras(extras);
    }

    public static class Extras {
        private final JSONObject json;

        Extras(JSONObject json) {
            this.json = json;
        }

        public Map<String, Object> toMap() {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // opt keeps each value's JSON type: nested objects and arrays stay JSONObject and
                // JSONArray, and JSON null stays JSONObject.NULL. The map is new on each call, but
                // nested values are shared with the JSON.
                map.put(key, json.opt(key));
            }
            return map;
        }
    }
}
