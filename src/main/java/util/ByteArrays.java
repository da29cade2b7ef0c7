/*
 * Copies a byte array whole, so the copy can change without touching the source.
 */
package util;

import java.util.Arrays;

public class ByteArrays {

    public static byte[] copy(byte[] bytes) {
        return Arrays.copyOf(bytes, bytes.length);
    }
}
