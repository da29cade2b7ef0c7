/*
 * Stand-in for the Tencent Bugly crash-reporting service (com.tencent.bugly:crashreport), whose SDK
 * uploads to its own servers. It writes each crash's report, with the app's extras, to the log.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class CrashReport {
    public static class UserStrategy {
        private String deviceId;
        private String appChannel;
        private boolean uploadProcess;
        private CrashHandleCallback crashHandleCallback;

        public UserStrategy(Context context) {
        }

        public void setDeviceID(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setAppChannel(String appChannel) {
            this.appChannel = appChannel;
        }

        public void setUploadProcess(boolean uploadProcess) {
            this.uploadProcess = uploadProcess;
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
            this.crashHandleCallback = callback;
        }
    }

    public static class CrashHandleCallback {
        public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage,
                                                      String errorStack) {
            return null;
        }
    }

    /** Reports each uncaught exception (with the callback's extras), then hands it to the previous handler. */
    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        // The debug flag is ignored, and only Java exceptions that reach the default handler are
        // reported.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            Map<String, String> report = new LinkedHashMap<>();
            report.put("app_id", appId);
            report.put("device_id", strategy.deviceId);
            report.put("channel", strategy.appChannel);
            report.put("error", e.toString());
            if (strategy.crashHandleCallback != null) {
                Map<String, String> extras = strategy.crashHandleCallback.onCrashHandleStart(0,
                        e.getClass().getName(), e.getMessage(), android.util.Log.getStackTraceString(e));
                if (extras != null) {
                    report.putAll(extras);
                }
            }
            if (strategy.uploadProcess) {
                android.util.Log.e("CrashReport", report.toString());
            }
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }
}
