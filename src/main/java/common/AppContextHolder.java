/*
 * Static holder for the Application passed to init, with the current activity taken from
 * AppRuntime.
 */
package common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();
    private static Application application;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public void init(Application app, boolean debug) {
        application = app;
    }

    public static Context getContext() {
        // Null until init has run.
        return application;
    }

    public static Activity getCurrentActivity() {
        // May be null, since AppRuntime holds the activity only through a weak reference.
        return AppRuntime.getInstance().getCurrentActivity();
    }
}
