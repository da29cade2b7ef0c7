/*
 * Starts the app process. onCreate installs a crash handler, loads a native library, prepares AES
 * and Glide, runs the main-process setup (context holders, MMKV, HTTP client, lifecycle tracking,
 * statistics, ad config cache), then configures crash reporting. Much of this is skipped while the
 * "is_first_enter" preference is still at its default of true: OAID loading, remote config,
 * analytics flush, TalkingData, the chat SDK and crash reporting. Remote config arrives through
 * loadConfig, whose callback fills the static appKey, configJson and serviceId and saves the ad
 * and review flags to preferences. The static wrappers and fields let callbacks and other classes
 * reach this state.
 */
package com.dalnora.pack;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.appbox.baseutils.AesUtils;
import com.appbox.baseutils.OaidHelper;
import com.appbox.retrofithttp.ConfigInterface;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.appbox.retrofithttp.interceptors.GzipRequestInterceptor;
import com.appbox.retrofithttp.interceptors.HttpHeaderInterceptor;
import com.appbox.retrofithttp.interceptors.UrlCommonParamsInterceptor;
import com.appbox.retrofithttp.model.HttpHeaders;
import com.appbox.retrofithttp.model.HttpParams;
import com.dalnora.pack.entity.ConfigBean;
import com.dalnora.pack.utils.AgreementUrls;
import com.dalnora.pack.utils.CrashHandler;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.liquid.adx.sdk.tracker.report.util.SharedPreferencesHelper;
import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.WebView;
import com.tendcloud.tenddata.TalkingDataSDK;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.account.UserAccountManager;
import app.ad.AdManager;
import app.config.RemoteConfig;
import app.data.ByteBufferRewinder;
import app.sdk.SdkManager;

import common.AppContextHolder;
import common.AppRuntime;
import common.AssetUtils;
import common.ChannelUtil;
import common.Logger;
import common.SpHelper;
import common.ThreadHelper;

import stats.EventTracker;

import device.AppContextHelper;
import device.DeviceIdProvider;

import env.DeviceEnvInfo;

public class BaseApplication extends Application {
    public static boolean isReady;
    /**
     * Holds the device id from SdkManager. It is written only when the config has hs_flag set and
     * stays empty until then.
     */
    public static String serviceId = "";
    /**
     * Written by the config query callback. reportDeviceId sends it as both "sm_id" and "did", so
     * a report made before the query answers carries an empty value.
     */
    public static String appKey = "";

    /**
     * Cache for getContext. onCreate never assigns it, so it is filled lazily by the reflective
     * lookups.
     */
    public static Context appContext;

    /**
     * The raw result of the last config query. It is null before any answer and may be empty if
     * the query returned nothing.
     */
    public static String configJson;

    public static String processName;

    /**
     * Counts activity starts since the last UI-hidden trim. Only onActivityStarted increments it
     * and only onTrimMemory resets it, so 0 means the next start is reported as a hot launch.
     */
    public int activeActivityCount = 0;


    /**
     * Wall-clock milliseconds at the start of onCreate.
     */
    public static long startTime;

    @Override
    public void onCreate() {
        super.onCreate();
        // Installed first so that failures in the rest of startup reach the handler.
        CrashHandler.getInstance().init(this);
        startTime = System.currentTimeMillis();
        // Throws UnsatisfiedLinkError if the library is absent, which aborts the rest of onCreate.
        System.loadLibrary("msaoaidsec");
        AesUtils.getInstance().init(this);
        Glide.get(this).getRegistry().register(new ByteBufferRewinder.Factory());
        // Runs before processName is set, so nothing called from initMainProcess can rely on
        // processName yet.
        initMainProcess();//主线程调用
        processName = getProcessName(this.getApplicationContext(), android.os.Process.myPid());
        // Crash uploads are enabled only when the process name equals this literal. initBugly
        // returns at once on first entry anyway, when getProcessName also returns the literal.
        initBugly(TextUtils.equals(processName, "com.dt.djmfxs"));


    }

    /**
     * On any launch after the first, loads the OAID and only then requests config and starts ads.
     * The ordering matters because loadConfig passes OaidHelper's OAID as extra info.
     */
    public final void initUsageStats() {
        if (!SpHelper.getBoolean("is_first_enter", true)) {
            long beginTime = System.currentTimeMillis();
            OaidHelper.getInstance().loadOaid(new OaidHelper.OaidCallback() {
                        @Override
                        public void onComplete() {
                            HashMap<String, String> params = new HashMap<>();
                            // Reports the OAID load time in ms; for example, beginTime 1000 and
                            // completion at 1250 sends "250".
                            params.put("time", "" + (System.currentTimeMillis() - beginTime));
                            params.put("status", "second_load");
                            EventTracker.trackEvent("u_get_oaid_new", params);
                            loadConfig(null);
                            AdManager.getInstance().initAdSdk();
                        }
                    }
                    , 10);
        }
        // Runs once per stored preference set. The first time it records the current time under
        // "local_used_time" and then clears the flag.
        if (SpHelper.getBoolean("is_first_enter_vivo", true)) {
            localUsedTime = System.currentTimeMillis();
            SharedPreferencesHelper.getInstance(this).putLong("local_used_time", localUsedTime);
            SpHelper.put("is_first_enter_vivo", false);
        }
    }

    /**
     * Called from the background thread in initMainProcess through triggerTalkingData, so it never
     * runs on first entry.
     */
    public final void initTalkingData() {
        TalkingDataSDK.init(this,
                AgreementUrls.getTalkingDataAppId(),
                ChannelUtil.getChannel(this),
                "");
        TalkingDataSDK.setVerboseLogDisable();
    }

    /**
     * While first entry is pending, returns the fixed name without asking the system. Otherwise it
     * scans running processes for pid and returns the matching name, or null when the service is
     * missing, the list is empty or no entry matches.
     */
    public static String getProcessName(Context context, int pid) {
        if (SpHelper.getBoolean("is_first_enter",true)){
            return "com.dt.djmfxs";
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null || runningApps.isEmpty()) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * Stays 0 unless initUsageStats finds the vivo first-entry flag set.
     */
    public long localUsedTime = 0;


    public final void registerLifecycleCallbacks() {
        Logger.log("cccyy", "regiesterLifeStyle");
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStarted(Activity activity) {
                // A count of 0 fires "app_hot_launch" before incrementing. The first start after
                // process creation also sees 0, so it is reported the same way.
                if (getActiveCount(BaseApplication.this) == 0) {
                    EventTracker.trackEvent("app_hot_launch", null);
                }
                activeActivityCount++;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Logger.log("cccyy", "onActivityCreated activity " + activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The resumed activity is stored so the crash callback in initBugly can name it.
                AppRuntime.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Receives the raw config result, including an empty or null one.
     */
    public interface ConfigCallback {
        void onConfigLoaded(String configJson);
    }

    /**
     * Builds the SDK configuration from AgreementUrls keys, the app name, the channel and the
     * current OAID, then starts the query. Results arrive in onQueryResult and device info in
     * onReport.
     */
    public static void loadConfig(ConfigCallback callback) {
        Logger.log("MainActivity", ChannelUtil.getChannel(AppContextHelper.getContext()));
        SdkManager.init(new SdkManager.SdkConfigBuilder()
                        .setSecretKey(AgreementUrls.getSecretKey())
                        .setAppId(AgreementUrls.getAppId())
                        .setAppKey(AgreementUrls.getAppKey())
                        .setAppName(DeviceEnvInfo.getAppName(AppContextHelper.getContext()))
                        .setChannel3(ChannelUtil.getChannel(AppContextHelper.getContext()))
                        .setContext(AppContextHelper.getContext())
                        .setExtraInfo(OaidHelper.getInstance().getOaid())
                        .setBaseUrl("novelhost.example/")
                        .setDebug(false)
                        .build()
                , new SdkManager.QueryResultCallback() {
                    @Override
                    public void onQueryResult(String appKey1, String result) {
                        Logger.log("MainActivity APP_KEY", appKey1 + "  ");
                        Logger.log("MainActivity configResult", "" + result + "  ");
                        // appKey and the tracker key are set before the callback runs, so a
                        // listener can already read them.
                        appKey = appKey1;
                        EventTracker.setAppKey(appKey);
                        if (callback != null) {
                            // The listener runs before configJson is updated and before the flags
                            // below are parsed.
                            callback.onConfigLoaded(result);
                        }
                        configJson = result;
                        // Parsing is skipped for a null or empty result, leaving the stored ad and
                        // review flags unchanged.
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            ConfigBean configBean = gson.fromJson(result, ConfigBean.class);
                            SpHelper.put("key_ad_status", configBean.forbid_screen);
                            // The review flag is stored as 1 or 0 and mirrored into RemoteConfig.
                            // initMainProcess reads it back on the next start.
                            SpHelper.putInt("key_reviewing", configBean.forbid_red_envelope ? 1 : 0);
                            RemoteConfig.configRequestCount = configBean.forbid_red_envelope ? 1 : 0;
                            // sm_flag triggers the device-id report, which uses the appKey set
                            // above.
                            if (configBean.sm_flag) {
                                sendDeviceReport();
                            }
                            if (configBean.hs_flag) {
                                // serviceId is filled asynchronously once SdkManager reports the
                                // device id.
                                SdkManager.whenDeviceIdReady(new SdkManager.DeviceIdCallback() {
                                    @Override
                                    public void onDeviceId(String deviceId) {
                                        serviceId = deviceId;
                                    }
                                });
                            }
                        }
                    }
                }, new SdkManager.ReportCallback() {
                    @Override
                    public void onReport(Map<String, String> allInfo) {
                        Logger.log("MainActivity APP_KEY", allInfo + "  ");
                        // The whole device-info map is forwarded unchanged as the event's
                        // parameters.
                        EventTracker.trackEvent("b_device_info_report", allInfo);
                    }
                }
        );
    }

    /**
     * 获取Application
     */
    public static synchronized Context getContext() {
        // Synchronized so concurrent first calls do not race on the cache. It tries
        // ActivityThread.currentApplication by reflection; exceptions are only printed, so the
        // result can stay null.
        if (appContext == null) {
            // 通过反射获取
            try {
                final Class<?> activityThreadClass =
                        Class.forName("android.app.ActivityThread");
                final Method method = activityThreadClass.getDeclaredMethod("currentApplication");
                appContext = (Context) method.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Second fallback, tried only when the first lookup failed or returned null. If both fail,
        // getContext returns null.
        if (appContext == null) {
            try {
                Application app = (Application) Class.forName("android.app.AppGlobals")
                        .getMethod("getInitialApplication")
                        .invoke(null);
                if (app != null) {
                    appContext = app;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return appContext;
    }


    /**
     * Timeouts are 60 * 1000 = 60000 ms, with up to 3 retries and a 500 ms increasing retry delay.
     * The common-params interceptor gets its user id and yid from UserAccountManager each time it
     * calls these methods, rather than values captured here.
     */
    public final void initRetrofit() {
        RetrofitHttpManager.init(this);
        RetrofitHttpManager.getInstance()
                .debug("RetrofitHttpManager", false) //调试日志打印
                .setReadTimeOut(60 * 1000)
                .setConnectTimeout(60 * 1000)
                .setRetryCount(3)
                .setRetryIncreaseDelay(500)
                .setBaseUrl("https://api.novelhost.example/")
                .addCommonHeaders(new HttpHeaders())
                .addCommonParams(new HttpParams())
                .addInterceptor(new GzipRequestInterceptor())
                .addInterceptor(new HttpHeaderInterceptor())
                .addInterceptor(new UrlCommonParamsInterceptor(new ConfigInterface() {
                    @Override
                    public String getUserId() {
                        return UserAccountManager.getInstance().getSavedUserId();
                    }

                    @Override
                    public String getYId() {
                        return UserAccountManager.getInstance().loadYid();
                    }
                }, ""));
    }


    public final void initBugly(boolean uploadProcess) {

        // Crash reporting is not set up at all on first entry.
        if (SpHelper.getBoolean("is_first_enter", true)) {
            return;
        }
        Logger.log("test_start", "appboxapplication initBugLy--------------start");
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        // A failure to get the device id is only logged, and the strategy is still used without
        // it.
        try {
            String deviceId = DeviceIdProvider.getDeviceId();
            Logger.log("initBugLy", deviceId);
            strategy.setDeviceID(deviceId);
        } catch (Exception e) {
            Logger.error("initBugLy exception");
        }
        try {
            strategy.setAppChannel(ChannelUtil.getChannel(this));
        } catch (Exception ignored) {
        }
        // Adds the current activity's component and the WebView crash info to each crash report.
        // The WebView lookup's exceptions are swallowed so the report is still returned.
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                          String errorMessage, String errorStack) {
                Map<String, String> map = new LinkedHashMap<>();
                if (AppRuntime.getInstance().getCurrentActivity() != null) {
                    map.put("crash_activity", AppRuntime.getInstance().getCurrentActivity().getComponentName()
                            + "");
                }

                try {
                    map.put("x5crashInfo", WebView.getCrashExtraMessage(getContext()));
                } catch (Exception ignored) {
                }
                return map;
            }
        });
        strategy.setUploadProcess(uploadProcess);
        // The third argument turns the crash reporter's debug mode off.
        CrashReport.initCrashReport(getApplicationContext(), AgreementUrls.getBuglyAppId(), false, strategy);
        Logger.log("test_start", "appboxapplication initBugLy--------------end");
    }


    /**
     * Order matters. The context holders and MMKV are set up before the preference read on the
     * next lines, and the HTTP client is ready before lifecycle tracking and the statistics and
     * config calls that follow.
     */
    public final void initMainProcess() {
        AppContextHelper.init(this);
        MMKV.initialize(this);
        AppContextHolder.getInstance().init(this, false);
        // Restores the review flag saved by loadConfig. With no saved value, the current
        // RemoteConfig value is kept.
        RemoteConfig.configRequestCount = SpHelper.getInt("key_reviewing", RemoteConfig.configRequestCount);
        initRetrofit();
        Logger.log("cccyy", "initMainProcess");
        registerLifecycleCallbacks();
        initStatistics();
        initUsageStats();
        initAdConfig();
        // TalkingData and the chat SDK start on a separate thread, and only after first entry.
        ThreadHelper.createThread("initApplicationCreate", new Runnable() {
            @Override
            public void run() {
                if (!SpHelper.getBoolean("is_first_enter", true)) {
                    triggerTalkingData(BaseApplication.this);
                    initChatSdkStatic(BaseApplication.this);
                }
            }
        }).start();
    }

    public final void initStatistics() {
        // Returns early if no Application can be found, skipping the flush.
        if (getContext() == null) {
            return;
        }
        if (!SpHelper.getBoolean("is_first_enter", true)) {
            EventTracker.flush();
        }
    }

    /**
     * 初始化广告配置缓存，保证每次下次都可以使用缓存
     */
    public final void initAdConfig() {
        // Seeds the ad config from the bundled asset only when nothing is stored, so a stored
        // config is never overwritten here.
        String config = SharedPreferencesHelper.getInstance(this).getString("liquid_ad_config");
        if (TextUtils.isEmpty(config)) {
            String adConfig = AssetUtils.readAsset(this, "ad_config.json");
            SharedPreferencesHelper.getInstance(this).putString("liquid_ad_config",
                    adConfig);
        }
    }

    /**
     * Levels other than TRIM_MEMORY_UI_HIDDEN leave the active count unchanged.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The whole UI has left the foreground: the next started activity is a hot launch.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            setActiveCount(this, 0);
        }
    }

    /**
     * These static wrappers let static code and anonymous classes read or change per-instance
     * state and call instance initialisers.
     */
    public static void setActiveCount(BaseApplication application, int count) {
        application.activeActivityCount = count;
    }

    public static void triggerTalkingData(BaseApplication application) {
        application.initTalkingData();
    }

    public static int getActiveCount(BaseApplication application) {
        return application.activeActivityCount;
    }
    public static void sendDeviceReport() {
        reportDeviceId();
    }


    public static void initChatSdkStatic(BaseApplication app) {
        app.initChatSdk();
    }



    /**
     * Sends a "get" event, posts the appKey, then sends an "error" or "success" event with the
     * same sm_id.
     */
    public static void reportDeviceId() {

        Map<String, String> params = new HashMap<>();
        params.put("sm_id", appKey);
        params.put("status", "get");
        EventTracker.trackEvent("u_get_sm_id", params);
        Map<String, String> maps = new HashMap<>();
        maps.put("did", appKey);
        // The body is the JSON {"did": appKey}, for example {"did":"k1"}, AES-encrypted only when
        // RemoteConfig.encryptReports is true.
        String content = RemoteConfig.encryptReports
                ? AesUtils.encrypt(new Gson().toJson(maps)) : new Gson().toJson(maps);
        RetrofitHttpManager.post("https://api.novelhost.example/shumeng_report")
                .params("business_data", content)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        Logger.log("shuzilm", e.getMessage());
                        Map<String, String> params1 = new HashMap<>();
                        params1.put("sm_id", appKey);
                        params1.put("status", "error");
                        EventTracker.trackEvent("u_get_sm_id", params1);
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        Logger.log("shuzilm", response);
                        Map<String, String> params1 = new HashMap<>();
                        params1.put("status", "success");
                        params1.put("sm_id", appKey);
                        EventTracker.trackEvent("u_get_sm_id", params1);
                    }
                });
    }


    public final void initChatSdk() {
        // Initialises the chat SDK with getContext. Both callbacks are empty, so success and
        // failure are not acted on.
        MQConfig.init(getContext(), AgreementUrls.getMeiqiaAppKey(), new OnInitCallback() {
            @Override
            public void onSuccess(String clientId) {
                // 成功
            }

            @Override
            public void onFailure(int code, String message) {
                // 失败
            }
        });
    }
}
