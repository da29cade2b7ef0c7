/*
 * Checks the ad reports logged under the UAD_REPORT tag and the U-ROI start. In one test, a reward
 * ad plays through while one waterfall layer is refused. In the other, a downloading feed ad is
 * clicked and its package install is announced. Reports are read back from Robolectric's ShadowLog
 * and filtered by event name.
 */
package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.FrameLayout;

import ad.preload.WaterfallAdManager;

import com.bytedance.uroi.sdk.stats.UROIStatsSdk;
import com.liquid.union.sdk.AdUnionTool;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionFeedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The ad events and errors that reach ReportHandler, and the U-ROI start. */
@RunWith(RobolectricTestRunner.class)
public class AdReportsTest {

    /**
     * Keeps log messages that start with the event name and a space, so "ad_show" does not also
     * match a longer name starting with it.
     */
    static List<String> reports(String event) {
        return ShadowLog.getLogsForTag("UAD_REPORT").stream().map(l -> l.msg)
                .filter(m -> m.startsWith(event + " ")).collect(Collectors.toList());
    }

    @Test
    public void aPlayedVideoAndARefusedLayerAreReported() throws Exception {
        // Turns on U-ROI with app id u1001 alongside the waterfall.
        AdTests.prepare("\"wf_enable\": 1,", "\"wf_enable\": 1, \"uroi_enable\": 1, \"uroi_app_id\": \"u1001\",");
        // The tt network refuses unit 945100001, so that layer fails during preload.
        standin.AdNetwork.CSJ.refused.add("945100001");
        AdManager.getInstance().initAdSdk();
        AdTests.Callback callback = new AdTests.Callback();
        // Waits until the preload for slot 3202100 fills the reward cache before requesting the
        // ad.
        AdTests.until(() -> WaterfallAdManager.rewardVideoAdCache.containsKey(3202100L));
        AdManager.getInstance().loadRewardVideo(callback, 3202100, false, "r");
        AdTests.until(() -> callback.events.contains("show r"));
        // Advances the main looper by 60 seconds of virtual time so the video plays to its end.
        AdTests.play(60_000);

        // the layer was refused to the preload: the error reporter has it, the live ad_error not
        assertTrue(reports("ad_preload_error").contains("ad_preload_error {error_message=20001:no ad for 945100001, cpm=30, slot_id=3202100, "
                + "unitId=945100001, error_code=60007, source=tt}"));
        // No live ad_error mentions the refused unit, because the refusal happened in the preload.
        assertTrue(reports("ad_error").stream().noneMatch(m -> m.contains("945100001")));
        // Slot 3202102 must not produce a preload error.
        assertTrue(reports("ad_preload_error").stream().noneMatch(m -> m.contains("slot_id=3202102")));
        // The id from the close callback ties each lifecycle report to this one ad.
        String uuid = callback.adId;
        for (String event : new String[]{"ad_show", "ad_impress", "ad_reward", "ad_complete", "ad_close"}) {
            List<String> sent = reports(event).stream().filter(m -> m.contains("uuid=" + uuid)).collect(Collectors.toList());
            assertEquals(event, 1, sent.size());
            // Each lifecycle event is reported exactly once, for the layer that served: gdt unit
            // 9011001 at cpm 20.
            assertTrue(event, sent.get(0).contains("source=gdt") && sent.get(0).contains("unitId=9011001") && sent.get(0).contains("cpm=20"));
        }
        // The U-ROI SDK must have started with the app id from the edited config.
        assertEquals("u1001", UROIStatsSdk.appId);
    }

    @Test
    public void aClickedDownloadAdIsReportedInstalledWithItsPackage() throws Exception {
        // a Baidu feed ad that downloads an app
        Activity activity = AdTests.prepare("{\"sid\": 3205100, \"src\": \"gdt\"", "{\"sid\": 3205100, \"src\": \"ssp\"",
                "\"units\": {\"tt\": \"947100001\"", "\"units\": {\"ssp\": \"b2001\", \"tt\": \"947100001\"");
        standin.AdNetwork.BAIDU.downloads.add("b2001");
        AdManager.getInstance().initAdSdk();
        FrameLayout slotView = new FrameLayout(activity);
        activity.setContentView(slotView);
        List<UnionFeedAd> loaded = new ArrayList<>();
        // Asks for a single feed ad on slot 3205100, whose source the edits switched to ssp with
        // unit b2001.
        UnionAdSlot slot = new UnionAdSlot.Builder().setSlotId(3205100).setAdCount(1).build();
        AdUnionTool.getAdTool().getAdManager().loadFeedAdAsync(slot, new UnionFeedAd.UnionFeedAdListener() {
            public void onError(int code, String message) { }
            public void onLoad(List<UnionFeedAd> list) {
                loaded.addAll(list);
                // The ad must be attached and rendered before it can be shown and clicked.
                slotView.addView(list.get(0).getView());
                list.get(0).render();
            }
        });
        AdTests.until(() -> !loaded.isEmpty());
        AdTests.play(1000);
        loaded.get(0).getView().performClick();
        // Announces the install of the ad's package as the system would, after the click started
        // the download.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.ad.appb2001")));
        AdTests.play(1000);

        // Exactly one ad_installed report, naming the package and the ssp source.
        assertEquals(1, reports("ad_installed").size());
        assertTrue(reports("ad_installed").get(0).contains("download_pkg_name=com.ad.appb2001"));
        assertTrue(reports("ad_installed").get(0).contains("source=ssp"));
    }
}
