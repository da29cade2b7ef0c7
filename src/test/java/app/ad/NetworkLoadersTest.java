/*
 * Loops over ad network codes and restarts the app for each one. Each restart switches the first
 * waterfall layer from tt to the loop's code, turns on manual preload and sets retries to zero.
 * The test waits for the preloaded reward or full-screen cache entry, serves it through AdManager
 * and plays a minute of time. Each pass appends either its joined callback events or the caught
 * error to one list. A failing network therefore shows up in the single final comparison instead
 * of stopping the loop. The last test issues reward and full-screen SigmobAdLoader loads for two
 * slots back to back and checks that each callback reaches its own listener.
 */
package app.ad;

import static org.junit.Assert.assertEquals;

import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionFullScreenVideoAd;
import com.liquid.union.sdk.UnionRewardVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.gdt.SigmobAdLoader;
import ad.preload.WaterfallAdManager;

/** Each network's reward and full-screen loaders, as the waterfall's first layer, load, show, complete and close. */
@RunWith(RobolectricTestRunner.class)
public class NetworkLoadersTest {

    @Test
    public void eachNetworkLoadsAndPlaysARewardVideo() throws Exception {
        List<String> closes = new ArrayList<>();
        List<String> expected = new ArrayList<>();
        String[] nets = {"tt", "gdt", "ks", "ssp", "vv", "op", "hw", "smb", "pdd", "mtg"};
        for (String net : nets) {
            // The close entry reads: the tag given as loadRewardVideo's last argument, true, cpm
            // 30, the ad's source, false, false. The tag and the source are both the loop's code
            // here. For gdt the line is show gdt, complete gdt, close gdt true 30 gdt false false.
            expected.add("show " + net + ", complete " + net + ", close " + net + " true 30 " + net + " false false");
            // one preload round only: no retries, no preload after the close
            AdTests.start("{\"id\": \"tt\", \"si\": \"945100001\"", "{\"id\": \"" + net + "\", \"si\": \"945100001\"",
                    "\"wf_enable\": 1,", "\"wf_enable\": 1, \"manual_preload\": 1,", "\"retry_count\": 1", "\"retry_count\": 0");
            try {
                // Waits for the single preload round to fill slot 3202100, so the ad that follows
                // is served from the cache and not loaded live.
                AdTests.until(() -> WaterfallAdManager.rewardVideoAdCache.containsKey(3202100L));
                AdTests.Callback callback = new AdTests.Callback();
                // The false flag asks for a reward video. The full-screen test passes true to the
                // same method.
                AdManager.getInstance().loadRewardVideo(callback, 3202100, false, net);
                AdTests.until(() -> callback.events.contains("show " + net));
                AdTests.play(60_000);
                closes.add(String.join(", ", callback.events));
            } catch (Throwable e) {
                closes.add(net + " " + e);
            }
        }
        assertEquals(String.join("\n", expected), String.join("\n", closes));
    }

    @Test
    public void eachNetworkLoadsAndPlaysAFullScreenVideo() throws Exception {
        List<String> closes = new ArrayList<>();
        List<String> expected = new ArrayList<>();
        // Only six of the ten reward networks are run through the full-screen path.
        for (String net : new String[]{"tt", "gdt", "ks", "ssp", "vv", "smb"}) {
            expected.add("show " + net + ", complete " + net + ", close " + net + " 15 " + net);
            AdTests.start("{\"id\": \"tt\", \"si\": \"945100002\"", "{\"id\": \"" + net + "\", \"si\": \"945100002\"",
                    "\"wf_enable\": 1,", "\"wf_enable\": 1, \"manual_preload\": 1,", "\"retry_count\": 1", "\"retry_count\": 0");
            try {
                AdTests.until(() -> WaterfallAdManager.fullScreenVideoAdCache.containsKey(3202102L));
                AdTests.Callback callback = new AdTests.Callback();
                AdManager.getInstance().loadRewardVideo(callback, 3202102, true, net);
                AdTests.until(() -> callback.events.contains("show " + net));
                AdTests.play(60_000);
                // Every space-led true or false token is dropped before the comparison. For
                // example, close ks true 15 ks becomes close ks 15 ks.
                closes.add(String.join(", ", callback.events).replaceAll(" (true|false)", ""));
            } catch (Throwable e) {
                closes.add(net + " " + e);
            }
        }
        assertEquals(String.join("\n", expected), String.join("\n", closes));
    }

    @Test
    public void overlappingSigmobLoadsOfTwoSlotsEachReachTheirOwnListener() throws Exception {
        AdTests.start();
        List<String> loads = new ArrayList<>();
        // Both slots issue their two loads without waiting, so all four loads are pending at once.
        for (long slotId : new long[]{3202100, 3202102}) {
            UnionAdSlot slot = new UnionAdSlot.Builder().setSlotId(slotId).setAdCount(1).build();
            // The unit id is built from the slot id, so the two slots ask for different units.
            slot.setUnitId("smb" + slotId);
            SigmobAdLoader.loadRewardVideoAd(slot, new UnionRewardVideoAd.UnionRewardVideoAdListener() {
                public void onError(int code, String message) { loads.add("error " + slotId); }
                public void onLoad(UnionRewardVideoAd ad) { loads.add("reward " + slotId); }
            }, null, "", false);
            SigmobAdLoader.loadFullScreenAd(slot, new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
                public void onError(int code, String message) { loads.add("error " + slotId); }
                public void onLoad(UnionFullScreenVideoAd ad) { loads.add("full " + slotId); }
            }, null, "", false);
        }
        AdTests.until(() -> loads.size() == 4);
        // All four loads must succeed and arrive in the order issued, each on the listener of its
        // own slot and ad type. An error or a crossed listener changes this list.
        assertEquals(Arrays.asList("reward 3202100", "full 3202100", "reward 3202102", "full 3202102"), loads);
    }
}
