package com.bytedance.sdk.dp.proguard.drawad;

/**
 * The room (dp) a draw-feed cell leaves at its bottom, e.g. for the host's tab bar.
 */
public class DrawOffsetHelper {

    /**
     * Every cell of the feed keeps the widget's bottom offset; a negative one counts as none.
     */
    public static int getBottomOffset(int index, int bottomOffset) {
        return Math.max(0, bottomOffset);
    }
}
