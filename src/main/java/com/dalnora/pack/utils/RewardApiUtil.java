/*
 * Builds the parameter map for a watched-video report and posts it as business_data, encrypted
 * when RemoteConfig.encryptReports is set. The raw reply string goes to the caller's ApiCallback
 * unparsed. Errors reach onError without the exception, so the caller decides what each outcome
 * means.
 */
package com.dalnora.pack.utils;

import com.appbox.baseutils.AesUtils;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import app.config.RemoteConfig;

/**
 * Claims the reward of a watched video: the ad's cpm, id and source go to the server, which pays.
 */
public class RewardApiUtil {

    public interface ApiCallback {
        void onSuccess(String result);

        void onError();
    }

    /**
     * Booleans become 1 or 0 so the JSON carries numbers, while cpm stays the string passed. For
     * example, ("12.5", true, "a1", "read", false, true) gives ecpm "12.5", is_app 1, is_close 0,
     * is_reward 1.
     */
    public static Map<String, Object> buildParams(String cpm, boolean isApp, String adId, String source,
                                                  boolean isClose, boolean isReward) {
        Map<String, Object> params = new HashMap<>();
        params.put("ecpm", cpm);
        params.put("is_app", isApp ? 1 : 0);
        params.put("ad_id", adId);
        params.put("source", source);
        params.put("is_close", isClose ? 1 : 0);
        params.put("is_reward", isReward ? 1 : 0);
        return params;
    }

    /**
     * callback must not be null, since both outcomes call it without a check.
     */
    public static void postReward(Map<String, Object> params, ApiCallback callback) {
        String json = new Gson().toJson(params);
        RetrofitHttpManager.post("http://reader-api.example/game/video_submit")
                .params("business_data", RemoteConfig.encryptReports ? AesUtils.encrypt(json) : json)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(ApiException e) {
                        callback.onError();
                    }
                });
    }
}
