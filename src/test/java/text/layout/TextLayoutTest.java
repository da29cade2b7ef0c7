/*
 * Robolectric tests of DPTextLayout.layout and a feed item wrapper. The layout test feeds a
 * three-paragraph text and a callback whose measure gives the line at index 1 a fill spacing and
 * every other line a start spacing of 8. It checks there are three lines, the first covering the
 * first paragraph with its newline and the second running to the end of the text. The wrapper test
 * binds an item, checks the title and a hidden share view, and checks that recycle empties the
 * title.
 */
package text.layout;

import android.widget.TextView;

import com.bytedance.sdk.dp.core.text.DPTextLayout;
import com.dt.djmfxs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import layoutimpl.CompositeLayoutCallback;
import options.LayoutOptions;
import state.LayoutState;
import ui.widget.FeedItemViewWrapper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TextLayoutTest {

    @Test
    public void linesCoverTheTextAndAFillLineTakesTheRest() {
        final String text = "第一章 风起\n夜色渐浓，城里的灯一盏一盏亮了起来。\n尾声";
        final LayoutCallbackAdapter callback = new LayoutCallbackAdapter() {
            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public boolean accepts(options.LayoutOptions options) {
                return true;
            }

            @Override
            public Spacing measure(TextLine line) {
                // Index 1 gets Spacing.fill(), which is why the second line runs to the end of the
                // text rather than stopping at its paragraph's newline.
                return line.getIndex() == 1 ? Spacing.fill() : Spacing.start(8);
            }

            @Override
            public options.LayoutOptions getOptions() {
                return null;
            }
        };
        LayoutState state = DPTextLayout.layout(new TextSource() {
            public CharSequence getText() {
                return text;
            }

            public LayoutCallback getCallback() {
                return callback;
            }
        }, null, new LayoutOptions(2000, 20f));

        assertEquals(3, state.lines.size());
        CompositeLayoutCallback first = (CompositeLayoutCallback) state.lines.get(0);
        assertEquals(0, first.start);
        // The first paragraph is six characters, so the newline sits at index 6 and the first line
        // must end at 7, just past it.
        assertEquals(text.indexOf('\n') + 1, first.end);
        // The second line ends at text.length(), covering the last two paragraphs as the fill
        // line.
        assertEquals(text.length(), ((CompositeLayoutCallback) state.lines.get(1)).end);
    }

    @Test
    public void feedItemWrapperBindsAnItem() {
        FeedItemViewWrapper wrapper = FeedItemViewWrapper.inflate(RuntimeEnvironment.getApplication(), R.layout.feed_item_view, 0);
        // With these arguments the share view must end up GONE.
        wrapper.bind("", "城市书店夜读活动本周开启", "城市晚报", "36评论", true, false, true);

        assertEquals("城市书店夜读活动本周开启", ((TextView) wrapper.getView().findViewById(R.id.feed_item_title)).getText().toString());
        assertEquals(android.view.View.GONE, wrapper.getView().findViewById(R.id.feed_item_share).getVisibility());
        // recycle must reset the bound text, so the title reads empty afterwards.
        wrapper.recycle();
        assertEquals("", ((TextView) wrapper.getView().findViewById(R.id.feed_item_title)).getText().toString());
    }
}
