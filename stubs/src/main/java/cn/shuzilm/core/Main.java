/*
 * Stand-in for the Shuzilm device-fingerprint SDK (cn.shuzilm.core.Main), an outside risk service:
 * the query id is a digest of the device's own properties, the key and the caller's message.
 */
package cn.shuzilm.core;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Main {
    private static String apiKey;

    public static void init(Context context, String key) {
        if (context == null || key == null || key.isEmpty()) {
            throw new IllegalArgumentException("context and key are required");
        }
        apiKey = key;
    }

    public static void getQueryID(Context context, String channel, String message, int mode, Listener listener) {
        if (apiKey == null) {
            throw new IllegalStateException("Main.init first");
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String source = apiKey + "|" + channel + "|" + message + "|" + mode + "|" + androidId + "|"
                + Build.BRAND + "|" + Build.MODEL + "|" + Build.FINGERPRINT;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder id = new StringBuilder("D2");
            for (int i = 0; i < 16; i++) {
                id.append(String.format("%02x", digest[i]));
            }
            listener.handler(id.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
