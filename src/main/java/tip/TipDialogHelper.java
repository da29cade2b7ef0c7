package tip;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays the app's voice tips (res/raw), one at a time: a new tip stops the one still playing.
 */
public class TipDialogHelper {
    private static final TipDialogHelper INSTANCE = new TipDialogHelper();
    private MediaPlayer player;

    public static TipDialogHelper getInstance() {
        return INSTANCE;
    }

    public void showTipByResId(Context context, int rawResId) {
        release();
        player = MediaPlayer.create(context, rawResId);
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(mp -> release());
        player.start();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
