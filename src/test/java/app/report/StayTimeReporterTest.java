/*
 * Opens a news detail page for an item in category "news_hot", advances the clock five seconds and
 * pauses the activity. It then checks the "EventTracker" log for a stay_category event that
 * carries the category and a stay time of about five seconds in milliseconds.
 */
package app.report;

import android.content.Intent;

import com.bytedance.sdk.dp.act.DPNewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import detail.NewsDetailArgsBuilder;
import model.DrawItem;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StayTimeReporterTest {

    @Test
    public void leavingANewsDetailReportsTheStayTime() {
        DrawItem item = new DrawItem();
        item.category = "news_hot";
        DPNewsDetailActivity.a(NewsDetailArgsBuilder.builder().setItem(item).setGroupId(7003L));
        // The static launcher only starts an activity, so its intent is taken from the shadow
        // application and the built activity gets the same extras.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<DPNewsDetailActivity> controller =
                Robolectric.buildActivity(DPNewsDetailActivity.class, intent).setup();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        controller.pause();

        String events = ShadowLog.getLogsForTag("EventTracker").toString();
        // The regex needs four digits starting with 50 and then a non-digit: 5003 matches, while
        // 500 or 50000 do not; (?s) lets the dots span the newlines of the joined log list.
        assertTrue(events, events.contains("stay_category") && events.contains("category_name=news_hot")
                && events.matches("(?s).*stay_time=50\\d\\d\\D.*"));
    }
}
