package base;

/**
 * A content page with a presenter, made when the page is created and dropped when it is
 * destroyed.
 */
public abstract class AdSlotCache extends BaseFragment {
    public SdkLoadCallback presenter;

    public abstract SdkLoadCallback createPresenter();

    @Override
    void performCreate() {
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attach(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }
}
