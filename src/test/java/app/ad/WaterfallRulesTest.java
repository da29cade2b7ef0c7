/*
 * Checks the waterfall rules on reward slot 3202100. Each test rewrites the config through AdTests
 * and may refuse units on the AdNetwork objects. It then either inspects
 * WaterfallAdManager.rewardVideoAdCache or serves an ad with loadRewardVideo and reads the third
 * callback event, the close line. The close line's fields are the tag, a boolean, the cpm, the
 * source and two more booleans, so the cpm and source show which ad was served.
 */
package app.ad;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import ad.preload.WaterfallAdManager;

import standin.AdNetwork;

/** The rules the video jobs rest on: waterfall order and fallback, cache order and expiry. */
@RunWith(RobolectricTestRunner.class)
public class WaterfallRulesTest {

    @Test
    public void thePreloadFallsToTheNextLayerWhenACodeIdIsRefused() throws Exception {
        AdTests.prepare();
        // With the tt unit refused, the preload falls to the gdt layer at cpm 20.
        AdNetwork.CSJ.refused.add("945100001");
        AdManager.getInstance().initAdSdk();
        AdTests.until(() -> WaterfallAdManager.rewardVideoAdCache.containsKey(3202100L));

        AdTests.Callback callback = new AdTests.Callback();
        AdManager.getInstance().loadRewardVideo(callback, 3202100, false, "t");
        AdTests.until(() -> callback.events.contains("show t"));
        AdTests.play(60_000);
        // The ad served is gdt at cpm 20, not the first layer's tt at 30.
        assertEquals("close t true 20 gdt false false", callback.events.get(2));
    }

    @Test
    public void withoutAWaterfallALiveLoadWalksTheBackupListAndFailsWhenAllRefuse() throws Exception {
        // With the waterfall off nothing is preloaded, so each request loads live through the
        // backup list.
        AdTests.start("\"wf_enable\": 1", "\"wf_enable\": 0");
        AdNetwork.CSJ.refused.add("945100001");
        AdTests.Callback callback = new AdTests.Callback();
        AdManager.getInstance().loadRewardVideo(callback, 3202100, false, "t");
        AdTests.until(() -> callback.events.contains("show t"));
        AdTests.play(60_000);
        // With tt refused, the live load also ends on gdt at cpm 20.
        assertEquals("close t true 20 gdt false false", callback.events.get(2));

        AdNetwork.GDT.refused.add("9011001");
        AdNetwork.KS.refused.add("6010001");
        AdTests.Callback failed = new AdTests.Callback();
        AdManager.getInstance().loadRewardVideo(failed, 3202100, false, "f");
        AdTests.until(() -> !failed.events.isEmpty());
        // Once tt, gdt and ks all refuse, only an error event tagged f arrives. No show or close
        // follows.
        assertEquals(Arrays.asList("error f"), failed.events);
    }

    @Test
    public void parallelLayersAreCachedBestFirstAndServedInThatOrder() throws Exception {
        // Asking for two layers at once with no retries fills the cache with exactly the tt and
        // gdt ads.
        AdTests.start("\"req_count\": 1", "\"req_count\": 2", "\"retry_count\": 1", "\"retry_count\": 0");
        AdTests.until(() -> WaterfallAdManager.rewardVideoAdCache.containsKey(3202100L)
                && WaterfallAdManager.rewardVideoAdCache.get(3202100L).size() == 2);
        // each parallel layer keeps its own cpm; the cache is sorted best first
        assertEquals("gdt 20", WaterfallAdManager.rewardVideoAdCache.get(3202100L).get(1).source() + " "
                + WaterfallAdManager.rewardVideoAdCache.get(3202100L).get(1).getCpm());

        // Serving takes the best entry, tt at 30, from the front of the list. The gdt ad that was
        // second is then at index 0.
        AdTests.Callback callback = new AdTests.Callback();
        AdManager.getInstance().loadRewardVideo(callback, 3202100, false, "o");
        AdTests.until(() -> callback.events.contains("show o"));
        assertEquals("gdt", WaterfallAdManager.rewardVideoAdCache.get(3202100L).get(0).source());
        AdTests.play(60_000);
        assertEquals("close o true 30 tt false false", callback.events.get(2));
    }

    @Test
    public void anExpiredAdIsNotServed() throws Exception {
        // Shrinks the tt layer's vt to 300, and with no retries nothing refills the cache after
        // the first round.
        AdTests.start("\"vt\": 1800000, \"cpm\": \"30\"", "\"vt\": 300, \"cpm\": \"30\"", "\"retry_count\": 1", "\"retry_count\": 0");
        AdTests.until(() -> WaterfallAdManager.rewardVideoAdCache.containsKey(3202100L));
        // A real sleep of 400 ms, longer than the 300 set as vt, lets the cached ad go stale
        // before the request.
        Thread.sleep(400);

        AdTests.Callback callback = new AdTests.Callback();
        AdManager.getInstance().loadRewardVideo(callback, 3202100, false, "e");
        AdTests.until(() -> callback.events.contains("show e"));
        AdTests.play(60_000);
        // not the cached first layer (cpm 30) but a live load at the slot's cpm
        assertEquals("close e true 20 tt false false", callback.events.get(2));
    }
}
