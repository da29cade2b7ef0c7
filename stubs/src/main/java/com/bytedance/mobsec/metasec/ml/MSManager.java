/*
 * Stand-in for ByteDance MetaSec (com.bytedance.mobsec.metasec.ml.MSManager), an outside risk
 * service: it keeps the scenes reported for its device id instead of sending them.
 */
package com.bytedance.mobsec.metasec.ml;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MSManager {
    private volatile String deviceId;
    public final List<String> reports = new CopyOnWriteArrayList<>();

    MSManager(MSConfig config) {
        this.deviceId = config.deviceId;
    }

    public void setBDDeviceID(String deviceId) {
        this.deviceId = deviceId;
    }

    public void report(String scene) {
        reports.add(scene + ":" + deviceId);
    }
}
