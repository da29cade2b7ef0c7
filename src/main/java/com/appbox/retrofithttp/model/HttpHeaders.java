/*
 * Mutable header name-to-value pairs in insertion order. RetrofitHttpManager.addCommonHeaders
 * merges this map into the common headers.
 */
package com.appbox.retrofithttp.model;

import java.util.LinkedHashMap;

public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();
}
