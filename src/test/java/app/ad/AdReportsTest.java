package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.uroi.sdk.stats.UROIStatsSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** J24: the ad events and errors that reach ReportHandler, and the U-ROI start. */
@RunWith(RobolectricTestRunner.class)
public class AdReportsTest {

    static List<String> reports(String event) {
        return ShadowLog.getLogsForTag("UAD_REPORT").stream().map(l -> l.msg)
                .filter(m -> m.startsWith(event + " ")).collect(Collectors.toList());
    }

    @Test
    public void aPlayedVideoAndARefusedLayerAreReported() throws Exception {
        AdTests.prepare("\"wf_enable\": 1,", "\"wf_enable\": 1, \"uroi_enable\": 1, \"uroi_app_id\": \"u1001\",");
        standin.AdNetwork.CSJ.refused.add("945100001");
        AdManager.getInstance().initAdSdk();
        AdTests.Callback callback = new AdTests.Callback();
        AdTests.until(() -> !reports("ad_fill").isEmpty());
        AdManager.getInstance().loadRewardVideo(callback, 3202100, false, "r");
        AdTests.until(() -> callback.events.contains("show r"));
        AdTests.play(60_000);

        assertTrue(reports("ad_error").contains("ad_error {error_message=20001:no ad for 945100001, cpm=30, slot_id=3202100, "
                + "unitId=945100001, error_code=60007, source=tt}"));
        assertTrue(reports("ad_error").stream().noneMatch(m -> m.contains("slot_id=3202102")));
        String uuid = callback.adId;
        for (String event : new String[]{"ad_show", "ad_impress", "ad_reward", "ad_complete", "ad_close"}) {
            List<String> sent = reports(event).stream().filter(m -> m.contains("uuid=" + uuid)).collect(Collectors.toList());
            assertEquals(event, 1, sent.size());
            assertTrue(event, sent.get(0).contains("source=gdt") && sent.get(0).contains("unitId=9011001") && sent.get(0).contains("cpm=20"));
        }
        assertEquals("u1001", UROIStatsSdk.appId);
    }
}
