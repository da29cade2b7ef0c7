// Stand-in for the content SDK's (com.bytedance.sdk.dp) entry: settings and widgets, run through the app's content parts.
package com.bytedance.sdk.dp;

import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import adcore.CacheManager;
import app.settings.AppConfig;
import drawvideo.banner.BannerLoader;
import model.DrawItem;
import net.AdRequestManager;
import net.RequestCallback;
import news.feed.NewsClickNativeData;
import parser.ConfigParser;
import request.RequestBuilder;
import response.FeedResponse;

/**
 * init loads the cached settings, then applies and caches the server's when they are newer.
 */
public class DPSdk {
    public static synchronized void init() {
        final AppConfig current = new AppConfig();
        current.loadFromCache();
        RetrofitHttpManager.post(AdRequestManager.HOST + "dp/settings")
                .params("update_time", String.valueOf(current.getUpdateTime()))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String body) {
                        try {
                            JSONObject data = new JSONObject(body).optJSONObject("data");
                            if (data != null && data.optLong("update_time") > current.getUpdateTime()) {
                                current.applyServerResponse(true, data, ConfigParser.parseConfig(data));
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
    }

    public static IDPWidgetFactory factory() {
        return new IDPWidgetFactory() {
            @Override
            public void loadBanner(DPWidgetBannerParams params, Callback callback) {
                if (params.mAdListener != null) {
                    CacheManager.getInstance().adListeners.put(params.hashCode(), params.mAdListener);
                }
                BannerLoader.create().load(params, callback);
            }

            @Override
            public void loadNativeNews(final DPWidgetNewsParams params, final NativeCallback callback) {
                AdRequestManager.getInstance().request(new RequestCallback<FeedResponse>() {
                    @Override
                    public void onSuccess(FeedResponse response) {
                        List<IDPNativeData> list = new ArrayList<>();
                        for (DrawItem item : response.getItems()) {
                            list.add(new NewsClickNativeData(item, item.getCategory(), params));
                        }
                        callback.onSuccess(list);
                    }

                    @Override
                    public void onFailure(int code, String msg, FeedResponse response) {
                        callback.onError(code, msg);
                    }
                }, RequestBuilder.getInstance().setSource("news").setCategory(params.mChannelCategory)
                        .setScene(params.mScene));
            }
        };
    }
}
