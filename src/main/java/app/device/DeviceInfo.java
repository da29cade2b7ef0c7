package app.device;

import device.DeviceIdProvider;

/**
 * The device's identity as the risk SDKs are given it.
 */
public class DeviceInfo {

    public static class DeviceInfoHolder {
        public static final DeviceInfo INSTANCE = new DeviceInfo();
    }

    public String getDeviceId2() {
        return DeviceIdProvider.getDeviceId();
    }
}
