/*
 * Part of the backend stand-in (see Backend): the ad SDK's ADX server (adserver.example).
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import static backend.Backend.map;
import static backend.Backend.ok;

/**
 * /ad/request (slot_id, ad_type reward|feed|draw, source): one ad for a slot that fills holds,
 * else no fill (no ads).
 */
public class AdxApi {

    /** What the server answers for one slot. */
    public static class Fill {
        /** "" or "ownflow": an own-flow ad; else a network for the app to load, e.g. "__sdk__tt". */
        public volatile String payload = "";
        /** The networks the app tries instead ("priority_ad" stands for this ad); empty for none. */
        public final List<String> backup = new CopyOnWriteArrayList<>();
        /** Seconds an own-flow video plays. */
        public volatile double duration = 30;
        public volatile boolean app;
    }

    /** By slot id; a slot not here gets no fill. */
    public static final Map<Long, Fill> fills = new ConcurrentHashMap<>();
    private static final AtomicInteger served = new AtomicInteger();

    static void register() {
        Backend.register("/ad/request", request -> {
            String slotId = request.get("slot_id");
            Fill fill = fills.get(Long.parseLong(slotId));
            List<Object> ads = new ArrayList<>();
            if (fill != null) {
                String source = request.get("source");
                ads.add(map("id", request.get("ad_type") + "-" + slotId + "-" + served.incrementAndGet(),
                        "uuid", UUID.randomUUID().toString(), "payload", fill.payload,
                        "extra_info", source == null || source.isEmpty() ? "adx" : source,
                        "title", "ADX ad " + slotId, "duration", fill.duration, "is_app", fill.app,
                        "adx_backup_list", new ArrayList<>(fill.backup)));
            }
            return ok(map("ads", ads));
        });
    }
}
