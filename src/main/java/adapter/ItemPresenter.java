package adapter;

import com.bytedance.sdk.dp.proguard.as.a_2;

/**
 * Draws one kind of list row: which items it takes, their layout and how an item is bound.
 */
public interface ItemPresenter {
    boolean isForViewType(Object item, int position);

    Object getLayoutId();

    void bind(a_2 holder, Object item, int position);
}
