/*
 * Routes analytics events either into a JSON list kept in ConfigStore or straight to
 * AppReportEngine, depending on a stored boolean that defaults to true. When the flag is true,
 * onEvent appends each event on a background thread, and the page pause and resume calls drop
 * their events. When it is false, all three add the device ID and user ID and report directly. The
 * queue is a JSON array of strings, each an object holding the event ID and its params as a JSON
 * string, and writers serialize on ConfigStore.class.
 */
package com.android.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.UnityInteractHelper;
import com.g.is.AConfig;
import com.g.is.AppReportEngine;
import com.unity3d.player.StringFog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.ConfigStore;
import logging.Logger;

/**
 * 多进程写数据处理
 */
public class MultiProcessBoxTracker {

    private static final String TAG = StringFog.decrypt(new byte[]{}, new byte[]{});

    public final static String TIME_P = StringFog.decrypt(new byte[]{}, new byte[]{});


    /**
     * Adds the device ID from AConfig and the current user ID to the caller's map in place, so the
     * callers pass that same map on to the report engine afterwards.
     */
    private static void appendCommonParams(Map<String, String> aParams) {
        if (aParams == null) {
            aParams = new HashMap<String, String>();
        }

        aParams.put(StringFog.decrypt(new byte[]{}, new byte[]{}), AConfig.getDeviceID());
        aParams.put(StringFog.decrypt(new byte[]{}, new byte[]{}), UnityInteractHelper.mUserId);
    }

    /**
     * 上报点位
     */
    public static void onEvent(final String eventId, final Map<String, String> params) {

        // The default of true means events are queued rather than sent until the flag is stored as
        // false.
        if (ConfigStore.getBoolean(StringFog.decrypt(new byte[]{}, new byte[]{}), true)) {

            ThreadPriorityFactory.newThread(StringFog.decrypt(new byte[]{}, new byte[]{}), new Runnable() {
                @Override
                public void run() {

                    // One event thread at a time reads, appends to and writes back the stored list (ReportUtils's too).
                    synchronized (ConfigStore.class) {
                        //保存多进程的数据
                        String keyPoint = ConfigStore.getString(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
                        // Example: a stored array of two entries is parsed into a two-item list
                        // and written back with three. An empty or unset value starts the list
                        // empty, so the new event becomes its only entry.
                        List<String> list = new ArrayList<>();

                        if (!TextUtils.isEmpty(keyPoint)) {
                            JSONArray jsonArray = JSON.parseArray(keyPoint);
                            for (int i = 0; i < jsonArray.size(); i++) {
                                // Each element is kept as its JSON text via toString, so earlier
                                // entries are written back unchanged.
                                list.add(jsonArray.get(i).toString());
                            }
                        }

                        Map<String, String> map = new HashMap<>();
                        map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), eventId);
                        // Params are nested as a serialized JSON string rather than as an object;
                        // a null map serializes as the text null.
                        map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), JSON.toJSONString(params));
                        list.add(JSON.toJSONString(map));

                        //保存数据
                        String dataJson = JSON.toJSONString(list);
                        Logger.debug(StringFog.decrypt(new byte[]{}, new byte[]{}), dataJson);
                        ConfigStore.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), dataJson);
                    }

                }
            }).start();


            // Returning here keeps the direct path below from also reporting the queued event.
            return;
        }


        // Any exception from adding common params or from the engine is swallowed, so a failed
        // report never reaches the caller.
        try {
            Map<String, String> tempParam = params;
            if (tempParam == null) {
                tempParam = new HashMap<String, String>();
            }

            //公参
            appendCommonParams(tempParam);

            AppReportEngine.getAppReportEngine().onEvent(eventId, tempParam);

            JSON.toJSONString(tempParam);

            Logger.debug(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + eventId);
        } catch (Exception e) {

        }
    }

    public static void onPagePause(final String aEventID, Map<String, String> aParams) {

        // Page pauses are only reported when the flag is false; with the flag true they are
        // dropped, not queued. aParams must be non-null, since its put is unguarded.
        if (ConfigStore.getBoolean(StringFog.decrypt(new byte[]{}, new byte[]{}), true)) {
            return;
        }

        appendCommonParams(aParams);
        aParams.put(StringFog.decrypt(new byte[]{}, new byte[]{}), aEventID);
        // The page's ID travels as a parameter under its own key, while the reported event name
        // comes from a decrypt call with constant arguments, so every pause shares one event name.
        AppReportEngine.getAppReportEngine().onEventNow(StringFog.decrypt(new byte[]{}, new byte[]{}), aParams);

        Logger.debug(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + aEventID);
    }

    /**
     * 页面启动
     */
    public static void onPageResume(String events, Map<String, String> aParams) {
        // Same gating as onPagePause: resumes are dropped while the flag is true, and aParams must
        // be non-null.
        if (ConfigStore.getBoolean(StringFog.decrypt(new byte[]{}, new byte[]{}), true)) {
            return;
        }

        appendCommonParams(aParams);
        aParams.put(StringFog.decrypt(new byte[]{}, new byte[]{}), events);
        // Unlike onPagePause this goes through onEvent rather than onEventNow; the page ID is
        // again a parameter under a fixed event name.
        AppReportEngine.getAppReportEngine().onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), aParams);

        Logger.debug(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + events);
    }
}
