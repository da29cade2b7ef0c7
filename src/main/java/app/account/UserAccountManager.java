/*
 * Holds the signed-in account in one lazily created instance plus static fields, and keeps it in
 * step across memory, shared preferences and the HTTP cookie store. Four login paths (automatic
 * device login, tourist login, login with a wechat_code and binding a tourist to a wechat_code)
 * each build a business_data JSON body, AES-encrypt it when RemoteConfig.encryptReports is set,
 * and post it. On a success code they store the returned yid, user id and name through setYid and
 * saveAccount, then call refreshUserInfo, which fetches balances, profile and remote
 * configuration. Listener notifications are posted to the main looper and walk the listener list
 * while holding its lock. isUserLogin decides login state from the yid value alone.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.appbox.baseutils.AesUtils;
import com.appbox.retrofithttp.CookieUtils;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.appbox.retrofithttp.request.PostRequest;
import com.dalnora.pack.BaseApplication;
import com.dalnora.pack.HomeActivity;
import com.dt.djmfxs.R;
import com.dalnora.pack.message.MessageEvent;
import com.dalnora.pack.message.PersonRefreshMessageEvent;
import com.dalnora.pack.utils.TaskConfigHelper;
import com.google.gson.Gson;
import com.liquid.adx.sdk.AdTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.RemoteConfig;
import app.sdk.SdkManager;

import stats.EventTracker;
import stats.StatsManager;

import common.AppContextHolder;
import common.Logger;
import common.SpHelper;
import common.ToastUtils;

import event.LoginEvent;

import org.greenrobot.eventbus.EventBus;

public class UserAccountManager {

    /**
     * Log tag passed to the Logger calls in this class and returned by getTag.
     */
    public static final String TAG = "\u438d";

    /**
     * Set to true only by refreshUserInfo, and logout never resets it, so it stays true once any
     * login or refresh has run.
     */
    public boolean userInfoReady = false;//用户信息是否可用

    /**
     * Filled from extra_cash_reward by fetchUserInfo, with an empty string when the key is absent;
     * it is null until the first successful fetch.
     */
    public String extraCashReward;

    /**
     * Raw server value; syncUserInfoToSdk maps "male" to "1", "female" to "2" and anything else,
     * null included, to "0".
     */
    public String gender;

    /**
     * 创建账号的时间戳
     */
    public static String createTime = "";

    /**
     * Application context taken at construction; bindTouristWechat uses it to load the failure
     * toast text.
     */
    public Context context = null;

    /**
     * Set on auto-login success, on the first auto-login failure and at the start of
     * loginAsTourist; once true, tryAutoLogin calls autoLogin only when logType is 1.
     */
    public boolean autoLoginAttempted = false;//登录或注册请求只请求一次

    /**
     * Claimed by autoLogin with getAndSet and cleared only in that request's onSuccess or onError,
     * so further autoLogin calls return at once until one of those callbacks runs.
     */
    public AtomicBoolean autoLoginRunning = new AtomicBoolean(false);//是否正在自动登录，防止重复请求自动登录

    /**
     * 用户名
     */
    public static String userName = "";

    /**
     * 用户id
     */
    public static String userId = "";

    /**
     * 是否为游客，true为游客，false为其他
     */
    public boolean tourist = false;

    /**
     * 头像
     */
    public String headImgUrl = "";

    /**
     * 登录key
     */
    public static volatile String yid = "yid_not_init";

    /**
     * 用户昵称
     */
    public String nickName = "";

    /**
     * 余额
     */
    public double cashBalance = 0.0;

    public double extraBalance = 0.0;

    /**
     * 推荐开关，默认1
     */
    public int recoSwitch = 1;

    /**
     * Plain holder read and written through getState and setState; nothing in this class
     * interprets its value.
     */
    public int state = 0;

    public double cashBalanceMoney = 0.0;

    public String lastUserName = "";

    public double withdrawableBalance = 0.0;
    /**
     * 账户状态监听器列表
     */
    public final List<AccountListener> accountListeners = new ArrayList<>();

    /**
     * Filled from reviewer_flag by fetchUserInfo, defaulting to 0 when the key is absent.
     */
    public int reviewerFlag = 0;
    /**
     * 审核开关，后台控制 ,默认0
     */
    public String isReviewer = "0";
    /**
     * ab测试 总开关 默认开启
     */
    public int optimizationFlag = 1;

    /**
     * Zero-length array used only as the monitor that guards instance creation in getInstance.
     */
    public static final byte[] LOCK = new byte[0];

    /**
     * Bound to the main looper, so posted Runnables run on the UI thread in posting order: a
     * listener whose add was posted before a notification is already in the list when that
     * notification runs.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Assigned once by getInstance and read through it afterwards.
     */
    public static UserAccountManager instance;

    /**
     * Plain ArrayList changed without any lock; getActivities returns this same list, not a copy.
     */
    public final List<Activity> activities = new ArrayList<>();

    /**
     * Declares no methods; autoLogin accepts a value of this type but never calls anything on it.
     */
    public interface LoginCallback {
    }

    /**
     * 用户信息更新回调
     */
    public interface UserInfoCallback {
        /**
         * Called only with true, after fetchUserInfo has applied a code 1 response; error
         * responses and other codes never reach the callback.
         */
        void onUserInfoUpdated(boolean success);
    }

    /**
     * A missing saved yid becomes "yid_read_failed", which isUserLogin treats as logged out; the
     * cookie is then added so requests carry the yid from the first use of the instance.
     */
    public UserAccountManager() {
        context = AppContextHolder.getContext();
        //从sp中获取用户信息；
        yid = SpHelper.getString("key_user_account_yid", "yid_read_failed");
        userName = SpHelper.getString("key_user_account_uname", "");
        userId = SpHelper.getString("key_user_account_uid", "");
        //此处为首次添加yid到cookie
        CookieUtils.addCookie("yid", loadYid());
    }

    /**
     * The outer check skips locking once the instance exists; the inner check under LOCK keeps two
     * threads that both saw null from building two instances.
     */
    public static UserAccountManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new UserAccountManager();
                }
            }
        }
        return instance;
    }

    /**
     * 标记用户信息可用并刷新用户数据
     */
    public final void refreshUserInfo() {
        // The flag is set before the request goes out, so it is already true while the fetch is in
        // flight, whether or not the fetch succeeds.
        userInfoReady = true;
        // No callback is passed, so completion is reported only through the account listeners that
        // fetchUserInfo notifies.
        fetchUserInfo(null);
    }

    /**
     * 获取登录认证key
     *
     * @return
     */
    public String loadYid() {
        // Returns the in-memory static value; it does not re-read preferences, so it reflects the
        // last setYid, saveAccount or constructor load.
        Logger.log(TAG, "getYID " + " yid=" + yid);
        //从内存中获取用户信息；
        return yid;
    }

    /**
     * 自动登录
     */
    public void tryAutoLogin(int logType) {
        try {
            Logger.loge("hasExcuAutoLoginMethod" + autoLoginAttempted);

            // For example, after a successful auto login, logType 0 does nothing while logType 1
            // calls autoLogin again, which still returns early if a request is already running.
            if (!autoLoginAttempted || logType == 1) {
                autoLogin(null);
            }
        } catch (Exception e) {
            // Any exception raised while building the request is printed and dropped, so the
            // caller gets no failure signal.
            e.printStackTrace();
        }
    }

    /**
     * 设置登录key
     *
     * @param yid
     */
    public synchronized void setYid(String yid) {
        // The static field is written first so that loadYid hands the new value to the cookie; the
        // method is synchronized on the instance, not on LOCK.
        UserAccountManager.yid = yid;
        //更新yid到cookie
        CookieUtils.addCookie("yid", loadYid());
        Logger.log(TAG, "setYID " + " yid=" + UserAccountManager.yid);
    }

    /**
     * 用户状态变化事件（登录,注销）
     */
    public interface AccountListener {

        //用户账户状态变化（登出或登入）
        void accountStateChange();

        //金额增加（更新已赚或者现金余额）
        void addMoneyListener();

        //用户账户信息变化（更新余额，用户名，id）
        void updateAccountInfo();

        //用户消息通知变化（更新消息小红点）
        void updatePublicMsg();
    }

    /**
     * 自动登录
     */
    public void autoLogin(final LoginCallback loginCallback) {
        // getAndSet returns the previous value, so when a request is already in flight this call
        // sends nothing and returns.
        if (autoLoginRunning.getAndSet(true)) {
            return;
        }
        autoLoginRunning.set(true);

        // black_box is left out of the body when SdkManager.getFmEvent throws; bd_did is always
        // added, even when it is null.
        final Map params = new HashMap<>();
        try {
            String fmEvent = SdkManager.getFmEvent();
            params.put("black_box", fmEvent);
        } catch (Exception ignored) {
        }
        params.put("bd_did", BaseApplication.serviceId);
        String json;
        // With encryption on, business_data carries AES ciphertext of the JSON; with it off, it
        // carries the plain JSON under the same key.
        if (RemoteConfig.encryptReports) {
            json = AesUtils.encrypt(new Gson().toJson(params));
        } else {
            json = new Gson().toJson(params);
        }
        RetrofitHttpManager.post("https://api.example/login/auto_submit")
                .params("business_data", json)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        // Released before parsing, so a malformed response that throws below does
                        // not leave the running flag stuck.
                        autoLoginRunning.set(false);
                        try {
                            Logger.log(TAG, "autoLogin onSuccess result=" + response);
                            JSONObject jsonObject1 = new JSONObject(response);
                            int code = jsonObject1.getInt("code");
                            String message = jsonObject1.getString("message");

                            // A missing yid makes getString throw into the catch below, so nothing
                            // is stored; user_name and user_id use optString and become empty
                            // strings when absent.
                            if (code == 1) {
                                autoLoginAttempted = true;
                                String yid = jsonObject1.getJSONObject("data").getString("yid");
                                setUserName(jsonObject1.getJSONObject("data").optString("user_name"));
                                setUserId(jsonObject1.getJSONObject("data").optString("user_id"));
                                // optBoolean returns false when is_tourist is missing, so an
                                // incomplete response marks the user as not a tourist.
                                setTourist(UserAccountManager.this, jsonObject1.optJSONObject("data").optBoolean("is_tourist"));
                                // Cookie and preferences are rewritten only when the yid changed;
                                // the name and id already set in memory still reach preferences
                                // when the following fetchUserInfo saves the account.
                                if (!TextUtils.equals(getYid(), yid)) {
                                    setYid(yid);
                                    saveAccount(yid, getUserName(), getUserId());
                                }
                                //每次登陆成功都刷新
                                refreshUserInfo();
                                getLoginCallback(UserAccountManager.this);
                            } else {
                                getLoginCallback(UserAccountManager.this);
                                // Only the first failing attempt logs out, and logout(true) also
                                // clears the saved account; later failures leave the current state
                                // untouched.
                                if (!autoLoginAttempted) {//保证请求一次生效
                                    autoLoginAttempted = true;
                                    Logger.log("autoLogin failed", message);
                                    logout(true);
                                }
                            }
                        } catch (Exception e) {
                            Logger.log(TAG, "autoLogin Exception" + e);
                            Logger.logException(e);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // autoLoginAttempted is not set here, so after a network error
                        // tryAutoLogin with any logType will try again.
                        autoLoginRunning.set(false);
                        Logger.log(TAG, "autoLogin onError e=" + e.getMessage());
                        getLoginCallback(UserAccountManager.this);
                    }
                });
    }

    /**
     * 是否已经登录
     *
     * @return
     */
    public boolean isUserLogin() {
        Logger.log("isUserLogin", "yid>>>" + yid);
        //此处true表示登录成功；false表示登录失败或没进行登录操作
        if (TextUtils.equals("yid_not_init", yid)
                || TextUtils.equals("yid_read_failed", yid)
                || TextUtils.equals("yid_logout", yid)) {

            return false;
        }
        return !TextUtils.isEmpty(yid);
    }

    /**
     * Posts wechat_code, black_box and bd_did to the bind endpoint; codes 1 and 2 switch the
     * session to the returned account and broadcast the login, code 8888 stores a nested account
     * silently, and other codes may toast the server message.
     */
    public void bindTouristWechat(String wx_code) {
        final Map params = new HashMap<>();
        params.put("wechat_code", wx_code);
        try {
            String fmEvent = SdkManager.getFmEvent();
            params.put("black_box", fmEvent);
        } catch (Exception ignored) {
        }
        params.put("bd_did", BaseApplication.serviceId);

        String json;
        if (RemoteConfig.encryptReports) {
            json = AesUtils.encrypt(new Gson().toJson(params));
        } else {
            json = new Gson().toJson(params);
        }
        PostRequest post = RetrofitHttpManager.post("https://api.example/login/tourists_bind_wechat");
        post.params("business_data", json);
        post.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                Logger.log(TAG, "loginWithWechatByTourists onSuccess result=" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt yields 0 when code is absent, which takes the final branch and toasts
                    // the message if there is one.
                    int code = jsonObject.optInt("code");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("code", "" + code);
                    EventTracker.trackEvent("tourists_bind_wechat", map);

                    String message = jsonObject.optString("message");

                    // Reported before any setter runs, so the id sent is the one held before
                    // binding.
                    StatsManager.reportLoginResult(getUserId(), code);

                    // Codes 1 and 2 are handled the same way; a missing yid or user_id makes
                    // getString throw JSONException, which is only logged, leaving any fields
                    // already set in place.
                    if (code == 1 || code == 2) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        String yid = data.getString("yid");
                        setYid(yid);
                        setUserId(data.getString("user_id"));
                        setNickName(UserAccountManager.this, data.optString("nickname"));
                        setHeadImgUrl(UserAccountManager.this, data.optString("headimgurl"));
                        // The nickname is stored in the saved user-name slot, so after this the
                        // preference value holds the nickname.
                        saveAccount(yid, getNickName(UserAccountManager.this), getUserId());
                        ToastUtils.show(AppContextHolder.getContext(), "登录成功", Toast.LENGTH_SHORT);
                        // refreshUserInfo and the listener notification are both asynchronous, so
                        // listeners may run before the refreshed profile arrives and run again
                        // when it does.
                        refreshUserInfo();
                        notifyAccountListeners(true, false, true);
                        EventBus.getDefault().post(new LoginEvent(1));
                    } else if (code == 8888) {
                        Logger.log("loginWithWechatByTourists", "code ");
                        JSONObject data = jsonObject.optJSONObject("data");
                        JSONObject user = data.optJSONObject("user");
                        String oYid = user.optString("yid");
                        setYid(oYid);
                        setUserId(user.optString("_id"));
                        setNickName(UserAccountManager.this, user.optString("nick_name"));
                        setHeadImgUrl(UserAccountManager.this, data.optString("headimgurl"));
                        saveAccount(oYid, getNickName(UserAccountManager.this), getUserId());
                    } else {
                        // Code -6666 is silent; any other failure code toasts the server message
                        // when it is non-empty.
                        if (code != -6666) {
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtils.show(AppContextHolder.getContext(), message, Toast.LENGTH_SHORT);
                            }
                        }
                    }
                } catch (JSONException e) {
                    Logger.log("WxLogin OnFailed2", e.getMessage());
                }
            }

            @Override
            public void onError(ApiException e) {
                HashMap<String, String> map = new HashMap<>();
                map.put("code", "-1");
                map.put("msg", e.getMessage());
                EventTracker.trackEvent("tourists_bind_wechat", map);

                Logger.log(TAG, "loginWithWechatByTourists onError e=" + e.getMessage());

                // Every network error shows the same localized failure text, whatever the
                // exception says.
                ToastUtils.show(AppContextHolder.getContext(), context.getString(R.string.string_login_failed), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 微信登录用户账户
     *
     * @param wx_code
     */
    public void loginWithWeChat(String wx_code) {
        // Exchanges a wechat_code for a session; only code 1 counts as success.
        final Map params = new HashMap<>();

        params.put("wechat_code", wx_code);
        try {
            String fmEvent = SdkManager.getFmEvent();
            params.put("black_box", fmEvent);
        } catch (Exception ignored) {
        }
        params.put("bd_did", BaseApplication.serviceId);

        String json;
        if (RemoteConfig.encryptReports) {
            json = AesUtils.encrypt(new Gson().toJson(params));
        } else {
            json = new Gson().toJson(params);
        }

        PostRequest post = RetrofitHttpManager.post("https://api.example/login/wechat_submit");
        post.params("business_data", json);
        post.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                Logger.log(TAG, "loginWithWeChat onSuccess result=" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    int code = jsonObject.optInt("code");

                    HashMap<String, String> map = new HashMap<>();
                    map.put("code", "" + code);
                    EventTracker.trackEvent("wechat_login", map);

                    String message = jsonObject.optString("message");

                    // yid, user_id and nickname are read with getString, so if any is missing the
                    // JSONException stops the success path partway and is only printed.
                    if (code == 1) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        String yid = data.getString("yid");

                        setYid(yid);
                        setUserId(data.getString("user_id"));
                        setNickName(UserAccountManager.this, data.getString("nickname"));

                        // A registration is reported only when the server flags wechat_register as
                        // true.
                        if (data.optBoolean("wechat_register")) {
                            StatsManager.reportRegister();
                        }
                        saveAccount(yid, getNickName(UserAccountManager.this), getUserId());
                        ToastUtils.show(BaseApplication.getContext(), "登录成功", Toast.LENGTH_SHORT);

                        // Listeners are notified before the refresh is requested, the reverse of
                        // the order used by bindTouristWechat; both steps are posted or queued, so
                        // the visible effect is the same.
                        notifyAccountListeners(true, false, true);
                        refreshUserInfo();

                        EventBus.getDefault().post(new LoginEvent(1));
                        // Beyond the LoginEvent, this path also posts PersonRefreshMessageEvent.
                        EventBus.getDefault().post(new PersonRefreshMessageEvent());
                    } else {
                        if (code == -6666) {
                        } else {
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtils.show(AppContextHolder.getContext(), message, Toast.LENGTH_SHORT);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {
                //记录当前登录状态对应的code值
                HashMap<String, String> map = new HashMap<>();
                map.put("code", "-1");
                map.put("msg", e.getMessage());
                EventTracker.trackEvent("wechat_login", map);

                Logger.log(TAG, "loginWithWeChat onError e=" + e.getMessage());
            }
        });
    }

    /**
     * 重新获取用户信息
     */
    public void fetchUserInfo(final UserInfoCallback callback) {
        // No body is sent; the server is expected to identify the user from the yid cookie set by
        // setYid.
        RetrofitHttpManager.post("https://api.example/behaviors/info").execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Logger.log(TAG, "updateUserInfo onSuccess result=" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing code throws into the catch; any code other than 1 is ignored
                    // without logging and without calling the callback.
                    int code = jsonObject.getInt("code");
                    if (code == 1) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        recoSwitch = data.optInt("reco_switch", 1);
                        // optDouble without a fallback gives NaN when cash_balance is absent.
                        cashBalance = data.optDouble("cash_balance");
                        // This response uses the key is_tourists, while autoLogin reads
                        // is_tourist.
                        tourist = data.optBoolean("is_tourists", false);
                        headImgUrl = data.optString("headimgurl");
                        nickName = data.optString("nickname");
                        extraCashReward = data.optString("extra_cash_reward", "");
                        gender = data.optString("gender", "");
                        createTime = data.optString("create_time", "");
                        reviewerFlag = data.optInt("reviewer_flag", 0);
                        isReviewer = data.optString("is_reviewer", "0");
                        TaskConfigHelper.setChapterTaskInfo(data.optJSONObject("chapter_task_info"));
                        TaskConfigHelper.setBubbleBalance(data.optString("bubble_balance", ""));
                        // If conf is missing, optJSONObject returns null and the call throws; the
                        // catch below logs it, leaving the fields above updated and everything
                        // below unchanged.
                        TaskConfigHelper.setCategoryConf(data.optJSONObject("conf").optJSONArray("category_conf"));
                        TaskConfigHelper.setBookshelfRecommendSeat(data.optJSONObject("conf").optJSONArray("bookshelf_recommend_seat"));
                        TaskConfigHelper.setParameterConf(data.optJSONObject("conf").optJSONObject("parameter_conf"));
                        TaskConfigHelper.setText(data.optJSONObject("conf").optJSONArray("text"));
                        TaskConfigHelper.setTaskRedStatus(data.optInt("task_red_status", 0));
                        TaskConfigHelper.setExtractRedStatus(data.optInt("extract_red_status", 0));
                        // The same holds for url_conf: when it is absent, the four URLs and all
                        // later steps are skipped through the exception.
                        JSONObject url_conf = data.optJSONObject("url_conf");

                        RemoteConfig.userUrl = url_conf.optString("user_agreement_url");
                        RemoteConfig.privacyUrl = url_conf.optString("privacy_agreement_url");
                        RemoteConfig.logoutUrl = url_conf.optString("cancel_url");
                        RemoteConfig.logoutPageUrl = url_conf.optString("help_url");

                        // optimizationFlag changes only when ab_flag is present; otherwise it
                        // keeps its previous value.
                        JSONObject abFlagObj = data.optJSONObject("ab_flag");
                        if (abFlagObj != null) {
                            optimizationFlag = abFlagObj.optInt("optimization_flag", 1);
                        }

                        // saveAccount writes the current in-memory yid, name and id back to
                        // preferences, so values set by a login path are persisted here even when
                        // that path skipped saving.
                        syncUserInfoToSdk();
                        saveAccount(getYid(), getUserName(), getUserId());
                        // Listeners get updateAccountInfo and addMoneyListener, but not
                        // accountStateChange, because the login state itself did not change.
                        notifyAccountListeners(false, true, true); // 回调数据到各个监听器
                        if (callback != null) {
                            callback.onUserInfoUpdated(true);
                        }
                    }
                } catch (Exception e) {
                    Logger.log(TAG, "updateUserInfo Exception" + e);
                    Logger.logException(e);
                }
            }

            @Override
            public void onError(ApiException e) {
                Logger.log(TAG, "smsLogin onError e=" + e.getMessage());
            }
        });
    }

    /**
     * 同步用户信息到SDK
     */
    public void syncUserInfoToSdk() {
        try {
            Logger.log("bobge", "gender=" + gender + ":::user_id:" + userId + ":::" + createTime);
            // For example, gender "female" gives sdkSex "2" and the JSON
            // {"user_id":…,"gender":"2","create_time":…}.
            String sdkSex = "0";
            if ("male".equals(gender)) {
                sdkSex = "1";
            } else if ("female".equals(gender)) {
                sdkSex = "2";
            }
            JSONObject json = new JSONObject();
            json.put("user_id", userId);
            json.put("gender", sdkSex);
            json.put("create_time", createTime);
            // The ad SDK is updated only after HomeActivity reports it initialized, while the
            // tracker receives the JSON every time.
            if (HomeActivity.isAdInit) {
                AdTool.getAdTool().getAdxManager().setUserInfo(AppContextHolder.getContext(), json.toString(), "");
            }
            EventTracker.trackUserInfo(json.toString());
        } catch (Exception ignored) {
        }
    }

    /**
     * 注销
     */
    public void logout(boolean isManualLogout) {
        // setYid("") first puts an empty yid cookie, then removeCookie deletes it; isUserLogin
        // returns false from here on.
        setYid("");
        userName = "";
        userId = "";
        tourist = false;
        cashBalance = 0.0;
        headImgUrl = "";
        CookieUtils.removeCookie("yid");

        // When the argument is false, preferences keep the old account, so a new instance built
        // from preferences restores that yid.
        if (isManualLogout) {
            clearSavedAccount();
        }
        // accountChanged and addMoney are raised so screens drop login-dependent views and
        // amounts; MessageEvent(1) is also posted on EventBus.
        notifyAccountListeners(true, false, true);
        EventBus.getDefault().post(new MessageEvent(1));
    }

    /**
     * 快捷登录
     * 用户无登录状态时调用此接口
     */
    public void loginAsTourist() {
        // Does nothing when a usable yid is already present, so it only runs for logged-out users.
        Logger.log("touristsLogin", "isUserLogin>>>" + isUserLogin());
        //已认证
        if (isUserLogin()) {
            return;
        }

        // Set before sending, so even a failed or unanswered tourist request stops later
        // tryAutoLogin calls that pass logType 0.
        autoLoginAttempted = true;

        final Map params = new HashMap<>();

        params.put("bd_did", BaseApplication.serviceId);

        String json;
        if (RemoteConfig.encryptReports) {
            json = AesUtils.encrypt(new Gson().toJson(params));
        } else {
            json = new Gson().toJson(params);
        }

        PostRequest post = RetrofitHttpManager.post("https://api.example/login/tourists_submit");
        post.params("business_data", json);
        post.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                try {
                    Logger.log(TAG, "touristsLogin onSuccess result=" + response);
                    JSONObject jsonObject1 = new JSONObject(response);
                    int code = jsonObject1.getInt("code");
                    String message = jsonObject1.getString("message");

                    if (code == 1) {
                        StatsManager.reportRegister();
                        autoLoginAttempted = true;

                        String yid = jsonObject1.getJSONObject("data").getString("yid");
                        // Unlike autoLogin, these use getString, so a missing user_name or user_id
                        // throws and the whole success path is skipped.
                        setUserName(jsonObject1.getJSONObject("data").getString("user_name"));
                        setUserId(jsonObject1.getJSONObject("data").getString("user_id"));
                        // Marks the account as a tourist no matter what the response contains.
                        setTourist(UserAccountManager.this, true);

                        if (!TextUtils.equals(getYid(), yid)) {
                            setYid(yid);
                            saveAccount(yid, getUserName(), getUserId());
                        }
                        refreshUserInfo();
                        notifyAccountListeners(true, false, true);
                        getLoginCallback(UserAccountManager.this);
                        EventBus.getDefault().post(new LoginEvent(1));
                    } else {
                        getLoginCallback(UserAccountManager.this);
                        Logger.log("touristsLogin failed", message);
                        // Failure codes post LoginEvent(2); network errors in onError post no
                        // event at all.
                        EventBus.getDefault().post(new LoginEvent(2));
                    }
                } catch (Exception e) {
                    Logger.log("touristsLogin failed", e.getMessage());
                }
            }

            @Override
            public void onError(ApiException e) {
                Logger.log(TAG, "touristsLogin onError e=" + e.getMessage());
            }
        });
    }

    /**
     * 保存用户信息到本地
     */
    public void saveAccount(String usrYId, String usrName, String usrId) {
        // Writes preferences first, then memory; the cookie is untouched, so callers that change
        // the yid call setYid before this.
        SpHelper.putString("key_user_account_yid", usrYId);
        SpHelper.putString("key_user_account_uname", usrName);
        SpHelper.putString("key_user_account_uid", usrId);

        UserAccountManager.yid = usrYId;
        userId = usrId;
        userName = usrName;
    }

    /**
     * 清除缓存用户数据
     */
    public void clearSavedAccount() {
        // Only the three account keys are removed; in-memory values are left for logout to reset.
        SpHelper.remove("key_user_account_yid");
        SpHelper.remove("key_user_account_uname");
        SpHelper.remove("key_user_account_uid");
    }

    /**
     * Posts two separate Runnables, so money listeners all run before any public-message listener.
     */
    public void notifyAccountChanged() {
        postAddMoneyNotification();
        notifyPublicMsgChanged();
    }

    public void postAddMoneyNotification() {
        if (mainHandler != null) {
            mainHandler.post(this::notifyAddMoneyListeners);
        }
    }

    private void notifyAddMoneyListeners() {
        // Holds the same lock that add and remove take, so the list cannot change during the loop.
        synchronized (accountListeners) {
            for (AccountListener weakReference : accountListeners) {
                if (weakReference != null) {
                    weakReference.addMoneyListener();
                }
            }
        }
    }

    public void notifyPublicMsgChanged() {
        if (mainHandler != null) {
            mainHandler.post(this::notifyPublicMsgListeners);
        }
    }

    private void notifyPublicMsgListeners() {
        synchronized (accountListeners) {
            for (AccountListener weakReference : accountListeners) {
                if (weakReference != null) {
                    weakReference.updatePublicMsg();
                }
            }
        }
    }

    /**
     * Each listener gets its calls in the fixed order accountStateChange, updateAccountInfo,
     * addMoneyListener, limited to the flags passed in, before the next listener is called.
     */
    public void notifyAccountListeners(final boolean accountChanged, final boolean accountInfoUpdated, final boolean addMoneyUpdated) {
        //确保在主线程执行
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (accountListeners) {
                    for (AccountListener weakReference : accountListeners) {
                        if (weakReference != null) {
                            if (accountChanged) {
                                weakReference.accountStateChange();
                            }
                            if (accountInfoUpdated) {
                                weakReference.updateAccountInfo();
                            }
                            if (addMoneyUpdated) {
                                weakReference.addMoneyListener();
                            }
                        }
                    }
                }
            }
        });
    }

    public void addActivity(Activity activity) {
        // Duplicates are allowed, and remove takes out one occurrence per call.
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public List<Activity> getActivities() {
        return activities;
    }

    /**
     * 添加账户状态变化（登出或登入）的监听器，在主线程中添加。
     *
     * @param listener
     */
    public void addAccountListener(final AccountListener listener) {
        //确保在主线程执行
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    synchronized (accountListeners) {
                        accountListeners.add(listener);
                    }
                }
            }
        });
    }

    /**
     * 移除监听器
     *
     * @param listener
     */
    public void removeAccountListener(final AccountListener listener) {
        //确保在主线程执行
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    synchronized (accountListeners) {
                        accountListeners.remove(listener);
                    }
                }
            }
        });
    }

    public String getSavedUserId() {
        return userId;
    }

    public String getUserNameValue() {
        return userName;
    }

    public String getNickNameValue() {
        return nickName;
    }

    public String getGender() {
        return gender;
    }

    public boolean isTourist() {
        return tourist;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public double getCashBalance() {
        return cashBalance;
    }

    /**
     * Instance setter that writes the same field as the static setCashBalance helper.
     */
    public void setCashBalanceValue(double balance) {
        this.cashBalance = balance;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /**
     * Static access to the same value returned by loadYid, but without logging.
     */
    public static String getYid() {
        return yid;
    }

    public static String getTag() {
        return TAG;
    }

    public static String getUserName() {
        return userName;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserName(String userName) {
        UserAccountManager.userName = userName;
    }

    public static void setUserId(String userId) {
        UserAccountManager.userId = userId;
    }

    public static void setTourist(UserAccountManager userAccountManager, boolean tourist) {
        userAccountManager.tourist = tourist;
    }

    public static void setHeadImgUrl(UserAccountManager userAccountManager, String headImgUrl) {
        userAccountManager.headImgUrl = headImgUrl;
    }

    public static void setCashBalance(UserAccountManager userAccountManager, double cashBalance) {
        userAccountManager.cashBalance = cashBalance;
    }

    public static void setExtraCashReward(UserAccountManager userAccountManager, String extraCashReward) {
        userAccountManager.extraCashReward = extraCashReward;
    }

    public static void setGender(UserAccountManager userAccountManager, String gender) {
        userAccountManager.gender = gender;
    }

    public static void setNickName(UserAccountManager userAccountManager, String nickName) {
        userAccountManager.nickName = nickName;
    }

    public static String getNickName(UserAccountManager userAccountManager) {
        return userAccountManager.nickName;
    }

    /**
     * Returns the live list itself; code that iterates it should synchronize on it, as the notify
     * methods do.
     */
    public static List getAccountListeners(UserAccountManager userAccountManager) {
        return userAccountManager.accountListeners;
    }

    /**
     * Same as calling refreshUserInfo on the given instance, including setting userInfoReady.
     */
    public static void requestUserInfoRefresh(UserAccountManager userAccountManager) {
        userAccountManager.refreshUserInfo();
    }

    // 登录回调始终为空
    public static LoginCallback getLoginCallback(UserAccountManager userAccountManager) {
        // Ignores its argument and returns null whatever the state.
        return null;
    }

    public static Context getContext(UserAccountManager userAccountManager) {
        return userAccountManager.context;
    }

    /**
     * Returns the shared flag object itself, so setting it from outside changes whether autoLogin
     * will send a request.
     */
    public static AtomicBoolean getAutoLoginRunning(UserAccountManager userAccountManager) {
        return userAccountManager.autoLoginRunning;
    }
}
