package com.liquid.adx.sdk;

import java.util.Map;

/**
 * Where ReportHandler delivers the ad events.
 */
public interface ReportEngine {
    void onEvent(String event, Map<String, String> params);
}
