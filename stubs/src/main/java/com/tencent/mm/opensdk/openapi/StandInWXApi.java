/*
 * Stand-in for the WeChat app behind the WeChat open SDK (a sign-in service). It answers a login
 * authorisation at once, as if the signed-in WeChat user agreed: it starts the app's
 * <package>.wxapi.WXEntryActivity with a code "openid:nonce" that the backend stand-in accepts.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.UUID;

public class StandInWXApi implements IWXAPI {
    /** The WeChat account signed in on this device. */
    public static String signedInOpenId = "wx_openid_0001";

    private static final String EXTRA_TYPE = "wx_standin_type";
    private static final String EXTRA_CODE = "wx_standin_code";
    private static final String EXTRA_STATE = "wx_standin_state";
    private static final String EXTRA_ERR = "wx_standin_err";

    private final Context context;
    private final String appId;
    private boolean registered;

    StandInWXApi(Context context, String appId) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        registered = appId != null && appId.equals(this.appId);
        return registered;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        // Only login requests are answered here, and share and other request types give false.
        // registerApp must first be called with the same app id that was given to the factory.
        if (!registered || !(req instanceof SendAuth.Req) || !req.checkArgs()) {
            return false;
        }
        String pkg = context.getPackageName();
        Intent intent = new Intent()
                .setComponent(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_TYPE, SendAuth.TYPE)
                .putExtra(EXTRA_CODE, signedInOpenId + ":" + UUID.randomUUID().toString().substring(0, 8))
                .putExtra(EXTRA_STATE, ((SendAuth.Req) req).state)
                .putExtra(EXTRA_ERR, BaseResp.ErrCode.ERR_OK);
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != SendAuth.TYPE) {
            return false;
        }
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = intent.getStringExtra(EXTRA_CODE);
        resp.state = intent.getStringExtra(EXTRA_STATE);
        resp.errCode = intent.getIntExtra(EXTRA_ERR, BaseResp.ErrCode.ERR_OK);
        handler.onResp(resp);
        return true;
    }
}
