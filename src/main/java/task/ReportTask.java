/*
 * Adds the event names, the JSON payload and a timestamp on top of RequestTask, for the cache and
 * send report tasks.
 */
package task;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * 携带数据和事件名称集合的请求任务
 */
public abstract class ReportTask extends RequestTask {

    public final HashSet<String> eventNames;
    public final JSONObject payload;
    public final long timestamp;

    public ReportTask(
            JsonSource dataSource,
            HashSet<String> eventNames,
            JSONObject body,
            long timestamp) {

        super(dataSource);
        // The name set is copied, so later changes to the caller's set don't change which stacks
        // this task notifies. The payload is kept by reference.
        this.eventNames = new HashSet<>(eventNames);
        this.payload = body;
        this.timestamp = timestamp;
    }
}
