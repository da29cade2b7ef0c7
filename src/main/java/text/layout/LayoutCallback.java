/*
 * Contract for one layout callback: matching options, binding text and state, resetting, and
 * measuring a TextLine into Spacing.
 */
package text.layout;

import options.LayoutOptions;
import state.LayoutState;

public interface LayoutCallback {

    boolean isBreakable();

    boolean accepts(LayoutOptions options);

    void setText(CharSequence text);

    boolean isEnabled();

    void reset();

    Spacing measure(TextLine line);

    void onAttach(LayoutState state);

    LayoutOptions getOptions();
}
