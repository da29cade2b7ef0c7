package events;

import bus.DataEvent;
import model.DrawItem;

/**
 * Playback moved on from the current item to the next one (null when there is none).
 */
public class VideoEvent extends DataEvent {
    private final DrawItem currentItem;
    private final DrawItem nextItem;

    public VideoEvent(DrawItem currentItem, DrawItem nextItem) {
        this.currentItem = currentItem;
        this.nextItem = nextItem;
    }

    public DrawItem getCurrentItem() {
        return currentItem;
    }

    public DrawItem getNextItem() {
        return nextItem;
    }
}
