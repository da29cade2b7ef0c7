package core;

import android.os.Process;

/**
 * A named thread that runs at the given Android thread priority.
 */
public class PriorityThread extends Thread {
    private final int priority;

    public PriorityThread(Runnable runnable, String name, int priority) {
        super(runnable, name);
        this.priority = priority;
    }

    @Override
    public void run() {
        Process.setThreadPriority(priority);
        super.run();
    }
}
