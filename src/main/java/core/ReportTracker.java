package core;

import tracking.ReportEvent;

/**
 * Click tracking of one list or card: its category and where it sits.
 */
public class ReportTracker {
    private final String enterFrom;
    private final String category;
    private final String position;

    public ReportTracker(String enterFrom, String category, String position) {
        this.enterFrom = enterFrom;
        this.category = category;
        this.position = position;
    }

    public void reportClick(String scene) {
        ReportEvent.create(category, "client_click", scene)
                .put("position", position)
                .put("enter_from", enterFrom)
                .send();
    }
}
