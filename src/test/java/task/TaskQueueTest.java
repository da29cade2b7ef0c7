/*
 * Tests TaskQueue ordering and duplicate handling. Two ActivityStacks named reward and splash
 * replace what the ActivityStackManager singleton held, and both record reports into one list. A
 * JsonSource keeps its payload in a one-slot array. The test queues two cache tasks with the same
 * payload, a send task and a no-op, all aimed only at the reward stack. It waits until nothing
 * runs or waits, then checks that only the first cache and the send reached the reporter and that
 * the payload ends null.
 */
package task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import manager.ActivityStackManager;
import stack.ActivityStack;

@RunWith(RobolectricTestRunner.class)
public class TaskQueueTest {

    @Test
    public void runsTasksInOrderAndSkipsADuplicateCache() throws Exception {
        // A concurrent list, so additions made on any thread are visible to the final assertion.
        final List<String> calls = new CopyOnWriteArrayList<>();
        ActivityStack.Reporter reporter = new ActivityStack.Reporter() {
            public void cacheReport(String payload, long timestamp) { calls.add("cache " + payload + " " + timestamp); }
            public void sendReport(String payload, long timestamp) { calls.add("send " + payload + " " + timestamp); }
        };
        List<ActivityStack> stacks = ActivityStackManager.getInstance().getStacks();
        // Clearing the singleton's list drops stacks left by other tests, so only these two can
        // receive reports.
        stacks.clear();
        stacks.add(new ActivityStack("reward", reporter));
        stacks.add(new ActivityStack("splash", reporter));
        final JSONObject[] stored = new JSONObject[1];
        RequestTask.JsonSource source = new RequestTask.JsonSource() {
            public JSONObject getPayload() { return stored[0]; }
            public void setPayload(JSONObject payload) { stored[0] = payload; }
        };
        // Only reward is named, so splash must receive nothing. That is why the expected list
        // holds just two entries.
        HashSet<String> names = new HashSet<>(Collections.singleton("reward"));

        TaskQueue queue = new TaskQueue();
        queue.enqueue(new ReportCacheTask(source, names, new JSONObject("{\"ad\":\"a\"}"), 1));
        // Same payload as the first task but timestamp 2. The expected list omits it, so the queue
        // must skip it as a duplicate.
        queue.enqueue(new ReportCacheTask(source, names, new JSONObject("{\"ad\":\"a\"}"), 2));
        queue.enqueue(new ReportSendTask(source, names, new JSONObject("{\"ad\":\"b\"}"), 3));
        queue.enqueue(new NoopTask(source));
        // Up to 500 rounds of 5 ms sleep, about 2.5 seconds, while a task runs or waits. Each
        // round also runs main-looper work the tasks posted.
        for (int i = 0; i < 500 && (queue.running != null || !queue.pending.isEmpty()); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Arrays.asList("cache {\"ad\":\"a\"} 1", "send {\"ad\":\"b\"} 3"), calls);
        // After the no-op, the source's payload must be null.
        assertNull(source.getPayload());
    }
}
