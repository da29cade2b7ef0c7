/*
 * Robolectric tests of WeChat login. Each test sends a SendAuth request through WxApiHelper's API
 * and takes the activity start that the request produces. It launches WXEntryActivity with that
 * intent, then waits on UserAccountManager until login settles. One test starts logged out and
 * expects a full, non-tourist login. The other logs in as a tourist first and expects binding
 * WeChat to keep the same saved user id.
 */
package com.dt.djmfxs.wxapi;

import android.app.Application;
import android.content.Intent;

import com.dalnora.pack.utils.WxApiHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.StandInWXApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.account.UserAccountManager;
import app.config.FileProviderConfig;
import backend.Await;
import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        // Clears the static singleton field, so the getInstance call in each test does not start
        // from a manager left by the previous test.
        UserAccountManager.instance = null;
        // A fresh open id per test keeps a WeChat account bound in one test from being found again
        // in the next.
        StandInWXApi.signedInOpenId = "wx_" + System.nanoTime();
    }

    @Test
    public void weChatAuthLogsIn() throws Exception {
        UserAccountManager manager = UserAccountManager.getInstance();
        authorizeWithWeChat();
        // Waits for the user info flag, then for pending work to drain, so the assertions see the
        // finished login.
        Await.until(() -> manager.userInfoReady);
        Await.idle();

        assertTrue(manager.isUserLogin());
        assertFalse(manager.isTourist());
        // The nickname must begin with the same prefix that AccountApi.weChatName puts before the
        // last four open id characters.
        assertTrue(manager.getUserNameValue().startsWith("微信用户"));
        // authorizeWithWeChat stored a login marker here, and after a completed login it must read
        // as the empty string.
        assertEquals("", FileProviderConfig.cachedValue);
    }

    @Test
    public void touristBindsWeChat() throws Exception {
        UserAccountManager manager = UserAccountManager.getInstance();
        manager.loginAsTourist();
        Await.until(manager::isTourist);
        Await.idle();
        // The tourist id is kept so the check after binding can prove the same account was
        // upgraded rather than another one taken.
        String touristId = manager.getSavedUserId();

        authorizeWithWeChat();
        Await.until(() -> !manager.isTourist());
        Await.idle();

        assertTrue(manager.isUserLogin());
        assertEquals(touristId, manager.getSavedUserId());
        assertTrue(manager.getNickNameValue().startsWith("微信用户"));
    }

    /** What the login dialog sends, then WeChat's answer delivered to WXEntryActivity. */
    private static void authorizeWithWeChat() {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the marker that the login test later expects to find cleared.
        FileProviderConfig.cachedValue = "login_weChat";
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "state" + System.currentTimeMillis();
        // sendReq must accept the request and start an activity. The next started intent is the
        // answer, and it must target WXEntryActivity.
        assertTrue(new WxApiHelper(app).getApi().sendReq(req));
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // create() runs the activity's onCreate with the answer intent, which is how the answer is
        // delivered.
        Robolectric.buildActivity(WXEntryActivity.class, answer).create();
    }
}
