// Stand-in for Tencent Bugly's CrashReport. Nothing is uploaded: reports are kept in memory
// (`reports`). initCrashReport installs an uncaught-exception handler that asks the strategy's
// callback for extra fields, keeps the report, then hands the crash on.
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CrashReport {
    public static final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());
    private static String appId;

    public static abstract class CrashHandleCallback {
        public abstract Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack);
    }

    public static class UserStrategy {
        String deviceId, deviceModel, appChannel;
        boolean uploadProcess = true;
        CrashHandleCallback callback;

        public UserStrategy(Context context) {
        }

        public void setDeviceID(String id) { deviceId = id; }

        public void setDeviceModel(String model) { deviceModel = model; }

        public void setAppChannel(String channel) { appChannel = channel; }

        public void setCrashHandleCallback(CrashHandleCallback cb) { callback = cb; }

        public void setUploadProcess(boolean upload) { uploadProcess = upload; }
    }

    /**
     * The debug flag is ignored here; in Bugly it turns on the SDK's debug logging.
     */
    public static void initCrashReport(Context context, String id, boolean debug, final UserStrategy strategy) {
        appId = id;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            // The crash type passed is always 0, and errorStack gets only the exception's
            // toString, whereas Bugly hands this callback the crash's stack trace.
            Map<String, String> extra = strategy.callback == null ? null
                    : strategy.callback.onCrashHandleStart(0, e.getClass().getName(), e.getMessage(), String.valueOf(e));
            Map<String, String> r = report("crash", e.getClass().getName(), String.valueOf(e.getMessage()), extra);
            r.put("deviceId", strategy.deviceId);
            r.put("channel", strategy.appChannel);
            if (previous != null) previous.uncaughtException(thread, e);
        });
    }

    public static void postException(int category, String name, String site, String extraInfo, Map<String, String> customInfo) {
        Map<String, String> r = report(String.valueOf(category), name, site, customInfo);
        r.put("extra", extraInfo);
    }

    private static Map<String, String> report(String kind, String name, String message, Map<String, String> extra) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("appId", appId);
        r.put("kind", kind);
        r.put("name", name);
        r.put("message", message);
        if (extra != null) r.putAll(extra);
        reports.add(r);
        return r;
    }
}
