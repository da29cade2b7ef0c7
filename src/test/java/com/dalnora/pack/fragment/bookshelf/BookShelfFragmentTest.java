package com.dalnora.pack.fragment.bookshelf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalnora.pack.HomeActivity;
import com.dalnora.pack.fragment.bookcity.BookCityFragment;
import com.dalnora.pack.fragment.bookcity.ReadCleanActivity;
import com.dalnora.pack.fragment.bookcity.ReadRecordActivity;
import com.dalnora.pack.reader.ReaderActivity;
import com.dt.djmfxs.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.account.UserAccountManager;
import app.ad.AdManager;
import backend.Await;
import backend.Backend;
import io.legado.app.utils.GetNovelUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bookshelf and book-city pages on HomeActivity against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BookShelfFragmentTest {
    /**
     * Each test sets this before calling page, shelf or openFromMoreMenu, all of which read
     * fragments or started activities from it.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // Clears the account singleton so each test logs in afresh against the newly started
        // backend.
        UserAccountManager.instance = null;
        UserAccountManager manager = UserAccountManager.getInstance();
        manager.loginAsTourist();
        Await.until(manager::isUserLogin);
        // Login completion is polled first; idling then lets any requests sent after login finish.
        Await.idle();
        // The ad SDK is started before any HomeActivity is built, so the shelf's ad slot can be
        // filled.
        AdManager.getInstance().initAdSdk();
    }

    private View page(Class<? extends Fragment> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Fails the test when no fragment of that type is attached, rather than returning null.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The shelf grid laid out, with its cells. */
    private RecyclerView shelf() {
        RecyclerView grid = page(BookShelfFragment.class).findViewById(R.id.book_shelf_list);
        // A RecyclerView creates view holders only once it is laid out; up to 4000 px of height
        // leaves room for the cells these tests read.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        return grid;
    }

    /** Taps the shelf's more button, then the menu's item; the page that starts. */
    private Intent openFromMoreMenu(int item) {
        page(BookShelfFragment.class).findViewById(R.id.book_shelf_more).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(item).performClick();
        // Choosing an item must close the popup.
        assertFalse(menu.isShowing());
        return shadowOf(home).getNextStartedActivity();
    }

    private static String text(RecyclerView grid, int position, int id) {
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static int visibility(RecyclerView grid, int position, int id) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id).getVisibility();
    }

    @Test
    public void shelfShowsRedPacketsLeftAndFillsTheAdSlot() throws Exception {
        // Stored before the activity is built so the shelf sees it on its first load.
        GetNovelUtil.saveChapterCountFromBook("1001", 5);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Await.idle();

        RecyclerView grid = shelf();
        // Two recommended books, the ad slot, the add cell.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("青云山下", text(grid, 0, R.id.book_shelf_name));
        assertEquals("第12章", text(grid, 0, R.id.book_shelf_chapter));
        assertEquals("7个", text(grid, 0, R.id.normal_hb_num));
        assertEquals(View.VISIBLE, visibility(grid, 0, R.id.recommend_iv));
        assertEquals("6个", text(grid, 1, R.id.normal_hb_num));
        // Tapping a book cell opens the reader with that book's id.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent reader = shadowOf(home).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("1001", reader.getStringExtra("book_id"));

        // The ad view is added after the grid is bound, so the slot at position 2 is laid out
        // again and polled until its container has one child.
        Await.until(() -> ((ViewGroup) shelf().findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ad_layout)).getChildCount() == 1);
        assertEquals(View.VISIBLE, visibility(shelf(), 2, R.id.ad_layout));
        // The ad cell shows no book name.
        assertEquals("", text(shelf(), 2, R.id.book_shelf_name));
    }

    /** Adding a book also moves the ad slot to another cell. */
    @Test
    public void addCellOpensTheBookCityWhoseBookThenShowsOnTheShelf() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Await.idle();
        RecyclerView grid = shelf();
        // The last cell is the add cell.
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.performClick();
        ViewPager pager = home.findViewById(R.id.home_pager);
        // Page index 1 of the home pager is the book city.
        assertEquals(1, pager.getCurrentItem());

        LinearLayout list = page(BookCityFragment.class).findViewById(R.id.book_city_list);
        assertEquals(4, list.getChildCount());
        View second = list.getChildAt(1);
        assertEquals("长河落日（共8章）", ((TextView) second.findViewById(R.id.book_city_name)).getText().toString());
        // The first tap adds the book and the second reports it is already on the shelf; each
        // tap's request is idled before the toast is read.
        second.findViewById(R.id.book_city_add).performClick();
        Await.idle();
        assertEquals("已加入书架", ShadowToast.getTextOfLatestToast());
        second.findViewById(R.id.book_city_add).performClick();
        Await.idle();
        assertEquals("已在书架", ShadowToast.getTextOfLatestToast());

        ((LinearLayout) home.findViewById(R.id.home_tabs)).getChildAt(0).performClick();
        // After switching back to the first tab, idling lets the shelf reload before it is laid
        // out again.
        Await.idle();
        grid = shelf();
        // The shelf now has five cells; the added book takes position 0 and shows no recommend
        // mark, unlike the recommended books.
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals("长河落日", text(grid, 0, R.id.book_shelf_name));
        assertEquals("8个", text(grid, 0, R.id.normal_hb_num));
        assertEquals(View.GONE, visibility(grid, 0, R.id.recommend_iv));
    }

    @Test
    public void readRecordListsTheBooksReadLatestFirstWithTheirChapters() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Await.idle();
        ActivityController<ReadRecordActivity> record = Robolectric.buildActivity(ReadRecordActivity.class, openFromMoreMenu(R.id.read_record)).setup();
        // With nothing read yet, the record page shows its empty view.
        assertEquals(View.VISIBLE, record.get().findViewById(R.id.read_record_empty).getVisibility());

        GetNovelUtil.saveChapterCountFromBook("1001", 5);
        GetNovelUtil.saveChapterCountFromBook("1003", 2);
        // Pausing and resuming makes the page reload after the chapter counts are saved.
        record.pause().resume();
        Await.idle();
        assertEquals(View.GONE, record.get().findViewById(R.id.read_record_empty).getVisibility());
        LinearLayout list = record.get().findViewById(R.id.read_record_list);
        assertEquals(2, list.getChildCount());
        // Book 1003 was stored last and is listed first.
        assertEquals("夜雨听风", ((TextView) list.getChildAt(0).findViewById(R.id.read_record_name)).getText().toString());
        assertEquals("青云山下", ((TextView) list.getChildAt(1).findViewById(R.id.read_record_name)).getText().toString());
        assertEquals("已读5章", ((TextView) list.getChildAt(1).findViewById(R.id.read_record_chapters)).getText().toString());
        list.getChildAt(1).performClick();
        assertEquals("1001", shadowOf(record.get()).getNextStartedActivity().getStringExtra("book_id"));
    }

    /** Nothing ticked asks nothing; the ticked books leave the shelf on confirm, not on cancel. */
    @Test
    public void readCleanRemovesTheTickedBooksAfterConfirmOnly() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        Await.idle();
        ReadCleanActivity clean = Robolectric.buildActivity(ReadCleanActivity.class, openFromMoreMenu(R.id.btn_read_clean)).setup().get();
        Await.idle();
        LinearLayout list = clean.findViewById(R.id.read_clean_list);
        assertEquals("青云山下", ((CheckBox) list.getChildAt(0)).getText().toString());
        View remove = clean.findViewById(R.id.read_clean_remove);
        Dialog before = ShadowDialog.getLatestDialog();
        remove.performClick();
        // assertSame compares identity, so any newly shown dialog would fail here.
        assertSame(before, ShadowDialog.getLatestDialog());

        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        remove.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog title counts the ticked books, here two.
        assertEquals("确定将选中的2本书移出书架吗？", ((TextView) dialog.findViewById(R.id.center_title)).getText().toString());
        // left_btn cancels, so after the home page reloads the shelf still has four cells.
        dialog.findViewById(R.id.left_btn).performClick();
        Await.idle();
        // Pausing and resuming makes HomeActivity reload the shelf from the backend.
        controller.pause().resume();
        Await.idle();
        assertEquals(4, shelf().getAdapter().getItemCount());

        remove.performClick();
        // right_btn confirms, so the clean page finishes and both ticked books leave the shelf.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        Await.idle();
        assertTrue(clean.isFinishing());
        controller.pause().resume();
        Await.idle();
        // Only the ad slot and the add cell stay; the ad slot keeps no removed book's badge or mark.
        assertEquals(2, shelf().getAdapter().getItemCount());
        // normal_left_ll and recommend_iv are checked at position 0, where the ad slot now sits
        // after both books were removed.
        assertEquals(View.GONE, visibility(shelf(), 0, R.id.normal_left_ll));
        assertEquals(View.GONE, visibility(shelf(), 0, R.id.recommend_iv));
    }
}
