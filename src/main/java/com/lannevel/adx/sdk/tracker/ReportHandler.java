package com.lannevel.adx.sdk.tracker;

import com.g.is.AppReportEngine;

import java.util.Map;

/** The ADX SDK's event reports, sent through the app's report engine. */
public final class ReportHandler {

    /** An event sent with the engine's next batch. */
    public static void onEvent(String eventName, Map<String, String> params) {
        AppReportEngine.getAppReportEngine().onEvent(eventName, params);
    }

    /** A core event, sent at once. */
    public static void onCoreEvent(String eventName, Map<String, String> params) {
        AppReportEngine.getAppReportEngine().onEventNow(eventName, params);
    }
}
