/*
 * Registration ignores null and duplicate observers. post delivers to observers in the order they
 * registered.
 */
package bus;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The content parts' event bus: each posted event goes to every registered observer, on the main
 * thread.
 */
public class ObserverRegistry {
    private static final ObserverRegistry INSTANCE = new ObserverRegistry();
    /**
     * Copy-on-write, so each delivery loop walks a snapshot and observers may unregister
     * themselves inside onEvent.
     */
    private final List<DataObserver> observers = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ObserverRegistry getInstance() {
        return INSTANCE;
    }

    public void register(DataObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregister(DataObserver observer) {
        observers.remove(observer);
    }

    public void post(final DataEvent event) {
        // Off the main thread, post reposts itself through the main handler and returns at once.
        // Delivery is therefore asynchronous from other threads but synchronous on the main
        // thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    post(event);
                }
            });
            return;
        }
        for (DataObserver observer : observers) {
            observer.onEvent(event);
        }
    }
}
