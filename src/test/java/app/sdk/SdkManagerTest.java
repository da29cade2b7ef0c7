/*
 * Tests BaseApplication's launch path and the SdkManager it sets up, against the local backend. A
 * normal later launch should apply the server switches, set serviceId to the AppLog device id and
 * send a device report. A failed config request should leave the stored switches alone. logged
 * scans Robolectric's captured log for a message prefix. tearDown resets BaseApplication's static
 * fields so one test's values do not carry into the next.
 */
package app.sdk;

import android.os.Looper;

import com.bytedance.applog.AppLog;
import com.dalnora.pack.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.config.RemoteConfig;
import backend.Await;
import backend.Backend;
import backend.Store;
import common.SpHelper;
import settings.ConfigStore;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {

    /**
     * Returns true as soon as any entry under the tag begins with the prefix; false when the tag
     * has no entries.
     */
    private static boolean logged(String tag, String prefix) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    @After
    public void tearDown() {
        BaseApplication.configJson = null;
        BaseApplication.appKey = "";
        BaseApplication.serviceId = "";
    }

    private static BaseApplication launchAgain() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // Marking the first entry as done makes onCreate take the later-launch path.
        SpHelper.putBoolean("is_first_enter", false);
        app.onCreate();
        return app;
    }

    @Test
    public void laterLaunchAppliesServerSwitchesAndWaitsForDeviceId() throws Exception {
        Backend.start();
        // With no device id and an empty serviceId, the wait below only passes after the device id
        // arrives and is copied.
        ConfigStore.deviceId = null;
        BaseApplication.serviceId = "";
        // The stored switches are set opposite to the values asserted later, so those asserts
        // prove the server's values were written.
        SpHelper.put("key_ad_status", true);
        SpHelper.putInt("key_reviewing", 1);
        launchAgain();
        // One request is counted right after launch; after the response is applied the same
        // counter reads 0.
        assertEquals(1, RemoteConfig.configRequestCount);

        Await.until(() -> !BaseApplication.serviceId.isEmpty());
        assertEquals(AppLog.getDid(), BaseApplication.serviceId);
        assertTrue(SdkManager.getCkFlag());
        assertTrue(SdkManager.getTlyFlag());
        assertFalse(SpHelper.getBoolean("key_ad_status", true));
        assertEquals(0, SpHelper.getInt("key_reviewing", 1));
        assertEquals(0, RemoteConfig.configRequestCount);
        // The device report is stored under the appKey, and its tracking event is logged
        // separately.
        Await.until(() -> Store.get().deviceReports.contains(BaseApplication.appKey));
        Await.until(() -> logged("EventTracker", "b_device_info_report"));
        assertTrue(SdkManager.getFmEvent().length() > 0);
    }

    @Test
    public void aCallBeforeInitGetsAnInstanceWithoutConfig() throws Exception {
        // The singleton is cleared by reflection so the calls below run as if init never happened;
        // finally puts the started instance back for other tests.
        Field field = SdkManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        Object started = field.get(null);
        field.set(null, null);
        try {
            assertEquals("", SdkManager.getFmEvent());
            assertEquals("", SdkManager.getInstance().getAppKey());
        } finally {
            field.set(null, started);
        }
    }

    @Test
    public void failedConfigKeepsStoredSwitches() throws Exception {
        Backend.start();
        // The config endpoint is made to fail with code -1; the endpoint that register returns is
        // put back in finally.
        Backend.Endpoint config = Backend.register("/sdk_config", request -> Backend.fail(-1, "bad request"));
        try {
            // A non-null configJson lets the wait below detect that the failure was handled, which
            // resets it to null.
            BaseApplication.configJson = "old";
            SpHelper.putInt("key_reviewing", 1);
            launchAgain();
            Await.until(() -> BaseApplication.configJson == null);
            // Drains any work still posted to the main thread before the switches are checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, SpHelper.getInt("key_reviewing", 0));
            // Unlike a success, the failure leaves the counter at 1, and the stored reviewing
            // value keeps the 1 set before launch.
            assertEquals(1, RemoteConfig.configRequestCount);
            assertTrue(BaseApplication.appKey.length() > 0);
        } finally {
            Backend.register("/sdk_config", config);
        }
    }
}
