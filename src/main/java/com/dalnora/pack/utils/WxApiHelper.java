package com.dalnora.pack.utils;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The WeChat open API handle, registered with the app's WeChat app id.
 */
public class WxApiHelper {
    private final IWXAPI api;

    public WxApiHelper(Context context) {
        api = WXAPIFactory.createWXAPI(context, AgreementUrls.getWxAppId(), true);
        api.registerApp(AgreementUrls.getWxAppId());
    }

    public IWXAPI getApi() {
        return api;
    }
}
