package app.ad;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.preload.WaterfallAdManager;

/** J18/J19: reward and full-screen videos from AdManager.loadRewardVideo to RewardCallback.onAdClose. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    public static class Callback implements AdManager.RewardCallback {
        final List<String> events = new ArrayList<>();
        String adId;

        public void onError(String tag) { events.add("error " + tag); }
        public void onAdShow(String tag) { events.add("show " + tag); }
        public void onVideoComplete(String tag) { events.add("complete " + tag); }
        public void onAdClose(String tag, boolean isVerify, String cpm, String adId, String source, boolean isClose, boolean isApp) {
            events.add("close " + tag + " " + isVerify + " " + cpm + " " + source + " " + isClose + " " + isApp);
            this.adId = adId;
        }
    }

    @Test
    public void aPreloadedRewardVideoPlaysAndReportsItsValues() throws Exception {
        AdTests.start();
        AdTests.until(() -> WaterfallAdManager.rewardVideoAdCache.containsKey(3202100L));

        Callback callback = new Callback();
        AdManager.getInstance().loadRewardVideo(callback, AdManager.getSlotIdNormal(), false, "sign");
        AdTests.until(() -> callback.events.contains("show sign"));
        AdTests.play(60_000);

        assertEquals(Arrays.asList("show sign", "complete sign", "close sign true 30 tt false false"), callback.events);
        assertEquals(36, callback.adId.length());
    }

    @Test
    public void aFullScreenSlotPlaysItsFullScreenVideo() throws Exception {
        AdTests.start();
        AdTests.until(() -> WaterfallAdManager.fullScreenVideoAdCache.containsKey(3202102L));

        Callback callback = new Callback();
        AdManager.getInstance().loadRewardVideo(callback, AdManager.getSlotIdFull(), true, "force");
        AdTests.until(() -> callback.events.contains("show force"));
        AdTests.play(60_000);

        assertEquals(Arrays.asList("show force", "complete force", "close force true 15 tt false false"), callback.events);
    }
}
