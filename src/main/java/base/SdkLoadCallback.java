package base;

/**
 * A page's presenter: attached to its page while the page lives.
 */
public interface SdkLoadCallback {
    void attach(Object view);

    void detach();
}
