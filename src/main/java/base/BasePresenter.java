/*
 * Holds the attached page as a typed view; view is null before attach and after detach.
 */
package base;

public class BasePresenter<T> implements SdkLoadCallback {
    public T view;

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Object view) {
        this.view = (T) view;
    }

    @Override
    public void detach() {
        view = null;
    }
}
