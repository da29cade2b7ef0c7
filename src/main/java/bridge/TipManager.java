package bridge;

/**
 * Holds the app's side of the bridge (set by the reading screen that creates it), for the parts
 * that show tips without a reference to it.
 */
public class TipManager {
    private static final TipManager INSTANCE = new TipManager();
    private SdkLoadCallback tips;

    public static TipManager getInstance() {
        return INSTANCE;
    }

    public SdkLoadCallback getTips() {
        return tips;
    }

    public void setTips(SdkLoadCallback tips) {
        this.tips = tips;
    }
}
