package state;

import java.util.List;

import text.layout.LayoutBuilder;

/**
 * A laid-out text: its lines, in order.
 */
public class LayoutState {
    public final List<LayoutBuilder> lines;

    public LayoutState(List<LayoutBuilder> lines) {
        this.lines = lines;
    }
}
