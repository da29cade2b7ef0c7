/*
 * Every event funnels into trackEvent, which adds the app key, logs it, then queues or sends it
 * depending on whether flush has run. flush sets the flag and replays the queue in arrival order;
 * after that, events go straight to TalkingData. track and report are plain aliases, and the page
 * methods add TalkingData page timing only once flushed.
 */
package stats;

import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.AppContextHolder;
import common.Logger;

/**
 * The app's event tracking, sent through TalkingData. Events tracked before the first flush
 * (the user has not yet agreed to the privacy terms) wait in memory and go out with it.
 */
public class EventTracker {
    private static final String TAG = "EventTracker";
    /**
     * Each entry is {event name, props map}; it is touched only inside the synchronized trackEvent
     * and flush.
     */
    private static final List<Object[]> pending = new ArrayList<>();
    private static boolean flushed;
    private static String appKey = "";

    public static synchronized void trackEvent(String event, Map<String, String> params) {
        Map<String, Object> props = new HashMap<>();
        if (params != null) {
            props.putAll(params);
        }
        // Events tracked before setAppKey carry no app_key, and queued events keep the key as it
        // was when they were tracked.
        if (!appKey.isEmpty()) {
            props.put("app_key", appKey);
        }
        Logger.d(TAG, event + " " + props);
        if (!flushed) {
            pending.add(new Object[]{event, props});
            return;
        }
        TalkingDataSDK.onEvent(AppContextHolder.getContext(), event, props);
    }

    public static void track(String event, Map<String, String> params) {
        trackEvent(event, params);
    }

    public static void report(String event, Map<String, String> params) {
        trackEvent(event, params);
    }

    public static void trackUserInfo(String userJson) {
        Map<String, String> params = new HashMap<>();
        params.put("user_info", userJson);
        trackEvent("user_info", params);
    }

    public static void trackPageStart(String pageId, Map<String, String> params) {
        // Page timing calls made before flush are dropped, not queued; only the page_start_ event
        // below waits in the queue.
        if (flushed) {
            TalkingDataSDK.onPageBegin(AppContextHolder.getContext(), pageId);
        }
        trackEvent("page_start_" + pageId, params);
    }

    public static void trackPageEnd(String pageId, Map<String, String> params) {
        if (flushed) {
            TalkingDataSDK.onPageEnd(AppContextHolder.getContext(), pageId);
        }
        trackEvent("page_end_" + pageId, params);
    }

    public static synchronized void setAppKey(String key) {
        appKey = key == null ? "" : key;
    }

    @SuppressWarnings("unchecked")
    public static synchronized void flush() {
        // Set before the replay, so events tracked later go straight out; a second flush finds an
        // empty queue and sends nothing more.
        flushed = true;
        for (Object[] event : pending) {
            TalkingDataSDK.onEvent(AppContextHolder.getContext(), (String) event[0], (Map<String, Object>) event[1]);
        }
        pending.clear();
    }
}
