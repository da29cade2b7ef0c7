/*
 * Turns the report payload into text off the main thread. On completion it asks the reporter of
 * every activity stack whose name is in the event set to send that text with the task's timestamp.
 * Unlike the cache task, it neither checks for duplicates nor touches the data source.
 */
package task;

import java.util.HashSet;

import org.json.JSONObject;

import manager.ActivityStackManager;
import stack.ActivityStack;

/**
 * 上报请求任务，是一个异步任务
 */
public class ReportSendTask extends ReportTask {

    public ReportSendTask(
            JsonSource dataSource,
            HashSet<String> eventNames,
            JSONObject payload,
            long timestamp) {

        super(dataSource, eventNames, payload, timestamp);
    }

    /**
     * 任务实际执行的方法，可以指定线程池来执行
     */
    @Override
    public String doInBackground(Object... args) {
        return payload.toString();
    }

    @Override
    public void onPostExecute(String payload) {
        notifyReporters(payload);
        // This runs after the reporters are called, so the queue moves to its next task only once
        // every send has been handed off.
        super.onPostExecute(payload);
    }

    /**
     * 通知名称匹配的上报器发送数据
     */
    public final void notifyReporters(String payload) {
        ActivityStackManager manager = ActivityStackManager.getInstance();
        if (manager == null) {
            return;
        }
        for (ActivityStack stack : manager.getStacks()) {
            if (eventNames.contains(stack.getName())) {
                stack.getReporter().sendReport(payload, this.timestamp);
            }
        }
    }
}
