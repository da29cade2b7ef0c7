package core;

import common.SpHelper;
import util.PreferenceStore;

/**
 * Settings values of the content parts, kept in the app's key-value store.
 */
public class Logger {
    private static final Logger INSTANCE = new Logger();
    private static final PreferenceStore STORE = new PreferenceStore();

    public static Logger getInstance() {
        return INSTANCE;
    }

    public static PreferenceStore getPreferenceStore() {
        return STORE;
    }

    public int getInt(String key, int defValue) {
        return SpHelper.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        SpHelper.putInt(key, value);
    }
}
