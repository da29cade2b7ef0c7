/*
 * Drives the reading screen. onCreate wires the buttons and asks the bridge for the book info, the
 * hot comments and a banner, and their replies fill the first page. Starting or picking a chapter
 * calls openChapter, which hides the first page, may show the author red packet, logs the chapter,
 * fetches its text and reloads the banner. The next button goes through finishChapter, which
 * rewards a chapter read past the saved progress, saves that progress per book and moves on,
 * stopping at chapterCount. chapterIndex is the state all of these read, with -1 for the first
 * page.
 */
package com.dalnora.pack.reader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalnora.pack.base.AppBaseActivity;
import com.dalnora.pack.utils.AppActivityImpl;
import com.dalnora.pack.utils.RedPacketUtils;
import com.dt.djmfxs.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import bridge.SdkLoadCallback;
import bridge.TipManager;
import io.legado.app.databinding.CommentScrollBinding;
import io.legado.app.utils.GetNovelUtil;

/**
 * The reading screen: a book's first page, then its chapters one at a time, all through the app's
 * side of the bridge (AppActivityImpl) as a reader does: book data, the bottom banner, the chapter
 * reward, the author red packet, dialogs and page stats.
 */
public class ReaderActivity extends AppBaseActivity {
    public static final String EXTRA_BOOK_ID = "book_id";
    public static final String EXTRA_BOOK_NAME = "book_name";
    public static final String PAGE_ID = "p_reader";
    /** The parameter_conf entry whose value says every how many chapters the author red packet shows. */
    public static final int AUTHOR_PACKET_ACTION = 1;
    /** showRewardTip's types: a cash chapter task done (a lottery one is the next), the author red packet. */
    public static final int TIP_CASH_TASK = 4;
    public static final int TIP_AUTHOR_PACKET = 6;

    /**
     * One bridge instance serves this activity for its whole life, and the same instance is handed
     * to TipManager in onCreate.
     */
    private final SdkLoadCallback bridge = new AppActivityImpl();
    private String bookId;
    private String bookName;
    /**
     * Empty until the book reply arrives, so tapping "more" before then shows an empty brief.
     */
    private String brief = "";
    /**
     * Stays 0 until showBook sets it. While it is 0, finishChapter cannot advance past chapter 0
     * and shows the last-chapter toast instead.
     */
    private int chapterCount;
    /** The chapter on screen, -1 on the first page. */
    private int chapterIndex = -1;

    private CommentScrollBinding firstPage;
    private ScrollView scroll;
    private TextView chapterTitle;
    private TextView content;
    private TextView authorPacket;
    private TextView balance;
    private FrameLayout banner;

    public static void start(Context context, String bookId) {
        context.startActivity(new Intent(context, ReaderActivity.class).putExtra(EXTRA_BOOK_ID, bookId));
    }

    @Override
    public String getPageId() {
        return PAGE_ID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader);
        // Registered before any button is wired, so every later reward tip on this screen runs
        // after it.
        TipManager.getInstance().setTips(bridge);
        bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
        // start() does not put this extra, so bookName may be null here until showBook replaces
        // it.
        bookName = getIntent().getStringExtra(EXTRA_BOOK_NAME);
        // Inflates the first-page layout straight into reader_first_page (attach true).
        // openChapter hides its root.
        firstPage = CommentScrollBinding.inflate(getLayoutInflater(), findViewById(R.id.reader_first_page), true);
        scroll = findViewById(R.id.reader_scroll);
        chapterTitle = findViewById(R.id.reader_chapter_title);
        content = findViewById(R.id.reader_content);
        authorPacket = findViewById(R.id.reader_author_hb);
        balance = findViewById(R.id.reader_balance);
        banner = findViewById(R.id.reader_banner);

        firstPage.firstBriefMoreTv.setText(R.string.reader_brief_more);
        firstPage.firstBriefMoreTv.setOnClickListener(v -> bridge.showBookBrief(this, brief));
        firstPage.firstHbJjTv.setText(R.string.reader_start);
        firstPage.firstHbJjRl.setOnClickListener(v -> openChapter(0));
        firstPage.hotCommentTv.setOnClickListener(v -> bridge.openBookComment(this, bookId, bookName));
        findViewById(R.id.reader_catalog).setOnClickListener(v ->
                bridge.showChapterList(this, Math.max(chapterIndex, 0), position -> openChapter(Integer.parseInt(position))));
        findViewById(R.id.reader_comment).setOnClickListener(v -> bridge.openBookComment(this, bookId, bookName));
        findViewById(R.id.reader_withdraw).setOnClickListener(v -> bridge.openWithdrawPage(this, false));
        findViewById(R.id.reader_next).setOnClickListener(v -> finishChapter());
        authorPacket.setOnClickListener(v -> openAuthorPacket());
        // Shows the balance text at once. It is refreshed again after each chapter reward and red
        // packet.
        refreshBalance();

        // The reply reaches showBook, which sets bookName, brief and chapterCount.
        bridge.fetchChapterInfo(bookId, 0, 0, this::showBook);
        // Page 1 of the comments goes to showHotComment, which shows only the first one.
        bridge.fetchBookComments(bookId, 1, this::showHotComment);
        bridge.loadBanner(this, banner);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with reportStayDuration in onPause, so each visible stretch of the page is
        // bracketed by a start and a report.
        bridge.onPageStart(PAGE_ID);
    }

    @Override
    protected void onPause() {
        super.onPause();
        bridge.reportStayDuration(PAGE_ID);
    }

    @Override
    protected void onDestroy() {
        // The ad is released before super.onDestroy, while the activity is still alive.
        bridge.destroyAd();
        super.onDestroy();
    }

    private void showBook(String json) {
        try {
            JSONObject reply = new JSONObject(json);
            // Any code other than 1 shows the server's message and leaves the first page unfilled.
            if (reply.optInt("code") != 1) {
                bridge.showToast(reply.optString("message"));
                return;
            }
            // The reply can arrive after the screen has closed. In that case no view is touched,
            // though a failure toast above still shows.
            if (bridge.isActivityFinished(this)) {
                return;
            }
            JSONObject book = reply.getJSONObject("data").getJSONObject("book");
            bookName = book.optString("book_name");
            brief = book.optString("brief");
            // A missing chaptercount gives 0, which stops finishChapter from going past chapter 0.
            chapterCount = book.optInt("chaptercount");
            firstPage.fistTitle.setText(bookName);
            firstPage.fistAuthor.setText(book.optString("author"));
            firstPage.readingBookStatus.setText(book.optString("status"));
            firstPage.readingFontTv.setText(book.optString("words"));
            firstPage.readingFontUnitTv.setText("字");
            firstPage.readingPersonTv.setText(book.optString("readers"));
            firstPage.readingPersonUnitTv.setText("人在读");
            firstPage.commentScrollScore.setText(book.optString("score") + "分");
            firstPage.firstBriefTv.setText(brief);
            // The red-packet text is built from the book id and chapter count and rendered as
            // HTML.
            firstPage.firstHbDetailTv.setText(Html.fromHtml(RedPacketUtils.getRedPacketText(bookId, chapterCount)));
        } catch (Exception ignored) {
        }
    }

    private void showHotComment(String data) {
        try {
            JSONObject comments = new JSONObject(data);
            // getJSONArray throws if list is missing, and then nothing on the comment card
            // changes, not even the counts.
            JSONArray list = comments.getJSONArray("list");
            firstPage.hotCommentTitle.setText(R.string.reader_hot_comment);
            firstPage.commentPersonTv.setText(comments.optInt("comment_count") + "人评论");
            firstPage.hotCommentTv.setText("全部" + comments.optInt("comment_count") + "条");
            // Only the first comment is shown. With an empty list, only the title and counts
            // update.
            if (list.length() > 0) {
                firstPage.itemCommentAuthor.setText(list.getJSONObject(0).optString("nickname"));
                firstPage.itemCommentTv.setText(list.getJSONObject(0).optString("content"));
            }
        } catch (Exception ignored) {
        }
    }

    private void openChapter(int index) {
        // Set before the fetch so the catalog and next buttons see the new chapter even before its
        // text arrives.
        chapterIndex = index;
        firstPage.getRoot().setVisibility(View.GONE);
        boolean showAuthorPacket = bridge.shouldShowAuthorRedPacket(AUTHOR_PACKET_ACTION, index);
        // Visibility is reset on every chapter, so a packet left unopened disappears on a chapter
        // that does not qualify.
        authorPacket.setVisibility(showAuthorPacket ? View.VISIBLE : View.GONE);
        if (showAuthorPacket) {
            bridge.showRewardTip(this, TIP_AUTHOR_PACKET);
        }
        Map<String, String> params = new HashMap<>();
        params.put("book_id", bookId);
        // The chapter is logged zero-based, as the index itself.
        params.put("chapter", String.valueOf(index));
        bridge.onEvent("b_read_chapter", params);
        // The title, text and scroll reset change only on a code-1 reply. A failed fetch keeps the
        // previous chapter's text and position.
        bridge.fetchChapterContent(bookId, index, json -> {
            try {
                JSONObject reply = new JSONObject(json);
                if (reply.optInt("code") != 1) {
                    bridge.showToast(reply.optString("message"));
                    return;
                }
                JSONObject chapter = reply.getJSONObject("data");
                chapterTitle.setText(chapter.optString("title"));
                content.setText(chapter.optString("content"));
                scroll.scrollTo(0, 0);
            } catch (Exception ignored) {
            }
        });
        // The old banner is removed before a new one loads into the same frame, and the next
        // banner is preloaded.
        banner.removeAllViews();
        bridge.loadBanner(this, banner);
        bridge.preloadBanner(this);
    }

    /** The end of a chapter: its reward when it is newly read, then the next chapter. */
    private void finishChapter() {
        // On the first page, next just opens chapter 0, with no reward and no saved progress.
        if (chapterIndex < 0) {
            openChapter(0);
            return;
        }
        // Only a chapter at or past the saved count is new. With 3 saved (chapters 0 to 2 read),
        // finishing chapter 3 submits a reward and finishing chapter 1 does not.
        if (chapterIndex >= GetNovelUtil.getChapterCountFromBook(bookId)) {
            // The task list is captured before submitting so onChapterRewarded can tell which
            // tasks this chapter completed.
            JSONArray tasksBefore = bridge.getTaskConfig();
            bridge.submitChapter(this, result -> onChapterRewarded(tasksBefore));
        }
        // Progress only grows. Finishing chapter 1 with 5 saved keeps 5, and finishing chapter 5
        // stores 6. It is saved without waiting for the reward reply.
        GetNovelUtil.saveChapterCountFromBook(bookId, Math.max(GetNovelUtil.getChapterCountFromBook(bookId), chapterIndex + 1));
        // The next chapter opens at once. At the last chapter (index chapterCount - 1) a toast
        // shows instead.
        if (chapterIndex + 1 < chapterCount) {
            openChapter(chapterIndex + 1);
        } else {
            bridge.showCenterToast(getString(R.string.reader_last_chapter));
        }
    }

    /** Refreshes the balance and plays the tip of each chapter task the chapter completed (status 2). */
    private void onChapterRewarded(JSONArray tasksBefore) {
        refreshBalance();
        JSONArray tasks = bridge.getTaskConfig();
        for (int i = 0; i < tasks.length(); i++) {
            JSONObject before = tasksBefore.optJSONObject(i);
            // Before and after lists are matched by index, so they must keep the same order. A
            // task counts as just completed when it has status 2 now and had no entry, or another
            // status, before. The tip type is TIP_CASH_TASK plus the reward type, so reward type 1
            // plays tip 5.
            if (tasks.optJSONObject(i).optInt("status") == 2 && (before == null || before.optInt("status") != 2)) {
                bridge.showRewardTip(this, TIP_CASH_TASK + tasks.optJSONObject(i).optInt("chapter_task_reward_type"));
            }
        }
    }

    private void openAuthorPacket() {
        // The packet is hidden only once the reward ad returns a reward. The reward text is parsed
        // as a double for the result animation.
        bridge.showRewardAd(this, "author", reward -> {
            authorPacket.setVisibility(View.GONE);
            // The result plays in views of this layout, looked up by id on each claim, and the
            // balance refreshes once the result is closed.
            bridge.showRedPacketResult(this, Double.parseDouble(reward), (RelativeLayout) findViewById(R.id.reader_hb_content),
                    (ImageView) findViewById(R.id.reader_hb_packet), (TextView) findViewById(R.id.reader_hb_earn),
                    (ImageView) findViewById(R.id.reader_hb_badge), (TextView) findViewById(R.id.reader_hb_wealth),
                    findViewById(R.id.reader_hb_group), (LinearLayout) findViewById(R.id.reader_hb_reward),
                    result -> refreshBalance());
        });
    }

    private void refreshBalance() {
        // The bridge supplies the number text, and only the unit is appended here.
        balance.setText(bridge.getCashBalanceText() + "元");
    }
}
