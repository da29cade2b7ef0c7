/*
 * Runs request tasks one at a time, in the order they were enqueued. enqueue registers the queue
 * as each task's callback, and each task's completion pulls the next task from the deque.
 */
package task;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 任务队列，实际实现的是串行任务
 */
public class TaskQueue implements RequestTask.TaskCallback {

    public final ArrayDeque<RequestTask> pending = new ArrayDeque<>();
    public final ThreadPoolExecutor executor;
    public final BlockingQueue<Runnable> workQueue;
    public RequestTask running = null;

    public TaskQueue() {
        workQueue = new LinkedBlockingQueue<>();
        // The pool has one core thread and one maximum thread, so tasks never overlap. The
        // one-second keep-alive doesn't apply to core threads by default.
        executor = new ThreadPoolExecutor(
                1, 1, 1,
                TimeUnit.SECONDS,
                workQueue);
    }

    /**
     * 执行下一个任务
     */
    public final void runNext() {
        RequestTask task = pending.poll();     // retrieve and remove the first element
        // When the deque is empty this becomes null, which lets the next enqueue start work at
        // once.
        running = task;
        if (running != null) {
            running.executeOn(executor);
        }
    }

    /**
     * 任务完成的回调，会再执行下一个任务
     */
    @Override
    public void onTaskDone(RequestTask task) {
        running = null;
        runNext();
    }

    /**
     * 将一个任务入队
     */
    public void enqueue(RequestTask task) {
        task.setCallback(this);
        pending.add(task);
        // A new task starts immediately only when the queue is idle; otherwise it waits for
        // onTaskDone.
        if (running == null) {
            runNext();
        }
    }
}
