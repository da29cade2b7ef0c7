/*
 * Builds one event's params in insertion order, starting with category and scene, and hands them
 * to EventTracker.trackEvent when send is called. Nothing goes out before send, and send can be
 * called more than once.
 */
package tracking;

import java.util.LinkedHashMap;
import java.util.Map;

import stats.EventTracker;

/**
 * One tracking event of the content parts: built with its params, then sent through the app's
 * event tracker.
 */
public class ReportEvent {
    private final String event;
    private final Map<String, String> params = new LinkedHashMap<>();

    private ReportEvent(String category, String event, String scene) {
        this.event = event;
        params.put("category", category);
        params.put("scene", scene);
    }

    public static ReportEvent create(String category, String event, String scene) {
        return new ReportEvent(category, event, scene);
    }

    public ReportEvent put(String key, Object value) {
        // A null value stays null rather than becoming "null"; a later put of the same key
        // overwrites the earlier one, category and scene included.
        params.put(key, value == null ? null : String.valueOf(value));
        return this;
    }

    public ReportEvent putLong(String key, long value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public void send() {
        // EventTracker copies these params into its own props map, so later puts do not change an
        // event already sent or queued.
        EventTracker.trackEvent(event, params);
    }
}
