/*
 * A Handler that reaches its MessageCallback only through a WeakReference, so messages are dropped
 * once the callback has been garbage-collected. The no-argument super() binds it to the Looper of
 * the constructing thread.
 */
package app.ad;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    public WeakReference<MessageCallback> callbackRef;

    public WeakHandler(MessageCallback callback) {
        super();
        callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageCallback cb = callbackRef.get();
        if (cb != null && msg != null) {
            cb.handleMsg(msg);
        }
    }

    public interface MessageCallback {
        void handleMsg(Message msg);
    }
}
