/*
 * Checks that an error posted from a worker thread reaches the RequestCallback only through the
 * main looper, as onError followed by onFinish. The callback records each call together with the
 * request's URL and params and whether it ran on the main looper.
 */
package net.rentarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import callback.RequestCallback;

@RunWith(RobolectricTestRunner.class)
public class BaseRequestTest {

    @Test
    public void anErrorReachesTheMainThreadAsErrorThenFinish() throws Exception {
        BaseRequest request = new BaseRequest() { }.setUrl("http://localhost/book").addParam("book_id", "7");
        RequestBuilder<String> builder = RequestBuilder.create(request, "body").setTag("book");
        final List<String> calls = new ArrayList<>();
        RequestCallback callback = new RequestCallback() {
            public void onError(BaseRequest r, int code, String message, Throwable t) {
                calls.add("error " + r.url + " " + r.params + " " + code + " " + message + " " + (Looper.myLooper() == Looper.getMainLooper()));
            }
            public void onFinish(BaseRequest r) {
                calls.add("finish");
            }
        };

        Thread worker = new Thread(() -> builder.request.postCallback(callback, 404, "not found", null));
        worker.start();
        // join makes sure postCallback has returned before the emptiness check.
        worker.join();
        // Nothing may have run yet: postCallback must only queue the callbacks for the main
        // looper, not call them on the worker.
        assertTrue(calls.isEmpty());
        // The test thread is Robolectric's main thread. Idling its paused looper runs the queued
        // callbacks here, so onError sees itself on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        // The params print as {book_id=7}, the map's toString, and finish must come after the
        // error.
        assertEquals(Arrays.asList("error http://localhost/book {book_id=7} 404 not found true", "finish"), calls);
    }
}
