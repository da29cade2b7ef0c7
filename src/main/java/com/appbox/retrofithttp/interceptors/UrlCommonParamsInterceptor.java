/*
 * Rewrites each request url to carry uid and yid, taken from the ConfigInterface at each request.
 * It also adds fixed name=value pairs from a query-style string given at construction.
 */
package com.appbox.retrofithttp.interceptors;

import android.text.TextUtils;

import com.appbox.retrofithttp.ConfigInterface;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the account's uid and yid, read at send time, and any fixed extra query to every url.
 */
public class UrlCommonParamsInterceptor implements Interceptor {
    private final ConfigInterface config;
    private final String extraQuery;

    public UrlCommonParamsInterceptor(ConfigInterface config, String extraQuery) {
        this.config = config;
        this.extraQuery = extraQuery;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // setQueryParameter replaces an existing parameter of the same name instead of adding a
        // second one.
        HttpUrl.Builder url = chain.request().url().newBuilder()
                .setQueryParameter("uid", config.getUserId())
                .setQueryParameter("yid", config.getYId());
        if (!TextUtils.isEmpty(extraQuery)) {
            // Pairs with no '=' or with an empty name (eq 0) are skipped: "a=1&b&=2&c=" sets a to
            // 1 and c to empty. Values are taken as written and not url-decoded first.
            for (String pair : extraQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    url.setQueryParameter(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        // Only the url changes; method, headers and body stay as they were.
        return chain.proceed(chain.request().newBuilder().url(url.build()).build());
    }
}
