/*
 * Posts a withdrawal request for one tier id and reports the amount paid. The id is wrapped in a
 * JSON object and sent as business_data, AES-encrypted when RemoteConfig.encryptReports is set. On
 * code 1, the new balance is stored in UserAccountManager before the callback receives the amount.
 * Another code shows the server's message and a network error shows a fixed toast. In those cases,
 * and when the reply cannot be parsed, the callback is never called.
 */
package com.dalnora.pack.utils;

import android.widget.Toast;

import com.appbox.baseutils.AesUtils;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.account.UserAccountManager;
import app.config.RemoteConfig;
import common.AppContextHolder;
import common.Logger;
import common.ToastUtils;

/**
 * Withdraws the balance at the tier's rate: the server checks and records it, and answers the
 * amount paid out. A refused withdrawal shows the server's message.
 */
public class AmountUtils {
    private static final String TAG = "AmountUtils";

    /**
     * Receives the amount paid out. It is called only for a code-1 reply that carries a numeric
     * amount.
     */
    public interface CallBack {
        void onResult(double d);
    }

    public static void calculateAmount(String id, final CallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // For example, id "7" becomes {"id":"7"} before the optional encryption.
        String json = new Gson().toJson(params);
        RetrofitHttpManager.post("https://reader-api.example/behaviors/extract_cash")
                .params("business_data", RemoteConfig.encryptReports ? AesUtils.encrypt(json) : json)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        Logger.d(TAG, "calculateAmount onSuccess result=" + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.optInt("code") == 1) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // Stored before the callback so that code run from it sees the new
                                // balance. optDouble gives NaN if cash_balance is missing.
                                UserAccountManager.getInstance().setCashBalanceValue(data.optDouble("cash_balance"));
                                // getDouble throws when amount is missing or not numeric. The
                                // catch then only logs, so the callback does not fire.
                                callBack.onResult(data.getDouble("amount"));
                            } else {
                                ToastUtils.showToast(AppContextHolder.getContext(), jsonObject.optString("message"), Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            Logger.d(TAG, "Exception " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // A network or HTTP failure shows a fixed toast, and the callback is not
                        // called.
                        ToastUtils.showToast(AppContextHolder.getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT);
                    }
                });
    }
}
