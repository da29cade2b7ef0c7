/*
 * Part of the backend stand-in (see Backend): login and account endpoints.
 */
package backend;

import java.util.ArrayList;
import java.util.Map;

import static backend.Backend.fail;
import static backend.Backend.map;
import static backend.Backend.ok;

/**
 * Tourist, auto and WeChat login, tourist binding, user info and the recommendation switch.
 * A WeChat code is the one the WeChat stand-in hands out: "openid:nonce".
 */
public class AccountApi {

    static void register() {
        Backend.register("/login/tourists_submit", request -> {
            Store.User user = Store.get().createUser(true);
            return ok(map("yid", user.yid, "user_name", user.nickname, "user_id", user.uid));
        });
        Backend.register("/login/auto_submit", request -> {
            Store.User user = request.user();
            if (user == null) {
                return fail(-1, "登录已失效，请重新登录");
            }
            return ok(map("yid", user.yid, "user_name", user.nickname, "user_id", user.uid, "is_tourist", user.tourist));
        });
        Backend.register("/login/wechat_submit", request -> {
            String openId = openId(request.get("wechat_code"));
            if (openId == null) {
                return fail(-2, "微信授权失败，请重试");
            }
            Store.User user = Store.get().userByOpenId(openId);
            boolean register = user == null;
            if (register) {
                user = Store.get().createUser(false);
                Store.get().bindWeChat(user, openId, weChatName(openId));
            }
            return ok(map("yid", user.yid, "user_id", user.uid, "nickname", user.nickname,
                    "headimgurl", user.headImgUrl, "wechat_register", register));
        });
        Backend.register("/login/tourists_bind_wechat", request -> {
            Store.User user = request.user();
            String openId = openId(request.get("wechat_code"));
            if (user == null) {
                return fail(-1, "登录已失效，请重新登录");
            }
            if (openId == null) {
                return fail(-2, "微信授权失败，请重试");
            }
            Store.User owner = Store.get().userByOpenId(openId);
            if (owner != null && owner != user) {
                // The WeChat account has its own user: the app switches to it.
                return reply(8888, "该微信已绑定其他账号", map("user", map("yid", owner.yid, "_id", owner.uid,
                        "nick_name", owner.nickname), "headimgurl", owner.headImgUrl));
            }
            int code = owner == user ? 2 : 1;
            if (owner == null) {
                if (!user.tourist) {
                    return fail(-3, "账号已绑定微信");
                }
                Store.get().bindWeChat(user, openId, weChatName(openId));
            }
            return reply(code, "success", map("yid", user.yid, "user_id", user.uid, "nickname", user.nickname,
                    "headimgurl", user.headImgUrl));
        });
        Backend.register("/behaviors/info", request -> {
            Store.User user = request.user();
            if (user == null) {
                return fail(-1, "请先登录");
            }
            return ok(info(user));
        });
        Backend.register("/behaviors/reco_switch", request -> {
            Store.User user = request.user();
            if (user == null) {
                return fail(-1, "请先登录");
            }
            user.recoSwitch = "0".equals(request.get("status")) ? 0 : 1;
            return ok(map("reco_switch", user.recoSwitch));
        });
    }

    /** Every field the app reads from /behaviors/info. */
    static Map<String, Object> info(Store.User user) {
        return map("reco_switch", user.recoSwitch,
                "cash_balance", user.balance,
                "is_tourists", user.tourist,
                "headimgurl", user.headImgUrl,
                "nickname", user.nickname,
                "extra_cash_reward", "0",
                "gender", user.gender,
                "create_time", String.valueOf(user.createTime),
                "reviewer_flag", 0,
                "is_reviewer", "0",
                "chapter_task_info", MoneyApi.chapterTaskInfo(user),
                "bubble_balance", "0",
                "conf", map("category_conf", new ArrayList<>(), "bookshelf_recommend_seat", new ArrayList<>(),
                        "parameter_conf", map(ReaderApi.AUTHOR_PACKET_ACTION, map("parameter_value1", "2")), "text", new ArrayList<>()),
                "task_red_status", 0,
                "extract_red_status", 0,
                "url_conf", map("user_agreement_url", "https://www.app-service.example/user?package_name=com.dt.djmfxs",
                        "privacy_agreement_url", "https://www.app-service.example/private?package_name=com.dt.djmfxs",
                        "cancel_url", "http://h5.app-service.example/h5/online/index.html#/is_log_out?package_name=com.dt.djmfxs",
                        "help_url", "http://h5.app-service.example/h5/online/index.html#/help"),
                "ab_flag", map("optimization_flag", 1));
    }

    static Map<String, Object> reply(int code, String message, Object data) {
        Map<String, Object> reply = ok(data);
        reply.put("code", code);
        reply.put("message", message);
        return reply;
    }

    /** The WeChat account a code was issued for, or null for a malformed code. */
    static String openId(String code) {
        int colon = code == null ? -1 : code.lastIndexOf(':');
        return colon > 0 ? code.substring(0, colon) : null;
    }

    static String weChatName(String openId) {
        return "微信用户" + openId.substring(Math.max(0, openId.length() - 4));
    }
}
