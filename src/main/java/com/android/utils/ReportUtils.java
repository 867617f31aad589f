/*
 * Sends analytics events through AppReportEngine, or queues them in ConfigStore while a stored
 * flag, which defaults to true, is on. Only the first init call sets up the engine, with a
 * controller that reads the static sm id and user JSON set through setSmId and setUserinfo, so
 * those setters affect every later report. With the flag on, onEvent appends each event to a
 * stored JSON list; with it off, user fields are added and the event is sent at once. The page
 * calls report only while the flag is off.
 */
package com.android.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.appconfig.AppConfigManager;
import com.appbox.baseutils.GlobalConfig;
import com.g.is.AppCustomController;
import com.g.is.AppReportEngine;
import com.g.is.UserInfo;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.union.sdk.AdUnionTool;
import com.unity3d.player.StringFog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePalApplication;

import logging.Logger;
import common.ConfigStore;
import common.ChannelUtils;

public class ReportUtils {
    
    public static final String TIME_P = StringFog.decrypt(new byte[]{}, new byte[]{});
    
    private static String mSm_id;
    /**
     * Raw user JSON, parsed again on every read by appendCommonParams and getUserInfo; null or
     * empty means no user fields are added.
     */
    private static String mUserinfo;
    
    private static final String TAG = StringFog.decrypt(new byte[]{}, new byte[]{});
    
    /**
     * Puts four user fields parsed from mUserinfo into params in place; a failed parse or getter
     * is swallowed, and any fields already put stay.
     */
    private static void appendCommonParams(Map<String, String> params) {
        
        if (TextUtils.isEmpty(mUserinfo))
            return;
        
        if (params == null) {
            params = new HashMap<>();
        }
        try {
            UserInfo userInfo = UserInfo.fromJson(mUserinfo);
            if (userInfo != null) {
                params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + userInfo.getIsTravel());
                params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), userInfo.getUserId());
                params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), userInfo.getGender());
                params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), userInfo.getCreateTime());
            }
        } catch (Exception e) {

        }
    }
    
    private static boolean isInit = false;
    
    /**
     * Later calls return at once because of isInit; after the engine is set up, one fixed event
     * goes with the same map to both MultiProcessBoxTracker and ReportHandler.
     */
    public static void init() {
        if (isInit)
            return;
        isInit = true;

        AppReportEngine.CBuilder cBuilder = new AppReportEngine.CBuilder()
                .setChannel(ChannelUtils.getChannel(LitePalApplication.getContext()))
                .setDebug(false)
                .setProject(AppConfigManager.getInstance().getSlsProject())
                .setLogStoreName(AppConfigManager.getInstance().getSlsLogStoreName())
                .setSdkversion(AdUnionTool.getSdkVersionName())
                .setAppCustomController(new AppCustomController() {
                    @Override
                    public String getOaid() {
                        return GlobalConfig.getInstance().getOaid();
                    }
                    
                    @Override
                    public String getSmId() {
                        return mSm_id;
                    }
                    
                    @Override
                    public UserInfo getUserInfo() {
                        return UserInfo.fromJson(mUserinfo);
                    }
                    
                    @Override
                    public void setLogProducerClientError(int errorCode, int errorCodeSub, String errorString, String extra) {
                        Map<String, String> map = new HashMap<>();
                        map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + errorCode);
                        map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + errorCodeSub);
                        map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), errorString);
                        map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), extra);
                        ReportHandler.onCoreEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), map);
                    }
                });
        
        AppReportEngine.initialize(LitePalApplication.getContext(), cBuilder);
        
        HashMap<String, String> map = new HashMap<>();
        map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), map);
        ReportHandler.onCoreEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), map);
    }
    
    public static void onEvent(final String eventId, final Map<String, String> data) {
        // Gives both paths a map to serialize or extend when the caller passes null.
        final Map<String, String> realData = data == null ? new HashMap<String, String>() : data;
        boolean eventNowCompatibilityModeOn = ConfigStore.getBoolean(StringFog.decrypt(new byte[]{}, new byte[]{}), true);
        Logger.debug(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + eventNowCompatibilityModeOn);
        if (eventNowCompatibilityModeOn) {
            // Append the event to the locally stored list instead of reporting it now
            ThreadPriorityFactory.newThread(StringFog.decrypt(new byte[]{}, new byte[]{}), new Runnable() {
                @Override
                public void run() {
                    // One event thread at a time reads, appends to and writes back the stored list (MultiProcessBoxTracker's too).
                    synchronized (ConfigStore.class) {
                        // The stored value is a JSON array of strings, each the JSON of a map
                        // holding the event id and the data map already serialized, so the data is
                        // encoded twice; after two calls the list holds two entries, oldest first.
                        String eventSaver = ConfigStore.getString(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
                        List<String> list = new ArrayList<>();
                        if (!TextUtils.isEmpty(eventSaver)) {
                            JSONArray jsonArray = JSON.parseArray(eventSaver);
                            for (int i = 0; i < jsonArray.size(); i++) {
                                list.add(jsonArray.get(i).toString());
                            }
                        }
                        Map<String, String> eventData = new HashMap<>();
                        eventData.put(StringFog.decrypt(new byte[]{}, new byte[]{}), eventId);
                        // realData is serialized when the thread runs, not at call time, so the
                        // caller's later changes to its map can end up in the stored event.
                        eventData.put(StringFog.decrypt(new byte[]{}, new byte[]{}), JSON.toJSONString(realData));
                        list.add(JSON.toJSONString(eventData));
                        String json = JSON.toJSONString(list);
                        Logger.debug(StringFog.decrypt(new byte[]{}, new byte[]{}), json);
                        ConfigStore.putString(StringFog.decrypt(new byte[]{}, new byte[]{}), json);
                    }
                }
            }).start();
            return;
        }
        try {
            Logger.debug(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + eventId);
            // The caller's own map receives the user fields when it was non-null.
            appendCommonParams(realData);
            AppReportEngine.getAppReportEngine().onEvent(eventId, realData);
        } catch (Exception e) {
            // A failed direct report is only logged and never rethrown.
            Logger.debug(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }
    
    /**
     * Unlike onEvent, the page event is dropped rather than stored while the flag is on; when
     * sent, it goes through onEventNow with the page name added.
     */
    public static void onPagePause(String pageName, Map<String, String> data) {
        
        boolean eventNowCompatibilityModeOn = ConfigStore.getBoolean(StringFog.decrypt(new byte[]{}, new byte[]{}), true);
        if (eventNowCompatibilityModeOn)
            return;
        
        if (data == null) {
            data = new HashMap<>();
        }
        appendCommonParams(data);
        data.put(StringFog.decrypt(new byte[]{}, new byte[]{}), pageName);
        AppReportEngine.getAppReportEngine().onEventNow(StringFog.decrypt(new byte[]{}, new byte[]{}), data);
        Logger.debug(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + pageName);
    }
    
    /**
     * Mirrors onPagePause, but it reports through onEvent instead of onEventNow.
     */
    public static void onPageResume(String pageName, Map<String, String> data) {
        boolean eventNowCompatibilityModeOn = ConfigStore.getBoolean(StringFog.decrypt(new byte[]{}, new byte[]{}), true);
        if (eventNowCompatibilityModeOn)
            return;
        
        if (data == null) {
            data = new HashMap<>();
        }
        appendCommonParams(data);
        data.put(StringFog.decrypt(new byte[]{}, new byte[]{}), pageName);
        AppReportEngine.getAppReportEngine().onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), data);
        Logger.debug(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + pageName);
    }
    
    public static void setSmId(String sm_id) {
        ReportUtils.mSm_id = sm_id;
    }
    
    /**
     * Only the raw string is kept here; it is parsed at each later report.
     */
    public static void setUserinfo(String mUserinfo) {
        ReportUtils.mUserinfo = mUserinfo;
    }
}
