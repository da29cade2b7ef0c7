// Stand-in for the ByteDance U-ROI ad statistics SDK's entry point (com.bytedance.uroi): keeps what it is told, for tests to read.
package com.bytedance.uroi.sdk.stats;

import android.content.Context;

import com.bytedance.uroi.sdk.stats.sdk.ad.event.UROIAdEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UROIStatsSdk {
    public static String appId;
    public static boolean debug;
    /** Every ad event reported, in order. */
    public static final List<UROIAdEvent> events = Collections.synchronizedList(new ArrayList<UROIAdEvent>());

    public static void init(Context context, String appId) {
        UROIStatsSdk.appId = appId;
    }

    public static void openDebug(boolean debug) {
        UROIStatsSdk.debug = debug;
    }

    public static void onAdEvent(UROIAdEvent event) {
        events.add(event);
    }
}
