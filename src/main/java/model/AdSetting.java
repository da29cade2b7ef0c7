/*
 * Wraps a JSON object; getAdCount reads ad_count and gives 0 when it is missing.
 */
package model;

import org.json.JSONObject;

public class AdSetting {
    private final JSONObject json;

    public AdSetting(JSONObject json) {
        this.json = json;
    }

    public int getAdCount() {
        return json.optInt("ad_count");
    }
}
