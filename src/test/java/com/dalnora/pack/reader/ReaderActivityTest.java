/*
 * Runs ReaderActivity under Robolectric against the in-process backend and ad network. It covers
 * the book's first page, chapter paging and submission, reward dialogs, reward videos and the
 * banner with its ad-free window. setUp signs in a tourist, waits for the task configuration, then
 * zeroes the stored balance and chapter count and resets AppActivityImpl's static last reward
 * position, all of which outlive a single test. open builds the reader for a book id. Tests that
 * need videos or a banner call startAds first, so a reward video is cached, and play advances both
 * real time and the main looper until an ad outcome shows.
 */
package com.dalnora.pack.reader;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnora.pack.HomeActivity;
import com.dalnora.pack.fragment.bookcity.BookCommentActivity;
import com.dalnora.pack.utils.AppActivityImpl;
import com.dalnora.pack.utils.RedPacketUtils;
import com.dalnora.pack.utils.TaskConfigHelper;
import com.dt.djmfxs.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import app.account.UserAccountManager;
import ad.preload.WaterfallAdManager;
import app.ad.AdManager;
import backend.Await;
import backend.Backend;
import backend.MoneyApi;
import backend.Store;
import common.ClickUtils;
import common.SpHelper;
import io.legado.app.utils.GetNovelUtil;

/** The reading screen drives AppActivityImpl against the backend and ad-network stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ReaderActivityTest {
    /**
     * Kept so a test can drive the reader through pause, stop and destroy.
     */
    private ActivityController<ReaderActivity> controller;
    private ReaderActivity reader;
    /**
     * The backend's record for the signed-in tourist; tests read its balance and seed chapter
     * counts through its uid.
     */
    private Store.User user;

    @Before
    public void setUp() throws InterruptedException {
        Backend.start();
        UserAccountManager.getInstance().loginAsTourist();
        // Login and the task configuration both load asynchronously, so the test waits for both
        // before touching the user.
        Await.until(() -> UserAccountManager.getInstance().isUserLogin() && TaskConfigHelper.getParameterConfig().has("1"));
        user = Store.get().userByYid(UserAccountManager.getYid());
        // Balance, chapter count and the static last reward position survive from earlier tests,
        // so each is reset; the reward sums asserted later start from 0.
        user.balance = 0;
        MoneyApi.chaptersRead.remove(user.uid);
        AppActivityImpl.lastRewardPosition = -1;
        // The clock starts again with each test while ClickUtils keeps the last tap: forget that tap.
        ClickUtils.isFastClick(View.NO_ID);
    }

    private void open(String bookId) throws InterruptedException {
        // The book id extra picks a book that the tests read from Store.get().books.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderActivity.class).putExtra("book_id", bookId);
        controller = Robolectric.buildActivity(ReaderActivity.class, intent).setup();
        reader = controller.get();
        Await.idle();
    }

    /** Taps a view the way a user does: later than the fast-click window of the previous tap. */
    private static void tap(View view) throws InterruptedException {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(view.performClick());
        Await.idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String text(int id) {
        // Searches the whole window's decor view by id.
        return text(reader.getWindow().getDecorView(), id);
    }

    private View view(int id) {
        return reader.findViewById(id);
    }

    private static void startAds() throws InterruptedException {
        AdManager.getInstance().initAdSdk();
        // The slot id is cast to long so that it boxes to a Long, since an Integer key is never
        // equal to a Long one.
        Await.until(() -> WaterfallAdManager.rewardVideoAdCache.containsKey((long) AdManager.getSlotIdNormal()));
    }

    private static View itemAt(RecyclerView list, int position) {
        // Measured and laid out at 1080 by 1920 because Robolectric lays nothing out by itself,
        // and only laid-out items have view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lets a shown video play to its end and its reward come back, until done. */
    private static void play(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 10 ms of real time for work on other threads and advances the main
        // looper 500 ms for delayed UI work. The 500 rounds allow at most about 5 s of wall time
        // and 250 s of looper time before the final assert fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theFirstPageBriefChaptersCommentsAndWithdrawEntry() throws InterruptedException {
        Store.Book book = Store.get().books.get("1002");
        open("1002");
        assertEquals(book.name, text(R.id.fist_title));
        assertEquals(book.brief, text(R.id.first_brief_tv));
        assertEquals("8个红包待领取", text(R.id.first_hb_detail_tv));
        // Each stored comment is a pair: index 0 is the author and index 1 is the text.
        assertEquals(book.comments.get(0)[0], text(R.id.item_comment_author));
        assertEquals(book.comments.get(0)[1], text(R.id.item_comment_tv));

        tap(view(R.id.first_brief_more_tv));
        Dialog brief = ShadowDialog.getLatestDialog();
        assertEquals(book.brief, text(brief.getWindow().getDecorView(), R.id.brief_content_tv));
        brief.dismiss();

        // This tap leaves the first page for chapter 1: the comments part hides, and the chapter
        // text begins with the book name and chapter title.
        tap(view(R.id.first_hb_jj_rl));
        assertEquals(View.GONE, view(R.id.comment_parent_rl).getVisibility());
        assertEquals("第1章", text(R.id.reader_chapter_title));
        assertTrue(text(R.id.reader_content).startsWith(book.name + " 第1章"));

        tap(view(R.id.reader_withdraw));
        // The withdraw button sends the user to HomeActivity, opened on the withdraw page.
        Intent withdraw = shadowOf(reader).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), withdraw.getComponent().getClassName());
        assertEquals("key_withdraw_page", withdraw.getStringExtra("page"));

        tap(view(R.id.reader_comment));
        Intent comments = shadowOf(reader).getNextStartedActivity();
        assertEquals(BookCommentActivity.class.getName(), comments.getComponent().getClassName());
        BookCommentActivity page = Robolectric.buildActivity(BookCommentActivity.class, comments).setup().get();
        Await.idle();
        assertEquals(book.name, text(page.getWindow().getDecorView(), R.id.page_title));
        // Comments appear as one TextView, the first child of page_content, so the check searches
        // its text.
        TextView list = (TextView) ((FrameLayout) page.findViewById(R.id.page_content)).getChildAt(0);
        assertTrue(list.getText().toString().contains("夜读人：期待下一章。"));
    }

    @Test
    public void theChapterTextIsLaidOutWithoutABanner() throws InterruptedException {
        // Fifteen ad-free minutes keep the banner hidden, so the layout check sees the text with
        // no banner.
        RedPacketUtils.addAdFreeMinutes("15");
        open("1001");
        tap(view(R.id.first_hb_jj_rl));
        assertEquals(View.GONE, view(R.id.reader_banner).getVisibility());
        View root = reader.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        assertTrue(view(R.id.reader_scroll).getHeight() > 0);
        // After a full 1080 by 1920 layout, the scroll area has height and ends exactly where the
        // bottom bar starts, so no space is left for a banner.
        assertEquals(view(R.id.reader_scroll).getBottom(), view(R.id.reader_bar).getTop());
    }

    @Test
    public void finishingAChapterSubmitsItAndItsRewardDialogPays() throws InterruptedException {
        open("1001");
        tap(view(R.id.first_hb_jj_rl));
        // Finishing chapter 1 shows the reward dialog with its 0.05 choice, submits one chapter to
        // the backend and one to the local count, and moves on to chapter 2. The barrage shows
        // because its switch is on by default.
        tap(view(R.id.reader_next));
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("只领取0.05元", text(reward.getWindow().getDecorView(), R.id.rewared_only_tv));
        assertEquals(View.VISIBLE, reward.findViewById(R.id.barrage_view).getVisibility());
        assertEquals(1, (int) MoneyApi.chaptersRead.get(user.uid));
        assertEquals(1, GetNovelUtil.getChapterCountFromBook("1001"));
        assertEquals("第2章", text(R.id.reader_chapter_title));

        // Taking only the 0.05 closes the dialog; the balance text changes only after the backend
        // call, so the test waits for it.
        tap(reward.findViewById(R.id.rewared_only_tv));
        assertFalse(reward.isShowing());
        Await.until(() -> text(R.id.reader_balance).equals("0.05元"));
        assertEquals(0.05, user.balance, 1e-9);

        // Picking item 0 in the catalog closes it and returns to chapter 1.
        tap(view(R.id.reader_catalog));
        Dialog list = ShadowDialog.getLatestDialog();
        tap(itemAt(list.findViewById(R.id.grid_recycler), 0));
        assertFalse(list.isShowing());
        assertEquals("第1章", text(R.id.reader_chapter_title));
    }

    @Test
    public void theLastChapterIsSubmittedOnceAndAChapterReadBeforeIsNot() throws InterruptedException {
        open("1002");
        tap(view(R.id.first_hb_jj_rl));
        // Nine next taps still end on chapter 8 with 8 chapters submitted, so a tap on the last
        // chapter submits it once and then goes no further.
        for (int i = 0; i < 9; i++) {
            tap(view(R.id.reader_next));
        }
        assertEquals("第8章", text(R.id.reader_chapter_title));
        assertEquals(8, (int) MoneyApi.chaptersRead.get(user.uid));
        tap(view(R.id.reader_catalog));
        tap(itemAt(ShadowDialog.getLatestDialog().findViewById(R.id.grid_recycler), 0));
        // Chapter 1 was already submitted, so moving on from it leaves both counts at 8.
        tap(view(R.id.reader_next));
        assertEquals("第2章", text(R.id.reader_chapter_title));
        assertEquals(8, (int) MoneyApi.chaptersRead.get(user.uid));
        assertEquals(8, GetNovelUtil.getChapterCountFromBook("1002"));
    }

    @Test
    public void everySecondChapterOffersTheAuthorRedPacketForAVideo() throws InterruptedException {
        startAds();
        open("1001");
        tap(view(R.id.first_hb_jj_rl));
        // The author red packet is hidden on chapter 1 and appears once the first chapter's reward
        // has been taken.
        assertEquals(View.GONE, view(R.id.reader_author_hb).getVisibility());
        tap(view(R.id.reader_next));
        Dialog reward = ShadowDialog.getLatestDialog();
        tap(reward.findViewById(R.id.rewared_only_tv));
        assertEquals(View.VISIBLE, view(R.id.reader_author_hb).getVisibility());

        tap(view(R.id.reader_author_hb));
        // Watching the video brings up the 0.35 red-packet result and hides the entry. Collecting
        // it adds 0.35 to the 0.05 already taken, which gives 0.4.
        play(() -> view(R.id.reader_hb_group).getVisibility() == View.VISIBLE);
        assertEquals("+0.35元", text(R.id.reader_hb_earn));
        assertEquals(View.GONE, view(R.id.reader_author_hb).getVisibility());
        tap(view(R.id.reader_hb_content));
        assertEquals(View.GONE, view(R.id.reader_hb_group).getVisibility());
        assertEquals("0.4元", text(R.id.reader_balance));
        assertEquals(0.4, user.balance, 1e-9);
    }

    @Test
    public void aForcedChapterTakesAFullScreenVideoToReceiveWithoutWatching() throws InterruptedException {
        startAds();
        // Two chapters already counted make this the third submission; with the barrage switch
        // off, the dialog hides its barrage.
        MoneyApi.chaptersRead.put(user.uid, 2);
        SpHelper.putBoolean("BARRAGE_SWITCH", false);
        open("1001");
        tap(view(R.id.first_hb_jj_rl));
        tap(view(R.id.reader_next));
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, reward.findViewById(R.id.barrage_view).getVisibility());
        tap(reward.findViewById(R.id.rewared_only_tv));
        // Here the take-only button plays a full-screen video first and pays 0.35 once it ends;
        // the wait compares the balance text with the double's own string form.
        play(() -> user.balance > 0 && text(R.id.reader_balance).equals(user.balance + "元"));
        assertEquals(0.35, user.balance, 1e-9);
    }

    @Test
    public void aDislikedBannerIsRewardedWithFifteenAdFreeMinutes() throws InterruptedException {
        startAds();
        open("1001");
        FrameLayout banner = (FrameLayout) view(R.id.reader_banner);
        // The banner loads asynchronously, so play runs until it is shown with an ad view inside.
        play(() -> banner.getVisibility() == View.VISIBLE && banner.getChildCount() > 0);

        ArrayList<View> close = new ArrayList<>();
        // The ad's close control is found by its "dislike" content description.
        banner.findViewsWithText(close, "dislike", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        tap(close.get(0));
        play(() -> banner.getVisibility() == View.GONE);
        assertEquals(0, banner.getChildCount());
        long end = SpHelper.getLong("is_show_banner_ad", 0);
        // Disliking empties and hides the banner and saves an end time about 15 minutes ahead
        // under is_show_banner_ad, allowing 5 s of slack.
        assertEquals(System.currentTimeMillis() + 15 * 60_000, end, 5_000);

        tap(view(R.id.first_hb_jj_rl));
        // Entering a chapter and letting 5 s of looper time pass does not bring the banner back
        // inside that window.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void leavingTheReaderReleasesItsBanner() throws InterruptedException {
        startAds();
        open("1001");
        FrameLayout banner = (FrameLayout) view(R.id.reader_banner);
        play(() -> banner.getChildCount() > 0);

        // Destroying the activity removes the ad view from the banner container.
        controller.pause().stop().destroy();
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void anotherRewardInsideTheAdFreeWindowExtendsItUntilItEnds() {
        AppActivityImpl bridge = new AppActivityImpl();
        // The second 15 minutes are added to the saved end rather than to now, so the end lands
        // about 30 minutes ahead.
        RedPacketUtils.addAdFreeMinutes("15");
        RedPacketUtils.addAdFreeMinutes("15");
        assertEquals(System.currentTimeMillis() + 30 * 60_000, SpHelper.getLong("is_show_banner_ad", 0), 5_000);
        assertFalse(bridge.canShowBanner(RuntimeEnvironment.getApplication()));
        // An end time just in the past allows the banner again.
        SpHelper.putLong("is_show_banner_ad", System.currentTimeMillis() - 1);
        assertTrue(bridge.canShowBanner(RuntimeEnvironment.getApplication()));
    }
}
