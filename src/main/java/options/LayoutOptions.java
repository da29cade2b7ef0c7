package options;

/**
 * What text is laid out into: the width (px) and the text size (px).
 */
public class LayoutOptions {
    public final int width;
    public final float textSize;

    public LayoutOptions(int width, float textSize) {
        this.width = width;
        this.textSize = textSize;
    }
}
