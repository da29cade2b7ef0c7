/*
 * Small text helpers: blank checks, web URL matching, and compact Base64 for embedding in URLs.
 */
package utils;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;

import java.nio.charset.StandardCharsets;

public class TextCodec {

    public static boolean isEmpty(String text) {
        // Whitespace-only text counts as empty, unlike TextUtils.isEmpty.
        return text == null || text.trim().length() == 0;
    }

    public static boolean isValidUrl(String url) {
        // The emptiness check runs on the untrimmed string, while the pattern matches the trimmed
        // one, so surrounding spaces are tolerated.
        return !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url.trim()).matches();
    }

    /**
     * URL-safe Base64 of the UTF-8 text, without padding or line breaks.
     */
    public static String encode(String text) {
        if (text == null) {
            // Null maps to an empty string, which is also what an empty input encodes to.
            return "";
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
