/*
 * Thin wrappers over org.json that absorb JSONException, so callers neither handle it nor get a
 * result when it happens.
 */
package util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

    public static JSONObject newObject() {
        return new JSONObject();
    }

    /**
     * A failing put, such as a null key, is dropped silently and the object stays unchanged.
     */
    public static void putString(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public static void putBoolean(JSONObject json, String key, boolean value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    /**
     * The object the text holds, or null when it is not a JSON object.
     */
    public static JSONObject parseObject(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Text that is not an object, such as a JSON array or a bare number, throws here and
            // gives null.
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
