/*
 * Stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata), an outside service that no
 * registry serves. It takes the calls the app makes and sends nothing.
 */
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.Map;

public class TalkingDataSDK {

    public static void init(Context context, String appId, String channel, String custom) {
    }

    public static void setVerboseLogDisable() {
    }

    public static void onEvent(Context context, String eventId, Map<String, Object> params) {
    }

    public static void onPageBegin(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
