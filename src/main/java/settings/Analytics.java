package settings;

/**
 * Draw-feed ad settings: the replay overlay and its countdown (type 0 none, 1 replay, 2 next
 * item; interval in seconds), whether ad videos play in the content player (otherwise in the ad's
 * own view) and whether the avatar is clickable.
 */
public class Analytics {
    private static final Analytics INSTANCE = new Analytics();
    public boolean drawAdReplayEnabled = true;
    public int drawAdReplayType = 0;
    public int drawAdReplayInterval = 3;
    public boolean ttSdkPlayerEnabled = false;
    public boolean avatarClickable = true;

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public boolean isDrawAdReplayEnabled() {
        return drawAdReplayEnabled;
    }

    public int getDrawAdReplayType() {
        return drawAdReplayType;
    }

    public int getDrawAdReplayInterval() {
        return drawAdReplayInterval;
    }

    public boolean isTtSdkPlayerEnabled() {
        return ttSdkPlayerEnabled;
    }

    public boolean isAvatarClickable() {
        return avatarClickable;
    }
}
