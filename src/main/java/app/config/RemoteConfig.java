/*
 * Keeps remote configuration as static fields and makes two kinds of fire-and-forget POST request.
 * requestConfig counts its own calls in SpHelper and posts the config request. On a response with
 * code 1, it overwrites encryptReports and peakingCity and may activate StatsManager.
 * reportAgreementUrls reads encryptReports to choose between AES-encrypted and plain JSON for each
 * pending URL. Because of this, calling requestConfig before reportAgreementUrls can change how
 * later reports are encoded.
 */
package app.config;

import com.appbox.baseutils.AesUtils;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

import stats.EventTracker;
import stats.StatsManager;
import common.Logger;
import common.SpHelper;

/**
 * 远程配置项
 */
public class RemoteConfig {
    /**
     * Starts as true, and a successful config response replaces it with the server's "is_encrypt"
     * value.
     */
    public static boolean encryptReports = true;
    /**
     * An empty string means there is nothing to report; reportAgreementUrls skips the request for
     * that URL.
     */
    public static String pendingReportUrl = "";
    public static String pendingPageUrl = "";

    public static final String CONFIG_KEY_REQUEST_COUNTS = "key_request_config";
    private static final String CONFIG_KEY_AD_STATUS = "key_ad_status";

    public static String userUrl = "https://www.app-service.example/user?package_name=com.dt.djmfxs&debug=false";
    public static String privacyUrl = "https://www.app-service.example/private?package_name=com.dt.djmfxs&debug=false";
    public static String logoutUrl = "http://h5.app-service.example/h5/online/index.html#/is_log_out?package_name=com.dt.djmfxs";
    /**
     * Stays false until a config response with code 1 sets it from "peaking_city".
     */
    public static boolean peakingCity;
    public static String logoutPageUrl = "http://h5.app-service.example/h5/online/index.html#/is_log_out";
    public static int configRequestCount;
    public static final String logTag = "\u3d75";


    /**
     * Returns true when the flag has never been stored.
     */
    public static boolean isAdEnabled() {
        return SpHelper.getBoolean(CONFIG_KEY_AD_STATUS, true);
    }


    public static String getLogTag() {
        return logTag;
    }

    /**
     * 上报用户协议链接
     */
    public static void reportAgreementUrls() {
        String encryptStr;
        // The two URLs are checked and posted independently, so either one, both or neither may be
        // sent. Both go to the same endpoint in a single "business_data" parameter shaped as
        // {"url": ...}. Errors and responses are ignored on purpose, and the pending fields are
        // not cleared afterwards.
        if (!pendingReportUrl.equals("")) {
            HashMap<String, String> data = new HashMap<>();
            data.put("url", pendingReportUrl);
            if (encryptReports) {
                encryptStr = AesUtils.encrypt(new Gson().toJson(data));
            } else {
                encryptStr = new Gson().toJson(data);
            }
            RetrofitHttpManager.post("https://api.app-service.example/agreement_report")
                    .params("business_data", encryptStr)
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            // 上报成功与否，不关心。
                        }

                        @Override
                        public void onSuccess(String response) {
                        }
                    });
        }

        if (!pendingPageUrl.equals("")) {
            HashMap<String, String> data = new HashMap<>();
            data.put("url", pendingPageUrl);
            if (encryptReports) {
                encryptStr = AesUtils.encrypt(new Gson().toJson(data));
            } else {
                encryptStr = new Gson().toJson(data);
            }
            RetrofitHttpManager.post("https://api.app-service.example/agreement_report")
                    .params("business_data", encryptStr)
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            // 上报成功与否，不关心。
                        }

                        @Override
                        public void onSuccess(String response) {
                        }
                    });
        }

    }

    /**
     * 请求远程配置
     */
    public static void requestConfig() {
        Logger.d("MiitHelper", "start request config");
        HashMap<String, String> props = new HashMap<>();
        props.put("request_config", "" + System.currentTimeMillis());
        // The stored counter defaults to 1, so the first call tracks get_count=1 and stores 2, and
        // the second call tracks 2 and stores 3. The increment is written before the request is
        // sent, so failed requests are counted too.
        int value = SpHelper.getInt(RemoteConfig.CONFIG_KEY_REQUEST_COUNTS, 1);
        props.put("get_count", String.valueOf(value));
        EventTracker.track("u_request_config", props);

        SpHelper.putInt(RemoteConfig.CONFIG_KEY_REQUEST_COUNTS, value + 1);
        RetrofitHttpManager.post("https://api.app-service.example/config")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        try {
                            Logger.d(RemoteConfig.getLogTag(), "requestConfig=" + response);

                            JSONObject jsonObject = new JSONObject(response);
                            // optJSONObject returns null for a missing key. If "data" is absent,
                            // body is null and the next line throws; the catch below swallows the
                            // exception and leaves every field unchanged.
                            int statusCode = jsonObject.optInt("code");
                            JSONObject body = jsonObject.optJSONObject("data");
                            JSONObject remoteData = body.optJSONObject("config_data");
                            // Fields are updated only when code is 1. If "config_data" is missing
                            // here, remoteData is null, and the exception is raised before
                            // encryptReports or peakingCity are assigned.
                            if (statusCode == 1) {
                                boolean activate = remoteData.optBoolean("activate");
                                encryptReports = body.optBoolean("is_encrypt");
                                peakingCity = body.optBoolean("peaking_city");
                                // Activation is requested only when the server says its data is
                                // ready. When the flag is false or absent, nothing is activated on
                                // this call.
                                if (activate) {// 服务器数据准备好，可以激活了
                                    StatsManager.activate();
                                }
                            }
                        } catch (Exception e) {
                            // 配置解析失败时忽略
                        }
                    }
                });
    }

}
