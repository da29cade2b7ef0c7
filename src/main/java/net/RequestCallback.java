package net;

import androidx.annotation.Nullable;

/**
 * Answer of one content request, on the main thread.
 */
public interface RequestCallback<T> {
    void onSuccess(T response);

    void onFailure(int code, String msg, @Nullable T response);
}
