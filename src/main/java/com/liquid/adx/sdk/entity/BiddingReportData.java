package com.liquid.adx.sdk.entity;

/**
 * The price to report in a bidding notice, and the source it was taken from ("" when the
 * network's own price stands).
 */
public class BiddingReportData {
    private final String source;
    private final double reportCpm;

    public BiddingReportData(String source, double reportCpm) {
        this.source = source;
        this.reportCpm = reportCpm;
    }

    public String getSource() {
        return source;
    }

    public double getReportCpm() {
        return reportCpm;
    }
}
