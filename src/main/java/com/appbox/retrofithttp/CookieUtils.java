/*
 * Keeps one process-wide map of cookie names to values. The HTTP client's cookie jar fills it from
 * every response and sends it back with every request, whatever the host. addCookie and
 * removeCookie let app code set or clear entries directly, so a value put here goes out with the
 * next request even without a Set-Cookie from the server.
 */
package com.appbox.retrofithttp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The app-wide cookies (the login key "yid"), sent with every request of the HTTP client.
 */
public class CookieUtils {
    /**
     * A concurrent map because OkHttp calls the jar from its worker threads while app code may
     * edit it. A later cookie with the same name replaces the earlier one, whatever its domain or
     * path.
     */
    private static final Map<String, String> cookies = new ConcurrentHashMap<>();

    static final CookieJar COOKIE_JAR = new CookieJar() {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> list) {
            for (Cookie cookie : list) {
                cookies.put(cookie.name(), cookie.value());
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> list = new ArrayList<>();
            for (Map.Entry<String, String> entry : cookies.entrySet()) {
                // Each stored cookie is rebuilt with the request's own host as its domain, so it
                // reaches every server. Expiry and path from the response are not kept.
                list.add(new Cookie.Builder().name(entry.getKey()).value(entry.getValue())
                        .domain(url.host()).build());
            }
            return list;
        }
    };

    public static void addCookie(String name, String value) {
        // A null value is stored as "" because ConcurrentHashMap rejects null values.
        cookies.put(name, value == null ? "" : value);
    }

    public static void removeCookie(String name) {
        cookies.remove(name);
    }
}
