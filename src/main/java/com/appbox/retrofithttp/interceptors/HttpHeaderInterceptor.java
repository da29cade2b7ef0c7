/*
 * Copies RetrofitHttpManager's common headers onto each outgoing request. The map is read at send
 * time, so headers added later apply to later requests.
 */
package com.appbox.retrofithttp.interceptors;

import com.appbox.retrofithttp.RetrofitHttpManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the common headers given to RetrofitHttpManager.addCommonHeaders to every request.
 */
public class HttpHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : RetrofitHttpManager.getInstance().getCommonHeaders().headersMap.entrySet()) {
            // header() replaces a header of the same name already on the request, so the common
            // value wins over one the caller set.
            builder.header(header.getKey(), header.getValue());
        }
        return chain.proceed(builder.build());
    }
}
