/*
 * Rewrites the ad config with AdTests.prepare before initAdSdk, turning on one preload chain per
 * test. Each test then waits on that chain's static cache in WaterfallAdManager and checks what
 * was cached or served. refuseTheWaterfall makes the three default waterfall units refuse, which
 * leaves the bid layer to fill the bidding test. The network objects in standin.AdNetwork hold
 * refused units and bid prices and record calls, so the tests can check the win and loss notices.
 * The retry test counts drop reports in ShadowLog to see how many rounds ran.
 */
package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import ad.preload.WaterfallAdManager;

/** The bidding, new-queue, high-price, 06 and retry chains that the ad config turns on. */
@RunWith(RobolectricTestRunner.class)
public class PreloadChainsTest {
    /**
     * Lists the default unit ids for tt, gdt and ks. Tests replace this text with itself plus a
     * chain setting, so the units stay in the config.
     */
    static final String UNITS = "\"units\": {\"tt\": \"945100001\", \"gdt\": \"9011001\", \"ks\": \"6010001\"},";

    /**
     * Adds the same three ids listed in UNITS to each network's refused set.
     */
    static void refuseTheWaterfall() {
        standin.AdNetwork.CSJ.refused.add("945100001");
        standin.AdNetwork.GDT.refused.add("9011001");
        standin.AdNetwork.KS.refused.add("6010001");
    }

    @Test
    public void bidsAreCachedAndTheServedBidWinsOverTheRunnerUp() throws Exception {
        AdTests.prepare(UNITS, UNITS + " \"bso\": [{\"id\": \"gdt\", \"si\": \"9011101\", \"vt\": 1800000}, {\"id\": \"ks\", \"si\": \"6010101\", \"vt\": 1800000}],");
        refuseTheWaterfall();
        // gdt bids 5000 and ks bids 3000, so gdt wins. The close line shows 5000 as 50.00, which
        // is the price divided by 100 with two decimals.
        standin.AdNetwork.GDT.prices.put("9011101", 5000);
        standin.AdNetwork.KS.prices.put("6010101", 3000);
        AdManager.getInstance().initAdSdk();
        // Waits until both bids sit in the alternate cache for slot 3202100, so serving has a
        // winner and a runner-up to choose between.
        AdTests.until(() -> WaterfallAdManager.rewardVideoAdCacheAlt.containsKey(3202100L)
                && WaterfallAdManager.rewardVideoAdCacheAlt.get(3202100L).size() == 2);

        AdTests.Callback callback = new AdTests.Callback();
        AdManager.getInstance().loadRewardVideo(callback, 3202100, false, "b");
        AdTests.until(() -> callback.events.contains("show b"));
        AdTests.play(60_000);
        assertEquals("close b true 50.00 gdt false false", callback.events.get(2));
        // The winner is told the runner-up's 3000 as the highest loss price and its own 5000 as
        // the expected cost.
        assertTrue(standin.AdNetwork.GDT.calls.contains("win 9011101 {highestLossPrice=3000.0, expectCostPrice=5000}"));
        // The loser's notice carries the winning ecpm of 5000.
        assertTrue(standin.AdNetwork.KS.calls.contains("loss 6010101 2 winEcpm=5000"));
    }

    @Test
    public void theNewQueueBidsIntoItsOwnCache() throws Exception {
        // The bso_new queue fills its own cache, rewardVideoAdCacheBak, and leaves
        // rewardVideoAdCache untouched.
        AdTests.prepare(UNITS, UNITS + " \"bso_new\": [{\"id\": \"tt\", \"si\": \"945100201\", \"vt\": 1800000}],");
        AdManager.getInstance().initAdSdk();
        AdTests.until(() -> WaterfallAdManager.rewardVideoAdCacheBak.containsKey(3202100L));
        assertEquals("tt 10.00", WaterfallAdManager.rewardVideoAdCacheBak.get(3202100L).get(0).source() + " "
                + WaterfallAdManager.rewardVideoAdCacheBak.get(3202100L).get(0).getCpm());
    }

    @Test
    public void aDearerHighestSlotRunsTheHighPriceRound() throws Exception {
        // Points highest_sid at slot 3202200 and puts a waterfall entry for it in front, with one
        // gdt layer at cpm 80.
        AdTests.start("\"highest_sid\": -1", "\"highest_sid\": 3202200",
                "\"wf\": [", "\"wf\": [{\"sid\": 3202200, \"so\": [{\"id\": \"gdt\", \"si\": \"9011201\", \"pos\": 0, \"vt\": 1800000, \"cpm\": \"80\", \"vat\": \"rw\"}]},");
        AdTests.until(() -> WaterfallAdManager.rewardVideoAdCacheExtra.containsKey(3202200L)
                && !WaterfallAdManager.rewardVideoAdCacheExtra.get(3202200L).isEmpty());
        // The cpm from this waterfall entry reads 80 as given, unlike the bid cpm of 10.00 in the
        // test above.
        assertEquals("gdt 80", WaterfallAdManager.rewardVideoAdCacheExtra.get(3202200L).get(0).source() + " "
                + WaterfallAdManager.rewardVideoAdCacheExtra.get(3202200L).get(0).getCpm());
    }

    @Test
    public void theOtherSlotQueuePreloadsRewardVideos() throws Exception {
        // Points other_sid at slot 3202300, whose single ks layer is preloaded into the ordinary
        // reward cache.
        AdTests.start("\"other_sid\": -1", "\"other_sid\": 3202300",
                "\"wf\": [", "\"wf\": [{\"sid\": 3202300, \"retry_count\": 1, \"so\": [{\"id\": \"ks\", \"si\": \"6010301\", \"pos\": 0, \"vt\": 1800000, \"cpm\": \"25\", \"vat\": \"rw\"}]},");
        AdTests.until(() -> WaterfallAdManager.rewardVideoAdCache.containsKey(3202300L));
        assertEquals("ks", WaterfallAdManager.rewardVideoAdCache.get(3202300L).get(0).source());
    }

    @Test
    public void failedRoundsAreRetriedUpToTheRetryCount() throws Exception {
        // Two retries are allowed, and every default unit refuses, so each round fails.
        AdTests.prepare("\"retry_count\": 1", "\"retry_count\": 2");
        refuseTheWaterfall();
        AdManager.getInstance().initAdSdk();
        // Waits until the retry count has reached 2 and the slot has stopped requesting, which
        // means the last retry has ended.
        AdTests.until(() -> Integer.valueOf(2).equals(WaterfallAdManager.retryCountMap.get(3202100L))
                && Boolean.FALSE.equals(WaterfallAdManager.requestingMap.get(3202100L)));
        // Ten more seconds show that no further round starts after the retries run out.
        AdTests.play(10_000);
        long ttRequests = ShadowLog.getLogsForTag("UAD_REPORT").stream()
                .filter(l -> l.msg.startsWith("ad_drop_thrid") && l.msg.contains("unitId=945100001")).count();
        assertEquals(3, ttRequests);
        assertEquals(Integer.valueOf(2), WaterfallAdManager.retryCountMap.get(3202100L));
    }
}
