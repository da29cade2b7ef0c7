/*
 * Part of the backend stand-in (see Backend): its in-memory state.
 */
package backend;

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
        public volatile String openId;
        public volatile String headImgUrl = "";
        public volatile String gender = "";
        public volatile double balance;
        public volatile int recoSwitch = 1;
        public volatile int level = 1;

        User(String uid) {
            this.uid = uid;
        }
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
        user.openId = openId;
        user.nickname = nickname;
        user.tourist = false;
        byOpenId.put(openId, user);
    }
}
