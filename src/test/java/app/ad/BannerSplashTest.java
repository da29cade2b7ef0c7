/*
 * Loads banners and splashes through AdManager into views on the activity from AdTests. It covers
 * a preloaded banner, a refused tt banner that falls back to gdt, a plain splash, and a splash
 * whose entries compete on price. Each test records callbacks in a list and then checks their
 * order, the source that served and the ad reports.
 */
package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.liquid.union.sdk.UnionBannerAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.preload.WaterfallAdManager;

/** The banner and the splash, from AdManager into a container on the current activity. */
@RunWith(RobolectricTestRunner.class)
public class BannerSplashTest {

    @Test
    public void aPreloadedBannerIsServedAndShowsInItsFrame() throws Exception {
        Activity activity = AdTests.start();
        // Preloads the banner so the later load can be served from the cache.
        AdManager.getInstance().preloadBannerAd(activity);
        // Waits until slot 3208100's banner cache holds at least one ad.
        AdTests.until(() -> WaterfallAdManager.bannerAdCache.containsKey(3208100L)
                && !WaterfallAdManager.bannerAdCache.get(3208100L).isEmpty());

        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        List<UnionBannerAd> loaded = new ArrayList<>();
        List<String> events = new ArrayList<>();
        AdManager.getInstance().loadBannerAd(activity, new UnionBannerAd.UnionBannerAdListener() {
            public void onError(int code, String message) { }
            public void onLoad(List<UnionBannerAd> list) {
                UnionBannerAd ad = list.get(0);
                loaded.add(ad);
                ad.setInteractionListener(new UnionBannerAd.InteractionListener() {
                    public void onAdShow(View view) { events.add("show"); }
                    public void onAdClick(View view) { events.add("click"); }
                });
                ad.setDislikeCallback(new UnionBannerAd.DislikeCallback() {
                    public void onShow() { events.add("dislike shown"); }
                    public void onSelected(int position, String value, boolean enforce) { events.add("selected " + position); }
                    public void onCancel() { events.add("cancel"); }
                });
                frame.addView(ad.getView());
                ad.render();
            }
        });
        AdTests.until(() -> !loaded.isEmpty());
        // Lets rendering and the show callback run.
        AdTests.play(1000);

        // The preloaded tt banner served at cpm 8.
        assertEquals("tt 8", loaded.get(0).source() + " " + loaded.get(0).getCpm());
        // The ad's view is the first child of the frame.
        assertSame(loaded.get(0).getView(), frame.getChildAt(0));
        // Serving took the preloaded banner out of the cache.
        assertTrue(WaterfallAdManager.bannerAdCache.get(3208100L).isEmpty());
        // the creative's close control: the user dislikes the banner
        ((ViewGroup) loaded.get(0).getView()).getChildAt(1).performClick();
        // Show, then the dislike dialog, then the first option picked; there is no cancel and no
        // click.
        assertEquals(Arrays.asList("show", "dislike shown", "selected 0"), events);
    }

    @Test
    public void aRefusedTtBannerIsReportedUnderItsOwnUnitBeforeGdtServes() throws Exception {
        Activity activity = AdTests.start();
        // Refused after the start, so the live load, not a preload, hits the refusal.
        standin.AdNetwork.CSJ.refused.add("946100001");
        List<UnionBannerAd> loaded = new ArrayList<>();
        AdManager.getInstance().loadBannerAd(activity, new UnionBannerAd.UnionBannerAdListener() {
            public void onError(int code, String message) { }
            public void onLoad(List<UnionBannerAd> list) { loaded.addAll(list); }
        });
        AdTests.until(() -> !loaded.isEmpty());

        // gdt serves once tt refuses.
        assertEquals("gdt", loaded.get(0).source());
        // a live failure: reported as ad_error, under tt's unit and not the fallback's
        assertTrue(AdReportsTest.reports("ad_error").contains("ad_error {error_message=20001:no ad for 946100001, cpm=null, slot_id=3208100, "
                + "unitId=946100001, error_code=60007, source=tt}"));
    }

    @Test
    public void theSplashRendersIntoItsContainerAndEnds() throws Exception {
        Activity activity = AdTests.start();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        List<String> events = new ArrayList<>();
        AdManager.getInstance().loadSplashAd2(container, new AdManager.SplashCallback() {
            public void onError() { events.add("error"); }
            // Records the container's child count at show time, so 1 means the splash view was
            // already in the container.
            public void onAdShow() { events.add("show " + container.getChildCount()); }
            public void onAdSkip() { events.add("skip"); }
            public void onAdTimeOver() { events.add("over"); }
            public void onRenderFailed() { events.add("failed"); }
        });
        AdTests.until(() -> !events.isEmpty());
        // Runs 60 seconds of virtual time so the splash finishes on its own.
        AdTests.play(60_000);

        // Shown with its view in place, then ended by its timer rather than skipped.
        assertEquals(Arrays.asList("show 1", "over"), events);
    }

    @Test
    public void aSplashWithBiddingRacesItsEntriesAndShowsTheBest() throws Exception {
        // Adds a gdt bidding entry, unit 9012101, and a tt entry at cpm 10 to the splash slot
        // 3203100.
        Activity activity = AdTests.prepare("{\"sid\": 3203100, \"src\": \"tt\", \"timeout\": 3000,",
                "{\"sid\": 3203100, \"src\": \"tt\", \"timeout\": 3000, \"bso\": [{\"id\": \"gdt\", \"si\": \"9012101\", \"vt\": 1800000}],"
                        + " \"so\": [{\"id\": \"tt\", \"si\": \"887100001\", \"pos\": 0, \"vt\": 1800000, \"cpm\": \"10\"}],");
        // gdt bids a price of 5000 for its unit, which the impression report shows as cpm 50.00.
        standin.AdNetwork.GDT.prices.put("9012101", 5000);
        AdManager.getInstance().initAdSdk();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        List<String> events = new ArrayList<>();
        AdManager.getInstance().loadSplashAd2(container, new AdManager.SplashCallback() {
            public void onError() { events.add("error"); }
            public void onAdShow() { events.add("show"); }
            public void onAdSkip() { events.add("skip"); }
            public void onAdTimeOver() { events.add("over"); }
            public void onRenderFailed() { events.add("failed"); }
        });
        AdTests.until(() -> !events.isEmpty());
        AdTests.play(60_000);
        // the gdt bid (50.00) beats the tt layer (10); a gdt splash's end is reported as a skip
        assertEquals(Arrays.asList("show", "skip"), events);
        // The impression report names gdt, so the bid won the race.
        assertTrue(AdReportsTest.reports("ad_impress").get(0).contains("source=gdt"));
        assertTrue(AdReportsTest.reports("ad_impress").get(0).contains("cpm=50.00"));
    }
}
