/*
 * Handles the WeChat SDK's callback intents. Each intent goes to the SDK's handleIntent, which
 * reports results back to onResp. There a successful authorisation code becomes a bind or a login,
 * and then the activity closes.
 */
package com.dt.djmfxs.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalnora.pack.utils.WxApiHelper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.account.UserAccountManager;
import app.config.FileProviderConfig;

/**
 * Receives WeChat's answer to the login dialog's authorisation: a tourist binds the WeChat
 * account, anyone else logs in with it.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the SDK does not recognise the intent there is nothing to wait for, so the activity
        // closes at once.
        if (!new WxApiHelper(this).getApi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent.
        setIntent(intent);
        new WxApiHelper(this).getApi().handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK
                && TextUtils.equals(FileProviderConfig.cachedValue, "login_weChat")) {
            // Clearing the marker before acting means a repeated or later response does not bind
            // or log in again.
            FileProviderConfig.cachedValue = "";
            String code = ((SendAuth.Resp) resp).code;
            UserAccountManager manager = UserAccountManager.getInstance();
            if (manager.isUserLogin() && manager.isTourist()) {
                manager.bindTouristWechat(code);
            } else {
                manager.loginWithWeChat(code);
            }
        }
        // Finishes on every response, including errors and cancellations.
        finish();
    }
}
