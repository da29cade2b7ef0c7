/*
 * Part of the backend stand-in (see Backend): its in-memory state.
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Accounts (by yid and by WeChat openid) and the reports the app has sent.
 */
public class Store {
    private static final Store INSTANCE = new Store();

    public static class User {
        public final String uid;
        public final long createTime = System.currentTimeMillis() / 1000;
        public volatile String yid;
        public volatile String nickname;
        public volatile boolean tourist;
        public volatile String headImgUrl = "";
        public volatile String gender = "";
        public volatile double balance;
        public volatile int recoSwitch = 1;
        public volatile int level = 1;

        User(String uid) {
            this.uid = uid;
        }
    }

    public static class Book {
        public final String id;
        public final String name;
        public final boolean recommend;
        public final List<String> chapters = new ArrayList<>();
        public volatile String author = "佚名";
        public volatile String brief = "";
        public volatile boolean finished;
        public volatile int readers;
        public volatile double score = 8.5;
        /** {nickname, text} */
        public final List<String[]> comments = new CopyOnWriteArrayList<>();

        Book(String id, String name, boolean recommend, int chapterCount) {
            this.id = id;
            this.name = name;
            this.recommend = recommend;
            for (int i = 1; i <= chapterCount; i++) {
                chapters.add("第" + i + "章");
            }
        }
    }

    /** The catalogue by id, in listing order; recommended books start on each new shelf. */
    public final Map<String, Book> books;
    /** The book ids on each user's shelf, by uid. */
    public final Map<String, List<String>> shelves = new ConcurrentHashMap<>();

    private Store() {
        Map<String, Book> catalogue = new LinkedHashMap<>();
        for (Book book : new Book[]{new Book("1001", "青云山下", true, 12), new Book("1002", "长河落日", false, 8),
                new Book("1003", "夜雨听风", false, 10), new Book("1004", "北城旧事", true, 6)}) {
            catalogue.put(book.id, book);
            book.author = "作者" + book.name.substring(0, 1);
            book.brief = "《" + book.name + "》共" + book.chapters.size() + "章，讲述主人公一路成长的故事。";
            book.finished = book.recommend;
            book.readers = 1200 * book.chapters.size();
            book.comments.add(new String[]{"书友" + book.id, "节奏很好，一口气读完了。"});
            book.comments.add(new String[]{"夜读人", "期待下一章。"});
        }
        books = Collections.unmodifiableMap(catalogue);
    }

    private final Map<String, User> byYid = new ConcurrentHashMap<>();
    private final Map<String, User> byOpenId = new ConcurrentHashMap<>();
    private final AtomicInteger nextUid = new AtomicInteger(10001);
    public final List<String> agreementReports = new CopyOnWriteArrayList<>();
    public final List<String> deviceReports = new CopyOnWriteArrayList<>();

    public static Store get() {
        return INSTANCE;
    }

    public User userByYid(String yid) {
        return yid == null ? null : byYid.get(yid);
    }

    public User userByOpenId(String openId) {
        return byOpenId.get(openId);
    }

    public synchronized User createUser(boolean tourist) {
        User user = new User(String.valueOf(nextUid.getAndIncrement()));
        user.yid = UUID.randomUUID().toString().replace("-", "");
        user.tourist = tourist;
        user.nickname = (tourist ? "游客" : "用户") + user.uid;
        byYid.put(user.yid, user);
        return user;
    }

    public synchronized void bindWeChat(User user, String openId, String nickname) {
        user.nickname = nickname;
        user.tourist = false;
        byOpenId.put(openId, user);
    }
}
