/*
 * Builds a form-encoded POST from the common params followed by the request's own params, resolves
 * its url through RetrofitHttpManager and enqueues it on the shared client. Results reach the
 * callback through runOnMain. onSuccess gets the raw body of a 2xx reply. onError gets an
 * ApiException for a bad url, a network failure, a non-2xx status or a failed body read.
 */
package com.appbox.retrofithttp.request;

import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A form POST: the common params and the params given here, sent as fields.
 */
public class PostRequest {
    private final String url;
    /**
     * Insertion order is kept, so fields go out in the order params() was called; a repeated key
     * keeps its first position with the last value.
     */
    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public void execute(final SimpleCallBack<String> callBack) {
        final RetrofitHttpManager manager = RetrofitHttpManager.getInstance();
        HttpUrl httpUrl = manager.resolve(url);
        if (httpUrl == null) {
            // Code -1 marks failures that have no HTTP status.
            deliverError(callBack, new ApiException("bad url " + url, -1));
            return;
        }
        FormBody.Builder form = new FormBody.Builder();
        // Common params go first. A key present in both maps is sent twice, because
        // FormBody.Builder.add appends.
        for (Map.Entry<String, String> param : manager.getCommonParams().urlParamsMap.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            // A null value given to params() becomes an empty field.
            form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        Request request = new Request.Builder().url(httpUrl).post(form.build()).build();
        // Logs only this request's own params, not the common ones.
        manager.log("post " + httpUrl + " " + params);
        RetrofitHttpManager.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                manager.log("fail " + httpUrl + " " + e);
                deliverError(callBack, new ApiException(e, -1));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the error-status
                // branch, which releases the connection.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // The HTTP status becomes the exception code, e.g. 404.
                        deliverError(callBack, new ApiException("HTTP " + response.code() + " " + response.message(), response.code()));
                        return;
                    }
                    // Read on the OkHttp thread before switching to main, because the body is
                    // closed when the try block ends.
                    final String result = body.string();
                    manager.log("reply " + httpUrl + " " + result);
                    RetrofitHttpManager.runOnMain(() -> callBack.onSuccess(result));
                } catch (IOException e) {
                    deliverError(callBack, new ApiException(e, -1));
                }
            }
        });
    }

    /**
     * Going through runOnMain even for the synchronous bad-url case means that error also arrives
     * after execute has returned.
     */
    private static void deliverError(final SimpleCallBack<String> callBack, final ApiException e) {
        RetrofitHttpManager.runOnMain(() -> callBack.onError(e));
    }
}
