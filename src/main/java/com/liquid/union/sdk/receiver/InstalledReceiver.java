/*
 * Links clicked download ads to later package installs: addToInstallQueue stores the AdInfo under
 * its package name in a static concurrent map, register listens for ACTION_PACKAGE_ADDED, and
 * onReceive takes the matching entry out and reports it.
 */
package com.liquid.union.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ad.drawvideo.AdInfo;
import ad.gdt.GdtAdLoader;
import ad.gdt.KsAdLoader;
import ad.gdt.SspAdLoader;
import ad.gdt.TtAdLoader;
import ad.report.AdReportEvents;

/**
 * Remembers the download ads that were clicked, by package, and reports the install when the
 * system announces that package; the networks that keep their own install lists report theirs.
 */
public class InstalledReceiver extends BroadcastReceiver {
    private static final Map<String, AdInfo> QUEUE = new ConcurrentHashMap<>();

    public static void addToInstallQueue(String pkg, AdInfo adInfo) {
        if (pkg != null && adInfo != null) QUEUE.put(pkg, adInfo);
    }

    public static void register(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: data URI, and a filter matches intents with data
        // only when it declares their scheme.
        filter.addDataScheme("package");
        context.registerReceiver(new InstalledReceiver(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() == null) return;
        String pkg = intent.getData().getSchemeSpecificPart();
        // remove rather than get, so each queued ad is reported at most once; a later reinstall of
        // the same package falls through to the loaders.
        AdInfo adInfo = QUEUE.remove(pkg);
        // With no queued ad the loaders are asked in turn and short-circuit: the first to return
        // true ends the chain, and SspAdLoader is asked only when none of the others did.
        if (adInfo != null) {
            AdReportEvents.reportInstallSr1(adInfo);
        } else if (!GdtAdLoader.onAppInstalled(pkg) && !TtAdLoader.reportInstall(pkg) && !KsAdLoader.reportInstall(pkg)) {
            SspAdLoader.reportInstall(pkg);
        }
    }
}
