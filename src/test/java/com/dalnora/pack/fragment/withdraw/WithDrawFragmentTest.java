/*
 * Drives the withdraw page of HomeActivity under Robolectric against the in-process backend that
 * Backend.start brings up. It checks the amount for each tier, the withdraw event, the record
 * list, the tourist and locked-tier paths, and fast double taps. Each test resets the backend and
 * the account singleton and signs in through signIn, which seeds the stored user's balance and
 * level, before building the page with openPage. Taps go through tap, which advances the main
 * looper past the fast-click window and then waits with Await.idle. Each withdrawal is seen as a
 * MessageEvent of type 4, which onMessage collects into events.
 */
package com.dalnora.pack.fragment.withdraw;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnora.pack.HomeActivity;
import com.dalnora.pack.message.MessageEvent;
import com.dt.djmfxs.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.account.UserAccountManager;
import backend.Await;
import backend.Backend;
import backend.Store;
import backend.WithdrawApi;
import common.ClickUtils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The withdraw page on HomeActivity against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WithDrawFragmentTest {
    /**
     * Withdraw events seen during one test; JUnit builds a new instance for each test method, so
     * the list starts empty every time.
     */
    private final List<MessageEvent> events = new ArrayList<>();
    private HomeActivity home;
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() {
        Backend.start();
        // Drops the account singleton left by an earlier test, so no login carries over.
        UserAccountManager.instance = null;
        // onMessage receives posts only while registered; tearDown unregisters so a finished test
        // instance stops collecting.
        EventBus.getDefault().register(this);
        // The clock starts anew in each test, the last tap does not: forget it.
        ClickUtils.isFastClick(0);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessage(MessageEvent event) {
        // Only type 4 is kept; the tests treat it as the withdraw result, with the amount in the
        // key and 1 in the value.
        if (event.getType() == 4) {
            events.add(event);
        }
    }

    /** Signs in with the device's WeChat account, which the backend then holds with this balance and level. */
    private static Store.User signIn(String openId, double balance, int level) throws Exception {
        UserAccountManager manager = UserAccountManager.getInstance();
        // The open id is passed with a ":1" suffix, while the store is later looked up by the bare
        // open id.
        manager.loginWithWeChat(openId + ":1");
        // Login is asynchronous: this waits until the head image URL is no longer "x", the backend
        // holds the user and the manager reports a login, then drains pending work.
        Await.until(() -> !manager.getHeadImgUrl().equals("x") && Store.get().userByOpenId(openId) != null
                && manager.isUserLogin());
        Await.idle();
        Store.User user = Store.get().userByOpenId(openId);
        // The page is built only after this, so it shows these values; the withdraw test later
        // reads this same record to see its balance drop.
        user.balance = balance;
        user.level = level;
        return user;
    }

    private View openPage(boolean guide) throws Exception {
        // The "page" extra picks the withdraw page, and "is_show_guide" decides whether the hand
        // guide shows.
        Intent intent = new Intent().putExtra("page", "key_withdraw_page").putExtra("is_show_guide", guide);
        controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        home = controller.get();
        Await.idle();
        // The root of the withdraw button is a view from which every id on the page can be found.
        return home.findViewById(R.id.tv_cashing).getRootView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Taps a view the way a user does: later than the fast-click window of the previous tap. */
    private static void tap(View view) throws Exception {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // performClick returns true only when a click listener is set, so this also checks that
        // the view takes taps.
        assertTrue(view.performClick());
        Await.idle();
    }

    private static View tier(View page, int position) {
        RecyclerView grid = page.findViewById(R.id.grid_cashing);
        // Robolectric lays nothing out by itself, and findViewHolderForAdapterPosition finds only
        // laid-out items. The grid is therefore measured 1080 wide and at most 1920 high, then
        // laid out at its measured height before the lookup.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void withdrawsAtTheLevelsTierAndListsTheRecord() throws Exception {
        Store.User user = signIn("wd_reader", 10.37, 2);
        View page = openPage(true);

        // With is_show_guide true, the hand guide shows until the withdrawal below hides it.
        assertEquals(View.VISIBLE, page.findViewById(R.id.hand_guide).getVisibility());
        assertEquals("LV.2", text(page, R.id.txt_user_level));
        assertEquals("10.37", text(page, R.id.withdraw_balance_tv));
        assertEquals("阅读等级2级，红包可按60%全部打款", text(page, R.id.withdraw_balance_top_tv));
        assertEquals(3, ((RecyclerView) page.findViewById(R.id.grid_cashing)).getAdapter().getItemCount());
        // Level 2 preselects the middle of the three tiers.
        assertTrue(tier(page, 1).isSelected());
        // 6.22 and 3.11 are 60% and 30% of 10.37 with digits past two decimals dropped, and tier 2
        // is the whole 10.37; progress reads 100% for tier 1 and 66% for tier 2.
        assertEquals("6.22", text(page, R.id.withdraw_wx_tv));
        assertEquals("100%", text(page, R.id.tv_progress));

        tap(tier(page, 0));
        assertTrue(tier(page, 0).isSelected());
        assertEquals("3.11", text(page, R.id.withdraw_wx_tv));
        tap(tier(page, 2));
        assertEquals("10.37", text(page, R.id.withdraw_wx_tv));
        assertEquals("66%", text(page, R.id.tv_progress));

        // Goes back to tier 1 before withdrawing, so the withdrawal is for 6.22.
        tap(tier(page, 1));
        tap(page.findViewById(R.id.tv_cashing));
        assertEquals(View.GONE, page.findViewById(R.id.hand_guide).getVisibility());
        // Exactly one withdraw event carries 6.22. The stored balance then reads 0 rather than
        // 10.37 minus 6.22, and the shown balance catches up asynchronously.
        assertEquals(1, events.size());
        assertEquals("6.22", events.get(0).getKey());
        assertEquals(1, events.get(0).getValue());
        assertEquals(0.0, user.balance, 0);
        Await.until(() -> text(page, R.id.withdraw_balance_tv).equals("0.0"));

        tap(page.findViewById(R.id.withdraw_record));
        // Robolectric only records started activities, so the record screen is built by hand from
        // the recorded intent.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CashingRecordActivity.class.getName(), next.getComponent().getClassName());
        CashingRecordActivity records = Robolectric.buildActivity(CashingRecordActivity.class, next).setup().get();
        Await.idle();
        RecyclerView list = records.findViewById(R.id.record_list);
        // Laid out at full size so the holder for the first record exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        // There is one record, for the amount just withdrawn, and the empty-list text is hidden.
        assertEquals("提现6.22元", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.record_amount_tv));
        assertEquals(View.GONE, records.findViewById(R.id.record_empty_tv).getVisibility());
    }

    @Test
    public void touristIsAskedToSignInAndLockedTierExplainsItself() throws Exception {
        UserAccountManager manager = UserAccountManager.getInstance();
        // For a tourist, the withdraw tap opens the WeChat login dialog instead of withdrawing.
        manager.loginAsTourist();
        Await.until(() -> manager.isUserLogin() && manager.isTourist());
        Await.idle();
        View page = openPage(false);
        assertEquals(View.GONE, page.findViewById(R.id.hand_guide).getVisibility());

        tap(page.findViewById(R.id.tv_cashing));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ib_wx_login_btn));
        assertTrue(events.isEmpty());

        // After signing in, a PersonRefreshMessageEvent is posted so the open page reloads the
        // account; a balance of 8 then shows as "8.0".
        signIn("wd_locked", 8, 1);
        EventBus.getDefault().post(new com.dalnora.pack.message.PersonRefreshMessageEvent());
        Await.idle();
        assertEquals("8.0", text(page, R.id.withdraw_balance_tv));
        // Tier 2 is above level 1: the tap selects it, but withdrawing shows a custom toast read
        // through its tv_title, with no event and no record stored for the user.
        tap(tier(page, 2));
        tap(page.findViewById(R.id.tv_cashing));
        assertEquals("阅读等级达到3级后可按100%提现",
                text(ShadowToast.getLatestToast().getView(), R.id.tv_title));
        assertTrue(events.isEmpty());
        assertNull(WithdrawApi.records.get(Store.get().userByOpenId("wd_locked").uid));

        // a page that is gone no longer listens to the account
        controller.destroy();
        Await.idle();
        // Every registered listener is checked, so a fragment left behind by the destroyed
        // activity would fail the test.
        for (UserAccountManager.AccountListener listener : manager.accountListeners) {
            assertFalse(listener instanceof WithDrawFragment);
        }
    }

    @Test
    public void doubleTapWithdrawsOnceAndAnEmptyBalanceIsRefused() throws Exception {
        Store.User user = signIn("wd_double", 5, 1);
        View page = openPage(false);
        View cashing = page.findViewById(R.id.tv_cashing);

        // One wait, then two clicks with no wait between them. The second click falls inside the
        // fast-click window, so a single withdrawal of 1.5, which is 30% of 5, reaches both the
        // event list and WithdrawApi.records.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        cashing.performClick();
        cashing.performClick();
        Await.idle();
        assertEquals(1, events.size());
        assertEquals("1.5", events.get(0).getKey());
        assertEquals(1, WithdrawApi.records.get(user.uid).size());

        // The page now shows 0: a further withdrawal asks for more than the balance.
        tap(cashing);
        // The refused tap adds no event and no record, and it shows the low-balance toast.
        assertEquals(1, events.size());
        assertEquals(1, WithdrawApi.records.get(user.uid).size());
        assertEquals("红包余额不足，多读几章再来提现吧", ShadowToast.getTextOfLatestToast());
        assertFalse(user.balance > 0);
    }
}
