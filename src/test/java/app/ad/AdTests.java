package app.ad;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.liquid.adx.sdk.tracker.report.util.SharedPreferencesHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import ad.preload.WaterfallAdManager;
import common.AssetUtils;

/** Starts the ad layer as the app does (cached ad config, AdManager.initAdSdk) on a fresh state, under BaseApplication. */
final class AdTests {

    /** What AdManager.loadRewardVideo's callback was told, in order. */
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

    /** The asset ad config with each pair of strings replaced; then the ad SDK start. */
    static Activity start(String... edits) throws Exception {
        Activity activity = prepare(edits);
        AdManager.getInstance().initAdSdk();
        return activity;
    }

    /** A fresh state and the seeded config, before the ad SDK start. */
    static Activity prepare(String... edits) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // BaseApplication makes the resumed activity the current one, where ads show. Its start
        // runs the main looper: what an earlier test left in flight lands now, before the reset.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (standin.AdNetwork network : standin.AdNetwork.ALL) network.reset();
        for (Field f : WaterfallAdManager.class.getFields()) {
            if (!Modifier.isStatic(f.getModifiers())) continue;
            Object v = f.get(null);
            if (v instanceof Map) ((Map<?, ?>) v).clear();
            if (v instanceof Collection) ((Collection<?>) v).clear();
        }
        String config = AssetUtils.readAsset(app, "ad_config.json");
        for (int i = 0; i + 1 < edits.length; i += 2) config = config.replace(edits[i], edits[i + 1]);
        SharedPreferencesHelper.getInstance(app).putString("liquid_ad_config", config);
        return activity;
    }

    /** Runs the main looper (and lets the ad layer's pools work) until done. */
    static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Lets shown ads play to their end. */
    static void play(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }
}
