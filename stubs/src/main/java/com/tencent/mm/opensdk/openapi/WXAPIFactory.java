/*
 * Stand-in for the WeChat open SDK (a sign-in service): makes the handle on the WeChat app.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInWXApi(context, appId);
    }
}
