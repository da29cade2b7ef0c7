/*
 * Reads the user-settings section lazily from the held JSON object. The enable_ switches come back
 * as raw ints, so callers compare them against 1 themselves; an absent switch reads 0, the off
 * value. Tags are rebuilt into a fresh list on every call.
 */
package model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * User-settings section of the content settings: feature switches (1 on, 0 off), tags, paging
 * and refresh timing.
 */
public class WaterfallHelper {
    private final JSONObject json;

    public WaterfallHelper(JSONObject json) {
        this.json = json;
    }

    public int getEnableAd() {
        // A reply without this key leaves the switch at 0, so the feature reads as off.
        return json.optInt("enable_ad");
    }

    public int getEnableSplash() {
        return json.optInt("enable_splash");
    }

    public int getEnableFeed() {
        return json.optInt("enable_feed");
    }

    public int getEnableVideo() {
        return json.optInt("enable_video");
    }

    public int getEnableComment() {
        return json.optInt("enable_comment");
    }

    public int getEnableShare() {
        return json.optInt("enable_share");
    }

    public int getEnableLocation() {
        return json.optInt("enable_location");
    }

    public int getEnableOffline() {
        return json.optInt("enable_offline");
    }

    public int getEnablePush() {
        return json.optInt("enable_push");
    }

    public int getEnableNotify() {
        return json.optInt("enable_notify");
    }

    public int getEnableLike() {
        return json.optInt("enable_like");
    }

    public int getEnableDownload() {
        return json.optInt("enable_download");
    }

    public int getEnableDark() {
        return json.optInt("enable_dark");
    }

    public int getEnableRotate() {
        return json.optInt("enable_rotate");
    }

    /**
     * Never null: a missing or non-array tags key gives an empty list, and a non-string entry
     * becomes its string form, e.g. 5 becomes "5".
     */
    public List<String> getTags() {
        List<String> tags = new ArrayList<>();
        JSONArray array = json.optJSONArray("tags");
        for (int i = 0; array != null && i < array.length(); i++) {
            tags.add(array.optString(i));
        }
        return tags;
    }

    public int getPageIndex() {
        return json.optInt("page_index");
    }

    public int getPageCount() {
        return json.optInt("page_count");
    }

    public long getRefreshIntervalMs() {
        // Milliseconds as a long, unlike refresh_hours which is a whole-hour int; both read 0 when
        // absent.
        return json.optLong("refresh_interval_ms");
    }

    public int getRefreshHours() {
        return json.optInt("refresh_hours");
    }
}
