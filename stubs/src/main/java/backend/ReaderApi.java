/*
 * Part of the backend stand-in (see Backend): the reading screen's endpoints: a book's chapters and
 * comments, and the chapter submit that moves the reader's chapter tasks (MoneyApi) and reading level on.
 */
package backend;

import static backend.Backend.fail;
import static backend.Backend.map;
import static backend.Backend.ok;

import java.util.ArrayList;
import java.util.List;

class ReaderApi {
    /** Every third submitted chapter can be taken without a video only by watching a full-screen one. */
    static final int FORCE_VIDEO_EVERY = 3;
    /** parameter_conf's key for the author red packet; its parameter_value1 shows it every N chapters. */
    static final String AUTHOR_PACKET_ACTION = "1";
    static final int CHAPTERS_PER_LEVEL = 10;
    static final int COMMENTS_PER_PAGE = 10;

    static void register() {
        Backend.register("/book/chapter_info", request -> {
            Store.Book book = Store.get().books.get(String.valueOf(request.get("book_id")));
            if (book == null) {
                return fail(-1, "书籍不存在");
            }
            int count = book.chapters.size();
            int words = 0;
            for (int i = 0; i < count; i++) {
                words += content(book, i).length();
            }
            return ok(map("book", map("book_name", book.name, "author", book.author,
                    "brief", book.brief, "status", book.finished ? "完结" : "连载", "words", words,
                    "readers", book.readers, "score", book.score,
                    "chaptercount", count)));
        });
        Backend.register("/book/chapter_content", request -> {
            Store.Book book = Store.get().books.get(String.valueOf(request.get("book_id")));
            int index = number(request.get("order_num"));
            if (book == null || index < 0 || index >= book.chapters.size()) {
                return fail(-2, "章节不存在");
            }
            return ok(map("title", book.chapters.get(index), "content", content(book, index)));
        });
        Backend.register("/book/book_comment", request -> {
            Store.Book book = Store.get().books.get(String.valueOf(request.get("book_id")));
            if (book == null) {
                return fail(-1, "书籍不存在");
            }
            int from = (Math.max(number(request.get("first")), 1) - 1) * COMMENTS_PER_PAGE;
            List<Object> list = new ArrayList<>();
            for (int i = from; i < book.comments.size() && list.size() < COMMENTS_PER_PAGE; i++) {
                list.add(map("nickname", book.comments.get(i)[0], "content", book.comments.get(i)[1]));
            }
            return ok(map("comment_count", book.comments.size(), "list", list));
        });
        Backend.register("/game/chapter_submit", request -> {
            Store.User user = request.user();
            if (user == null) {
                return fail(-1, "请先登录");
            }
            MoneyApi.readChapter(user);
            int read = MoneyApi.chaptersRead.get(user.uid);
            user.level = 1 + read / CHAPTERS_PER_LEVEL;
            return ok(map("chapter_task_info", MoneyApi.chapterTaskInfo(user), "ad_reward", GameApi.VIDEO_REWARD,
                    "cash_balance", user.balance, "game_level", user.level, "level_ratio", (user.level - 1) * 5,
                    "only_reward", String.valueOf(GameApi.ONLY_REWARD),
                    "force_video", read % FORCE_VIDEO_EVERY == 0 ? 1 : 0));
        });
    }

    /** A chapter's text. */
    static String content(Store.Book book, int index) {
        return book.name + " " + book.chapters.get(index) + "\n\n" + book.brief + "\n\n（" + book.chapters.get(index) + "完）";
    }

    private static int number(String value) {
        return value == null || value.isEmpty() ? 0 : (int) Double.parseDouble(value);
    }
}
