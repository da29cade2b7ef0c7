/*
 * Shows each group of DialogHelper's dialogs on a HomeActivity built fresh before every test, then
 * taps their views through tap. Each test checks the text, visibility, callbacks, started
 * activities, toasts and SpHelper flags that the dialog leaves behind. The shared callback appends
 * confirm or cancel to calls, so one list records the order of button presses across several
 * dialogs. Tests that pay out start Backend, log in as a tourist and compare the client balance
 * with the user in Store. Two ContentProvider classes serve the calendar authority for the
 * reminder tests: one keeps rows in memory and the other throws SecurityException. tearDown
 * cancels DialogHelper's static countdown timer so it cannot reach the next test.
 */
package app.dialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.CalendarContract;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnora.pack.HomeActivity;
import com.dalnora.pack.dialog.BaseDialog;
import com.dalnora.pack.entity.ChapterRewardEntry;
import com.dalnora.pack.fragment.bookcity.ReadRecordActivity;
import com.dalnora.pack.fragment.money.MoneyFragment;
import com.dalnora.pack.fragment.money.adapter.MoneySignAdapter;
import com.dalnora.pack.fragment.money.entry.MoneyEntry;
import com.dalnora.pack.fragment.money.entry.SignDetailEntry;
import com.dalnora.pack.message.LottieRedMessageEvent;
import com.dalnora.pack.utils.AgreementUrls;
import com.dalnora.pack.web.WebViewActivity;
import com.dt.djmfxs.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import ad.preload.WaterfallAdManager;
import app.account.UserAccountManager;
import app.ad.AdManager;
import backend.Await;
import backend.Backend;
import backend.Store;
import app.config.FileProviderConfig;
import app.config.RemoteConfig;
import common.SpHelper;

/**
 * Each group of DialogHelper's dialogs, shown on the running HomeActivity, with its buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {
    private HomeActivity activity;
    private final List<String> calls = new ArrayList<>();
    /**
     * Appends to calls in press order, so a single assertion can check a sequence such as cancel,
     * confirm, cancel across several dialogs.
     */
    private final DialogHelper.OnConfirmCallback callback = new DialogHelper.OnConfirmCallback() {
        @Override
        public void onConfirm() {
            calls.add("confirm");
        }

        @Override
        public void onCancel() {
            calls.add("cancel");
        }
    };

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the dialogs have a live
        // window to attach to.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The timer is a static on DialogHelper and stays null unless a dialog started one.
        if (DialogHelper.countDownTimer != null) {
            DialogHelper.countDownTimer.cancel();
        }
    }

    /** Taps a view the way a user does: later than the fast-click window of the previous tap. */
    private static void tap(View view) {
        // Moves looper time on by a second before the click. This also runs anything still pending
        // from earlier steps.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // performClick returns false when the view has no click listener, so tapping a view
        // without one fails the test.
        assertTrue(view.performClick());
        // Runs whatever the click posted, such as a dismiss, before the caller checks the result.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The view with this id must be a TextView, or the cast throws.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static ClickableSpan spanAt(TextView view, String linkText) {
        Spanned text = (Spanned) view.getText();
        // Looks up the spans covering the first character of linkText. Exactly one clickable span
        // must sit there.
        int start = text.toString().indexOf(linkText);
        ClickableSpan[] spans = text.getSpans(start, start + 1, ClickableSpan.class);
        assertEquals(1, spans.length);
        return spans[0];
    }

    private static View itemAt(RecyclerView list, int position) {
        // The measure and layout at 1080 by 1920 make the RecyclerView bind its holders. Without
        // this pass, findViewHolderForAdapterPosition would find no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String toastText(int id) {
        // The toast uses a custom view, so its text is read from a child view by id instead of
        // through the toast's own text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(id)).getText().toString();
    }

    @Test
    public void privacyDialogCancelsThroughItsCallbackAndOpensTheTerms() {
        boolean[] cancelled = {false};
        // The lambda runs when cancel is tapped. The flag is a one-element array because the
        // lambda cannot assign a local variable.
        BaseDialog dialog = DialogHelper.showPrivacyDialog(activity, () -> cancelled[0] = true);
        dialog.show();

        tap(dialog.findViewById(R.id.dialog_cancel));
        assertTrue(cancelled[0]);
        // Cancel reports through its callback but leaves the privacy dialog open.
        assertTrue(dialog.isShowing());

        TextView description = dialog.findViewById(R.id.dialog_description9);
        // Clicking the privacy link stores its URL in RemoteConfig.pendingReportUrl and starts
        // WebViewActivity.
        spanAt(description, activity.getString(R.string.privacy_link)).onClick(description);
        assertEquals(AgreementUrls.getPrivacyUrl(), RemoteConfig.pendingReportUrl);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Builds the page from the started intent, so its title and the URL its WebView loaded can
        // be checked.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.page_title)).getText().toString());
        WebView webView = (WebView) ((ViewGroup) web.findViewById(R.id.page_content)).getChildAt(0);
        assertEquals(AgreementUrls.getPrivacyUrl(), shadowOf(webView).getLastLoadedUrl());

        tap(dialog.findViewById(R.id.dialog_ok));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void plainDialogsCloseAndCallBack() {
        boolean[] dismissed = {false};
        // The no-network dialog is read back as the latest dialog shown. Its dismiss listener sets
        // the flag.
        DialogHelper.showNoNetDialog(activity, d -> dismissed[0] = true);
        Dialog noNet = ShadowDialog.getLatestDialog();
        tap(noNet.findViewById(R.id.hb_balance_bottom));
        assertTrue(dismissed[0]);
        assertFalse(noNet.isShowing());

        // The empty description leaves the desc view GONE.
        BaseDialog twoButtons = DialogHelper.showLeftRightBtnDialog(activity, "确认退出？", "", "取消", "退出", 0, null, callback);
        assertEquals(View.GONE, twoButtons.findViewById(R.id.desc).getVisibility());
        assertEquals("退出", text(twoButtons, R.id.btn_right));
        // The right button confirms, which puts the first entry in calls, and closes the dialog.
        tap(twoButtons.findViewById(R.id.btn_right));
        assertEquals(Collections.singletonList("confirm"), calls);
        assertFalse(twoButtons.isShowing());

        // The title is HTML: the font tag is dropped from the shown text, and only the number
        // inside it remains.
        Dialog clean = DialogHelper.showCleanBookDialog(activity, "确定移除<font color='#FF6A6A'>2</font>本书吗？", callback);
        assertEquals("确定移除2本书吗？", text(clean, R.id.center_title));
        // The left button counts as cancel, the second entry in calls.
        tap(clean.findViewById(R.id.left_btn));
        assertEquals("cancel", calls.get(1));
        assertFalse(clean.isShowing());

        Dialog brief = DialogHelper.showBookBriefDialog(activity, "一本书的简介");
        assertEquals("一本书的简介", text(brief, R.id.brief_content_tv));
        tap(brief.findViewById(R.id.close_iv));
        assertFalse(brief.isShowing());

        Dialog ban = DialogHelper.showBanDialog(activity);
        // A back press does not close the ban dialog.
        ban.onBackPressed();
        assertTrue(ban.isShowing());
    }

    @Test
    public void redPacketDialogsReportWhichButtonWasTapped() {
        Dialog hb = DialogHelper.showHbRewardDialog(activity, "恭喜获得红包", "0.5", "0.1", callback);
        assertEquals("+0.5元", text(hb, R.id.hb_balance));
        assertEquals("只领取0.1元", text(hb, R.id.hb_receive_tv));
        // Tapping the line for the smaller amount closes the dialog and, as the list below shows,
        // counts as cancel.
        tap(hb.findViewById(R.id.hb_receive_tv));
        assertFalse(hb.isShowing());

        Dialog cash = DialogHelper.showCashRewardDialog(activity, "现金红包", "1.2", callback);
        assertEquals("立即领取", text(cash, R.id.hb_balance_bottom_tv));
        assertEquals(View.GONE, cash.findViewById(R.id.hb_receive_tv).getVisibility());
        // The cash dialog's bottom button counts as confirm, the second entry in the list below.
        tap(cash.findViewById(R.id.hb_balance_bottom));

        // Type 1 selects the bottom-banner icon, and the title is built around the 30 passed in.
        Dialog adFree = DialogHelper.showAdFreeDialog(activity, "恭喜获得", 1, "30", callback);
        assertEquals("免底部广告30分钟特权", text(adFree, R.id.hb_balance));
        assertEquals(R.drawable.icon_free_banner,
                shadowOf(((ImageView) adFree.findViewById(R.id.hb_iv)).getDrawable()).getCreatedFromResId());
        tap(adFree.findViewById(R.id.close_iv));
        assertEquals(java.util.Arrays.asList("cancel", "confirm", "cancel"), calls);

        // The withdraw dialog takes its amount from withdrawableBalance and the chapter count on
        // its second line from lastUserName.
        UserAccountManager.getInstance().withdrawableBalance = 0.3;
        UserAccountManager.getInstance().lastUserName = "5";
        Dialog withdrawn = DialogHelper.showWithdrawSuccessDialog(activity);
        assertEquals("+0.3元", text(withdrawn, R.id.hb_balance));
        assertEquals("预计再阅读5章可提现", text(withdrawn, R.id.hb_receive_tv));
        tap(withdrawn.findViewById(R.id.hb_balance_bottom));
        assertFalse(withdrawn.isShowing());
    }

    @Test
    public void noticeDialogIgnoresBackAndClosesAfterItsTime() {
        DialogHelper.showNoticeDialog(activity, "系统维护公告", 3);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, notice.findViewById(R.id.dialog_exist).getVisibility());
        // The back key is ignored while the notice counts down.
        notice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(notice.isShowing());
        // Three seconds of looper time, the value passed in, close the notice.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(notice.isShowing());
    }

    @Test
    public void centerToastShowsTitleAndHidesAnEmptyDescription() {
        // The empty description hides the desc view of the custom toast.
        DialogHelper.showCenterToast("观看视频", "", 0);
        assertEquals("观看视频", toastText(R.id.tv_title));
        assertEquals(View.GONE, ShadowToast.getLatestToast().getView().findViewById(R.id.tv_desc).getVisibility());
    }

    @Test
    public void chapterListHandsBackTheTappedChapter() {
        String[] result = {null};
        // With 4 passed in, the list holds 5 items, and position 4, the last one, starts selected.
        Dialog dialog = DialogHelper.showChapterListDialog(activity, 4, r -> result[0] = r);
        RecyclerView list = dialog.findViewById(R.id.grid_recycler);
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(itemAt(list, 4).isSelected());
        tap(itemAt(list, 2));
        // The tapped position 2 comes back as the string 2, and the dialog closes.
        assertEquals("2", result[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void chapterRewardOpensTheWithdrawPageAndPaysWithoutAVideo() throws InterruptedException {
        Backend.start();
        UserAccountManager.getInstance().loginAsTourist();
        Await.until(() -> UserAccountManager.getInstance().isUserLogin());
        Store.User user = Store.get().userByYid(UserAccountManager.getYid());
        // force_video 0 lets the only-reward button pay without a video. level_ratio 15 and
        // only_reward 0.05 fill the bonus line checked below.
        ChapterRewardEntry reward = new Gson().fromJson("{\"code\":1,\"data\":{\"cash_balance\":1.5,\"ad_reward\":0.35,"
                + "\"game_level\":3,\"level_ratio\":15,\"only_reward\":\"0.05\",\"force_video\":0}}", ChapterRewardEntry.class);
        String[] result = {null};
        Dialog dialog = DialogHelper.showChapterRewardDialog(activity, reward, r -> result[0] = r);
        assertEquals("+0.35", text(dialog, R.id.hb_balance));
        assertEquals("红包收益增加 15%（0.05元）", text(dialog, R.id.chapter_reward_bot2));

        // The top area opens HomeActivity on the withdraw page and leaves the reward dialog open.
        tap(dialog.findViewById(R.id.chapter_reward_top_ll));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("key_withdraw_page", home.getStringExtra("page"));
        assertTrue(dialog.isShowing());

        tap(dialog.findViewById(R.id.rewared_only_tv));
        assertFalse(dialog.isShowing());
        // The payout goes through Backend, so the result arrives later.
        Await.until(() -> result[0] != null);
        // The client balance must match what Backend stored for the user, and that balance must be
        // above zero.
        assertEquals(user.balance, UserAccountManager.getInstance().getCashBalance(), 1e-9);
        assertTrue(user.balance > 0);
    }

    @Test
    public void chapterRewardVideoPaysTheAdReward() throws InterruptedException {
        Backend.start();
        UserAccountManager.getInstance().loginAsTourist();
        Await.until(() -> UserAccountManager.getInstance().isUserLogin());
        AdManager.getInstance().initAdSdk();
        // Waits for a reward video to be cached for the normal slot, so the receive tap can play
        // it.
        Await.until(() -> WaterfallAdManager.rewardVideoAdCache.containsKey((long) AdManager.getSlotIdNormal()));
        ChapterRewardEntry reward = new Gson().fromJson("{\"code\":1,\"data\":{\"cash_balance\":0,\"ad_reward\":0.35,"
                + "\"game_level\":1,\"level_ratio\":0,\"only_reward\":\"0.05\",\"force_video\":1}}", ChapterRewardEntry.class);
        String[] result = {null};
        Dialog dialog = DialogHelper.showChapterRewardDialog(activity, reward, r -> result[0] = r);

        tap(dialog.findViewById(R.id.receive_iv));
        assertFalse(dialog.isShowing());
        // Each round sleeps for real and then plays 500 ms of looper time, up to 500 rounds.
        // Background work and the video's time both move on until the callback sets the result.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertNotNull(result[0]);
        Store.User user = Store.get().userByYid(UserAccountManager.getYid());
        assertEquals(user.balance, UserAccountManager.getInstance().getCashBalance(), 1e-9);
    }

    /**
     * An EventBus subscriber that keeps every LottieRedMessageEvent posted to it, so the guide
     * test can count them.
     */
    public static class LottieRedSubscriber {
        final List<LottieRedMessageEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(LottieRedMessageEvent event) {
            events.add(event);
        }
    }

    @Test
    public void newUserGuideOpensTheLotteryAndPaysOut() throws InterruptedException {
        UserAccountManager.getInstance().setCashBalanceValue(0.88);
        Dialog dialog = DialogHelper.showGuideNewUserDialog(activity);
        // Just showing the guide moves the state to 1. The receive tap below moves it to 2.
        assertEquals(1, UserAccountManager.getInstance().getState());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        // Robolectric leaves a dialog's window GONE; the lottery only plays in a visible window.
        shadowOf(getMainLooper()).idle();
        dialog.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        // Tapping center_view hides it and starts the lottery, which ends by showing click_receive
        // and the amount.
        tap(dialog.findViewById(R.id.center_view));
        assertEquals(View.GONE, dialog.findViewById(R.id.center_view).getVisibility());
        View receive = dialog.findViewById(R.id.click_receive);
        // Up to 100 rounds of a 20 ms real sleep plus 100 ms of looper time, about 10 s of looper
        // time in all, for the lottery to finish.
        for (int i = 0; i < 100 && receive.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, receive.getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.money_rl).getVisibility());
        // The amount shown is the 0.88 balance set at the start of the test.
        assertEquals("+0.88", text(dialog, R.id.money_tv));

        LottieRedSubscriber subscriber = new LottieRedSubscriber();
        // The subscriber is registered only around the tap, and the finally block keeps the
        // default bus from holding it after the test.
        EventBus.getDefault().register(subscriber);
        try {
            tap(receive);
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
        assertFalse(dialog.isShowing());
        assertEquals(2, UserAccountManager.getInstance().getState());
        // The receive tap posts exactly one event.
        assertEquals(1, subscriber.events.size());
    }

    /** The system calendar: its calendars, events and reminders, in memory. */
    public static class CalendarProvider extends ContentProvider {
        /**
         * Rows for each table, kept in insert order. insert gives each row an _ID one above the
         * table's size.
         */
        final List<ContentValues> calendars = new ArrayList<>();
        final List<ContentValues> events = new ArrayList<>();
        final List<ContentValues> reminders = new ArrayList<>();

        /**
         * Chooses the list by the first path segment. A URI whose segment is calendars or events
         * gets that list; any other segment gets reminders.
         */
        private List<ContentValues> table(Uri uri) {
            String name = uri.getPathSegments().get(0);
            return name.equals("calendars") ? calendars : name.equals("events") ? events : reminders;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Returns the _ID of every row, whatever the projection or selection, so any query
            // sees the whole table.
            MatrixCursor cursor = new MatrixCursor(new String[]{BaseColumns._ID});
            for (ContentValues row : table(uri)) {
                cursor.addRow(new Object[]{row.getAsLong(BaseColumns._ID)});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> table = table(uri);
            // Sets _ID to the size before the add, which becomes the size after it: the first row
            // gets 1 and the second gets 2. The returned URI ends in the same number and drops any
            // query string.
            values.put(BaseColumns._ID, table.size() + 1L);
            table.add(values);
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), table.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            List<ContentValues> table = table(uri);
            int before = table.size();
            // Removes rows whose title equals the first selection argument, whatever the selection
            // text says. args must hold at least one entry, or this line throws.
            table.removeIf(row -> args[0].equals(row.getAsString(CalendarContract.Events.TITLE)));
            return before - table.size();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Nothing is ever updated, and the count returned is always 0.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /** A calendar that takes no change, as when its permission has been taken back. */
    public static class FailingCalendar extends CalendarProvider {
        /**
         * Only query and delete throw. insert is inherited and still records rows.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            throw new SecurityException("calendar");
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            throw new SecurityException("calendar");
        }
    }

    @Test
    public void aFailingCalendarLeavesTheReminderStateAsItWas() {
        Gson gson = new Gson();
        // A single packet, sleep, open all day.
        List<MoneyEntry.DataDTO.SignInInfoDTO.InfoDTO> packets = gson.fromJson(
                "[{\"id\":\"sleep\",\"reward\":\"0.3\",\"begin_time\":\"00:00\",\"end_time\":\"23:59\"}]",
                new TypeToken<List<MoneyEntry.DataDTO.SignInInfoDTO.InfoDTO>>() { }.getType());
        SignDetailEntry.DataDTO detail = gson.fromJson("{\"sign_in_begin_data\":\"2024-05-01\",\"sign_in_days\":1,"
                + "\"sign_in_list\":[{\"check_in_total\":\"0.1\"}]}", SignDetailEntry.DataDTO.class);
        // No MoneyFragment is passed in this test.
        Dialog dialog = DialogHelper.showSignDetailDialog(activity, detail, packets, new MoneySignAdapter(activity, packets), null);
        // The permissions granted below let the reminder code reach this provider and hit its
        // exception.
        Robolectric.setupContentProvider(FailingCalendar.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR);

        // Turning reminders on fails: a toast appears and the flag stays false.
        tap(dialog.findViewById(R.id.money_sign_notice));
        assertEquals("开启提醒失败，请检查日历权限是否开启", ShadowToast.getTextOfLatestToast());
        assertFalse(SpHelper.getBoolean("is_open_notice", false));

        // Setting the flag by hand makes the next tap try to turn reminders off, which also fails
        // and leaves the flag true.
        SpHelper.putBoolean("is_open_notice", true);
        tap(dialog.findViewById(R.id.money_sign_notice));
        assertEquals("关闭提醒失败，请检查日历权限是否开启", ShadowToast.getTextOfLatestToast());
        assertTrue(SpHelper.getBoolean("is_open_notice", false));
    }

    @Test
    public void signDetailCountsDownAndTogglesCalendarReminders() {
        Calendar now = Calendar.getInstance();
        // The end of the next hour, capped at hour 23. For example, at 14:20 it is 15:59, and at
        // 23:10 it stays 23:59.
        String later = String.format(Locale.CHINA, "%02d:59", Math.min(now.get(Calendar.HOUR_OF_DAY) + 1, 23));
        Gson gson = new Gson();
        // breakfast is marked finished below. sleep starts at later, so it is still ahead and the
        // countdown runs toward it.
        List<MoneyEntry.DataDTO.SignInInfoDTO.InfoDTO> packets = gson.fromJson(
                "[{\"id\":\"breakfast\",\"reward\":\"0.1\",\"begin_time\":\"00:00\",\"end_time\":\"00:00\"},"
                        + "{\"id\":\"sleep\",\"reward\":\"0.3\",\"begin_time\":\"" + later + "\",\"end_time\":\"23:59\"}]",
                new TypeToken<List<MoneyEntry.DataDTO.SignInInfoDTO.InfoDTO>>() { }.getType());
        SignDetailEntry.DataDTO detail = gson.fromJson("{\"sign_in_begin_data\":\"2024-05-01\",\"sign_in_days\":2,"
                + "\"sign_in_list\":[{\"check_in_total\":\"0.1\"},{\"check_in_total\":\"0.2\"},{\"check_in_total\":\"0.3\"},"
                + "{\"check_in_total\":\"0.4\"},{\"check_in_total\":\"0.5\"},{\"check_in_total\":\"0.6\"},"
                + "{\"check_in_total\":\"1.0\"}]}", SignDetailEntry.DataDTO.class);
        MoneySignAdapter signAdapter = new MoneySignAdapter(activity, packets);
        // Marks breakfast as finished in a mutable list, so the countdown skips it.
        signAdapter.setFinished(new ArrayList<>(Collections.singletonList("breakfast")));
        MoneyFragment money = new MoneyFragment();
        // commitNow attaches the fragment at once, so the dialog is handed a fragment that is
        // already live.
        activity.getSupportFragmentManager().beginTransaction().add(money, "money").commitNow();

        Dialog dialog = DialogHelper.showSignDetailDialog(activity, detail, packets, signAdapter, money);
        assertEquals("5月1日起每天登录可领取", text(dialog, R.id.sign_detail_date));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.sign_detail_to_tv).getVisibility());
        // Two seconds of countdown ticks fill in the bottom line.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(text(dialog, R.id.sign_detail_bottom).startsWith("距离0.3元红包，还剩"));

        // The item at position 4 is the fifth day. With 2 days signed in, the toast says it can be
        // claimed in 3 days.
        tap(itemAt(dialog.findViewById(R.id.recycler_view), 4));
        assertEquals("3日后可领取", toastText(R.id.tv_title));

        tap(dialog.findViewById(R.id.money_sign_notice));
        // Without calendar permissions, the tap only requests READ_CALENDAR and leaves the flag
        // false.
        assertEquals(Manifest.permission.READ_CALENDAR, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(SpHelper.getBoolean("is_open_notice", false));

        // The returned provider instance lets the test read the rows that the reminder code
        // inserts.
        CalendarProvider calendar = Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR);
        tap(dialog.findViewById(R.id.money_sign_notice));
        assertTrue(SpHelper.getBoolean("is_open_notice", false));
        assertEquals("关闭提醒", text(dialog, R.id.money_sign_notice_tv));
        // Two events, each with one reminder, go in when reminders are turned on.
        assertEquals(2, calendar.events.size());
        assertEquals("得金免费小说零钱提醒", calendar.events.get(0).getAsString(CalendarContract.Events.TITLE));
        assertEquals("FREQ=DAILY", calendar.events.get(0).getAsString(CalendarContract.Events.RRULE));
        assertEquals(2, calendar.reminders.size());

        // A second tap turns reminders off and deletes by title. Both events share that title, so
        // both are removed.
        tap(dialog.findViewById(R.id.money_sign_notice));
        assertFalse(SpHelper.getBoolean("is_open_notice", false));
        assertTrue(calendar.events.isEmpty());

        tap(dialog.findViewById(R.id.close_iv));
        assertFalse(dialog.isShowing());

        // Reopened once the packet is open: nothing counts down any more, it can be claimed.
        List<MoneyEntry.DataDTO.SignInInfoDTO.InfoDTO> opened = gson.fromJson(
                "[{\"id\":\"sleep\",\"reward\":\"0.3\",\"begin_time\":\"00:00\",\"end_time\":\"23:59\"}]",
                new TypeToken<List<MoneyEntry.DataDTO.SignInInfoDTO.InfoDTO>>() { }.getType());
        // The reminder flag and the events were already cleared above, so reopening only checks
        // the countdown line.
        dialog = DialogHelper.showSignDetailDialog(activity, detail, opened, signAdapter, money);
        assertEquals(View.GONE, dialog.findViewById(R.id.sign_detail_bottom).getVisibility());
    }

    @Test
    public void weChatLoginAsksForTheTermsThenSendsTheAuthRequest() {
        Application app = RuntimeEnvironment.getApplication();
        BaseDialog login = DialogHelper.showWxLoginDialog(activity, true);
        // With the box unchecked, the login tap closes this dialog and opens a terms dialog whose
        // title contains the protocol link text.
        tap(login.findViewById(R.id.ib_wx_login_btn));
        assertFalse(login.isShowing());
        Dialog check = ShadowDialog.getLatestDialog();
        assertTrue(text(check, R.id.tv_title).contains(activity.getString(R.string.protocol_link)));
        // Accepting the terms closes the terms dialog and starts the auth activity.
        tap(check.findViewById(R.id.lay_ok));
        assertFalse(check.isShowing());
        Intent auth = shadowOf(app).getNextStartedActivity();
        assertNotNull(auth);
        assertEquals("com.dt.djmfxs.wxapi.WXEntryActivity", auth.getComponent().getClassName());

        // cachedValue is cleared so the check below shows that the login tap wrote login_weChat.
        FileProviderConfig.cachedValue = "";
        login = DialogHelper.showWxLoginDialog(activity, true);
        ImageView checkBox = login.findViewById(R.id.check_box);
        // Checking the box first shows the on drawable. The login tap then starts the auth
        // activity straight away, with no terms dialog.
        tap(checkBox);
        assertEquals(R.drawable.icon_login_check_on, shadowOf(checkBox.getDrawable()).getCreatedFromResId());
        tap(login.findViewById(R.id.ib_wx_login_btn));
        assertEquals("login_weChat", FileProviderConfig.cachedValue);
        assertEquals("com.dt.djmfxs.wxapi.WXEntryActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreMenuOpensTheReadRecordPage() {
        // The decor view serves as the anchor for the popup.
        View anchor = activity.getWindow().getDecorView();
        DialogHelper.showMoreMenu(activity, anchor);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The read_record item closes the popup and opens ReadRecordActivity.
        tap(popup.getContentView().findViewById(R.id.read_record));
        assertFalse(popup.isShowing());
        assertEquals(ReadRecordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
