/*
 * Part of the backend stand-in (see Backend): the content SDK's server (feed items and reports).
 */
package backend;

import static backend.Backend.fail;
import static backend.Backend.map;
import static backend.Backend.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * /dp/feed answers the items it holds (a category's own first, at most count), /dp/report keeps
 * the reports it gets, /dp/settings answers the content settings.
 */
public class ContentApi {
    public static final List<Map<String, Object>> items = new CopyOnWriteArrayList<>();
    public static final List<Map<String, Object>> reports = new CopyOnWriteArrayList<>();
    /** The content settings; a newer update_time makes the SDK apply and cache them. */
    public static volatile Map<String, Object> settings = map("update_time", 1700000000L,
            "ad_config", map("page_size", 20, "ratio", 0.5),
            "channel", map("colors", map("primary", "#1E88E5"),
                    "categories", java.util.Arrays.asList(map("name", "推荐", "category", "__all__"),
                            map("name", "视频", "category", "video"))));

    static {
        items.add(item(7001L, 8001L, 49, "video_banner", "晨跑十公里的一天", "跑者小林"));
        items.add(item(7002L, 8002L, 49, "video_banner", "三分钟学会番茄炒蛋", "厨房日记"));
        items.add(item(7003L, 8003L, 0, "news_hot", "城市书店夜读活动本周开启", "城市晚报"));
    }

    static Map<String, Object> item(long groupId, long itemId, int cellType, String category,
                                    String title, String author) {
        return map("group_id", groupId, "item_id", itemId, "cell_type", cellType,
                "category", category, "title", title, "source", author, "has_video", cellType == 49,
                "video_duration", 30, "video_size", 2048000, "digg_count", 12800, "comment_count", 36,
                "read_count", 54000, "publish_time", 1700000000L,
                "user_info", map("name", author, "avatar_url", ""),
                "cover_image", map("url", "", "uri", "", "width", 720, "height", 1280));
    }

    static void register() {
        Backend.register("/dp/feed", request -> {
            String category = request.get("category");
            if (category == null || category.isEmpty()) {
                return fail(-1, "category is empty");
            }
            int count = request.get("count") == null ? 10 : Integer.parseInt(request.get("count"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> item : items) {
                if (category.equals(item.get("category")) && list.size() < count) {
                    list.add(item);
                }
            }
            for (Map<String, Object> item : items) {
                if (!list.contains(item) && list.size() < count) {
                    list.add(item);
                }
            }
            return ok(map("req_id", UUID.randomUUID().toString(), "items", list));
        });
        Backend.register("/dp/settings", request -> ok(settings));
        Backend.register("/dp/report", request -> {
            String groupId = request.get("group_id");
            String reason = request.get("reason");
            if (groupId == null || reason == null) {
                return fail(-1, "group_id and reason are required");
            }
            if ("321".equals(reason) && (request.get("link") == null || request.get("link").isEmpty())) {
                return fail(-2, "link is required");
            }
            reports.add(map("content_id", request.get("content_id"), "reason", Integer.parseInt(reason),
                    "group_id", Long.parseLong(groupId), "desc", request.get("desc"), "link", request.get("link")));
            return ok(null);
        });
    }
}
