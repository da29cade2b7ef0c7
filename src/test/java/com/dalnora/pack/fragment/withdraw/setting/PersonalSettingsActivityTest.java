/*
 * Exercises the settings screen reached from the withdraw page and the screens it starts, under
 * Robolectric with the in-process backend. Every test first calls open, which signs in as a
 * tourist or through WeChat, builds HomeActivity on the withdraw page, taps the settings button
 * and builds PersonalSettingsActivity from the intent that tap recorded. Screens opened from
 * settings are built the same way from next, which fails if nothing was started. Switch states are
 * read back through drawn, the resource id each background was made from.
 */
package com.dalnora.pack.fragment.withdraw.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalnora.pack.HomeActivity;
import com.dalnora.pack.WelcomeActivity;
import com.dalnora.pack.utils.AgreementUrls;
import com.dalnora.pack.utils.AuthorUtil;
import com.dalnora.pack.web.X5WebViewActivity;
import com.dt.djmfxs.R;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.account.UserAccountManager;
import app.config.RemoteConfig;
import backend.Await;
import backend.Backend;
import backend.Store;
import common.ChannelUtil;
import common.ClickUtils;
import common.SpHelper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen, opened from the withdraw page, and the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalSettingsActivityTest {
    /**
     * Set by open; every test taps and reads through it.
     */
    private PersonalSettingsActivity settings;

    @Before
    public void setUp() {
        Backend.start();
        // Drops the account singleton left by an earlier test, so each test signs in anew.
        UserAccountManager.instance = null;
        // The clock starts anew in each test, the last tap does not: forget it.
        ClickUtils.isFastClick(0);
    }

    private void open(boolean tourist) throws Exception {
        UserAccountManager manager = UserAccountManager.getInstance();
        if (tourist) {
            manager.loginAsTourist();
        } else {
            // The WeChat login uses the open id settings_user, under which the tests look the user
            // up in the store.
            manager.loginWithWeChat("settings_user:1");
        }
        // Login and profile loading are asynchronous, so this also waits for a non-empty user
        // name; comparing isTourist with the argument rejects a login of the wrong kind.
        Await.until(() -> manager.isUserLogin() && manager.isTourist() == tourist && !manager.getUserNameValue().isEmpty());
        Await.idle();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("page", "key_withdraw_page")).setup().get();
        Await.idle();
        tap(home.findViewById(R.id.withdraw_set));
        // Robolectric records the settings intent but does not start it, so the activity is built
        // from that intent.
        settings = Robolectric.buildActivity(PersonalSettingsActivity.class, next(home)).setup().get();
    }

    /** Taps a view the way a user does: later than the fast-click window of the previous tap. */
    private static void tap(View view) throws Exception {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(view.performClick());
        Await.idle();
    }

    private static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // A tap that starts nothing fails here, rather than with a null pointer later.
        assertNotNull(intent);
        return intent;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int drawn(Activity activity, int id) {
        // Robolectric's shadow drawable keeps the resource id it was created from, which tells the
        // on and off switch icons apart.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private void assertPage(int id, String url, String title) throws Exception {
        tap(settings.findViewById(id));
        Intent page = next(settings);
        // Each of these pages goes through X5WebViewActivity and is told apart only by its url and
        // title extras.
        assertEquals(X5WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("url"));
        assertEquals(title, page.getStringExtra("title"));
    }

    @Test
    public void headerShowsTheAccountAndLogoutReturnsToWelcome() throws Exception {
        open(false);
        UserAccountManager manager = UserAccountManager.getInstance();
        assertEquals(Store.get().userByOpenId("settings_user").nickname, text(settings, R.id.txt_user_nick_name));
        // The id line has two spaces after the colon.
        assertEquals("ID:  " + manager.getSavedUserId(), text(settings, R.id.txt_user_id));
        assertEquals("退出登录", text(settings, R.id.tv_logout));

        tap(settings.findViewById(R.id.tv_logout));
        // Logout signs the user out and starts WelcomeActivity once; the null check shows that no
        // second activity follows.
        assertFalse(manager.isUserLogin());
        assertEquals(WelcomeActivity.class.getName(), next(settings).getComponent().getClassName());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void touristIsOfferedWeChatLogin() throws Exception {
        open(true);
        // For a tourist, the logout button becomes the WeChat login entry; tapping it opens the
        // login dialog and leaves the tourist signed in.
        assertEquals("微信登录", text(settings, R.id.tv_logout));
        tap(settings.findViewById(R.id.tv_logout));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ib_wx_login_btn));
        assertTrue(UserAccountManager.getInstance().isUserLogin());
    }

    @Test
    public void recommendationAndBarrageSwitchesAreKept() throws Exception {
        open(false);
        View reco = settings.findViewById(R.id.ll_reco);
        // One wait, then two quick clicks: the fast-click check lets only the first one open
        // PersonalizedActivity, so exactly one intent is recorded.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        reco.performClick();
        reco.performClick();
        Intent personalizedIntent = next(settings);
        assertNull(shadowOf(settings).getNextStartedActivity());
        PersonalizedActivity personalized = Robolectric.buildActivity(PersonalizedActivity.class, personalizedIntent).setup().get();
        assertEquals("个性化推荐", text(personalized, R.id.back_tv));
        assertEquals(R.drawable.icon_switch_on, drawn(personalized, R.id.checkbox_icon));
        // Turning recommendation off sets recoSwitch to 0 both in the manager and in the backend's
        // stored user, and it swaps the icon to the off drawable.
        tap(personalized.findViewById(R.id.checkbox_icon));
        assertEquals(0, UserAccountManager.getInstance().recoSwitch);
        assertEquals(0, Store.get().userByOpenId("settings_user").recoSwitch);
        assertEquals(R.drawable.icon_switch_off, drawn(personalized, R.id.checkbox_icon));

        tap(settings.findViewById(R.id.ll_barrage));
        Intent barrageIntent = next(settings);
        BarrageActivity barrage = Robolectric.buildActivity(BarrageActivity.class, barrageIntent).setup().get();
        assertEquals(R.drawable.icon_switch_on, drawn(barrage, R.id.checkbox_icon));
        tap(barrage.findViewById(R.id.checkbox_icon));
        // The barrage switch is kept in SpHelper under BARRAGE_SWITCH, with true as the default. A
        // new BarrageActivity built from the same intent shows off, so the screen reads the stored
        // value back.
        assertFalse(SpHelper.getBoolean("BARRAGE_SWITCH", true));
        barrage = Robolectric.buildActivity(BarrageActivity.class, barrageIntent).setup().get();
        assertEquals(R.drawable.icon_switch_off, drawn(barrage, R.id.checkbox_icon));
        tap(barrage.findViewById(R.id.back_iv));
        assertTrue(barrage.isFinishing());
    }

    @Test
    public void serviceAboutAndAgreementPagesOpen() throws Exception {
        open(false);
        // configRequestCount picks the customer service target: at 0 the tap opens a web page at
        // RemoteConfig.logoutPageUrl, and at 1 it starts MQConversationActivity.
        RemoteConfig.configRequestCount = 0;
        assertPage(R.id.text_consumer_service, RemoteConfig.logoutPageUrl, "常见问题");
        RemoteConfig.configRequestCount = 1;
        // AuthorUtil keeps the context of the process's first application; each test has its own
        AuthorUtil.contact = RuntimeEnvironment.getApplication();
        tap(settings.findViewById(R.id.text_consumer_service));
        // The chat screen is started through the application context, so it is read from the
        // application's shadow rather than from the settings activity's.
        assertEquals(MQConversationActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        assertPage(R.id.txt_protocol, AgreementUrls.getUserAgreementUrl(), "用户协议");
        assertPage(R.id.txt_policy, AgreementUrls.getPrivacyPolicyUrl(), "隐私政策");
        assertPage(R.id.ll_cancel_number, AgreementUrls.getCancelAccountUrl(), "账号注销");

        tap(settings.findViewById(R.id.txt_about_us));
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next(settings)).setup().get();
        assertEquals("版本号：1.0.0.9", text(about, R.id.tv_app_version));
        assertEquals("渠道：" + ChannelUtil.getChannel(about), text(about, R.id.setting_channel));
        assertEquals(about.getString(R.string.about_app_desc), text(about, R.id.abount_app2));
        assertEquals(about.getString(R.string.app_tips), text(about, R.id.tv_app_tips));

        tap(settings.findViewById(R.id.back_iv));
        // The back arrow finishes the settings screen.
        assertTrue(settings.isFinishing());
    }
}
