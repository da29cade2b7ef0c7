/*
 * Instance facade over the static SpHelper store, so the store can be passed around or swapped as
 * an object.
 */
package util;

import common.SpHelper;

/**
 * The app's key-value store, as an object.
 */
public class PreferenceStore {

    public long getLong(String key, long defValue) {
        return SpHelper.getLong(key, defValue);
    }

    public String getString(String key) {
        // A missing key yields null, not an empty string.
        return SpHelper.getString(key, null);
    }

    public void putString(String key, String value) {
        SpHelper.putString(key, value);
    }

    public void putLong(String key, long value) {
        SpHelper.putLong(key, value);
    }
}
