/*
 * Checks that WeakHandler delivers both an immediate and a delayed message to its MessageCallback
 * on the Robolectric main looper, and that a message sent after its callbackRef is cleared is
 * never handled.
 */
package app.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeakHandlerTest {

    @Test
    public void messagesReachTheCallbackUntilItIsGone() {
        final List<Integer> handled = new ArrayList<>();
        WeakHandler.MessageCallback callback = msg -> handled.add(msg.what);
        WeakHandler handler = new WeakHandler(callback);

        handler.sendEmptyMessage(1);
        handler.sendEmptyMessageDelayed(2, 100);
        // Advancing 100 ms handles message 1 and also message 2, which was delayed by exactly that
        // long.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // Keeps the lambda strongly reachable up to this point, so garbage collection cannot clear
        // the reference early and change the result.
        java.lang.ref.Reference.reachabilityFence(callback);
        // Clearing the weak reference directly has the same effect as the callback being
        // collected.
        handler.callbackRef.clear();
        handler.sendEmptyMessage(3);
        shadowOf(Looper.getMainLooper()).idle();

        // Message 3 was sent after the clear and is missing from the list.
        assertEquals(Arrays.asList(1, 2), handled);
    }
}
