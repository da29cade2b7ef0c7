package com.dalnora.pack.utils;

import android.content.Context;
import android.content.Intent;

import com.meiqia.meiqiasdk.util.MQIntentBuilder;

import common.AppContextHolder;
import env.DeviceEnvInfo;

/**
 * The app as the author of the rewards: its name, and its customer service (the Meiqia chat that
 * BaseApplication.initChatSdk starts).
 */
public class AuthorUtil {
    public static Context contact = AppContextHolder.getContext();

    public static String getAuthorName() {
        return DeviceEnvInfo.getAppName(AppContextHolder.getContext());
    }

    public static void contactService(Context context) {
        Intent intent = new MQIntentBuilder(context).build();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
