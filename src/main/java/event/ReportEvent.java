package event;

import bus.DataEvent;

/**
 * The report page was shown or hidden; source is where the report was opened from.
 */
public class ReportEvent extends DataEvent {
    private boolean shown;
    private int source;

    public static ReportEvent builder() {
        return new ReportEvent();
    }

    public ReportEvent setShown(boolean shown) {
        this.shown = shown;
        return this;
    }

    public ReportEvent setSource(int source) {
        this.source = source;
        return this;
    }

    public boolean isShown() {
        return shown;
    }

    public int getSource() {
        return source;
    }
}
