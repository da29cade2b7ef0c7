/*
 * Lazily created singleton that holds a Handler on the main looper, used to post work to the UI
 * thread.
 */
package executor;

import android.os.Handler;
import android.os.Looper;

public class AppExecutors {

    private static volatile AppExecutors instance;

    public final Handler mainThread = new Handler(Looper.getMainLooper());

    public static AppExecutors getInstance() {
        // Double-checked locking; the volatile field makes the published instance visible to every
        // thread.
        if (instance == null) {
            synchronized (AppExecutors.class) {
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    public Handler mainThread() {
        return mainThread;
    }
}
