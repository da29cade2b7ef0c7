/*
 * Robolectric tests of WipeBrush driven through WipeView. The card helper parses a wipe element's
 * attributes into a brush tied to an AdContext and wraps it in a 100 by 100 view over a grey
 * bitmap. stroke sends a down, move and up sequence across the full width at one height, then
 * advances the brush's worker looper by 60 ms. The first test reads the wiped share the brush
 * records in ad.settings under the card's name plus ".wipe". The second checks the colour
 * attribute, and that release ends the worker thread and empties ad.brushes.
 */
package com.obrenix.adengine.lk_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Xml;
import android.view.MotionEvent;

import com.obrenix.adengine.lk_interfaces.BitmapProvider;
import com.obrenix.adengine.lk_sdk.AdContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.time.Duration;

/**
 * Native graphics mode makes Bitmap drawing and getPixel work on real pixel data, which the share
 * and colour checks read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WipeBrushTest {

    @Test
    public void strokesWipeTheCardUntilTheClearShareIsReached() throws Exception {
        AdContext ad = new AdContext();
        WipeView view = card(ad, "clear_percent=\"50\"");
        WipeBrush brush = view.brush;

        // One stroke at y=20 with a 40-wide brush covers about rows 0 to 40 of 100. The recorded
        // share should therefore be near 40, at least 35 and under the 50 threshold.
        stroke(view, 20);
        // The key is the name attribute "card" followed by ".wipe", and the value is a
        // whole-number percent string.
        int share = Integer.parseInt(ad.settings.get("card.wipe"));
        assertTrue("share " + share, share >= 35 && share < 50);
        assertFalse(brush.isCleared());

        // A second stroke at y=60 covers about rows 40 to 80, bringing the total near 80 percent,
        // past 50. The brush then reports cleared and the stored share reads 100.
        stroke(view, 60);
        assertTrue(brush.isCleared());
        assertEquals("100", ad.settings.get("card.wipe"));
    }

    @Test
    public void aColouredCardKeepsItsColourAndADetachedCardEndsItsBrush() throws Exception {
        AdContext ad = new AdContext();
        WipeBrush brush = card(ad, "color=\"#FF0000\"").brush;
        // With a color attribute the brush's background reads red at the centre, not the grey the
        // provider supplies.
        assertEquals(Color.RED, brush.getBackgroundBitmap().getPixel(50, 50));

        brush.release();
        // The timeout makes a worker that never quits fail the next assertion instead of hanging
        // the test.
        brush.workerThread.join(5000);
        assertFalse(brush.workerThread.isAlive());
        assertTrue(ad.brushes.isEmpty());
    }

    /** A 100 by 100 card of the ad on a grey background, its brush 40 wide with the given attributes. */
    private static WipeView card(AdContext ad, String attributes) throws Exception {
        WipeBrush brush = new WipeBrush(ad);
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<wipe name=\"card\" weight=\"40\" " + attributes + "/>"));
        // next() moves the parser onto the wipe start tag, so parseAttributes sees its attributes.
        parser.next();
        brush.parseAttributes(parser);
        final Bitmap back = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        back.eraseColor(Color.GRAY);
        return new WipeView(RuntimeEnvironment.getApplication(), new BitmapProvider() {
            public int width() { return 100; }
            public int height() { return 100; }
            public Bitmap background() { return back; }
        }, brush);
    }

    private void stroke(WipeView view, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, y, 0));
        // The brush works on its own looper. Idling it for 60 ms runs what the stroke posted
        // there, including tasks delayed by up to that long.
        shadowOf(view.brush.workerThread.getLooper()).idleFor(Duration.ofMillis(60));
    }
}
