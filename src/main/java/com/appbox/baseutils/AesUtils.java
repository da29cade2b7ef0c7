/*
 * init must run before encrypt: it builds the key from the app's secret and stores it in the
 * singleton, and the static encrypt reads it from there.
 */
package com.appbox.baseutils;

import android.content.Context;
import android.util.Base64;

import com.dalnora.pack.utils.AgreementUrls;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts request payloads: AES/ECB/PKCS5Padding with the MD5 of the app's secret key as the
 * key, Base64 without line breaks.
 */
public class AesUtils {
    private static final AesUtils INSTANCE = new AesUtils();
    private SecretKeySpec key;

    public static AesUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        try {
            // An MD5 digest is 16 bytes, so the resulting key is AES-128.
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(AgreementUrls.getSecretKey().getBytes(StandardCharsets.UTF_8));
            key = new SecretKeySpec(digest, "AES");
        } catch (Exception e) {
            // Any failure is rethrown unchecked, so a failed init fails its caller.
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String content) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, INSTANCE.key);
            // Padding rounds the output up to whole 16-byte blocks; for example, 20 bytes of UTF-8
            // give 32 bytes, which become 44 Base64 characters.
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, including a call before init or null content, yields an empty string
            // instead of an exception.
            return "";
        }
    }
}
