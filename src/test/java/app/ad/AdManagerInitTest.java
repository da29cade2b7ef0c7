/*
 * Starts the ad SDK through AdManager from a config seeded by AdTests.prepare and checks what it
 * sets up. One test uses an edited config and checks the reward slot ids, the waterfall layers and
 * the shared manager. The other uses a truncated config and checks that the slot id stays as it
 * was. Idling the main looper runs the work the start posts before anything is checked.
 */
package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;


import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.tracker.report.util.SharedPreferencesHelper;
import com.liquid.union.sdk.AdUnionTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.preload.WaterfallAdManager;

/**
 * The ad SDK start reads the cached ad config, hands it to WaterfallAdManager and gives the
 * reward slot ids back to AdManager.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerInitTest {

    @Test
    public void initReadsTheCachedConfigAndReturnsTheRewardSlotIds() throws Exception {
        // the config the app seeds from its asset, with other reward slot ids
        AdTests.prepare("\"sid_n\": 3202100", "\"sid_n\": 3202105", "\"sid_f\": 3202102", "\"sid_f\": 3202107");
        // The start itself reads the seeded config from the SDK's shared preferences.
        AdManager.getInstance().initAdSdk();
        // Runs everything the start posted to the main thread, so the results are in place for the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();

        // The edited values 3202105 and 3202107 must come back as the normal and full reward
        // slots.
        assertEquals(3202105, AdManager.getSlotIdNormal());
        assertEquals(3202107, AdManager.getSlotIdFull());
        // The union SDK must use the waterfall manager as its ad manager.
        assertSame(WaterfallAdManager.getManager(), AdUnionTool.getAdTool().getAdManager());
        assertTrue(WaterfallAdManager.initialized);
        // Slot 3202100 gets three waterfall layers from the seeded config, and its tt layer uses
        // unit 945100001.
        assertEquals(3, AdTool.getAdTool().getAdxManager().getWfSoList(3202100).size());
        assertEquals("945100001", AdTool.getAdTool().getAdxManager().getAdUnitId(3202100, "tt"));
    }

    @Test
    public void aBrokenCachedConfigKeepsTheDefaultSlotIds() throws Exception {
        Context context = AdTests.prepare();
        // Overwrites the seeded config with JSON cut off mid-object, so parsing fails.
        SharedPreferencesHelper.getInstance(context).putString("liquid_ad_config", "{\"data\":");
        // Read before the start, so the assertion compares against whatever was in effect already.
        int normal = AdManager.getSlotIdNormal();

        AdManager.getInstance().initAdSdk();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(normal, AdManager.getSlotIdNormal());
    }
}
