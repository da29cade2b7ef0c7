/*
 * Makes an unstarted thread with the given name that runs the runnable; the caller must start it.
 */
package common;

public class ThreadHelper {

    public static Thread createThread(String name, Runnable runnable) {
        return new Thread(runnable, name);
    }
}
