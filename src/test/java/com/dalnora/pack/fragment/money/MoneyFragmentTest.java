package com.dalnora.pack.fragment.money;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnora.pack.HomeActivity;
import com.dalnora.pack.fragment.money.entry.MoneyEntry;
import com.dalnora.pack.utils.SignInStatusUtil;
import com.dt.djmfxs.R;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.preload.WaterfallAdManager;
import app.account.UserAccountManager;
import app.ad.AdManager;
import app.dialog.DialogHelper;
import backend.Await;
import backend.Backend;
import backend.MoneyApi;
import backend.Store;
import common.ClickUtils;

/**
 * The money page on a running HomeActivity against the backend stand-in, and the sign-in state rules.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyFragmentTest {
    /**
     * Copies of each packet's map, taken in setUp and restored by position in tearDown.
     */
    private final List<Map<String, Object>> packets = new java.util.ArrayList<>();
    private HomeActivity home;
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        for (Map<String, Object> packet : MoneyApi.PACKETS) {
            packets.add(new HashMap<>(packet));
        }
        Backend.start();
        UserAccountManager.instance = null;
        ClickUtils.isFastClick(0);
        UserAccountManager.getInstance().loginAsTourist();
        Await.until(() -> UserAccountManager.getInstance().isUserLogin());
        // The backend's record for the logged-in user, whose balance the claim test reads
        // directly.
        user = Store.get().userByYid(UserAccountManager.getYid());
    }

    @After
    public void tearDown() {
        for (int i = 0; i < packets.size(); i++) {
            // putAll restores the original values; window only overwrites begin_time and end_time,
            // so these copies cover every change made here.
            MoneyApi.PACKETS.get(i).putAll(packets.get(i));
        }
        // A countdown left running by a dialog is cancelled so it cannot tick into the next test.
        if (DialogHelper.countDownTimer != null) {
            DialogHelper.countDownTimer.cancel();
        }
    }

    private void window(int packet, String begin, String end) {
        MoneyApi.PACKETS.get(packet).put("begin_time", begin);
        MoneyApi.PACKETS.get(packet).put("end_time", end);
    }

    private View openPage() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("page", "key_money_page")).setup().get();
        Await.idle();
        // The root view of the sign list holds the whole page, so later lookups by id reach any
        // part of it.
        return home.findViewById(R.id.money_sign_rv).getRootView();
    }

    private static View cell(View page, int list, int position) {
        RecyclerView grid = page.findViewById(list);
        // Laying out at 1080 px wide and up to 1920 px high creates the holders that
        // findViewHolderForAdapterPosition reads.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void tap(View view) throws Exception {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // performClick returns true only if a click listener ran, so a tap on a view without one
        // fails the test.
        assertTrue(view.performClick());
        Await.idle();
    }

    @Test
    public void claimsAnOpenPacketAfterAVideoAndShowsTheSignInCalendar() throws Exception {
        // Skipped in the last two minutes of the day, when the 23:59 window set below would no
        // longer lie ahead.
        assumeTrue(LocalTime.now().isBefore(LocalTime.of(23, 58)));
        // Packet 0 is open all day and packet 1 opens at 23:59, so the first can be claimed and
        // the second cannot yet.
        window(0, "00:00", "23:59");
        window(1, "23:59", "23:59");
        AdManager.getInstance().initAdSdk();
        // Waits until a rewarded video is cached for the normal slot, so the claim's video is
        // ready.
        Await.until(() -> WaterfallAdManager.rewardVideoAdCache.containsKey((long) AdManager.getSlotIdNormal()));
        View page = openPage();
        assertEquals(4, ((RecyclerView) page.findViewById(R.id.money_sign_rv)).getAdapter().getItemCount());
        View breakfast = cell(page, R.id.money_sign_rv, 0);
        assertEquals("早餐红包", text(breakfast, R.id.sign_item_tv));
        assertEquals(View.VISIBLE, breakfast.findViewById(R.id.sign_item_bt).getVisibility());
        assertEquals("23:59-23:59", text(cell(page, R.id.money_sign_rv, 1), R.id.sign_item_time_tv));

        tap(breakfast);
        // The claim follows a video, so the looper is advanced in half-second steps until the
        // server credits the user.
        Await.until(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            return user.balance > 0;
        });
        Await.idle();
        assertEquals(0.1, user.balance, 1e-9);
        assertEquals("已领取", text(cell(page, R.id.money_sign_rv, 0), R.id.sign_item_time_tv));
        assertEquals("红包余额 0.1元", text(page, R.id.money_balance_tv));

        // The claim stays on the server: a new page shows it claimed, and it pays no second time.
        page = openPage();
        // A second tap on the claimed packet must leave the balance at 0.1.
        tap(cell(page, R.id.money_sign_rv, 0));
        assertEquals("已领取", text(cell(page, R.id.money_sign_rv, 0), R.id.sign_item_time_tv));
        assertEquals(0.1, user.balance, 1e-9);

        tap(page.findViewById(R.id.money_sign_detail));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.sign_detail_date).endsWith("日起每天登录可领取"));
        assertEquals("今日", text(cell(dialog.getWindow().getDecorView(), R.id.recycler_view, 0), R.id.detail_days));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.sign_detail_bottom).startsWith("距离0.2元红包，还剩"));
        tap(dialog.findViewById(R.id.money_sign_notice));
        // Tapping the notice asks for calendar read permission as the first requested permission.
        assertEquals(Manifest.permission.READ_CALENDAR, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void aPaidChapterTaskOpensItsAutoCashDetail() throws Exception {
        // Seven read chapters is more than the five the first task shows, so its receive button is
        // visible.
        MoneyApi.chaptersRead.put(user.uid, 7);
        View page = openPage();
        View paid = cell(page, R.id.money_task_rv, 0);
        assertEquals("0.3元", text(paid, R.id.money_fl_item_tv));
        assertEquals("5章", text(paid, R.id.fl_item_time_tv));
        assertEquals(View.VISIBLE, paid.findViewById(R.id.money_fl_item_receive).getVisibility());
        assertEquals("抽奖福利", text(cell(page, R.id.money_task_rv, 1), R.id.money_fl_item_tv));

        tap(cell(page, R.id.money_task_rv, 1));
        // The lottery task starts no page.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        tap(paid);
        Intent detail = shadowOf(home).getNextStartedActivity();
        AutoCashDetailActivity activity = Robolectric.buildActivity(AutoCashDetailActivity.class, detail).setup().get();
        assertEquals("+0.3元", text(activity.getWindow().getDecorView(), R.id.tv_money));
        assertEquals("感谢对" + home.getString(R.string.app_name) + "的支持", text(activity.getWindow().getDecorView(), R.id.tips_tv));
        // Both close controls finish the detail page; the page is built again from the same intent
        // to try the second one.
        activity.findViewById(R.id.tv_close).performClick();
        assertTrue(activity.isFinishing());
        activity = Robolectric.buildActivity(AutoCashDetailActivity.class, detail).setup().get();
        activity.findViewById(R.id.auto_cash_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signInStateFollowsTheMealWindowAndTheClaims() {
        // Skipped near midnight, where the 00:00 and 23:59 windows would not give the expected
        // order.
        assumeTrue(LocalTime.now().isAfter(LocalTime.of(0, 1)) && LocalTime.now().isBefore(LocalTime.of(23, 58)));
        Gson gson = new Gson();
        MoneyEntry.DataDTO.SignInInfoDTO.InfoDTO ahead = gson.fromJson(
                "{\"id\":\"sleep\",\"begin_time\":\"23:59\",\"end_time\":\"23:59\"}", MoneyEntry.DataDTO.SignInInfoDTO.InfoDTO.class);
        MoneyEntry.DataDTO.SignInInfoDTO.InfoDTO open = gson.fromJson(
                "{\"id\":\"lunch\",\"begin_time\":\"00:00\",\"end_time\":\"23:59\"}", MoneyEntry.DataDTO.SignInInfoDTO.InfoDTO.class);
        MoneyEntry.DataDTO.SignInInfoDTO.InfoDTO over = gson.fromJson(
                "{\"id\":\"breakfast\",\"begin_time\":\"00:00\",\"end_time\":\"00:00\"}", MoneyEntry.DataDTO.SignInInfoDTO.InfoDTO.class);
        // Status 4 is returned before the window opens, 2 while it is open and unclaimed, and 3
        // after it has ended; 1 is returned once the packet's id is in the finished list, whether
        // the window is open or over.
        assertEquals(4, SignInStatusUtil.getSignInStatus(ahead, null));
        assertEquals(2, SignInStatusUtil.getSignInStatus(open, Collections.emptyList()));
        assertEquals(3, SignInStatusUtil.getSignInStatus(over, null));
        List<String> finished = Arrays.asList("lunch", "breakfast");
        assertEquals(1, SignInStatusUtil.getSignInStatus(open, finished));
        assertEquals(1, SignInStatusUtil.getSignInStatus(over, finished));
        // Remaining time is non-zero for a window still ahead and zero for one already open.
        assertFalse(SignInStatusUtil.getRemainMillis(ahead) == 0);
        assertEquals(0, SignInStatusUtil.getRemainMillis(open));
    }
}
