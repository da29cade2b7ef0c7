/*
 * Fetches banner videos and reports the outcome along two paths. The factory callback gets either
 * a BannerItem built from the first valid item or an error. The optional params listener gets
 * start, success and failure notices with request details. requestData must follow setup because
 * the request is built from params and source, and the loading flag drops further calls while a
 * request is pending.
 */
package drawvideo.banner;

import androidx.annotation.Nullable;

import com.bytedance.sdk.dp.DPWidgetBannerParams;
import com.bytedance.sdk.dp.IDPWidgetFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.DrawItem;
import net.AdRequestManager;
import net.ErrorMessages;
import net.RequestCallback;
import request.RequestBuilder;
import response.FeedResponse;
import utils.DebugLog;

public class BannerPresenter {
    public DPWidgetBannerParams params;
    public String source;
    public boolean loading = false;

    public void setup(DPWidgetBannerParams params, String source) {
        this.params = params;
        this.source = source;
    }

    public void load(IDPWidgetFactory.Callback callback) {
        requestData(true, callback);
    }

    /**
     * Keeps the valid items in their original order; a list with no valid items yields an empty
     * one.
     */
    public final List<DrawItem> filterItems(List<DrawItem> items) {
        List<DrawItem> list = new ArrayList<>();
        for (DrawItem i: items) {
            if (i.isValid()) list.add(i);
        }
        return list;
    }

    public final void handleResponse(FeedResponse response) {
        // Without a listener there is no one to notify, so nothing happens.
        if (params == null || params.mListener == null) return;
        if (response == null) {
            params.mListener.onDPRequestFail(-3, ErrorMessages.getMessage(-3), null);
            DebugLog.log("BannerPresenter", "onDPRequestFail: code = -3, msg = " + ErrorMessages.getMessage(-3));
            return;
        }
        List<DrawItem> items = response.getItems();
        if (items == null || items.isEmpty()) {
            params.mListener.onDPRequestFail(-3, ErrorMessages.getMessage(-3), null);
            DebugLog.log("BannerPresenter", "onDPRequestFail: code = -3, msg = " + ErrorMessages.getMessage(-3));
            return;
        }
        // Each item gets its own map because map is replaced after every add; reusing one map
        // would leave every list entry pointing at the last item's values. For three items the
        // listener receives three maps that share the same req_id.
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        for (DrawItem i : items) {
            map.put("req_id", response.getRequestId());
            map.put("group_id", i.getGroupId());
            map.put("title", i.getTitle());
            map.put("video_duration", i.getVideoDuration());
            map.put("video_size", i.getSize());
            map.put("category", i.getCategory());
            // When the item has no user, author_name is left out rather than set to null.
            if (i.getUser() != null) {
                map.put("author_name", i.getUser().getName());
            }
            list.add(map);
            map = new HashMap<>();
        }
        params.mListener.onDPRequestSuccess(list);
        for (int i = 0; i < list.size(); i++) {
            DebugLog.log("BannerPresenter", "onDPRequestSuccess i = " + i + ", map = " + list.get(i).toString());
        }
    }

    public final void requestData(boolean hasDraw, IDPWidgetFactory.Callback callback) {
        if (callback == null) {
            DebugLog.log("BannerPresenter", "BannerPresenter IDPWidgetFactory.Callback is null");
            return;
        }
        // Ignores calls while a request is outstanding; onFailure and a non-empty onSuccess clear
        // the flag.
        if (loading) {
            return;
        }
        loading = true;
        if (params != null && params.mListener != null) {
            params.mListener.onDPRequestStart(null);
            DebugLog.log("BannerPresenter", "onDPRequestStart");
        }
        AdRequestManager.getInstance().request(new RequestCallback<FeedResponse>() {
            @Override
            public void onFailure(int code, String msg, @Nullable FeedResponse response) {
                DebugLog.log("BannerPresenter", "video single card error: " + code + ", " + msg);
                loading = false;
                callback.onError(code, msg);
                // The callback hears of the error before the listener does.
                handleFailure(code, msg, response);
            }

            @Override
            public void onSuccess(FeedResponse response) {
                List<DrawItem> items = filterItems(response.getItems());
                DebugLog.log("BannerPresenter", "banner response: " + items.size());
                // When filtering leaves nothing, the callback gets error -3 and the listener gets
                // no success notice.
                if (items.size() == 0) {
                    callback.onError(-3, ErrorMessages.getMessage(-3));
                    return;
                }
                loading = false;
                // Only the first valid item becomes the banner, while handleResponse then reports
                // every item of the raw response, including any that filterItems dropped.
                callback.onSuccess(new BannerItem(items.get(0), params, source));
                handleResponse(response);
            }
        }, RequestBuilder.getInstance()
                .setSource(source)
                .setWidth(params.mWidth)
                .setHeight(params.mHeight)
                .setCategory("video_banner")
                .setScene(params.mScene)
        );
    }

    public final void handleFailure(int code, String message, FeedResponse response) {
        if (params == null || params.mListener == null) return;
        // With a response, the listener also gets a map holding its req_id; without one, the map
        // argument is null.
        if (response == null) {
            params.mListener.onDPRequestFail(code, message, null);
            DebugLog.log("BannerPresenter", "onDPRequestFail: code = " + code + ", msg = " + message);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("req_id", response.getRequestId());
        params.mListener.onDPRequestFail(code, message, map);
        DebugLog.log("BannerPresenter", "onDPRequestFail: code = " + code + ", msg = " + message + ", map = "+ map.toString());
    }
}
