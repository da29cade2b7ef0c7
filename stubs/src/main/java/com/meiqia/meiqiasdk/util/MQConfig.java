/*
 * Stand-in for the Meiqia customer-service chat SDK (com.meiqia.meiqiasdk.util.MQConfig), an
 * outside chat service: init registers this device as a chat client, with an id kept per app key.
 */
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.meiqia.core.callback.OnInitCallback;

import java.util.UUID;

public class MQConfig {
    static volatile String clientId;

    public static void init(Context context, String appKey, OnInitCallback callback) {
        if (context == null || appKey == null || appKey.isEmpty()) {
            clientId = null;
            callback.onFailure(-1, "appKey is empty");
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("meiqia_client", Context.MODE_PRIVATE);
        String id = prefs.getString(appKey, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(appKey, id).commit();
        }
        clientId = id;
        callback.onSuccess(id);
    }
}
