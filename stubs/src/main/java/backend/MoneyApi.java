/*
 * Part of the backend stand-in (see Backend): the money page's endpoints (meal-time sign-in red
 * packets, the sign-in calendar, chapter-reading tasks), with their state per user.
 */
package backend;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static backend.Backend.fail;
import static backend.Backend.map;
import static backend.Backend.ok;

/**
 * A packet can be claimed once a day, within its window ("HH:mm" today), after a watched video.
 * Each day the money page is opened counts as a signed day of a 7-day run. A cash chapter task
 * pays itself out when its chapter count is read.
 */
public class MoneyApi {
    /** The packets; tests may move the windows. */
    public static final List<Map<String, Object>> PACKETS = new CopyOnWriteArrayList<>(Arrays.asList(
            map("id", "breakfast", "reward", "0.1", "begin_time", "06:00", "end_time", "09:00"),
            map("id", "lunch", "reward", "0.2", "begin_time", "11:00", "end_time", "14:00"),
            map("id", "dinner", "reward", "0.2", "begin_time", "17:00", "end_time", "20:00"),
            map("id", "sleep", "reward", "0.3", "begin_time", "21:00", "end_time", "23:59")));
    static final int RUN_DAYS = 7;
    /** Chapter tasks: chapters to read, reward type (0 cash, 1 lottery), cash. */
    static final Object[][] TASKS = {{5, 0, "0.3"}, {10, 1, ""}, {20, 0, "0.5"}, {30, 1, ""}, {50, 0, "1"}, {100, 0, "2"}};

    /** Packets claimed by "uid/date"; by user id, the dates of the sign-in run and the chapters read. */
    static final Map<String, Set<String>> claimed = new ConcurrentHashMap<>();
    static final Map<String, List<String>> runs = new ConcurrentHashMap<>();
    public static final Map<String, Integer> chaptersRead = new ConcurrentHashMap<>();

    static void register() {
        Backend.register("/behaviors/money_info", request -> {
            Store.User user = request.user();
            if (user == null) {
                return fail(-1, "请先登录");
            }
            signToday(user);
            return ok(map("sign_in_info", map("info", PACKETS, "finished", new ArrayList<>(claimedToday(user))),
                    "chapter_task_info", chapterTaskInfo(user)));
        });
        Backend.register("/behaviors/sign_in_detail", request -> {
            Store.User user = request.user();
            if (user == null) {
                return fail(-1, "请先登录");
            }
            List<String> run = signToday(user);
            BigDecimal total = BigDecimal.ZERO;
            for (Map<String, Object> packet : PACKETS) {
                total = total.add(new BigDecimal((String) packet.get("reward")));
            }
            List<Object> days = new ArrayList<>();
            for (int i = 0; i < RUN_DAYS; i++) {
                days.add(map("check_in_total", total.toPlainString()));
            }
            return ok(map("sign_in_begin_data", run.get(0), "sign_in_days", run.size(), "sign_in_list", days));
        });
        Backend.register("/game/sign_in_submit", request -> {
            Store.User user = request.user();
            if (user == null) {
                return fail(-1, "请先登录");
            }
            Map<String, Object> packet = null;
            for (Map<String, Object> p : PACKETS) {
                if (p.get("id").equals(request.get("id"))) {
                    packet = p;
                }
            }
            if (packet == null) {
                return fail(-3, "红包不存在");
            }
            LocalTime now = LocalTime.now();
            if (now.isBefore(LocalTime.parse((String) packet.get("begin_time")))
                    || now.isAfter(LocalTime.parse((String) packet.get("end_time")))) {
                return fail(-5, "不在领取时间");
            }
            if (!"0".equals(request.get("no_end"))) {
                return fail(-2, "视频未看完，无法领取奖励");
            }
            if (!claimedToday(user).add((String) packet.get("id"))) {
                return fail(-4, "今日已领取");
            }
            pay(user, (String) packet.get("reward"));
            return ok(map("cash_balance", user.balance, "bubble_balance", String.valueOf(user.balance)));
        });
    }

    /** The chapter tasks as the user's reading stands: paid (2), the next one (1), ahead (0). */
    public static Map<String, Object> chapterTaskInfo(Store.User user) {
        int read = chaptersRead.getOrDefault(user.uid, 0);
        List<Object> info = new ArrayList<>();
        boolean next = true;
        for (Object[] task : TASKS) {
            int status = read >= (int) task[0] ? 2 : next ? 1 : 0;
            next &= status == 2;
            info.add(map("chapter_task_minute", task[0], "chapter_task_reward_type", task[1],
                    "chapter_task_money", task[2].equals("") ? "" : task[2] + "元", "status", status));
        }
        return map("info", info);
    }

    /** One more chapter read; a cash task reached with it is paid out. */
    public static void readChapter(Store.User user) {
        int read = chaptersRead.merge(user.uid, 1, Integer::sum);
        for (Object[] task : TASKS) {
            if ((int) task[0] == read && (int) task[1] == 0) {
                pay(user, (String) task[2]);
            }
        }
    }

    private static Set<String> claimedToday(Store.User user) {
        return claimed.computeIfAbsent(user.uid + "/" + LocalDate.now(), k -> ConcurrentHashMap.newKeySet());
    }

    private static List<String> signToday(Store.User user) {
        String today = LocalDate.now().toString();
        List<String> run = runs.computeIfAbsent(user.uid, k -> new CopyOnWriteArrayList<>());
        synchronized (run) {
            if (!run.contains(today)) {
                if (run.size() >= RUN_DAYS) {
                    run.clear();
                }
                run.add(today);
            }
        }
        return run;
    }

    private static void pay(Store.User user, String amount) {
        synchronized (user) {
            user.balance = BigDecimal.valueOf(user.balance).add(new BigDecimal(amount)).doubleValue();
        }
    }
}
