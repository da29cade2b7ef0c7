/*
 * Runs the feed, draw video and interstitial ad types end to end under Robolectric. Each test
 * starts the app through AdTests and loads an ad through the manager from AdUnionTool.getAdTool().
 * Every load and interaction callback is recorded as a string in a list. AdTests.until and
 * AdTests.play then advance time, and the list is compared with the expected order of events. The
 * last test calls TtAdLoader directly and measures the express view held by InteractionAdWrapper.
 * The fill put in the static AdxApi.fills map for slot 3205100 is removed in a finally block, so
 * other tests sharing the map never see it.
 */
package app.ad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.liquid.union.sdk.AdUnionTool;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionDrawVideoAd;
import com.liquid.union.sdk.UnionFeedAd;
import com.liquid.union.sdk.UnionInteractionAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.drawvideo.InteractionAdWrapper;
import ad.gdt.TtAdLoader;
import backend.AdxApi;
import backend.Backend;

/** Feed, draw video and interstitial ads through the ad manager that AdUnionTool hands out. */
@RunWith(RobolectricTestRunner.class)
public class FeedDrawInteractionTest {

    @Test
    public void aFeedAdLoadsAndShowsInItsSlot() throws Exception {
        // a tt express feed, then the ADX's own ad: the app adds its view, then renders it
        Backend.start();
        // The adx pass of the loop needs this fill to get an ad back for slot 3205100. The tt pass
        // does not use it.
        AdxApi.fills.put(3205100L, new AdxApi.Fill());
        try {
            for (String source : new String[]{"tt", "adx"}) {
                // Restarts the app with the slot's source changed from gdt to the loop's source,
                // so the first pass loads from tt and the second from adx.
                Activity activity = AdTests.start("{\"sid\": 3205100, \"src\": \"gdt\"", "{\"sid\": 3205100, \"src\": \"" + source + "\"");
                FrameLayout slotView = new FrameLayout(activity);
                activity.setContentView(slotView);
                List<String> events = new ArrayList<>();
                // Width 360 with height 0 asks for an express view sized by width alone. Only one
                // ad is requested, and onLoad reads just the first entry of the list.
                UnionAdSlot slot = new UnionAdSlot.Builder().setSlotId(3205100).setExpressViewSize(360, 0).setAdCount(1).build();
                AdUnionTool.getAdTool().getAdManager().loadFeedAdAsync(slot, new UnionFeedAd.UnionFeedAdListener() {
                    public void onError(int code, String message) { events.add("error " + message); }
                    public void onLoad(List<UnionFeedAd> list) {
                        UnionFeedAd ad = list.get(0);
                        events.add("load " + ad.source());
                        ad.setInteractionListener(new UnionFeedAd.InteractionListener() {
                            public void onAdShow(View view) { events.add("show"); }
                            public void onAdClick(View view) { events.add("click"); }
                        });
                        // The view goes into the slot before render() is called, as the comment
                        // above describes for the app. The show event that the loop waits for
                        // comes after render().
                        slotView.addView(ad.getView());
                        ad.render();
                    }
                });
                // After show arrives, the list must hold exactly the load line with this pass's
                // source and then show. A click or error entry would fail the comparison.
                AdTests.until(() -> events.contains("show"));
                assertEquals(Arrays.asList("load " + source, "show"), events);
                // The slot view holds one child, the ad view that was added once in onLoad.
                assertEquals(1, slotView.getChildCount());
            }
        } finally {
            AdxApi.fills.remove(3205100L);
        }
    }

    @Test
    public void aDrawVideoAdLoadsAndPlays() throws Exception {
        // With no arguments, start runs the default config, whose draw slot loads from tt.
        Activity activity = AdTests.start();
        FrameLayout slotView = new FrameLayout(activity);
        activity.setContentView(slotView);
        List<String> events = new ArrayList<>();
        List<UnionDrawVideoAd> ads = new ArrayList<>();
        UnionAdSlot slot = new UnionAdSlot.Builder().setSlotId(3206100).setAdCount(1).build();
        AdUnionTool.getAdTool().getAdManager().loadDrawVideoAd(slot, new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            public void onError(int code, String message) { events.add("error " + message); }
            public void onLoad(List<UnionDrawVideoAd> list) {
                UnionDrawVideoAd ad = list.get(0);
                ads.add(ad);
                events.add("load " + ad.source());
                ad.setInteractionListener(new UnionDrawVideoAd.InteractionListener() {
                    public void onAdClick(View view, int type) { events.add("click"); }
                    public void onAdShow(View view, int type) { events.add("show"); }
                    public void onRenderFail(View view, String msg, int code) { events.add("fail"); }
                    public void onRenderSuccess(View view, float width, float height) { events.add("rendered"); }
                });
                // Here render() comes before the draw view is added, the reverse of the feed test.
                ad.render();
                slotView.addView(ad.getDrawView());
            }
        });
        // Waits only for the first event. The one second that play(1000) then advances lets
        // rendered and show follow the load.
        AdTests.until(() -> !events.isEmpty());
        AdTests.play(1000);
        assertEquals(Arrays.asList("load tt", "rendered", "show"), events);
        // released before its detail's action button is due (3 and 5 s in): the button stays as it is
        ads.get(0).release();
        // Five more seconds cover both times named in the comment above. The slot view still holds
        // only its one draw view.
        AdTests.play(5000);
        assertEquals(1, slotView.getChildCount());
    }

    @Test
    public void anInterstitialLoadsAndShowsOnTheCurrentActivity() throws Exception {
        // No content view is set. The interstitial is expected to show on the activity that start
        // made current, without the test adding any view.
        AdTests.start();
        List<String> events = new ArrayList<>();
        UnionAdSlot slot = new UnionAdSlot.Builder().setSlotId(3207100).setAdCount(1).build();
        AdUnionTool.getAdTool().getAdManager().loadInteractionExpressAdAsync(slot, new UnionInteractionAd.UnionInteractionAdListener() {
            public void onError(int code, String message) { events.add("error " + message); }
            public void onLoad(List<UnionInteractionAd> list) {
                UnionInteractionAd ad = list.get(0);
                events.add("load " + ad.source());
                ad.setInteractionListener(new UnionInteractionAd.InteractionListener() {
                    public void onAdShow(View view) { events.add("show"); }
                    public void onAdClick(View view) { events.add("click"); }
                    public void onAdClose() { events.add("close"); }
                    public void onRenderFail(View view, String msg, int code) { events.add("fail"); }
                    public void onRenderSuccess(View view, float width, float height) { events.add("rendered"); }
                });
                ad.render();
            }
        });
        AdTests.until(() -> !events.isEmpty());
        // A minute of played time lets the ad show and then close on its own. Neither rendered nor
        // fail may appear, or the comparison fails.
        AdTests.play(60_000);
        assertEquals(Arrays.asList("load tt", "show", "close"), events);
        // Closing the ad must log exactly one ad_close report.
        assertEquals(1, AdReportsTest.reports("ad_close").size());
    }

    @Test
    public void anExpressInterstitialGivenAWidthAloneGetsTheDefaultHeight() throws Exception {
        AdTests.start();
        List<UnionInteractionAd> ads = new ArrayList<>();
        UnionAdSlot slot = new UnionAdSlot.Builder().setSlotId(3207100).setExpressViewSize(300, 0).setAdCount(1).build();
        // The unit id is set by hand because this call skips the manager that would normally pick
        // it.
        slot.setUnitId("949100001");
        TtAdLoader.loadInteractionAd(slot, new UnionInteractionAd.UnionInteractionAdListener() {
            public void onError(int code, String message) { }
            public void onLoad(List<UnionInteractionAd> list) { ads.addAll(list); }
        }, null, "", false);
        AdTests.until(() -> !ads.isEmpty());
        // The wrapper's ttExpressAd gives the express view, and the first child of that view
        // carries the height the loader chose.
        ViewGroup view = (ViewGroup) ((InteractionAdWrapper) ads.get(0)).ttExpressAd.getExpressAdView();
        // With only a width given, the expected height is 450 dp in pixels, truncated by the int
        // cast. For example, density 1.0 gives 450 px and density 2.0 gives 900 px.
        assertEquals((int) (450 * view.getResources().getDisplayMetrics().density), view.getChildAt(0).getLayoutParams().height);
    }
}
