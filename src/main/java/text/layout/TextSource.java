/*
 * Pairs the full text with the LayoutCallback that applies to it.
 */
package text.layout;

public interface TextSource {

    CharSequence getText();

    LayoutCallback getCallback();
}
