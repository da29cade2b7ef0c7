/*
 * One Robolectric test of native news items. It loads the "news_hot" channel with a draw ad code
 * id, waits until the callback delivers items, then calls enterDetail on the first two. The first
 * must open DPNewsDetailActivity with its title. The second must open DPDrawPlayActivity for group
 * 7001, carrying the ad code id from the load parameters. onError does nothing, so a failed load
 * leaves the list empty and the wait never sees items.
 */
package news.feed;

import android.content.Intent;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPNativeData;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.bytedance.sdk.dp.act.DPDrawPlayActivity;
import com.bytedance.sdk.dp.act.DPNewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Await;
import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsClickNativeDataTest {

    @Test
    public void newsItemsOpenTheirDetailOrTheDrawPlayer() throws Exception {
        Backend.start();
        final List<IDPNativeData> items = new ArrayList<>();
        DPWidgetNewsParams params = new DPWidgetNewsParams();
        params.mChannelCategory = "news_hot";
        // This id must reach the draw player's intent as the ad_code_id extra.
        params.mNewsDrawAdCodeId = "9001";
        DPSdk.factory().loadNativeNews(params, new IDPWidgetFactory.NativeCallback() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(List<IDPNativeData> list) {
                items.addAll(list);
            }
        });
        // Items arrive asynchronously, so nothing below runs until the callback has added at least
        // one.
        Await.until(() -> !items.isEmpty());

        IDPNativeData article = items.get(0);
        assertEquals("城市书店夜读活动本周开启", article.getTitle());
        article.enterDetail();
        // getNextStartedActivity removes the intent it returns, so the later call sees only the
        // start made by the second item.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DPNewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("城市书店夜读活动本周开启", detail.getStringExtra("title"));

        // The item at index 1 must open the draw player rather than a detail page, so it is not an
        // article like the first.
        items.get(1).enterDetail();
        Intent draw = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DPDrawPlayActivity.class.getName(), draw.getComponent().getClassName());
        assertEquals(7001L, draw.getLongExtra("group_id", 0));
        assertEquals("9001", draw.getStringExtra("ad_code_id"));
    }
}
