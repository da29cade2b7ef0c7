package com.liquid.union.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ad.drawvideo.AdInfo;
import ad.report.AdReportEvents;

/**
 * Remembers the download ads that were clicked, by package, and reports the install when the
 * system announces that package.
 */
public class InstalledReceiver extends BroadcastReceiver {
    private static final Map<String, AdInfo> QUEUE = new ConcurrentHashMap<>();

    public static void addToInstallQueue(String pkg, AdInfo adInfo) {
        if (pkg != null && adInfo != null) QUEUE.put(pkg, adInfo);
    }

    public static void register(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        context.registerReceiver(new InstalledReceiver(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() == null) return;
        AdInfo adInfo = QUEUE.remove(intent.getData().getSchemeSpecificPart());
        if (adInfo != null) AdReportEvents.reportInstallSr1(adInfo);
    }
}
