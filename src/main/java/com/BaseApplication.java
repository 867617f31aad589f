/*
 * Bootstraps the app process: onCreate publishes the static instance and context, starts storage,
 * encryption and report libraries, loads a native library, then looks up the current process name.
 * Crash reporting and the WebView data directory suffix are set up in every process, while ad
 * pre-initialisation and initSdks run only in the process named "com.coolball.cstq". Most setup
 * steps are skipped while the ConfigStore flag "is_first_enter" reads true, which is also its
 * default when unset, so they only run once that flag has been cleared.
 */
package com;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.android.UnityInteractHelper;
import com.android.ad.AdManager;
import com.android.appconfig.AppConfigManager;
import com.android.utils.ActivityManagerUtils;
import com.android.utils.LogOut;
import com.android.utils.MultiProcessBoxTracker;
import com.android.utils.OAIDUtils;
import com.android.utils.ReportUtils;
import com.android.utils.RetrofitUtils;
import com.appbox.baseutils.AesUtils;
import com.appbox.retrofithttp.CookieUtils;
import com.g.is.AConfig;
import com.g.is.AppReportEngine;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;
import com.lannevel.union.sdk.AdUnionTool;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePalApplication;

import common.AppContextProvider;
import common.ConfigStore;
import common.ChannelUtils;

public class BaseApplication extends LitePalApplication {
    /**
     * Both statics are assigned in onCreate, so they are null before it runs unless getAppContext
     * has already filled appContext.
     */
    public static BaseApplication instance;
    public static Context appContext;

    /**
     * Stays 0 unless initOaid finds "is_first_enter_vivo" still true, in which case it holds the
     * current time in milliseconds at that call.
     */
    public long localUsedTime = 0;

    /**
     * Tries ActivityThread.currentApplication first, then AppGlobals.getInitialApplication,
     * caching the first non-null result in appContext; exceptions are only printed, so the method
     * can return null if both lookups fail.
     */
    public synchronized static Context getAppContext() {
        if (appContext == null) {
            try {
                Class activityThreadCls = Class
                        .forName("android.app.ActivityThread");
                Method currentApplicationMethod = activityThreadCls
                        .getDeclaredMethod("currentApplication");
                appContext = (Context) currentApplicationMethod.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The second lookup runs only when the first left appContext null.
        if (appContext == null) {
            try {
                Class appGlobalsCls = Class
                        .forName("android.app.AppGlobals");
                Method getInitialApplicationMethod = appGlobalsCls
                        .getMethod("getInitialApplication");
                Application app=(Application)getInitialApplicationMethod.invoke(null,  new Object[] { });
                if(app!=null){
                    appContext =app;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return appContext;
    }


    /**
     * Null when getProcessName finds no match for this process.
     */
    public static String processName;

    /**
     * Scans the running processes linearly for the given pid; returns null when there is no
     * ActivityManager, the list is null or empty, or no entry matches.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null || runningApps.isEmpty()) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate touches any classes that may live in
        // them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext=this;

        MMKV.initialize(this);
        AesUtils.getInstance().init(this);
        AppReportEngine.preSetBaseUrl(AppConfigManager.getInstance().getBaseUrl());
        // A missing library throws UnsatisfiedLinkError here, which ends onCreate before the
        // process name is read.
        System.loadLibrary("msaoaidsec");
        AppContextProvider.init(BaseApplication.this, false);

        processName = getProcessName(getApplicationContext(), android.os.Process.myPid());
        // Only this process is marked as the crash upload process in initBugly.
        final boolean isUploadProcess = TextUtils.equals(processName, "com.coolball.cstq");
        initBugly(isUploadProcess);
        // From Android P, processes of one app may not share a WebView data directory, so each
        // process gets its own suffix; a process whose name is unknown keeps the default.
        setWebViewDataDirectorySuffix(processName);

        // A null name runs neither the ad pre-initialisation nor initSdks.
        if (processName != null) {
            LogOut.debug("BaseApplication", "processName=" + processName);
            if (processName.equals("com.coolball.cstq")) {
                AdUnionTool.preInit(this);
                initSdks();
            }
        }
    }

    /**
     * Each step except registerLifecycleCallbacks checks "is_first_enter" on its own; the
     * lifecycle callbacks are always registered.
     */
    public final void initSdks() {
        AConfig.setContext(this);
        initRetrofit();
        initCookie();
        registerLifecycleCallbacks();
        initReport();
        initOaid();
    }

    public final void initRetrofit() {
        // The default of true means a missing key counts as a first entry, so RetrofitUtils is not
        // initialised then.
        if (!ConfigStore.getBoolean("is_first_enter", true)) {
            RetrofitUtils.init(this);
        }
    }

    public final void initBugly(boolean isUploadProcess) {
        // Returns before building any strategy, so no crash reporting exists in this launch while
        // the flag is true.
        if (ConfigStore.getBoolean("is_first_enter", true)) {
            return;
        }

        LogOut.debug("BaseApplication", "appboxapplication initBugLy--------------start");

        Context context = getApplicationContext();
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);

        // A failure here is only logged; the strategy keeps whatever device values it had.
        try {
            String deviceID = AConfig.getDeviceID();
            LogOut.debug("BaseApplication", "initBugLy:" + deviceID);
            strategy.setDeviceID(deviceID);
            String deviceModel = AConfig.getSystemModel();
            LogOut.debug("BaseApplication", "initBugLy device_model:" + deviceModel);
            strategy.setDeviceModel(deviceModel);
        } catch (Exception e) {
            LogOut.debug("BaseApplication", "initBugLy exception");
        }

        // Channel lookup errors are ignored silently.
        try {
            String channel = ChannelUtils.getChannel(context);
            strategy.setAppChannel(channel);
        } catch (Exception e) {
        }
        // Runs when a crash is handled and returns extra key/value pairs for the report;
        // LinkedHashMap keeps them in insertion order.
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                          String errorMessage, String errorStack) {
                LinkedHashMap<String, String> extraInfos = new LinkedHashMap<>();
                // The current activity is null until some activity has resumed, which is tracked
                // only after registerLifecycleCallbacks has run.
                if (ActivityManagerUtils.getInstance().getCurrentActivity() != null) {
                    extraInfos.put("crash_activity", String.valueOf(
                            ActivityManagerUtils.getInstance().getCurrentActivity().getComponentName()));
                }
                try {
                    // Any exception from the WebView SDK call leaves "x5crashInfo" out of the map.
                    String x5CrashInfo = com.tencent.smtt.sdk.WebView.getCrashExtraMessage(LitePalApplication.getContext());
                    extraInfos.put("x5crashInfo", x5CrashInfo);
                } catch (Exception e) {
                }
                return extraInfos;
            }
        });

        strategy.setUploadProcess(isUploadProcess);
        CrashReport.initCrashReport(getApplicationContext(), AppConfigManager.getInstance().getBuglyAppID(), false, strategy);
        LogOut.debug("BaseApplication", "appboxapplication initBugLy--------------end");
    }

    public final void initCookie() {
        if (!ConfigStore.getBoolean("is_first_enter", true)) {
            CookieUtils.init();
        }
    }

    public final void initReport() {
        LogOut.debug("BaseApplication", "BoxTracker--------------start1");
        if (!ConfigStore.getBoolean("is_first_enter", true)) {
            ReportUtils.init();
        }
        LogOut.debug("BaseApplication", "BoxTracker--------------end");
    }

    public final void setWebViewDataDirectorySuffix(String processName) {
        // Android requires the suffix to be set before the process first uses a WebView, which is
        // why onCreate calls this early.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && processName != null) {
            android.webkit.WebView.setDataDirectorySuffix(processName);
        }
    }

    public final void initOaid() {
        if (!ConfigStore.getBoolean("is_first_enter", true)) {
            // Captured so the listener can report load time: a start of 1000 ms and a load at 1350
            // ms gives "time" = "350".
            final long oaidStartTime = System.currentTimeMillis();
            OAIDUtils.instance().loadOAID(new OAIDUtils.LoadOAIDListener() {
                @Override
                public void onLoad() {
                    Map<String, String> params = new HashMap<>();
                    long loadUsedTime = System.currentTimeMillis() - oaidStartTime;
                    params.put("time", loadUsedTime + "");
                    params.put("status", "second_load");
                    MultiProcessBoxTracker.onEvent("u_get_oaid_new", params);

                    LogOut.debug("BaseApplication", "loadOAID  " + OAIDUtils.instance().getOaid() + "  " + loadUsedTime);
                    // Ad setup waits for the OAID load; the Unity flag and callback follow, and a
                    // failing Unity call is swallowed so it cannot break the listener.
                    AdManager.getInstance().init();
                    UnityPlayerActivity.isAdInit = true;//广告初始化状态
                    try {
                        UnityInteractHelper.JavaCallCSharp("onGetOAID", "");
                    } catch (Exception e) {
                    }
                }
            });
        }

        // Runs whatever "is_first_enter" says: on the first launch it stores the timestamp and
        // clears the flag, so later launches skip this block and leave localUsedTime at 0.
        if (ConfigStore.getBoolean("is_first_enter_vivo", true)) {
            localUsedTime = System.currentTimeMillis();
            SharedPreferencesHelper.getInstance(BaseApplication.this)
                    .putLong("local_used_time", localUsedTime);
            ConfigStore.putBoolean("is_first_enter_vivo", false);
        }
    }

    /**
     * Only onActivityResumed does more than log: it records the resumed activity, which the crash
     * callback in initBugly reads.
     */
    public final void registerLifecycleCallbacks() {
        LogOut.debug("BaseApplication", "regiesterLifeStyle");
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                LogOut.debug("BaseApplication", "onActivityCreated activity " + activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                LogOut.debug("BaseApplication", "onActivityStarted activity " + activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                LogOut.debug("BaseApplication", "onActivityResumed activity " + activity);
                ActivityManagerUtils.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                LogOut.debug("BaseApplication", "onActivityPaused activity " + activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                LogOut.debug("BaseApplication", "onActivityStopped activity " + activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                LogOut.debug("BaseApplication", "onActivitySaveInstanceState activity " + activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                LogOut.debug("BaseApplication", "onActivityDestroyed activity " + activity);
            }
        });
    }
}
