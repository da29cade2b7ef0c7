package com.appbox.retrofithttp.callback;

import com.appbox.retrofithttp.exception.ApiException;

/**
 * Receives the raw reply body on the main thread; the caller reads its code itself.
 */
public abstract class SimpleCallBack<T> {

    public void onSuccess(T t) {
    }

    public void onError(ApiException e) {
    }
}
