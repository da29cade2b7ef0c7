/*
 * Drives the draw-player page with one ad cell from start to end. A draw item and an ad listener
 * go to DPDrawPlayActivity.e, and the activity is built from the intent that call started. The
 * listener records each callback as a string, so the order and ad id can be checked along with the
 * cell's source label, a click and the holder's release on destroy.
 */
package com.bytedance.sdk.dp.proguard.drawad;

import android.widget.TextView;

import com.bytedance.sdk.dp.IDPAdListener;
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

import backend.Await;
import model.DrawItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawAdHolderTest {

    @Test
    public void drawPlayerBindsAnAdCellAndReportsIt() throws Exception {
        final List<String> calls = new ArrayList<>();
        DrawItem item = new DrawItem();
        item.groupId = 7001L;
        DPDrawPlayActivity.e(item, "9001", "", "home", null, new IDPAdListener() {
            @Override
            public void onDPAdShow(Map<String, Object> map) {
                calls.add("show " + map.get("ad_id"));
            }

            @Override
            public void onDPAdPlayStart(Map<String, Object> map) {
                calls.add("play " + map.get("ad_id"));
            }

            @Override
            public void onDPAdClicked(Map<String, Object> map) {
                calls.add("click " + map.get("ad_id"));
            }
        }, 64f);
        ActivityController<DPDrawPlayActivity> controller = Robolectric.buildActivity(DPDrawPlayActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // Show and play arrive asynchronously, so waiting for two entries makes sure the cell is
        // bound before the holder is read.
        Await.until(() -> calls.size() >= 2);

        DrawAdHolder holder = controller.get().adHolder;
        assertEquals("@Ad 9001", ((TextView) holder.smallCardLayout.findViewById(R.id.ttdp_draw_item_video_ad_source)).getText().toString());
        holder.smallCardLayout.performClick();
        // Play is recorded before show, and the click on the small card adds the third entry.
        assertEquals("[play 9001, show 9001, click 9001]", calls.toString());

        controller.pause().stop().destroy();
        // Destroying the activity must release the holder's ad data.
        assertNull(holder.adData);
    }
}
