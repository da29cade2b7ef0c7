package bus;

/**
 * An event posted through ObserverRegistry.
 */
public class DataEvent {
}
