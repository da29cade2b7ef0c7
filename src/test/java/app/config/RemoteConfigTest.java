/*
 * Runs RemoteConfig.requestConfig and reportAgreementUrls against Backend, waiting with Await.idle
 * for the work to finish. The tests then check RemoteConfig's static flags, the request count kept
 * in SpHelper and the agreement reports held in Store. The flags are static and shared by every
 * test, so each test sets the ones it checks before it acts.
 */
package app.config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Await;
import backend.Backend;
import backend.Store;
import common.SpHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Test
    public void requestConfigAppliesServerFlags() throws Exception {
        Backend.start();
        // These values are set opposite to what the server's config is expected to return, so a
        // change proves the reply was applied.
        RemoteConfig.encryptReports = false;
        RemoteConfig.peakingCity = true;
        // A missing count reads as 1 here and as 0 in the check below. With nothing stored, the
        // request must therefore leave 2 behind.
        int count = SpHelper.getInt(RemoteConfig.CONFIG_KEY_REQUEST_COUNTS, 1);
        RemoteConfig.requestConfig();
        Await.idle();

        assertTrue(RemoteConfig.encryptReports);
        assertFalse(RemoteConfig.peakingCity);
        assertEquals(count + 1, SpHelper.getInt(RemoteConfig.CONFIG_KEY_REQUEST_COUNTS, 0));
    }

    @Test
    public void badConfigReplyKeepsFlags() throws Exception {
        Backend.start();
        // Swaps the /config reply for one with code 1 and an empty message, which the flags must
        // ignore. The old endpoint is kept so the finally block can put it back.
        Backend.Endpoint config = Backend.register("/config", request -> "{\"code\":1,\"message\":\"\"}");
        try {
            RemoteConfig.encryptReports = false;
            RemoteConfig.requestConfig();
            Await.idle();
            assertFalse(RemoteConfig.encryptReports);
        } finally {
            Backend.register("/config", config);
        }
    }

    @Test
    public void agreementUrlsAreReported() throws Exception {
        Backend.start();
        RemoteConfig.encryptReports = true;
        // The nanoTime suffix makes each URL unique, so contains cannot match a report left by an
        // earlier test.
        RemoteConfig.pendingReportUrl = "https://www.app-service.example/private?t=" + System.nanoTime();
        RemoteConfig.pendingPageUrl = "https://www.app-service.example/user?t=" + System.nanoTime();
        RemoteConfig.reportAgreementUrls();
        Await.idle();

        assertTrue(Store.get().agreementReports.contains(RemoteConfig.pendingReportUrl));
        assertTrue(Store.get().agreementReports.contains(RemoteConfig.pendingPageUrl));
    }
}
