/*
 * Two tests drive the report page opened from the draw-play activity against the local backend.
 * The first picks the reason at list position 7, which keeps the commit button disabled until an
 * original link is typed. It then submits and checks both the listener's result and the request
 * that ContentApi.reports recorded. The second adds the page as both a support and a platform
 * fragment and checks that each is restored after the activity is recreated.
 */
package app.report2;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.act.DPDrawPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import base.BaseFragment;
import backend.Await;
import backend.Backend;
import backend.ContentApi;
import model.DrawItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportFragmentTest {

    @Test
    public void plagiarismReportNeedsALinkAndReachesTheServer() throws Exception {
        // The backend must be running before the commit, which is expected to reach it and be
        // recorded.
        Backend.start();
        final List<Boolean> results = new ArrayList<>();
        DrawItem item = new DrawItem();
        item.groupId = 7002L;
        item.id = 8002L;
        // The listener adds each onDPReportResult outcome to results, which the later wait polls.
        DPDrawPlayActivity.b(item, "", "", "home", new IDPDrawListener() {
            @Override
            public void onDPReportResult(boolean isSucceed, Map<String, Object> map) {
                results.add(isSucceed);
            }
        }, null);
        DPDrawPlayActivity activity = Robolectric.buildActivity(DPDrawPlayActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        activity.openReport();
        // Pending work is drained so the report page and its list are laid out before views are
        // looked up.
        Await.idle();

        // Lookups go through the root view so they search the whole window that holds the report
        // page.
        View root = activity.findViewById(R.id.ttdp_report_list).getRootView();
        RecyclerView reasons = root.findViewById(R.id.ttdp_report_list);
        // findViewHolderForAdapterPosition returns a holder only for a bound row; this row's
        // reason is later sent as 321.
        reasons.findViewHolderForAdapterPosition(7).itemView.performClick();
        View commit = root.findViewById(R.id.ttdp_btn_report_commit);
        assertFalse(commit.isEnabled());
        ((EditText) root.findViewById(R.id.ttdp_report_original_link)).setText("https://www.example.com/original/1");
        assertTrue(commit.isEnabled());
        commit.performClick();
        // Submitting completes asynchronously, so the test waits for the listener before reading
        // results.
        Await.until(() -> !results.isEmpty());

        assertEquals("[true]", results.toString());
        Map<String, Object> report = ContentApi.reports.get(ContentApi.reports.size() - 1);
        // The request carries the item's id 8002, not its groupId 7002.
        assertEquals(8002L, report.get("group_id"));
        assertEquals(321, report.get("reason"));
        assertEquals("https://www.example.com/original/1", report.get("link"));
    }

    @Test
    public void anOpenReportPageSurvivesTheActivitysRecreation() throws Exception {
        Backend.start();
        DPDrawPlayActivity.b(new DrawItem(), "", "", "home", new IDPDrawListener() {
        }, null);
        ActivityController<DPDrawPlayActivity> controller = Robolectric.buildActivity(DPDrawPlayActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        controller.get().openReport();
        // the same page as a platform fragment, which no host of this build adds
        controller.get().getFragmentManager().beginTransaction().add(android.R.id.content,
                ReportFragment.newInstance(true).setDrawParams(new DPWidgetDrawParams()).getFragment()).commit();
        // Drains pending work so both fragment transactions are committed before the activity is
        // recreated.
        Await.idle();
        // recreate destroys and rebuilds the activity, so the fragments come back only through
        // saved state.
        controller.recreate();
        Await.idle();
        // both are back, with nothing to show, and the activity runs on
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof BaseFragment.SupportFragment);
        assertTrue(controller.get().getFragmentManager().findFragmentById(android.R.id.content) instanceof BaseFragment.PlatformFragment);
    }
}
