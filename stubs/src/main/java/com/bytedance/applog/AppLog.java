/*
 * Stand-in for ByteDance AppLog (com.bytedance.applog.AppLog), an outside analytics service. Its
 * device registration is done here: the device and install ids are made once per app id and kept
 * in the app's preferences, and handed to the observers.
 */
package com.bytedance.applog;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLog {
    private static final List<IDataObserver> observers = new CopyOnWriteArrayList<>();
    private static volatile String did = "";
    private static volatile String iid = "";
    private static volatile String ssid = "";

    public static synchronized void init(Context context, InitConfig config) {
        SharedPreferences prefs = context.getSharedPreferences("applog_stats_" + config.aid, Context.MODE_PRIVATE);
        String storedDid = prefs.getString("device_id", "");
        if (storedDid.isEmpty()) {
            SecureRandom random = new SecureRandom();
            prefs.edit()
                    .putString("device_id", numericId(random))
                    .putString("install_id", numericId(random))
                    .putString("ssid", java.util.UUID.randomUUID().toString())
                    .commit();
        }
        did = prefs.getString("device_id", "");
        iid = prefs.getString("install_id", "");
        ssid = prefs.getString("ssid", "");
        for (IDataObserver observer : observers) {
            observer.onIdLoaded(did, iid, ssid);
        }
    }

    public static void addDataObserver(IDataObserver observer) {
        observers.add(observer);
        if (!did.isEmpty()) {
            observer.onIdLoaded(did, iid, ssid);
        }
    }

    public static String getDid() {
        return did;
    }

    public static String getIid() {
        return iid;
    }

    private static String numericId(SecureRandom random) {
        StringBuilder id = new StringBuilder().append(1 + random.nextInt(9));
        for (int i = 0; i < 18; i++) {
            id.append(random.nextInt(10));
        }
        return id.toString();
    }
}
