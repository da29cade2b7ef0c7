/*
 * Returns an id cached in the key-value store, and computes and stores it on the first call. The
 * method is synchronized, so two concurrent first calls in one process cannot store different ids.
 */
package device;

import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

import common.AppContextHolder;
import common.SpHelper;

/**
 * The device id: ANDROID_ID, else an id made once and kept.
 */
public class DeviceIdProvider {
    private static final String KEY_DEVICE_ID = "key_device_id";

    public static synchronized String getDeviceId() {
        String deviceId = SpHelper.getString(KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(AppContextHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(deviceId)) {
                // The fallback is a random UUID without dashes, 32 hex characters.
                deviceId = UUID.randomUUID().toString().replace("-", "");
            }
            // The id is stored once, so later calls return it even if ANDROID_ID changes.
            SpHelper.putString(KEY_DEVICE_ID, deviceId);
        }
        return deviceId;
    }
}
