/*
 * One Robolectric test of a banner from load to click. It loads a banner for the "home" scene with
 * a listener that records success and click callbacks, and waits for the factory callback to hand
 * over the element. It checks the title and like text in the view, then reports a show and clicks
 * it. The click must start DPDrawPlayActivity for the clicked group, and the listener must have
 * seen success before click. The EventTracker log tag must carry both a show and a click event.
 */
package drawvideo.banner;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetBannerParams;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPElement;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.bytedance.sdk.dp.R;
import com.bytedance.sdk.dp.act.DPDrawPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Await;
import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerLoaderTest {

    @Test
    public void bannerLoadsShowsAndOpensTheDrawPlayer() throws Exception {
        Backend.start();
        final List<String> calls = new ArrayList<>();
        // A one-slot array lets the anonymous callback hand the element out, since a captured
        // local cannot be reassigned inside it.
        final IDPElement[] element = new IDPElement[1];
        DPWidgetBannerParams params = new DPWidgetBannerParams();
        params.mScene = "home";
        params.mListener = new IDPDrawListener() {
            @Override
            public void onDPRequestSuccess(List<Map<String, Object>> list) {
                calls.add("success " + list.size());
            }

            @Override
            public void onDPClick(Map<String, Object> map) {
                calls.add("click " + map.get("group_id"));
            }
        };
        DPSdk.factory().loadBanner(params, new IDPWidgetFactory.Callback() {
            @Override
            public void onError(int code, String msg) {
                calls.add("error " + code);
            }

            @Override
            public void onSuccess(IDPElement e) {
                element[0] = e;
            }
        });
        // Loading is asynchronous, so the view is read only after onSuccess has stored the
        // element.
        Await.until(() -> element[0] != null);

        View view = element[0].getView();
        assertEquals("晨跑十公里的一天", ((TextView) view.findViewById(R.id.ttdp_banner_title)).getText().toString());
        assertEquals("1.28万人点赞", ((TextView) view.findViewById(R.id.ttdp_banner_up_text)).getText().toString());
        // reportShow comes before the click, so the log holds component_show as well as
        // component_click when it is checked below.
        element[0].reportShow();
        view.performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DPDrawPlayActivity.class.getName(), next.getComponent().getClassName());
        // 7001 is the group id the click must pass on, and the listener's click record below must
        // show the same id.
        assertEquals(7001L, next.getLongExtra("group_id", 0));
        // The exact list proves onError never fired, success came once with three items, and the
        // click came after it.
        assertEquals("[success 3, click 7001]", calls.toString());
        String events = ShadowLog.getLogsForTag("EventTracker").toString();
        assertTrue(events, events.contains("component_show") && events.contains("component_click"));
        // Runs last, after every check on the view.
        element[0].destroy();
    }
}
