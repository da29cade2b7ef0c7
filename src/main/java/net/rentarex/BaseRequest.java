/*
 * Holds the settings of one network request: url, parameters, headers, timeouts and body. Each
 * setter casts this to the self type T and returns it, so subclass setters can be chained.
 * Failures reach a RequestCallback through postCallback, which runs it on the main thread.
 */
package net.rentarex;

import java.util.LinkedHashMap;
import java.util.Map;

import executor.AppExecutors;
import callback.RequestCallback;

/**
 * 网络请求类
 */
public abstract class BaseRequest<T extends BaseRequest> {

    public String url; // 连接
    public int type = 0;

    public int flags = 0;

    /** 请求参数 */
    public Map<String, String> params;
    /** 请求头 */
    public Map<String, String> headers;

    public long connectTimeout = -1;
    public long readTimeout = -1;
    public long writeTimeout = -1;

    public Object body;

    /**
     * The map is created on first use. LinkedHashMap keeps insertion order, and a repeated key
     * overwrites its earlier value.
     */
    public T addParam(String key, String value) {
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, value);
        return (T) this;
    }

    public T addHeader(String key, String value) {
        if (headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, value);
        return (T) this;
    }

    /**
     * Does nothing when callback is null; otherwise the main thread runs onError and then
     * onFinish, in that order.
     */
    public void postCallback(final RequestCallback callback,
            final int code, final String message, final Throwable throwable) {
        if (callback == null) {
            return;
        }
        AppExecutors.getInstance().mainThread().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(BaseRequest.this, code, message, throwable);
                    callback.onFinish(BaseRequest.this);
                }
            }
        });
    }

    public T setUrl(String url) {
        this.url = url;
        return (T) this;
    }

    /**
     * Replaces the whole map and drops headers added earlier; later addHeader calls then write
     * into the given map itself.
     */
    public T setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return (T) this;
    }
}
