/*
 * Sends POST requests to the content host through RetrofitHttpManager and turns each string reply
 * into a typed answer for a RequestCallback. ReplyCallback holds the shared reply rules: it checks
 * the code, pulls out the data object and passes it to a per-request parse method, so request and
 * report differ only in path, params and parsing. One shared instance is reached through
 * getInstance.
 */
package net;

import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.appbox.retrofithttp.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import entity.ReportResponse;
import request.RequestBuilder;
import response.FeedResponse;

/**
 * Requests of the content parts to the content server (feed items, reports). Replies are
 * {code, message, data} with code 1 for success; callbacks run on the main thread.
 */
public class AdRequestManager {
    public static final String HOST = "https://content.example/";
    private static final AdRequestManager INSTANCE = new AdRequestManager();

    public static AdRequestManager getInstance() {
        return INSTANCE;
    }

    public void request(final RequestCallback<FeedResponse> callback, RequestBuilder builder) {
        PostRequest post = RetrofitHttpManager.post(HOST + "dp/feed");
        // Builder params are already strings, since RequestBuilder stores them that way, so each
        // is copied across unchanged.
        for (Map.Entry<String, String> param : builder.getParams().entrySet()) {
            post.params(param.getKey(), param.getValue());
        }
        post.execute(new ReplyCallback<FeedResponse>(callback) {
            @Override
            FeedResponse parse(JSONObject data) {
                return FeedResponse.parse(data);
            }
        });
    }

    public void report(String contentId, int reasonId, long groupId, String desc, String link,
                       RequestCallback<ReportResponse> callback) {
        // A null content_id is sent as an empty string; desc and link are passed on as given.
        RetrofitHttpManager.post(HOST + "dp/report")
                .params("content_id", contentId == null ? "" : contentId)
                .params("reason", String.valueOf(reasonId))
                .params("group_id", String.valueOf(groupId))
                .params("desc", desc)
                .params("link", link)
                .execute(new ReplyCallback<ReportResponse>(callback) {
                    @Override
                    ReportResponse parse(JSONObject data) {
                        // The data of a report reply is not read; any success reply gives an empty
                        // ReportResponse.
                        return new ReportResponse();
                    }
                });
    }

    abstract static class ReplyCallback<T> extends SimpleCallBack<String> {
        final RequestCallback<T> callback;

        ReplyCallback(RequestCallback<T> callback) {
            this.callback = callback;
        }

        abstract T parse(JSONObject data);

        @Override
        public void onSuccess(String body) {
            T response;
            try {
                JSONObject json = new JSONObject(body);
                // A missing code defaults to -2, the parse-failure code: a body of {"message":"x"}
                // ends as onFailure(-2, "x", null), and with no message the text is empty.
                int code = json.optInt("code", -2);
                if (code != 1) {
                    callback.onFailure(code, json.optString("message"), null);
                    return;
                }
                JSONObject data = json.optJSONObject("data");
                // A missing data object becomes an empty one, so parse never gets null;
                // FeedResponse.parse then yields no items.
                response = parse(data == null ? new JSONObject() : data);
            } catch (JSONException e) {
                // Malformed JSON, or a JSONException thrown inside parse, ends as code -2 with the
                // local message.
                callback.onFailure(-2, ErrorMessages.getMessage(-2), null);
                return;
            }
            // Called outside the try, so an exception raised in the caller's onSuccess is not
            // caught and reported as a parse failure.
            callback.onSuccess(response);
        }

        @Override
        public void onError(ApiException e) {
            // Any transport or HTTP error maps to -1; the ApiException's own details are not
            // passed on.
            callback.onFailure(-1, ErrorMessages.getMessage(-1), null);
        }
    }
}
