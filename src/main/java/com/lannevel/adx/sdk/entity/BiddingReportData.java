package com.lannevel.adx.sdk.entity;

/** A bidding result to report: the source that set the price, and that price (cpm). */
public class BiddingReportData {
    private String source;
    private double reportCpm;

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
