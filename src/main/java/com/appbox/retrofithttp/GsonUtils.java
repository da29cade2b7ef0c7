/*
 * One shared Gson instance with default settings, reused instead of building a new one for each
 * parse.
 */
package com.appbox.retrofithttp;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
