/*
 * Wraps the server's settings reply and hands out one wrapper per section, read from the held JSON
 * object on every call rather than parsed up front. A section key that is absent or not an object
 * gives null, so callers must check each result before use.
 */
package model;

import org.json.JSONObject;

/**
 * The content settings the server sends; each section is null when the reply has none.
 */
public class ServerConfig {
    private final JSONObject json;

    public ServerConfig(JSONObject json) {
        this.json = json;
    }

    public long getUpdateTime() {
        // Reads 0 when update_time is absent or not numeric, so a missing time cannot be told from
        // an explicit 0.
        return json.optLong("update_time");
    }

    public TabLayoutConfig getTabLayoutConfig() {
        // optJSONObject gives null both for a missing key and for a value that is not an object,
        // so both cases return null here.
        JSONObject section = json.optJSONObject("tab_layout");
        return section == null ? null : new TabLayoutConfig(section);
    }

    public AdSetting getAdSetting() {
        JSONObject section = json.optJSONObject("ad_setting");
        return section == null ? null : new AdSetting(section);
    }

    public SpHelper getChannelConfig() {
        JSONObject section = json.optJSONObject("channel");
        return section == null ? null : new SpHelper(section);
    }

    public WaterfallHelper getUserSettings() {
        JSONObject section = json.optJSONObject("user_settings");
        return section == null ? null : new WaterfallHelper(section);
    }

    public AdConfig getAdConfig() {
        JSONObject section = json.optJSONObject("ad_config");
        return section == null ? null : new AdConfig(section);
    }

    public DensityUtils getRemoteConfig() {
        JSONObject section = json.optJSONObject("remote");
        return section == null ? null : new DensityUtils(section);
    }
}
