/*
 * Sets up and fronts several device-identity, risk and analytics SDKs from one configuration
 * object. A caller builds an SdkConfig2 with SdkConfigBuilder and passes it to init. init stores
 * it in the singleton, starts a background report and posts an encrypted request for a remote
 * switch configuration. The answer decides which SDKs start and sets the static flags that gate
 * touch recording and sampled reports. The static flags and the maps in TouchDataStore and
 * ConfigStore are process-wide state that the static helpers read.
 */
package app.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.MotionEvent;

import c.l.hxantisdk.RequestHelper;
import com.appbox.baseutils.AesUtils;
import c.l.o.MultiprocessSharedPreferences;

import cn.shuzilm.core.Main;
import cn.tongdun.android.shell.FMAgent;
import cn.tongdun.android.shell.TDOption;
import cn.tongdun.android.shell.inter.FMCallback;

import com.alibaba.fastjson.JSON;
import com.bytedance.applog.AppLog;
import com.bytedance.mobsec.metasec.ml.MSConfig;
import com.bytedance.mobsec.metasec.ml.MSManager;
import com.bytedance.mobsec.metasec.ml.MSManagerUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import applog.AppLogConfig;

import core.PriorityThread;
import core.QueryCallbackAdapter;
import core.ReportTask;
import core.TouchDataStore;

import settings.AppLogObserver;
import settings.ConfigStore;
import settings.PrefsHelper;

import app.device.ApiClient;
import app.device.ConfigService;
import app.device.DeviceInfo;
import app.device.DomainConfig;

public class SdkManager {

    /**
     * Created lazily inside init under the class lock; after getInstance alone it can exist with
     * no config.
     */
    private static SdkManager instance;
    /**
     * Stays null until initSdk runs, which is why every getter below checks it first and falls
     * back to an empty value.
     */
    private app.sdk.SdkManager.SdkConfig2 config;
    /**
     * Set only through the setters, which onConfigLoaded calls from the remote switch config. All
     * start false, so until that response arrives recordTouch records nothing and reportAsync
     * never sends.
     */
    private static boolean ckFlag;
    private static boolean ysdkFlag;
    private static boolean tlyFlag;
    /**
     * Gates reportAsync; when false every call returns at once.
     */
    private static boolean dirFlag;

    // 单例模式获取实例
    public static SdkManager getInstance() {
        if (instance == null) {
            // This config has no context and no base URL, so the init call below always fails
            // validation.
            app.sdk.SdkManager.SdkConfig2 defaultConfig = new app.sdk.SdkManager.SdkConfigBuilder().setDebug(false).setChannel3("base").build();
            // init() creates the instance before it validates the config, so the instance exists
            // when validation throws; it is returned without a config until init() gets one.
            try {
                app.sdk.SdkManager.init(defaultConfig, null, null);
            } catch (NullPointerException e) {
            }
        }
        return instance;
    }

    /**
     * Returns the field without getInstance's default-init side effect, so it is null if init has
     * never been called.
     */
    public static app.sdk.SdkManager getInstanceRef() {
        return instance;
    }

    /**
     * Reports the configured debug setting; false while no config is stored.
     */
    public boolean isConfigEnabled() {
        if (config != null) {
            return config.isDebug();
        } else {
            return false;
        }
    }

    /**
     * Returns the config's secret key, not its appKey field; queryId passes it to Main.init. Empty
     * string when unset.
     */
    public String getAppKey() {
        String secretKey = "";
        if (config != null && config.getSecretKey() != null) {
            secretKey = config.getSecretKey();
        }
        return secretKey;
    }

    /**
     * Returns the configured app name, not the appId field. initSdk encrypts this value as the
     * "data" of the config request.
     */
    public String getAppId() {
        String baseUrl = "";
        if (config != null && !TextUtils.isEmpty(config.getAppName())) {
            baseUrl = config.getAppName();
        }
        return baseUrl;
    }

    /**
     * Three outcomes: "" when no config is stored, null when the config has no extra info,
     * otherwise the extra info.
     */
    public String getToken() {
        String token = "";
        if (config != null) {
            if (config.getExtraInfo() != null) {
                token = config.getExtraInfo();
            } else {
                token = null;
            }
        }
        return token;
    }

    /**
     * Returns the config's channel. queryId and initFmAgent pass it wherever an app name is
     * expected.
     */
    public String getAppName() {
        String context = "";
        if (config != null && !TextUtils.isEmpty(config.getChannel())) {
            context = config.getChannel();
        }
        return context;
    }

    /**
     * Null until init has stored a config with a context; incrementCounter and getFmEvent pass
     * this straight to other SDKs.
     */
    public Context getContext() {
        Context context = null;
        if (config != null && config.getContext() != null) {
            context = config.getContext();
        }
        return context;
    }

    /**
     * Registers the callback with the PrefsHelper instance for this context; a null context is
     * silently ignored.
     */
    public static void addRequestParamsListener(Context context, RequestParamsCallback callback) {
        if (context != null) {
            PrefsHelper.getInstance(context).addListener(callback);
        }
    }

    /**
     * Starts Main with the stored context and secret key, then asks for a query ID using the
     * channel and the second device ID from DeviceInfo. The answer arrives asynchronously and is
     * forwarded with the caller's did. Any exception is printed, and the callback is then never
     * called.
     */
    private void queryId(QueryResultCallback callback, String did) {
        try {
            Main.init(getInstance().getContext(), getInstance().getAppKey());
            Context context = getInstance().getContext();
            String appName = getInstance().getAppName();
            DeviceInfo deviceInfo = DeviceInfo.DeviceInfoHolder.INSTANCE;
            String deviceId = deviceInfo.getDeviceId2();
            // The lambda pairs the returned query ID with the did given to queryId, so the caller
            // gets both together.
            Main.getQueryID(context, appName, deviceId,1, queryID -> {
                notifyQueryResult(callback, queryID,did);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface QueryResultCallback {
        void onQueryResult(String queryID, String did);
    }

    /**
     * Unlike reportAsync, runs the report every time, on a freshly started PriorityThread; initSdk
     * calls it before the config request.
     */
    public void reportOnThread(ReportCallback callback) {
        Runnable report = () -> {
            ReportTask.report(callback);
        };
        PriorityThread reportThread = new PriorityThread(report, "ThreadPriorityFactory-" + "report", 10);
        reportThread.start();
    }

    /**
     * Formats the current time in the default time zone as a four-digit year, two-digit month and
     * two-digit day, separated by hyphens.
     */
    public static String formatDate() {
        SimpleDateFormat formatter = null;
        formatter = new SimpleDateFormat("yyyy-MM-dd");
        String date = formatter.format(new Date(System.currentTimeMillis()));
        return date;
    }

    /**
     * Sends a report on a new thread only when dirFlag is set, and then only for a random share of
     * calls.
     */
    public static void reportAsync(ReportCallback callback) {
        if(!dirFlag){
            return ;
        }
        // Math.random() is below 1, so r is 0 to 9 and the report runs for r of 0, 1 or 2: about 3
        // calls in 10. For example, 0.25 gives r = 2 and sends; 0.31 gives r = 3 and returns.
        int r = (int) (Math.random() * 10);
        if(r > 2){
            return ;
        }else {
            Runnable report = () -> {
                ReportTask.report(callback);
            };
            PriorityThread reportThread = new PriorityThread(report, "ThreadPriorityFactory-" + "report", 10);
            reportThread.start();
        }

    }

    public interface ReportCallback {
        void onReport(Map<String, String> data);
    }


    /**
     * Turns analysis on in the PrefsHelper instance for this context; a null context does nothing.
     */
    public static void enableAnalysis(Context context) {
        if (context != null) {
            PrefsHelper.getInstance(context).setAnalysisEnabled(true);
        }
    }

    public interface RequestParamsCallback {
        void onRequestParams(HashMap<String, String> params);
    }
    /**
     * Null-safe forwarding so queryId and initSdk can pass a caller's optional callback unchanged.
     */
    private static void notifyQueryResult(QueryResultCallback callback, String queryID, String name) {
        if (callback != null) {
            callback.onQueryResult(queryID, name);
        }
    }
    // 初始化方法
    public static void init(SdkConfig2 config, QueryResultCallback callback,ReportCallback reportCallback) {
        // Double-checked creation: the instance is made before validation, so a failed init still
        // leaves a usable, unconfigured singleton.
        if (instance == null) {
            synchronized (app.sdk.SdkManager.class) {
                if (instance == null) {
                    instance = new app.sdk.SdkManager();
                }
            }
        }

        // Only the context and base URL are required; every other config field may be null. Both
        // failures throw NullPointerException before initSdk stores anything.
        if (config.getContext() == null) {
            throw new NullPointerException("context is null");
        } else if (TextUtils.isEmpty(config.getBaseUrl())) {
            throw new NullPointerException("baseUrl is null");
        } else {
            instance.initSdk(config, callback, reportCallback);
        }
    }

    /**
     * The setters return their argument, so a call can double as the value of an expression.
     */
    public static boolean setYsdkFlag(boolean flag) {
        ysdkFlag = flag;
        return flag;
    }

    public static boolean setTlyFlag(boolean flag) {
        tlyFlag = flag;
        return flag;
    }

    public static boolean setCkFlag(boolean flag) {
        ckFlag = flag;
        return flag;
    }

    public static boolean setDirFlag(boolean flag) {
        dirFlag = flag;
        return flag;
    }
    public static boolean getCkFlag() {
        return ckFlag;
    }

    public static boolean getTlyFlag() {
        return tlyFlag;
    }

    public interface DeviceIdCallback {
        void onDeviceId(String deviceId);
    }

    /**
     * Calls back at once when ConfigStore already holds a non-empty device ID, otherwise parks the
     * callback in ConfigStore; a null callback is ignored.
     */
    public static void whenDeviceIdReady(DeviceIdCallback callback) {
        if (callback != null) {
            if (!TextUtils.isEmpty(ConfigStore.deviceId)) {
                callback.onDeviceId(ConfigStore.deviceId);
            } else {
                // One slot only: a second waiting caller replaces the first, which is then never
                // called here.
                ConfigStore.deviceIdCallback = callback;
            }
        }
    }


    // 记录触摸轨迹与输入设备信息
    public static void recordTouch(MotionEvent event, TouchCallback listener) {

        List<Integer> touchXs = TouchDataStore.touchXs;
        List<Integer> touchYs = TouchDataStore.touchYs;
        // Returning before the switch means no coordinates pile up in the shared lists while the
        // switch is off.
        if (!app.sdk.SdkManager.getCkFlag())
            return;
        // One gesture is built up across calls. DOWN stores the start point, each MOVE appends to
        // the lists, and UP writes everything to touchData, hands it over and resets. getAction is
        // not masked, so multi-pointer actions land in default and are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                int dx = (int) event.getRawX();
                int dy = (int) event.getRawY();
                TouchDataStore.touchData.put("adx", Integer.toString(dx));
                TouchDataStore.touchData.put("ady", Integer.toString(dy));
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int dx = (int) event.getRawX();
                int dy = (int) event.getRawY();
                touchXs.add(dx);
                touchYs.add(dy);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // The JSON round trip turns the integer lists into array text, for example moves
                // at x 10 then 20 give "[10,20]"; a tap with no MOVE gives "[]".
                TouchDataStore.touchData.put("amx", JSON.parseArray(JSON.toJSONString(touchXs)).toString());
                TouchDataStore.touchData.put("amy", JSON.parseArray(JSON.toJSONString(touchYs)).toString());

                int dx = (int) event.getRawX();
                int dy = (int) event.getRawY();
                TouchDataStore.touchData.put("aux", Integer.toString(dx));
                TouchDataStore.touchData.put("auy", Integer.toString(dy));
                TouchDataStore.touchData.put("timestamp", System.currentTimeMillis() + "");

                // For ACTION_UP the index is 0, since a masked pointer-up would not reach this
                // case.
                int index = event.getActionIndex();
                TouchDataStore.touchData.put("tool_type", event.getToolType(index) + "");
                TouchDataStore.touchData.put("major", event.getTouchMajor(index) + "");
                TouchDataStore.touchData.put("minor", event.getTouchMinor(index) + "");
                TouchDataStore.touchData.put("touch_deviceId", event.getDeviceId() + "");
                TouchDataStore.touchData.put("touch_source", event.getSource() + "");
                TouchDataStore.touchData.put("touch_size", event.getSize() + "");
                TouchDataStore.touchData.put("touch_pressure", event.getPressure() + "");
                TouchDataStore.touchData.put("touch_orientation", event.getOrientation() + "");
                try {
                    String  format;
                    // getDevice can return null; that is recorded as the text NULL and the other
                    // device keys are left out.
                    InputDevice inputDevice = event.getDevice();
                    if (inputDevice == null) {
                        TouchDataStore.touchData.put("inputdevice_id", "NULL");
                    } else {
                        String name = inputDevice.getName();
                        int id = inputDevice.getId();
                        String  descriptor = inputDevice.getDescriptor();
                        int vendorId = inputDevice.getVendorId();
                        int productId = inputDevice.getProductId();
                        // Packs the identity into one semicolon-separated string:
                        // name;id;descriptor;vendor;product.
                        format = String.format("%s;%d;%s;%d;%d", name, id, descriptor, vendorId, productId);
                        TouchDataStore.touchData.put("inputdevice_id", format);
                        format = String.format("%d;%d", inputDevice.getSources(), inputDevice.getKeyboardType());
                        TouchDataStore.touchData.put("inputdevice_info", format);
                        KeyCharacterMap keyCharacterMap = inputDevice.getKeyCharacterMap();
                        if (keyCharacterMap == null) {
                            TouchDataStore.touchData.put("key_character_info", "NULL");
                        } else {
                            format = String.format("%d;%d;%d", keyCharacterMap.getKeyboardType(), keyCharacterMap.getModifierBehavior(), keyCharacterMap.describeContents());
                            TouchDataStore.touchData.put("key_character_info", format);
                        }
                        // -6 marks an axis the device does not report; it is kept wherever
                        // getMotionRange returns null below.
                        float fax = -6;
                        float max_fax = -6;
                        float fay = -6;
                        float max_fay = -6;
                        float pressure = -6;
                        float max_pressure = -6;
                        float size = -6;
                        float max_size = -6;
                        float orientation = -6;
                        float max_orientation = -6;

                        InputDevice.MotionRange mrf = inputDevice.getMotionRange(MotionEvent.AXIS_TOUCH_MAJOR);
                        InputDevice.MotionRange mrsf = inputDevice.getMotionRange(MotionEvent.AXIS_TOUCH_MINOR);
                        InputDevice.MotionRange mrp = inputDevice.getMotionRange(MotionEvent.AXIS_PRESSURE);
                        InputDevice.MotionRange mrs = inputDevice.getMotionRange(MotionEvent.AXIS_SIZE);
                        InputDevice.MotionRange mro = inputDevice.getMotionRange(MotionEvent.AXIS_ORIENTATION);
                        if (mrf != null) {
                            fax = mrf.getMin();
                            max_fax = mrf.getMax();
                        }
                        if (mrsf != null) {
                            fay = mrsf.getMin();
                            max_fay = mrsf.getMax();
                        }
                        if (mrp != null) {
                            pressure = mrp.getMin();
                            max_pressure = mrp.getMax();
                        }
                        if (mrs != null) {
                            size = mrs.getMin();
                            max_size = mrs.getMax();
                        }
                        if (mro != null) {
                            orientation = mro.getMin();
                            max_orientation = mro.getMax();
                        }
                        // Ten values as min/max pairs for touch major, touch minor, pressure, size
                        // and orientation. A device with no pressure range shows "-6.00;-6.00" in
                        // the third pair; the decimal mark follows the default locale.
                        format = String.format("%.2f;%.2f;%.2f;%.2f;%.2f;%.2f;%.2f;%.2f;%.2f;%.2f", fax, max_fax, fay, max_fay, pressure, max_pressure, size, max_size, orientation, max_orientation);
                        TouchDataStore.touchData.put("axis_info", format);
                    }
                } catch (Exception e) {
                    TouchDataStore.touchData.put("inputdevice_id", "Error");
                }
                // The listener receives the shared map itself, which is cleared right after it
                // returns, so it must copy anything it wants to keep.
                if (listener != null) {
                    listener.onTouchRecorded(TouchDataStore.touchData);
                }
                // Clearing all three stores resets state for the next gesture; a DOWN with no UP
                // instead leaves its start point to be overwritten.
                TouchDataStore.touchXs.clear();
                TouchDataStore.touchYs.clear();
                TouchDataStore.touchData.clear();
                break;
            }
            default:
                break;
        }
    }

    public interface TouchCallback {
        void onTouchRecorded(Map<String, String> data);
    }

    /**
     * Returns the count stored before this call and writes count plus one, in the multiprocess
     * "file_user_data" preferences. The first call for a key returns 1 and stores 2; the next
     * returns 2.
     */
    public static int incrementCounter(String key) {
        SharedPreferences prefs = MultiprocessSharedPreferences.getSharedPreferences(SdkManager.getInstance().getContext(), "file_user_data", 0);
        int beforeCount = prefs.getInt(key, 1);
        // A second preferences lookup supplies the editor; apply writes asynchronously, so the
        // method does not wait for the disk.
        SharedPreferences.Editor editor = MultiprocessSharedPreferences.getSharedPreferences(SdkManager.getInstance().getContext(),"file_user_data", 0).edit();
        editor.putInt(key, beforeCount + 1);
        editor.apply();
        // Also reports a "watchAd" event to the MSManager registered under ConfigStore.appId. Any
        // exception is swallowed, including when initAppLog has not set up that manager.
        try {
            MSManager msmanager = MSManagerUtils.get(ConfigStore.appId);
            msmanager.setBDDeviceID(ConfigStore.deviceId);
            msmanager.report("watchAd");
        } catch (Exception e) {
        }
        return beforeCount;
    }

    /**
     * Returns whatever FMAgent.onEvent gives for the stored context.
     */
    public static String getFmEvent() {
        return FMAgent.onEvent(getInstance().getContext());
    }
    // 保存配置并拉取远端开关配置
    private void initSdk(app.sdk.SdkManager.SdkConfig2 config, QueryResultCallback callback, ReportCallback reportCallback) {
        // The config must be stored first: AesUtils, queryId and the init helpers all read it
        // through the getters.
        this.config = config;
        AesUtils.getInstance().init(this.config.getContext());
        Objects.toString(this.config);
        Objects.toString(this.config.getContext());
        // The unconditional report starts before any remote flag is known.
        reportOnThread(reportCallback);

        // The base URL is published to DomainConfig before the request below is built and sent.
        DomainConfig.domain = config.getBaseUrl();
        // Double-checked lazy creation, so concurrent inits share one RequestHelper.
        if (RequestHelper.instance == null) {
            synchronized (RequestHelper.class) {
                if (RequestHelper.instance == null) {
                    RequestHelper.instance = new RequestHelper();
                }
            }
        }
        RequestHelper helper = RequestHelper.instance;
        // Runs when the remote switch config arrives and turns its flags into actions.
        RequestHelper.ConfigCallback configCallback = new RequestHelper.ConfigCallback() {
            @Override
            public void onConfigLoaded(RequestHelper.ConfigEntity sdkAdConfig, String zyQueryid) {
                // With sm_flag the caller's query result comes from Main; without it the callback
                // still fires, with an empty query ID.
                if (sdkAdConfig.sm_flag) {
                    queryId(callback, zyQueryid);
                } else {
                    if (callback != null) {
                        callback.onQueryResult("", zyQueryid);
                    }
                }
                if (sdkAdConfig.td_flag) {
                    initFmAgent();
                }
                if (sdkAdConfig.hs_flag) {
                    initAppLog();
                }
                // The static flags are set only after the SDK starts above, so an exception there
                // leaves them at their old values.
                setTlyFlag(sdkAdConfig.tly_flag);
                setCkFlag(sdkAdConfig.ck_flag);
                setYsdkFlag(sdkAdConfig.ysdk_flag);
                setDirFlag(sdkAdConfig.dir_flag);
                // Mirrors tlyFlag into the PrefsHelper instance for the stored context.
                PrefsHelper.getInstance(app.sdk.SdkManager.getInstanceRef().getContext()).tlyFlag = getTlyFlag();
            }

            @Override
            public void onError(int status, String message) {
                // On a failed request queryId runs with a null did and FMAgent starts anyway. No
                // flags are set, so touch recording and reportAsync stay off unless an earlier
                // load enabled them.
                queryId(callback, null);
                initFmAgent();
            }
        };
        // sign_type 3 travels as request parameters, separate from the JSON body.
        HashMap<String, String> params = new HashMap<>();
        params.put("sign_type", "3");
        JSONObject requestJson = new JSONObject();
        try {
            // The app name is AES-encrypted under the "data" key; if JSON fails, the body is sent
            // as an empty object.
            requestJson.put("data", AesUtils.encrypt(getInstance().getAppId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), requestJson.toString());
        ((ConfigService) ApiClient.ApiClientHolder.INSTANCE.services.get("adConfig")).requestAdConfig(body, params).enqueue(new QueryCallbackAdapter(helper, configCallback));
    }

    /**
     * Starts FMAgent in production mode with the channel as app name; its event callback does
     * nothing.
     */
    private void initFmAgent() {
        TDOption option = new FMAgent.Builder()
                .production(true)
                .appName(getAppName())
                .callback(new FMCallback() {
                    @Override
                    public void onEvent(String result) {
                    }
                })
                .build();
        FMAgent.init(getContext(), option);
    }

    private void initAppLog() {
        // Needs the config's own appKey and appId fields, which differ from the secret key used
        // elsewhere; either one empty skips the whole setup.
        if (TextUtils.isEmpty(config.getAppKey()) || TextUtils.isEmpty(config.getAppId())) {
            return;
        }
        Context context = config.getContext();
        String channel = config.getChannel();
        String appId = config.getAppId();
        String secretKey = config.getAppKey();
        // Saved in ConfigStore so incrementCounter can later look up the same MSManager by this
        // app ID.
        ConfigStore.appId = appId;
        ConfigStore.appKey = secretKey;

        // Logging at level 0 with encryption on, started on the application context so the SDK
        // does not hold an activity.
        AppLogConfig appLogConfig = new AppLogConfig(appId, channel);
        appLogConfig.setLogLevel(0);
        appLogConfig.setEnableLog(true);
        appLogConfig.setEnableEncrypt(true);
        AppLog.init(context.getApplicationContext(), appLogConfig);
        AppLog.addDataObserver(new AppLogObserver());
        // Device and install IDs are read right after AppLog.init and passed into the MSConfig.
        String did = AppLog.getDid();
        String iid = AppLog.getIid();
        // This local shadows the config field for the rest of the method.
        MSConfig config = new MSConfig.Builder(ConfigStore.appId, ConfigStore.appKey)
                .setBDDeviceID(did)
                .setClientType(1)
                .setChannel(channel)
                .setInstallID(iid)
                .build();
        MSManagerUtils.init(context.getApplicationContext(), config);
    }

    /**
     * Has a private constructor and no setters, so only SdkConfigBuilder.build fills it and its
     * values stay fixed afterwards.
     */
    public static class SdkConfig2 {
        private String appId;
        private String appKey;
        private String appName;
        private boolean debug;
        private String channel;
        private Context context;
        private String extraInfo;
        private String baseUrl;
        private String secretKey;

        private SdkConfig2() {
        }

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getAppName() {
            return appName;
        }

        public boolean isDebug() {
            return debug;
        }

        public String getChannel() {
            return channel;
        }

        public Context getContext() {
            return context;
        }

        public String getExtraInfo() {
            return extraInfo;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public String getSecretKey() {
            return secretKey;
        }
    }

    /**
     * Reusable builder. Each build() copies the current values into a new SdkConfig2.
     */
    public static class SdkConfigBuilder {
        private String appId;
        private String appKey;
        private String appName;
        private boolean debug;
        private String channel;
        private Context context;
        private String extraInfo;
        private String baseUrl;
        private String secretKey;

        public app.sdk.SdkManager.SdkConfigBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public app.sdk.SdkManager.SdkConfigBuilder setSecretKey(String secretKey) {
            this.secretKey = secretKey;
            return this;
        }

        public app.sdk.SdkManager.SdkConfigBuilder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public app.sdk.SdkManager.SdkConfigBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public app.sdk.SdkManager.SdkConfigBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public app.sdk.SdkManager.SdkConfigBuilder setChannel3(String channel) {
            this.channel = channel;
            return this;
        }

        public app.sdk.SdkManager.SdkConfigBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public app.sdk.SdkManager.SdkConfigBuilder setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public app.sdk.SdkManager.SdkConfigBuilder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * getInstance's default config comes through here with only debug and channel set; every
         * other field is null.
         */
        public app.sdk.SdkManager.SdkConfig2 build() {
            app.sdk.SdkManager.SdkConfig2 config = new app.sdk.SdkManager.SdkConfig2();
            config.debug = debug;
            config.secretKey = secretKey;
            config.channel = channel;
            config.context = context;
            config.extraInfo = extraInfo;
            config.appId = appId;
            config.appKey = appKey;
            config.baseUrl = baseUrl;
            config.appName = appName;
            return config;
        }
    }
}
