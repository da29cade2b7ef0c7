/*
 * Checks that Glide's registry hands out the app's ByteBufferRewinder for a ByteBuffer, and that
 * rewinding a buffer read one byte in brings it back to its first byte.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.data.DataRewinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class ByteBufferRewinderTest {

    @Test
    public void glideRewindsByteBuffersWithTheAppsRewinder() throws Exception {
        ByteBuffer buffer = ByteBuffer.wrap(new byte[]{1, 2, 3});
        // Moves the position to 1. The get() in the assertion returns 1 only if the rewind reset
        // the position to 0; unrewound, it would read 2.
        buffer.get();
        DataRewinder<ByteBuffer> rewinder = Glide.get(RuntimeEnvironment.getApplication()).getRegistry().getRewinder(buffer);

        assertTrue(rewinder instanceof ByteBufferRewinder);
        assertEquals(1, rewinder.rewindAndGet().get());
    }
}
