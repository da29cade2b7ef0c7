/*
 * No-op base for LayoutCallback: boolean queries return false, and setText, reset and onAttach do
 * nothing, so subclasses must supply measure and getOptions.
 */
package text.layout;

import options.LayoutOptions;
import state.LayoutState;

public abstract class LayoutCallbackAdapter implements LayoutCallback {

    @Override
    public boolean isBreakable() {
        return false;
    }

    @Override
    public boolean accepts(LayoutOptions options) {
        return false;
    }

    @Override
    public void setText(CharSequence text) {

    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void reset() {

    }

    @Override
    public void onAttach(LayoutState state) {

    }
}
