/*
 * Fluent holder that pairs a request with a data value of type T, plus an optional tag, timeout
 * and headers; each setter stores its argument and returns the same builder.
 */
package net.rentarex;

import java.util.Map;

public class RequestBuilder<T> {

    public BaseRequest request;
    public String tag;
    public int timeout;
    /**
     * Kept apart from request.headers; nothing here merges the two.
     */
    public Map<String, String> headers;
    public T data;

    public RequestBuilder(BaseRequest request, T data) {
        this.request = request;
        this.data = data;
    }

    public static <T> RequestBuilder<T> create(BaseRequest request, T data) {
        return new RequestBuilder<T>(request, data);
    }


    public RequestBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public RequestBuilder setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public RequestBuilder setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }
}
