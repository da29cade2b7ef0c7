/*
 * Stores a report payload in the shared data source off the main thread, unless BiddingManager
 * judges it a duplicate of the payload already stored. On completion, the JSON text goes to every
 * activity stack whose name is in the task's event set, and each stack caches it.
 */
package task;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONObject;

import bidding.BiddingManager;
import manager.ActivityStackManager;
import stack.ActivityStack;

/**
 * 缓存请求任务，是一个异步任务
 */
public class ReportCacheTask extends ReportTask {

    public ReportCacheTask(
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
        //过滤重复请求参数
        if (BiddingManager.isDuplicate(payload, dataSource.getPayload())) {
            return null;
        }
        // only cache those non-dup payload data
        dataSource.setPayload(payload);
        // The returned text is what onPostExecute receives on the main thread.
        return payload.toString();
    }

    @Override
    public void onPostExecute(String payload) {
        // A duplicate returns null, so no reporter is told. The super call still runs, so a queued
        // successor starts anyway.
        if (!TextUtils.isEmpty(payload)) {
            notifyReporters(payload);
        }
        super.onPostExecute(payload);
    }

    /**
     * 通知名称匹配的上报器缓存数据
     */
    public final void notifyReporters(String payload) {
        ActivityStackManager manager = ActivityStackManager.getInstance();
        // With no manager instance, the text is neither cached nor reported.
        if (manager != null) {
            for (ActivityStack stack : manager.getStacks()) {
                if (eventNames.contains(stack.getName())) {
                    // Each matching stack caches the same text with the timestamp the task was
                    // built with.
                    stack.getReporter().cacheReport(payload, this.timestamp);
                }
            }
        }
    }
}
