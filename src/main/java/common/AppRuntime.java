package common;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The activity in front, set by BaseApplication's lifecycle callbacks; ads, dialogs and crash
 * reports read it.
 */
public class AppRuntime {
    private static final AppRuntime INSTANCE = new AppRuntime();
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static AppRuntime getInstance() {
        return INSTANCE;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public Activity getTopActivity() {
        return currentActivity.get();
    }
}
