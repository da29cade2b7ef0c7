/*
 * Spacing factories: start and end set one side in pixels with -1 for the other side, fill passes
 * -1 twice with true, and empty returns null.
 */
package text.layout;

import layoutimpl.SpacingImpl;

public class Spacing {
    public static Spacing start(int px) {
        return new SpacingImpl(px, -1, false);
    }

    public static Spacing empty() {
        return null;
    }

    public static Spacing end(int px) {
        return new SpacingImpl(-1, px, false);
    }

    public static Spacing fill() {
        return new SpacingImpl(-1, -1, true);
    }
}
