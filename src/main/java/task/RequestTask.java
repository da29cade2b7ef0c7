/*
 * A base AsyncTask that takes Object arguments, reports no progress and yields a string. It holds
 * a shared JSON data source and tells one optional callback when it finishes on the main thread.
 */
package task;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

/**
 * 请求任务，是一个异步任务
 */
public abstract class RequestTask extends AsyncTask<Object, Void, String> {

    /**
     * 数据来源接口
     */
    public interface JsonSource {
        JSONObject getPayload();

        void setPayload(JSONObject payload);
    }

    /**
     * 任务完成的回调接口
     */
    public interface TaskCallback {
        void onTaskDone(RequestTask task);
    }

    public final JsonSource dataSource;
    public TaskCallback callback;

    public RequestTask(JsonSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * 任务完成的回调
     */
    @Override
    public void onPostExecute(String payload) {
        // Subclasses call this after their own work, so the callback always fires last.
        if (callback != null) {
            callback.onTaskDone(this);
        }
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    public void executeOn(ThreadPoolExecutor executor) {
        // No arguments are passed, so doInBackground gets an empty array. AsyncTask runs an
        // instance only once, so a task can't be enqueued twice.
        executeOnExecutor(executor);
    }
}
