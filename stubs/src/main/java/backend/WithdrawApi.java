/*
 * Part of the backend stand-in (see Backend): the withdraw page's endpoints.
 */
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static backend.Backend.fail;
import static backend.Backend.map;
import static backend.Backend.ok;

/**
 * A user's reading level opens the tiers up to it; withdrawing at a tier pays the whole balance
 * out at the tier's rate (to WeChat, so tourists are refused) and records it.
 */
public class WithdrawApi {
    /** Tier i opens at reading level i + 1 and pays at RATIOS[i]. */
    static final double[] RATIOS = {0.3, 0.6, 1.0};
    static final String NOTES = "1. 提现金额 = 红包余额 × 当前阅读等级的提现比例，提现后红包余额清零<br>"
            + "2. 阅读等级越高，提现比例越高<br>3. 提现将在1-3个工作日内到账微信零钱";
    /** Withdrawals by user id, newest first. */
    public static final Map<String, List<Map<String, Object>>> records = new ConcurrentHashMap<>();

    static void register() {
        Backend.register("/behaviors/extract_cash_info", request -> {
            Store.User user = request.user();
            if (user == null) {
                return fail(-1, "请先登录");
            }
            List<Map<String, Object>> info = new ArrayList<>();
            for (int i = 0; i < RATIOS.length; i++) {
                int level = i + 1;
                String percent = percent(RATIOS[i]);
                info.add(map("id", "tier" + level, "cash", RATIOS[i],
                        "click_desc", user.level >= level ? "" : "阅读等级达到" + level + "级后可按" + percent + "%提现",
                        "desc", map("desc1", "阅读等级达到<font color='#E8453C'>" + level + "级</font>",
                                "desc2", "红包余额可按<font color='#E8453C'>" + percent + "%</font>全部打款到微信"),
                        "progress", map("progress1", String.valueOf(Math.min(100, user.level * 100 / level)))));
            }
            return ok(map("user_level", user.level, "cash_balance", user.balance, "extract_ratio", ratio(user.level),
                    "game_level", user.level, "notes", NOTES, "info", info));
        });
        Backend.register("/behaviors/extract_cash", request -> {
            Store.User user = request.user();
            if (user == null || user.tourist) {
                return fail(-1, "请先登录微信");
            }
            String id = request.get("id");
            int level = id != null && id.startsWith("tier") ? Integer.parseInt(id.substring(4)) : 0;
            if (level < 1 || level > RATIOS.length) {
                return fail(-3, "提现档位不存在");
            }
            if (user.level < level) {
                return fail(-4, "阅读等级达到" + level + "级后可按" + percent(RATIOS[level - 1]) + "%提现");
            }
            synchronized (user) {
                double amount = BigDecimal.valueOf(user.balance).multiply(BigDecimal.valueOf(RATIOS[level - 1]))
                        .setScale(2, RoundingMode.DOWN).doubleValue();
                if (amount <= 0) {
                    return fail(-2, "红包余额不足，多读几章再来提现吧");
                }
                user.balance = 0;
                records.computeIfAbsent(user.uid, k -> new CopyOnWriteArrayList<>()).add(0, map("amount", amount,
                        "create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()),
                        "status", "已到账"));
                return ok(map("amount", amount, "cash_balance", user.balance));
            }
        });
        Backend.register("/behaviors/extract_cash_record", request -> {
            Store.User user = request.user();
            if (user == null) {
                return fail(-1, "请先登录");
            }
            return ok(map("list", records.getOrDefault(user.uid, new ArrayList<>())));
        });
    }

    static double ratio(int level) {
        return RATIOS[Math.max(0, Math.min(level, RATIOS.length) - 1)];
    }

    static String percent(double ratio) {
        return BigDecimal.valueOf(ratio * 100).stripTrailingZeros().toPlainString();
    }
}
