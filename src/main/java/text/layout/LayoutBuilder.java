/*
 * Fluent builder contract with start, end and build steps; of() wraps callbacks in a
 * CompositeLayoutCallback, while empty() returns null.
 */
package text.layout;

import layoutimpl.CompositeLayoutCallback;

public abstract class LayoutBuilder {

    public static LayoutBuilder of(LayoutCallback... callbacks) {
        return new CompositeLayoutCallback(callbacks);
    }

    public static LayoutBuilder empty() {
        return null;
    }

    public abstract LayoutBuilder withStart(int v);

    public abstract LayoutBuilder withEnd(int v);

    public abstract LayoutBuilder build();
}
