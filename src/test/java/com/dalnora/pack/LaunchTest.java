package com.dalnora.pack;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.dt.djmfxs.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import app.account.UserAccountManager;
import backend.Await;
import backend.Backend;
import common.AppRuntime;
import common.SpHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void firstLaunchAgreesThenRunsStartUpAndGoesHome() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        // Before consent, no start-up config has been fetched.
        assertNull(BaseApplication.configJson);

        privacy.findViewById(R.id.dialog_ok).performClick();
        // Runs what the OK button posted to the main looper before the stored flag is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(SpHelper.getBoolean("is_first_enter", true));
        Intent home = awaitNextActivity(welcome);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Config fetch, ad init and tourist login finish asynchronously after the welcome page has
        // moved on, so they are polled together.
        Await.until(() -> BaseApplication.configJson != null && HomeActivity.isAdInit
                && UserAccountManager.getInstance().isUserLogin());

        HomeActivity page = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        assertEquals(page, AppRuntime.getInstance().getCurrentActivity());
        // The home page opens with a dialog that holds the click_receive button.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.click_receive));
    }

    @Test
    public void offlineLaunchShowsNoNetUntilTheNetworkIsBack() throws Exception {
        SpHelper.put("is_first_enter", false);
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // With no active network the welcome page shows its no-network dialog instead of moving
        // on.
        shadowOf(manager).setActiveNetworkInfo(null);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog noNet = ShadowDialog.getLatestDialog();
        assertNotNull(noNet.findViewById(R.id.hb_balance_bottom));

        shadowOf(manager).setActiveNetworkInfo(online);
        // The network is restored before the tap, so the dialog's button can continue to the home
        // page.
        noNet.findViewById(R.id.hb_balance_bottom).performClick();
        assertEquals(HomeActivity.class.getName(), awaitNextActivity(welcome).getComponent().getClassName());
    }

    @Test
    public void cancellingThePrivacyDialogLeavesTheApp() {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        assertTrue(controller.get().isFinishing());
        // Cancelling finishes the page without storing consent, so the next launch asks again.
        assertTrue(SpHelper.getBoolean("is_first_enter", true));
    }

    @Test
    public void comingBackFromTheBackgroundSendsOneHotLaunch() {
        ActivityController<Activity> home = Robolectric.buildActivity(Activity.class).setup();
        home.pause().stop();
        // Reports the UI as hidden between the stop and the restart of the same activity.
        RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        home.restart().start().resume();
        // A second activity opened while the app is in the foreground must not add a hot launch.
        Robolectric.buildActivity(Activity.class).setup();
        long hotLaunches = ShadowLog.getLogsForTag("EventTracker").stream()
                .filter(log -> log.msg.startsWith("app_hot_launch")).count();
        // one at the cold start, one on coming back; none when one activity opens another
        assertEquals(2, hotLaunches);
    }

    private static Intent awaitNextActivity(WelcomeActivity welcome) throws InterruptedException {
        Intent[] next = new Intent[1];
        // The looper is advanced inside the poll so delayed starts are reached; the one-element
        // array lets the lambda hand back the intent.
        Await.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            next[0] = shadowOf(welcome).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }
}
