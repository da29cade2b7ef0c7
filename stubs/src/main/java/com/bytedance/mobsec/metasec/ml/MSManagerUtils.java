/*
 * Stand-in for ByteDance MetaSec (com.bytedance.mobsec.metasec.ml.MSManagerUtils): one MSManager
 * per app id, made by init; get answers null before it.
 */
package com.bytedance.mobsec.metasec.ml;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MSManagerUtils {
    private static final Map<String, MSManager> managers = new ConcurrentHashMap<>();

    public static void init(Context context, MSConfig config) {
        managers.put(config.appId, new MSManager(config));
    }

    public static MSManager get(String appId) {
        return appId == null ? null : managers.get(appId);
    }
}
