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
        Await.until(() -> SpHelper.getLong("update_time", 0L) == 1700000000L);

        AppConfig config = DPSdk.getConfig();
        assertEquals(20, config.getPageSize());
        assertEquals(0.5, config.getRatio(), 0);
        assertEquals("#1E88E5", config.getPrimaryColor());
        assertEquals(2, config.categories.size());

        AppConfig restored = new AppConfig();
        restored.loadFromCache();
        assertEquals(1700000000L, restored.getUpdateTime());
        assertEquals(20, restored.getPageSize());
        assertEquals("video", restored.categories.get(1).getCategory());
    }
}
