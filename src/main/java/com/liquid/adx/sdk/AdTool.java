/*
 * Holds the ad layer's process-wide settings in one static AdTool. The tool is set up through the
 * Builder and installed by initialize, which also loads the saved ad config from SharedPreferences
 * and passes its slot settings to the tool's AdxManager. Until initialize runs, getAdTool returns
 * a tool built with no settings: its getters give null or false, and its AdxManager answers from
 * an empty config.
 */
package com.liquid.adx.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.liquid.adx.sdk.entity.AdSetting;
import com.liquid.adx.sdk.tracker.report.util.BLogger;
import com.liquid.adx.sdk.tracker.report.util.SharedPreferencesHelper;

/**
 * The ADX side of the ad layer: the app's settings (context, device id, channel...) and the
 * manager that answers every config question from the ad config.
 */
public class AdTool {
    public static final String KEY_AD_CONFIG = "liquid_ad_config";
    private static AdTool adTool = new Builder().build();

    private Context context;
    private String baseUrl;
    private String channel;
    private String deviceId;
    private String oaid;
    private boolean debug;
    private boolean multiProcess;
    private ReportEngine reportEngine;
    private UnionCustomController unionCustomController;
    /**
     * One manager per tool. Installing a new tool through initialize brings a fresh manager, not
     * the old one's settings.
     */
    private final AdxManager adxManager = new AdxManager();

    public static AdTool getAdTool() {
        return adTool;
    }

    /**
     * Takes the config cached under liquid_ad_config (BaseApplication seeds it from the asset),
     * then tells the listener.
     */
    public static void initialize(AdTool tool, ConfigBackListener listener) {
        // The tool is installed before the config is read, so it is in place even when loading
        // fails and the listener gets onFailed.
        adTool = tool;
        AdSetting setting = null;
        // Without a context nothing can be read, and the call ends in onFailed.
        if (tool.context != null) {
            String config = SharedPreferencesHelper.getInstance(tool.context).getString(KEY_AD_CONFIG);
            if (!TextUtils.isEmpty(config)) {
                try {
                    setting = new Gson().fromJson(config, AdSetting.class);
                } catch (Exception e) {
                    BLogger.e("UAD_LOG", "ad config error:" + e.getMessage());
                }
            }
        }
        // Success needs the whole chain data.as. A config missing either level counts as a failure
        // and leaves the tool's AdxManager untouched.
        if (setting == null || setting.data == null || setting.data.as == null) {
            if (listener != null) listener.onFailed();
            return;
        }
        tool.adxManager.setSetting(setting.data.as);
        if (listener != null) listener.onSuccess(setting);
    }

    public Context getContext() {
        return context;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getOaid() {
        return oaid;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isDebug() {
        return debug;
    }

    public ReportEngine getReportEngine() {
        return reportEngine;
    }

    public UnionCustomController getUnionCustomController() {
        return unionCustomController;
    }

    public AdxManager getAdxManager() {
        return adxManager;
    }

    public static class Builder {
        /**
         * Every setter writes into this one instance and build returns it as is. Building twice
         * therefore gives the same object, and setters called after build still change it.
         */
        private final AdTool tool = new AdTool();

        public Builder setDebug(boolean debug) { tool.debug = debug; return this; }
        public Builder setChannel(String channel) { tool.channel = channel; return this; }
        public Builder setContext(Context context) { tool.context = context; return this; }
        public Builder setBaseUrl(String baseUrl) { tool.baseUrl = baseUrl; return this; }
        public Builder setReportEngine(ReportEngine engine) { tool.reportEngine = engine; return this; }
        public Builder supportMultiProcess(boolean multiProcess) { tool.multiProcess = multiProcess; return this; }
        public Builder setDeviceId(String deviceId) { tool.deviceId = deviceId; return this; }
        public Builder setOaid(String oaid) { tool.oaid = oaid; return this; }
        public Builder setUnionCustomController(UnionCustomController c) { tool.unionCustomController = c; return this; }

        public AdTool build() {
            return tool;
        }
    }
}
