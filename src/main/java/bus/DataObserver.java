/*
 * Receives every event posted to ObserverRegistry, always on the main thread.
 */
package bus;

public interface DataObserver {
    void onEvent(DataEvent event);
}
