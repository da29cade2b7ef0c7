/*
 * Stand-in for the app's backend (see Backend): the reading-reward endpoints the chapter-reward
 * dialog calls. Each pays into the requesting account's balance.
 */
package backend;

import static backend.Backend.fail;
import static backend.Backend.map;
import static backend.Backend.ok;

import java.math.BigDecimal;

class GameApi {
    /** A chapter's reward when it is taken without a video, and with a watched video. */
    static final double ONLY_REWARD = 0.05;
    static final double VIDEO_REWARD = 0.35;

    static void register() {
        Backend.register("/game/chapter_only_submit", request -> pay(request.user(), ONLY_REWARD));
        Backend.register("/game/video_submit", request -> {
            String noEnd = request.get("no_end");
            if (noEnd == null || Double.parseDouble(noEnd) != 0) {
                return fail(-2, "视频未看完，无法领取奖励");
            }
            return pay(request.user(), VIDEO_REWARD);
        });
    }

    private static Object pay(Store.User user, double amount) {
        if (user == null) {
            return fail(-1, "请先登录");
        }
        synchronized (user) {
            user.balance = BigDecimal.valueOf(user.balance).add(BigDecimal.valueOf(amount)).doubleValue();
        }
        return ok(map("cash_balance", user.balance, "bubble_balance", String.valueOf(user.balance), "cash_reward", amount));
    }
}
