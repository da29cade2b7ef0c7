/*
 * Binds the vendor OAID service once, stores its id in oaid, and calls back on the main thread
 * exactly once, on the service's answer or on the timeout, whichever comes first. Two flags settle
 * the race: done guards the callback and bound guards the unbind.
 */
package com.appbox.baseutils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicBoolean;

import app.oaid.IOaidService;
import common.AppContextHolder;

/**
 * The device's OAID. It comes from a vendor OAID service bound through IOaidService; where no service
 * answers, as on this host, the OAID stays "" and loadOaid completes at once, on the main thread.
 */
public class OaidHelper {
    private static final OaidHelper INSTANCE = new OaidHelper();
    /**
     * Written in the service callback and read from any thread. It stays empty unless a supported
     * service answers.
     */
    private volatile String oaid = "";

    public interface OaidCallback {
        void onComplete();
    }

    public static OaidHelper getInstance() {
        return INSTANCE;
    }

    public String getOaid() {
        return oaid;
    }

    /**
     * timeout: the seconds the vendor service is given to answer.
     */
    public void loadOaid(final OaidCallback callback, int timeout) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Context context = AppContextHolder.getContext();
        Intent intent = new Intent(IOaidService.Stub.DESCRIPTOR);
        ResolveInfo vendor = context.getPackageManager().resolveService(intent, 0);
        if (vendor == null) {
            // No service matches the intent, so the callback is posted to the next main-loop turn
            // without binding.
            main.post(callback::onComplete);
            return;
        }
        // The resolved package and class make the intent explicit, which bindService requires.
        intent.setClassName(vendor.serviceInfo.packageName, vendor.serviceInfo.name);
        final AtomicBoolean done = new AtomicBoolean();
        final AtomicBoolean bound = new AtomicBoolean(true);
        final Runnable complete = () -> {
            if (done.compareAndSet(false, true)) {
                callback.onComplete();
            }
        };
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    IOaidService oaidService = IOaidService.Stub.asInterface(service);
                    // A missing or unsupported service leaves oaid unchanged. A RemoteException is
                    // printed and handled the same way.
                    if (oaidService != null && oaidService.isSupported()) {
                        oaid = oaidService.getOaid();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Whichever of the answer and the timeout runs first unbinds; the other finds
                // bound false and skips, so unbindService runs at most once.
                if (bound.compareAndSet(true, false)) {
                    context.unbindService(this);
                }
                // Completion goes through the main handler, like every other path.
                main.post(complete);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            // The timeout fires even after an answer, and done keeps the callback from running
            // twice. For example, a timeout of 3 posts this after 3000 ms.
            main.postDelayed(() -> {
                if (bound.compareAndSet(true, false)) {
                    context.unbindService(connection);
                }
                complete.run();
            }, timeout * 1000L);
        } else {
            // The bind failed, so the callback is posted at once instead of waiting for the
            // timeout.
            main.post(complete);
        }
    }
}
