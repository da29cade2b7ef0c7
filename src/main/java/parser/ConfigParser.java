/*
 * Builds config wrappers from JSON: a null object gives a null ServerConfig, and category lists
 * are read from an object's categories array.
 */
package parser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import model.ServerConfig;
import model.SpHelper;

public class ConfigParser {

    public static ServerConfig parseConfig(JSONObject json) {
        return json == null ? null : new ServerConfig(json);
    }

    /**
     * The "categories" list of the object: each entry a {name, category} pair.
     */
    public static List<SpHelper.SdkLoadCallback> parseCategories(JSONObject json) {
        List<SpHelper.SdkLoadCallback> list = new ArrayList<>();
        JSONArray array = json.optJSONArray("categories");
        // A missing or non-array key gives an empty list, not null, and non-object entries are
        // skipped; e.g. [{"name":"A"}, 3] gives one entry with name "A" and category "".
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                list.add(new SpHelper.SdkLoadCallback(item.optString("name"), item.optString("category")));
            }
        }
        return list;
    }
}
