/*
 * Clears the data source's payload on the background thread and returns null, so the completion
 * callback in RequestTask still fires.
 */
package task;

/**
 * 只清空数据源、不产生结果的请求任务
 */
public class NoopTask extends RequestTask {

    public NoopTask(JsonSource dataSource) {
        super(dataSource);
    }

    /**
     * 任务实际执行的方法，可以指定线程池来执行
     * 清空数据源中的数据，直接返回空
     */
    @Override
    public String doInBackground(Object... args) {
        dataSource.setPayload(null);
        return null;
    }
}
