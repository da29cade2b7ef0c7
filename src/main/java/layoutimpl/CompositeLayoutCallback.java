package layoutimpl;

import text.layout.LayoutBuilder;
import text.layout.LayoutCallback;

/**
 * The layout of one line: the callbacks that apply to it and the range (start, end) it covers.
 */
public class CompositeLayoutCallback extends LayoutBuilder {
    public final LayoutCallback[] callbacks;
    public int start = -1;
    public int end = -1;

    public CompositeLayoutCallback(LayoutCallback... callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public LayoutBuilder withStart(int v) {
        start = v;
        return this;
    }

    @Override
    public LayoutBuilder withEnd(int v) {
        end = v;
        return this;
    }

    @Override
    public LayoutBuilder build() {
        return this;
    }
}
