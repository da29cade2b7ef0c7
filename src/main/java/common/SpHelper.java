/*
 * Static typed get, put and remove calls on MMKV's default instance, where put(Object) picks the
 * typed encoder from the value's runtime class. Each call fetches defaultMMKV again, so MMKV must
 * be initialised before the first use.
 */
package common;

import com.tencent.mmkv.MMKV;

/**
 * The app's key-value store over MMKV (initialised in BaseApplication.initMainProcess).
 */
public class SpHelper {

    /**
     * Boolean, Integer and Long keep their types. Any other value is stored as text, e.g. a Double
     * 1.5 becomes "1.5", and must be read back with getString; a null value is stored as a null
     * string.
     */
    public static void put(String key, Object value) {
        if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            putLong(key, (Long) value);
        } else {
            putString(key, value == null ? null : String.valueOf(value));
        }
    }

    public static void putBoolean(String key, boolean value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static void putInt(String key, int value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static void putLong(String key, long value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static void putString(String key, String value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    /**
     * Each getter returns defValue when the key has no stored value.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return MMKV.defaultMMKV().decodeBool(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return MMKV.defaultMMKV().decodeInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return MMKV.defaultMMKV().decodeLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return MMKV.defaultMMKV().decodeString(key, defValue);
    }

    public static void remove(String key) {
        MMKV.defaultMMKV().removeValueForKey(key);
    }
}
