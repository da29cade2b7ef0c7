package listener;

/**
 * A listener of the content parts' lists.
 */
public interface BaseListener {
}
