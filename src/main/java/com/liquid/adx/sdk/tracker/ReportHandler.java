package com.liquid.adx.sdk.tracker;

import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.ReportEngine;
import com.liquid.adx.sdk.tracker.report.util.BLogger;

import java.util.Map;

/**
 * The one sink of the ad events: hands each to the report engine that AdTool was built with.
 */
public class ReportHandler {
    public static void onEvent(String event, Map<String, String> params) {
        BLogger.d("UAD_REPORT", event + " " + params);
        ReportEngine engine = AdTool.getAdTool().getReportEngine();
        if (engine != null) {
            engine.onEvent(event, params);
        }
    }
}
