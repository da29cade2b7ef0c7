package app.settings;

import com.bytedance.sdk.dp.DPSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Await;
import backend.Backend;
import backend.ContentApi;
import common.SpHelper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void serverSettingsAreAppliedCachedAndRestored() throws Exception {
        Backend.start();
        DPSdk.init();
        Await.idle();
        // Idling only waits for running HTTP calls, so the stored update time is polled to be sure
        // the cache is written before it is read back.
        Await.until(() -> SpHelper.getLong("update_time", 0L) == 1700000000L);

        AppConfig restored = new AppConfig();
        restored.loadFromCache();
        assertEquals(1700000000L, restored.getUpdateTime());
        assertEquals(20, restored.getPageSize());
        assertEquals(0.5, restored.getRatio(), 0);
        assertEquals("#1E88E5", restored.getPrimaryColor());
        assertEquals(2, restored.categories.size());
        assertEquals("video", restored.categories.get(1).getCategory());
    }
}
