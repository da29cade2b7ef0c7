/*
 * Each public method sends one report for a slot through ReportEvent. The category is "draw_ad",
 * the label is "draw", the event name is the method's own, and the slot's ad id goes under
 * "ad_id".
 */
package adcore;

import tracking.ReportEvent;

/**
 * Tracking of the draw-feed ads: show, click and the video's start, pause, continue and end.
 */
public class AdTracker {
    private static final AdTracker INSTANCE = new AdTracker();

    public static AdTracker getInstance() {
        return INSTANCE;
    }

    /**
     * A null slot still sends the event, only with a null ad_id.
     */
    private void track(String event, AdSlot slot) {
        ReportEvent.create("draw_ad", event, "draw")
                .put("ad_id", slot == null ? null : slot.getAdId())
                .send();
    }

    public void trackShow(AdSlot slot) {
        track("ad_show", slot);
    }

    public void trackClick(AdSlot slot) {
        track("ad_click", slot);
    }

    public void trackPlayStart(AdSlot slot) {
        track("ad_play_start", slot);
    }

    public void trackPlayPause(AdSlot slot) {
        track("ad_play_pause", slot);
    }

    public void trackPlayContinue(AdSlot slot) {
        track("ad_play_continue", slot);
    }

    public void trackPlayComplete(AdSlot slot) {
        // Completion is reported under the event name ad_play_over.
        track("ad_play_over", slot);
    }
}
