/*
 * Checks that loading the OAID finishes once per call and yields an empty value while no vendor
 * service is registered, then the vendor's value once a service answering the IOaidService
 * interface can be bound. The test configures Robolectric's package manager and bind-service
 * shadows between the two loads. It idles the main looper after each load so the completion
 * callback has run before the asserts.
 */
package app.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import com.appbox.baseutils.OaidHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class OaidClientTest {

    @Test
    public void theOaidComesFromAVendorServiceWhereOneIsBound() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app, false);
        // A one-element array lets the lambda change the counter, since lambdas may only capture
        // effectively final locals.
        final int[] completed = {0};

        OaidHelper.getInstance().loadOaid(() -> completed[0]++, 10);
        // The callback is not expected to have run until the main looper drains; without this idle
        // the count would still be 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, completed[0]);
        assertEquals("", OaidHelper.getInstance().getOaid());

        ComponentName vendor = new ComponentName("com.vendor.oaid", "com.vendor.oaid.OaidService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(vendor);
        // The intent filter's action is the interface descriptor, so a lookup by that action
        // resolves to this component.
        shadowOf(app.getPackageManager()).addIntentFilterForService(vendor, new IntentFilter(IOaidService.Stub.DESCRIPTOR));
        shadowOf(app).setComponentNameAndServiceForBindService(vendor, new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                if (code == 1) {
                    reply.writeInt(1);
                } else {
                    reply.writeString(code == 3 ? "vendor-oaid" : "other");
                }
                // Returning true marks the transaction as handled, so the caller reads the reply.
                return true;
            }
        });
        OaidHelper.getInstance().loadOaid(() -> completed[0]++, 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, completed[0]);
        // Only transaction 3 returns this string, so the match shows the helper read the OAID
        // through that call.
        assertEquals("vendor-oaid", OaidHelper.getInstance().getOaid());
    }
}
