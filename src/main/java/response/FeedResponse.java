/*
 * Turns the data object of a feed reply into a request id and a list of DrawItem values. parse
 * walks the items array, parseItem copies each item's fields onto a new DrawItem, and parseImage
 * builds the cover and list images. Missing fields take the org.json defaults (empty string, 0,
 * false) instead of failing.
 */
package response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import model.DrawItem;
import model.ImageInfo;

/**
 * A feed reply: its request id and items.
 */
public class FeedResponse {
    private String requestId;
    private final List<DrawItem> items = new ArrayList<>();

    public String getRequestId() {
        return requestId;
    }

    public List<DrawItem> getItems() {
        return items;
    }

    public static FeedResponse parse(JSONObject data) {
        FeedResponse response = new FeedResponse();
        response.requestId = data.optString("req_id");
        JSONArray array = data.optJSONArray("items");
        // Entries that are not objects are skipped, so items can be shorter than the array.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json != null) {
                response.items.add(parseItem(json));
            }
        }
        return response;
    }

    private static DrawItem parseItem(JSONObject json) {
        DrawItem item = new DrawItem();
        item.groupId = json.optLong("group_id");
        item.id = json.optLong("item_id");
        item.cellType = json.optInt("cell_type");
        item.title = json.optString("title");
        item.source = json.optString("source");
        item.category = json.optString("category");
        item.tag = json.optString("tag");
        item.commentCount = json.optInt("comment_count");
        // Server keys differ from field names here: digg_count fills upCount and read_count fills
        // watchCount.
        item.upCount = json.optInt("digg_count");
        item.watchCount = json.optInt("read_count");
        item.coverMode = json.optLong("cover_mode");
        item.videoDuration = json.optLong("video_duration");
        item.size = json.optLong("video_size");
        item.publishTime = json.optLong("publish_time");
        item.hasVideo = json.optBoolean("has_video");
        item.like = json.optBoolean("is_like");
        item.favor = json.optBoolean("is_favor");
        JSONObject user = json.optJSONObject("user_info");
        // When user_info is absent, user is not assigned here.
        if (user != null) {
            item.user = new DrawItem.User();
            item.user.name = user.optString("name");
            item.user.avatarUrl = user.optString("avatar_url");
        }
        // A missing cover_image gives a null cover.
        item.cover = parseImage(json.optJSONObject("cover_image"));
        JSONArray images = json.optJSONArray("image_list");
        // imageList is only assigned when image_list is an array; non-object entries add null
        // rather than being skipped, so [obj, 3] gives [ImageInfo, null] and positions match the
        // array.
        if (images != null) {
            item.imageList = new ArrayList<>();
            for (int i = 0; i < images.length(); i++) {
                item.imageList.add(parseImage(images.optJSONObject(i)));
            }
        }
        // The whole item JSON is kept beside the parsed fields, so keys not copied above stay
        // readable.
        item.feedOriginal = json;
        return item;
    }

    /**
     * Null in, null out; url and uri read "" and the sizes 0 when absent.
     */
    private static ImageInfo parseImage(JSONObject json) {
        if (json == null) {
            return null;
        }
        ImageInfo image = new ImageInfo();
        image.url = json.optString("url");
        image.uri = json.optString("uri");
        image.width = json.optInt("width");
        image.height = json.optInt("height");
        return image;
    }
}
