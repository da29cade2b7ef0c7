package busevent;

import bus.DataEvent;

/**
 * The draw feed hides or shows the ad of the cell at a position (e.g. while a panel covers it).
 */
public class VisibilityEvent extends DataEvent {
    private final int position;
    private final boolean hidden;

    public VisibilityEvent(int position, boolean hidden) {
        this.position = position;
        this.hidden = hidden;
    }

    public int getPosition() {
        return position;
    }

    public boolean isHidden() {
        return hidden;
    }
}
