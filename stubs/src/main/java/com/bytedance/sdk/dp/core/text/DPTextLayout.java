// Stand-in for the content SDK's text engine (core.text): breaks a source's text into lines (StaticLayout) and lays each
// out through the app's text.layout callbacks.
package com.bytedance.sdk.dp.core.text;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;

import layoutimpl.SpacingImpl;
import options.LayoutOptions;
import state.LayoutState;
import text.layout.LayoutBuilder;
import text.layout.LayoutCallback;
import text.layout.LayoutProvider;
import text.layout.Spacing;
import text.layout.TextLine;
import text.layout.TextSource;

public class DPTextLayout {

    /**
     * One builder per line: the provider's, else the source callback's, over the line's range; a
     * line whose callback measures a fill spacing takes the rest of the text.
     */
    public static LayoutState layout(final TextSource source, LayoutProvider provider, LayoutOptions options) {
        final LayoutCallback callback = source.getCallback();
        boolean active = callback != null && callback.isEnabled() && callback.accepts(options);
        if (active) {
            callback.reset();
            callback.setText(source.getText());
        }
        TextPaint paint = new TextPaint();
        paint.setTextSize(options.textSize);
        final CharSequence text = source.getText();
        final StaticLayout layout = new StaticLayout(text, paint, options.width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        List<LayoutBuilder> lines = new ArrayList<>();
        for (int i = 0; i < layout.getLineCount(); i++) {
            final int index = i;
            TextLine line = new TextLine() {
                public boolean isLast() {
                    return index == layout.getLineCount() - 1;
                }

                public int getIndex() {
                    return index;
                }

                public CharSequence getLine() {
                    return text.subSequence(getStart(), getEnd());
                }

                public int getStart() {
                    return layout.getLineStart(index);
                }

                public int getCount() {
                    return getEnd() - getStart();
                }

                public int getEnd() {
                    return layout.getLineEnd(index);
                }

                public LayoutCallback getCallback() {
                    return callback;
                }
            };
            LayoutBuilder builder = provider == null ? null : provider.layout(line, source);
            if (builder == null && active) {
                builder = LayoutBuilder.of(callback);
            }
            if (builder == null) {
                continue;
            }
            Spacing spacing = active ? callback.measure(line) : null;
            int start = line.getStart();
            int end = line.getEnd();
            if (spacing instanceof SpacingImpl && ((SpacingImpl) spacing).fill) {
                end = text.length();
            }
            lines.add(builder.withStart(start).withEnd(end).build());
        }
        LayoutState state = new LayoutState(lines);
        if (active) {
            callback.onAttach(state);
        }
        return state;
    }
}
