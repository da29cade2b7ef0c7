/*
 * Read-only accessors describing one line of text and the LayoutCallback attached to it.
 */
package text.layout;

public interface TextLine {
    boolean isLast();

    int getIndex();

    CharSequence getLine();

    int getStart();

    int getCount();

    int getEnd();

    LayoutCallback getCallback();
}
