/*
 * Holds the process-wide SDK settings object, built once from the application context. Only the
 * analysis switch is written to the sdk_settings preferences; the tly flag and the listener list
 * live in memory.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.sdk.SdkManager;

/**
 * SdkManager's settings: the analysis switch (kept), the tly flag, and the request-params
 * listeners.
 */
public class PrefsHelper {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile PrefsHelper instance;
    private final SharedPreferences prefs;
    private final List<SdkManager.RequestParamsCallback> listeners = new CopyOnWriteArrayList<>();
    public boolean tlyFlag;

    private PrefsHelper(Context context) {
        // The application context is used, so an Activity passed in is not held by the singleton.
        prefs = context.getApplicationContext().getSharedPreferences("sdk_settings", Context.MODE_PRIVATE);
    }

    /**
     * The context of the first call wins; contexts passed later are ignored.
     */
    public static PrefsHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PrefsHelper.class) {
                if (instance == null) {
                    instance = new PrefsHelper(context);
                }
            }
        }
        return instance;
    }

    public void addListener(SdkManager.RequestParamsCallback callback) {
        // Null callbacks are dropped; duplicates are not checked, so a callback added twice is
        // kept twice.
        if (callback != null) {
            listeners.add(callback);
        }
    }

    public void setAnalysisEnabled(boolean enabled) {
        // apply writes to disk asynchronously while the in-memory value changes at once.
        prefs.edit().putBoolean("analysis_enabled", enabled).apply();
    }
}
