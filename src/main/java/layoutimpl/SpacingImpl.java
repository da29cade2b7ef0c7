package layoutimpl;

import text.layout.Spacing;

/**
 * Room kept before a line's text (start) and after it (end), in px; -1 keeps none. fill lets the
 * line take the whole width.
 */
public class SpacingImpl extends Spacing {
    public final int start;
    public final int end;
    public final boolean fill;

    public SpacingImpl(int start, int end, boolean fill) {
        this.start = start;
        this.end = end;
        this.fill = fill;
    }
}
