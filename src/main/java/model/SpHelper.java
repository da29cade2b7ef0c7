/*
 * Reads the channel section lazily: each getter goes back to the held JSON object, so repeated
 * calls build fresh wrappers over the same data. Nested objects (colors, font sizes, icon) get
 * their own read-only views, and the category list is handed to ConfigParser. Absent nested
 * objects yield null and absent numbers yield 0.
 */
package model;

import org.json.JSONObject;

import java.util.List;

import parser.ConfigParser;

/**
 * Channel section of the content settings: colors, categories, font sizes, icon settings and the
 * load and refresh states.
 */
public class SpHelper {
    private final JSONObject json;

    public SpHelper(JSONObject json) {
        this.json = json;
    }

    public Colors getColors() {
        JSONObject colors = json.optJSONObject("colors");
        return colors == null ? null : new Colors(colors);
    }

    /**
     * Null only when the key is missing; a present key that is not an array, or holds no objects,
     * gives an empty list from ConfigParser.parseCategories.
     */
    public List<SdkLoadCallback> getCategories() {
        return json.has("categories") ? ConfigParser.parseCategories(json) : null;
    }

    public FontSizes getFontSizes() {
        JSONObject sizes = json.optJSONObject("font_sizes");
        return sizes == null ? null : new FontSizes(sizes);
    }

    public IconConfig getIconConfig() {
        JSONObject icon = json.optJSONObject("icon");
        return icon == null ? null : new IconConfig(icon);
    }

    public int getLoadState() {
        // Reads 0 when absent, so a missing state and an explicit 0 look the same to callers.
        return json.optInt("load_state");
    }

    public int getRefreshState() {
        return json.optInt("refresh_state");
    }

    /**
     * One feed category: its display name and its category key.
     */
    public static class SdkLoadCallback {
        private final String name;
        private final String category;

        public SdkLoadCallback(String name, String category) {
            this.name = name;
            this.category = category;
        }

        public String getName() {
            return name;
        }

        public String getCategory() {
            return category;
        }
    }

    /**
     * Color strings are returned exactly as sent; nothing here parses them into color values.
     */
    public static class Colors {
        private final JSONObject json;

        Colors(JSONObject json) {
            this.json = json;
        }

        private String get(String key) {
            // The null fallback makes an absent color read null instead of the empty string that
            // one-argument optString gives, so callers can tell an unset color from a sent one.
            return json.optString(key, null);
        }

        public String getPrimary() {
            return get("primary");
        }

        public String getAccent() {
            return get("accent");
        }

        public String getSelected() {
            return get("selected");
        }

        public String getBackground() {
            return get("background");
        }

        public String getHighlight() {
            return get("highlight");
        }

        public String getTitle() {
            return get("title");
        }

        public String getShadow() {
            return get("shadow");
        }

        public String getTextOnPrimary() {
            return get("text_on_primary");
        }

        public String getError() {
            return get("error");
        }

        public String getBodyText() {
            return get("body_text");
        }

        public String getHintText() {
            return get("hint_text");
        }

        public String getCaptionText() {
            return get("caption_text");
        }

        public String getBadge() {
            return get("badge");
        }
    }

    /**
     * Every size reads 0 when its key is absent or not numeric, so callers must supply their own
     * defaults rather than test for null.
     */
    public static class FontSizes {
        private final JSONObject json;

        FontSizes(JSONObject json) {
            this.json = json;
        }

        public int getFont() {
            return json.optInt("font");
        }

        public int getLineHeight() {
            return json.optInt("line_height");
        }

        public int getSubTitle() {
            return json.optInt("sub_title");
        }

        public int getBody() {
            return json.optInt("body");
        }

        public int getSmall() {
            return json.optInt("small");
        }

        public int getCaption() {
            return json.optInt("caption");
        }

        public int getHeader() {
            return json.optInt("header");
        }

        public int getFooter() {
            return json.optInt("footer");
        }

        public int getIcon() {
            return json.optInt("icon");
        }
    }

    /**
     * Margins and the disk cache limit read 0 when absent; the border color, like Colors, reads
     * null when absent.
     */
    public static class IconConfig {
        private final JSONObject json;

        IconConfig(JSONObject json) {
            this.json = json;
        }

        public int getTopMargin() {
            return json.optInt("top_margin");
        }

        public int getBottomMargin() {
            return json.optInt("bottom_margin");
        }

        public int getCacheDiskLimit() {
            return json.optInt("cache_disk_limit");
        }

        public String getBorderColor() {
            return json.optString("border_color", null);
        }
    }
}
