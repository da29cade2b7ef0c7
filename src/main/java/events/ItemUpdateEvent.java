package events;

import bus.DataEvent;
import model.DrawItem;

/**
 * A feed item changed (e.g. its like count) and should be shown anew.
 */
public class ItemUpdateEvent extends DataEvent {
    private final DrawItem item;

    public ItemUpdateEvent(DrawItem item) {
        this.item = item;
    }

    public DrawItem getItem() {
        return item;
    }
}
