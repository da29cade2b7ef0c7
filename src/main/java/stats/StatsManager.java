/*
 * Turns app lifecycle and page milestones into named u_ events for EventTracker, so they share its
 * queueing before the first flush. Only activate keeps state, a preference flag that limits it to
 * one send per install.
 */
package stats;

import java.util.HashMap;
import java.util.Map;

import common.SpHelper;

/**
 * Conversion reports (activation, registration, login results) and page durations, sent
 * through EventTracker. Activation goes out once per install.
 */
public class StatsManager {
    private static final String KEY_ACTIVATED = "key_stats_activated";

    public static void init() {
        EventTracker.trackEvent("u_stats_init", null);
    }

    public static void activate() {
        if (SpHelper.getBoolean(KEY_ACTIVATED, false)) {
            return;
        }
        // The flag is stored before the event is tracked, so if the process ends in between, the
        // activation is not sent again later.
        SpHelper.putBoolean(KEY_ACTIVATED, true);
        EventTracker.trackEvent("u_activate", null);
    }

    public static void reportRegister() {
        EventTracker.trackEvent("u_register", null);
    }

    public static void reportLoginResult(String uid, int code) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        // The code goes out as its decimal string, e.g. 0 becomes "0"; a null uid is put as null.
        params.put("code", String.valueOf(code));
        EventTracker.trackEvent("u_login_result", params);
    }

    public static void markPageStart(String pageId) {
        Map<String, String> params = new HashMap<>();
        params.put("page_id", pageId);
        EventTracker.trackEvent("u_page_start", params);
    }

    public static void recordDuration(String pageId, long duration) {
        Map<String, String> params = new HashMap<>();
        params.put("page_id", pageId);
        // The duration is passed on as given, with no unit conversion.
        params.put("duration", String.valueOf(duration));
        EventTracker.trackEvent("u_page_duration", params);
    }
}
