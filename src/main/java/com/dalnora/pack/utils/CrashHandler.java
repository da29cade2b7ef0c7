/*
 * Replaces the process-wide uncaught exception handler so a crash is reported and the app
 * restarts. init must run first, because it stores the context and the previous handler. On a
 * crash, handleException gathers package and Build fields into deviceInfo, shows a toast on a
 * separate looper thread, reports device info plus stack traces as a Crash_Report event and writes
 * the traces to external storage. uncaughtException then waits three seconds, relaunches the
 * launch activity and kills the process.
 */
package com.dalnora.pack.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import waterfall.WaterfallHelper;
import common.Logger;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static volatile CrashHandler instance; // 单例的 CrashHandler 实例
    public Context context; // 应用的上下文
    public Map<String, String> deviceInfo = new HashMap<>(); // 设备信息的映射
    public Thread.UncaughtExceptionHandler defaultHandler; // 系统默认的异常处理器

    /**
     * 返回 CrashHandler 的单例实例。
     *
     * @return CrashHandler 的单例实例
     */
    public static CrashHandler getInstance() {
        // Double-checked locking; the volatile field keeps another thread from seeing a partly
        // built instance.
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化 CrashHandler，设置上下文并注册为默认的未捕获异常处理器。
     *
     * @param context 应用的上下文
     */
    public void init(Context context) {
        this.context = context;
        // The previous handler is saved before this one is installed, so uncaughtException can
        // still delegate to it.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 处理未捕获的线程异常。
     *
     * @param thread 发生异常的线程
     * @param throwable 发生的异常
     */
    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable) {
        // handleException returns false only for a null throwable, so only then does the previous
        // handler get the crash. Every non-null crash takes the restart path, and so does a null
        // one when no previous handler exists.
        boolean handled = handleException(throwable);
        Log.d("uncaughtException", "uncaughtException-Throwable: " + throwable.getMessage() + " handleExample(throwable):" + handled);
        if (!handled && defaultHandler != null) {
            // 如果异常未被处理并且默认处理器可用，则使用默认处理器
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            try {
                // The restart follows after this pause even if the sleep is interrupted or throws.
                Thread.sleep(3000); // 给应用 3 秒钟时间退出（可根据需要自定义时间）
            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.d("uncaughtException", "uncaughtException: " + e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("uncaughtException", "uncaughtException: " + e.getMessage());
            }
            restartApp();
        }
    }
    
    /**
     * 重启应用程序。
     */
    public void restartApp() {
        // 启动应用的启动页并终止当前进程
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK is needed because the stored context need not be an Activity. The process is
        // killed right after, so the launch starts in a fresh process; init must have run or
        // context is null.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        Process.killProcess(Process.myPid());
    }


    
    /**
     * 显示退出应用程序时的提示信息。
     */
    private void showExitToast() {
        // The new thread has no Looper. prepare lets Toast work on it, and loop keeps that thread
        // alive while the toast is shown.
        Looper.prepare();
        Toast.makeText(context, "很抱歉，程序出现异常，即将退出", Toast.LENGTH_SHORT).show();
        Looper.loop();
    }
    
    /**
     * 收集设备和应用信息。
     *
     * @param ctx 上下文
     */
    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing versionName is stored as the literal text null, so the key is always
                // present when package info loads.
                String versionName = (pi.versionName == null) ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (Exception e) {
            Log.e("TAG", "an error occured when collect package info" + ":" + e.getMessage());
        }
        // Each Build field is read by reflection with get(null). A field that fails to read or
        // holds null is logged and skipped. Entries build up in deviceInfo across calls, and
        // repeated keys are overwritten.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
                Log.d("TAG", "collectDeviceInfo" + " fields:" + field.getName() + ":" + field.get(null));
            } catch (Exception e) {
                Log.e("TAG", "an error occured when collect package info" + " fields:" + e.getMessage());
            }
        }
    }

    /**
     * 将崩溃信息保存到文件，并报告数据。
     *
     * @param throwable 崩溃信息
     */
    public final void saveCrashInfoToFile(Throwable throwable) {
        // The report text is device info as key=value lines, followed by the stack traces.
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("\n");
        }
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        throwable.printStackTrace(pw);
        // 如果有嵌套异常，循环放出
        Throwable cause = throwable.getCause();
        Log.d("保存错误信息到文件中", "saveCrashInfoToFile:" + (cause != null ? cause.getMessage() : null));

        // Walks each nested cause and appends its trace to the same writer.
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        pw.close();
        sb.append(writer.toString());
        Log.d("保存错误信息到文件中sb", "保存错误信息到文件中sb:" + sb.toString());

        // The event JSON has eventName Crash_Report and a single param, err_msg, that carries the
        // whole text. reportDataNow parses it back into a map.
        JSONObject object = new JSONObject();
        try {
            object.put("eventName", "Crash_Report");
            JSONArray array = new JSONArray();
            JSONObject paramObj = new JSONObject();
            paramObj.put("paramName", "err_msg");
            paramObj.put("paramValue", sb.toString());
            array.put(paramObj);
            object.put("params", array);
        } catch (Exception e) {
        }
        Log.d("保存错误信息到文件中object", "object:" + object.toString());

        reportDataNow(object.toString());
        // The file holds only the stack traces, not the device info. It is written only when
        // external storage is mounted, and its directory is created on first use.
        String fileName = "crash-" + formatCurrentTime() + ".log";
        // 判断 SD 卡是否可以正常使用
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory().getPath() + "/crash_logInfo/";
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            Log.d("CrashHandler", "sd卡可正常使用,文件存储位置: " + path);
            try {
                FileOutputStream fos = new FileOutputStream(path + fileName);
                fos.write(writer.toString().getBytes());
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("CrashHandler", "saveCrashInfoToFile: " + e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("CrashHandler", "saveCrashInfoToFile: " + e.getMessage());
            }
        }
    }
    /**
     * 格式化当前时间。
     *
     * @return 格式化后的当前时间
     */
    public String formatCurrentTime() {
        Date date = new Date(System.currentTimeMillis());
        // Uses the default locale and time zone, and the result becomes part of the crash file
        // name.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }
    /**
     * 处理异常并执行相关操作。
     *
     * @param throwable 异常对象
     * @return 是否成功处理异常
     */
    public final boolean handleException(Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        // Order matters: device info is gathered before the report is built, and the toast thread
        // starts before the slower save and report.
        collectDeviceInfo(context);
        new Thread(this::showExitToast).start(); // 显示退出应用程序时的提示信息
        saveCrashInfoToFile(throwable); // 将崩溃信息保存到文件
        return true;
    }

    /**
     * 立即报告数据，通过 WaterfallHelper 调用 reportData 方法。
     *
     * @param jsonData 包含事件和参数信息的 JSON 数据
     */
    public static void reportDataNow(String jsonData) {
        try {
            Logger.log("CrashHandler", "reportDataNow:" + jsonData);
            Map<String, String> map = new HashMap<>();
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONArray params = jsonObject.optJSONArray("params");
            String eventName = jsonObject.getString("eventName");

            // Each params entry becomes one map entry from paramName to paramValue. Any parse
            // failure, such as a missing params array, is printed and nothing is reported.
            for (int i = 0; i < params.length(); i++) {
                map.put(params.optJSONObject(i).getString("paramName"), params.optJSONObject(i).getString("paramValue"));
            }
            Logger.log("CrashHandler", "reportDataNow-eventName:" + eventName);

            WaterfallHelper.getInstance().reportData(eventName, map);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
}
