/*
 * Static facade that initialises the shared application context holder and reads the context back
 * from it; init must run before getContext is called.
 */
package device;

import android.app.Application;
import android.content.Context;

import common.AppContextHolder;

/**
 * The application context, kept by common.AppContextHolder.
 */
public class AppContextHelper {

    public static void init(Application application) {
        AppContextHolder.getInstance().init(application, false);
    }

    public static Context getContext() {
        return AppContextHolder.getContext();
    }
}
