package waterfall;

import java.util.Map;

import stats.EventTracker;

/**
 * Sends an event with its params through the app's event tracking.
 */
public class WaterfallHelper {
    private static final WaterfallHelper INSTANCE = new WaterfallHelper();

    public static WaterfallHelper getInstance() {
        return INSTANCE;
    }

    public void reportData(String eventName, Map<String, String> params) {
        EventTracker.report(eventName, params);
    }
}
