/*
 * Reward loads on slot 3202100 served from the local backend's ADX endpoint, whose per-slot fills
 * decide the result. The ADX edits turn the waterfall off and make the ADX the slot's source, with
 * gdt as its backup. Each test seeds a fill or leaves none, starts the ad SDK, plays one reward ad
 * and reads the close callback for the source that served.
 */
package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import ad.preload.WaterfallAdManager;

import backend.AdxApi;
import backend.Backend;

/** A live reward load from the ad SDK's ADX server (the backend stand-in's /ad/request). */
@RunWith(RobolectricTestRunner.class)
public class AdxTest {
    // no waterfall: slot 3202100 loads live from the ADX, with a backup list of its own
    private static final String[] ADX = {"\"wf_enable\": 1", "\"wf_enable\": 0",
            "\"sid\": 3202100, \"src\": \"tt\"", "\"sid\": 3202100, \"src\": \"adx\"",
            "\"backup\": {", "\"backup\": {\"adx\": [\"__sdk__gdt\"], "};

    /**
     * The fills map is static and shared, so it is cleared before each test to keep earlier fills
     * from leaking in.
     */
    @Before
    public void startServer() {
        Backend.start();
        AdxApi.fills.clear();
    }

    /**
     * Loads a reward ad on slot 3202100, waits for it to show, then plays 60 seconds so it closes.
     */
    private static AdTests.Callback play(String tag) throws Exception {
        AdTests.Callback callback = new AdTests.Callback();
        AdManager.getInstance().loadRewardVideo(callback, 3202100, false, tag);
        AdTests.until(() -> callback.events.contains("show " + tag));
        AdTests.play(60_000);
        return callback;
    }

    @Test
    public void anOwnFlowAdShowsAndPlaysItsCallbacks() throws Exception {
        // An empty fill: the ADX serves its own ad with no payload or backup.
        AdxApi.fills.put(3202100L, new AdxApi.Fill());
        // the waterfall's first layer is the ADX: its ad is preloaded, then shown
        AdTests.start("{\"id\": \"tt\", \"si\": \"945100001\"", "{\"id\": \"adx\", \"si\": \"945100001\"",
                "\"wf_enable\": 1,", "\"wf_enable\": 1, \"manual_preload\": 1,", "\"retry_count\": 1", "\"retry_count\": 0");
        // Waits for the preload to cache the ADX ad before asking for it.
        AdTests.until(() -> WaterfallAdManager.rewardVideoAdCache.containsKey(3202100L));
        AdTests.Callback callback = play("o");
        // Show comes before completion, and the close comes third.
        assertEquals(Arrays.asList("show o", "complete o"), callback.events.subList(0, 2));
        // Verified, any cpm, source adx, not closed early, not an app download.
        assertTrue(callback.events.get(2), callback.events.get(2).matches("close o true \\S+ adx false false"));
        // The ad id the ADX gives carries the slot number.
        assertTrue(callback.adId, callback.adId.startsWith("reward-3202100-"));
    }

    @Test
    public void aPayloadIsLoadedFromTheNetworkItNames() throws Exception {
        AdxApi.Fill fill = new AdxApi.Fill();
        // A payload naming an SDK network makes the load go to that network; tt serves at cpm 20.
        fill.payload = "__sdk__tt";
        AdxApi.fills.put(3202100L, fill);
        AdTests.start(ADX);
        assertEquals("close p true 20 tt false false", play("p").events.get(2));
    }

    @Test
    public void noFillFallsThroughToTheBackupList() throws Exception {
        AdTests.start(ADX);
        // With no fill seeded, the slot's own backup list applies, and gdt serves.
        assertEquals("close n true 20 gdt false false", play("n").events.get(2));
    }

    @Test
    public void aBackupListIsLoadedInItsOrder() throws Exception {
        AdxApi.Fill fill = new AdxApi.Fill();
        // The fill's backup list is tried in order, so ks, first in the list, serves.
        fill.backup.addAll(Arrays.asList("__sdk__ks", "priority_ad"));
        AdxApi.fills.put(3202100L, fill);
        AdTests.start(ADX);
        assertEquals("close b true 20 ks false false", play("b").events.get(2));
    }
}
