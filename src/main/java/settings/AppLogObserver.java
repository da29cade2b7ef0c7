package settings;

import android.text.TextUtils;

import com.bytedance.applog.IDataObserver;

import app.sdk.SdkManager;

/**
 * Keeps the device id AppLog hands out and gives it to the callback waiting for it.
 */
public class AppLogObserver implements IDataObserver {

    @Override
    public void onIdLoaded(String did, String iid, String ssid) {
        if (TextUtils.isEmpty(did)) {
            return;
        }
        ConfigStore.deviceId = did;
        SdkManager.DeviceIdCallback callback = ConfigStore.deviceIdCallback;
        ConfigStore.deviceIdCallback = null;
        if (callback != null) {
            callback.onDeviceId(did);
        }
    }
}
