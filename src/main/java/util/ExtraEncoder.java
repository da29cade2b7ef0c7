/*
 * Encrypts text with AES and turns a key string into a hex token, both starting from the MD5
 * digest of that key string. The digest's 16 bytes serve directly as an AES-128 key in ECB mode
 * with PKCS5 padding, and the ciphertext is returned as unwrapped Base64. The same digest, written
 * as hex, is the token.
 */
package util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Seals an item's extra data with a key made from its id: AES of the data, and a token of the key.
 */
public class ExtraEncoder {

    public static String encode(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(md5(key), 16), "AES"));
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure gives an empty string. A successful result is never empty, because
            // padding always produces at least one 16-byte block.
            return "";
        }
    }

    public static String token(String key) {
        StringBuilder hex = new StringBuilder();
        for (byte b : md5(key)) {
            // Two lowercase hex digits per byte, so the token is always 32 characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // MD5 and UTF-8 are always present on the platform, so this only wraps the checked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
