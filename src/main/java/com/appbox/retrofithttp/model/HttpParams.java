/*
 * Mutable param name-to-value pairs in insertion order. Despite the map's name, PostRequest sends
 * the common params as form fields.
 */
package com.appbox.retrofithttp.model;

import java.util.LinkedHashMap;

public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
}
