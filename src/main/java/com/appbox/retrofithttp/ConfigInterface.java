package com.appbox.retrofithttp;

/**
 * Supplies the account values that UrlCommonParamsInterceptor adds to every request.
 */
public interface ConfigInterface {
    String getUserId();

    String getYId();
}
