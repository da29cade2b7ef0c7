package adcore;

/**
 * A draw-feed ad place: the ad network's code id and the key of the widget's ad listener.
 */
public class AdSlot {
    private final String adId;
    private final int listenerKey;

    public AdSlot(String adId, int listenerKey) {
        this.adId = adId;
        this.listenerKey = listenerKey;
    }

    public String getAdId() {
        return adId;
    }

    public int getListenerKey() {
        return listenerKey;
    }
}
