/*
 * Single-method contract that produces a LayoutBuilder for one TextLine of a TextSource.
 */
package text.layout;

public interface LayoutProvider {
    LayoutBuilder layout(TextLine line, TextSource src);
}
