/*
 * Reads the layout section lazily from the held JSON object. Margins are a two-level lookup:
 * Margins picks a named view kind and Margin reads its top, side and bottom numbers. Every number
 * getter returns 0 when its key is missing or not numeric, and every object getter returns null.
 */
package model;

import org.json.JSONObject;

/**
 * Layout section of the content settings: margins of each kind of view, list and play modes.
 */
public class TabLayoutConfig {
    private final JSONObject json;

    public TabLayoutConfig(JSONObject json) {
        this.json = json;
    }

    public Margins getMargins() {
        // Null when margins is absent; each call wraps the same JSON object anew.
        JSONObject margins = json.optJSONObject("margins");
        return margins == null ? null : new Margins(margins);
    }

    public int getMaxItems() {
        // A missing max_items and an explicit 0 both read 0.
        return json.optInt("max_items");
    }

    public int getSortMode() {
        return json.optInt("sort_mode");
    }

    public int getViewMode() {
        return json.optInt("view_mode");
    }

    public int getLayoutType() {
        return json.optInt("layout_type");
    }

    public int getRetryCount() {
        return json.optInt("retry_count");
    }

    public int getVideoPlayMode() {
        return json.optInt("video_play_mode");
    }

    public int getAutoPlayMode() {
        return json.optInt("auto_play_mode");
    }

    public int getDisplayStyle() {
        return json.optInt("display_style");
    }

    public int getSortOrder() {
        return json.optInt("sort_order");
    }

    public int getThumbStyle() {
        return json.optInt("thumb_style");
    }

    public static class Margins {
        private final JSONObject json;

        Margins(JSONObject json) {
            this.json = json;
        }

        /**
         * Shared lookup for all view kinds: for example getCard() reads the card entry and gives
         * null when it is absent or not an object.
         */
        private Margin get(String name) {
            JSONObject margin = json.optJSONObject(name);
            return margin == null ? null : new Margin(margin);
        }

        public Margin getCard() {
            return get("card");
        }

        public Margin getList() {
            return get("list");
        }

        public Margin getGrid() {
            return get("grid");
        }

        public Margin getTab() {
            return get("tab");
        }

        public Margin getTitle() {
            return get("title");
        }

        public Margin getPage() {
            return get("page");
        }

        public Margin getBadge() {
            return get("badge");
        }
    }

    /**
     * Each value reads 0 when absent, so a margin object that sends only top gives side and bottom
     * of 0.
     */
    public static class Margin {
        private final JSONObject json;

        Margin(JSONObject json) {
            this.json = json;
        }

        public int getTop() {
            return json.optInt("top");
        }

        public int getSide() {
            return json.optInt("side");
        }

        public int getBottom() {
            return json.optInt("bottom");
        }
    }
}
