package task;

/**
 * Work that TaskExecutor runs off the main thread.
 */
public abstract class BackgroundTask implements Runnable {
}
