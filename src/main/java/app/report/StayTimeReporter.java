/*
 * Logs a stay duration and sends it as a stay_category event, with eventName used both as the
 * event name and as category_name; stayTime is sent exactly as given.
 */
package app.report;

import utils.DebugLog;

public class StayTimeReporter {

    public static void reportStayTime(String eventName,String enterForm,long stayTime) {
        DebugLog.d("NewsReporter","stay time = " + stayTime);
        tracking.ReportEvent.create(eventName, "stay_category", enterForm)
                .put("category_name", eventName) // 分类名称
                .putLong("stay_time", stayTime) // 停留时间
                .put("sdk_version", "2.9.1.3") // 版本号
                .put("enter_from", "click_category") // 入口形式
                .send();
    }
}
