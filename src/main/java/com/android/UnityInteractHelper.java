/*
 * Bridges a Unity game and its Android host. Unity calls these static methods, and results go back
 * through JavaCallCSharp, which sends messages to a fixed Unity object. Most work that touches
 * views, activities or SDK objects is moved onto the main thread, through the stored activity's
 * runOnUiThread or through mHandler. The shared state is small: mContext comes from setContext,
 * and UnityPlayerActivity.isAdInit decides whether ad-SDK, reporting and device-check calls run at
 * all. Two static counters decide whether image ads are placed again or reused. JSON strings from
 * Unity are parsed here and handed to the ad manager, trackers, dialogs and toasts, and
 * asynchronous SDK callbacks are turned back into Unity messages.
 */
package com.android;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.BaseApplication;
import com.android.ad.AdManager;
import com.android.appconfig.AppConfigManager;
import com.android.utils.ActivityManagerUtils;
import com.android.utils.ConfigHelper;
import com.android.utils.Constants;
import com.android.utils.DimenUtil;
import com.android.utils.LogOut;
import com.android.utils.MQUtils;
import com.android.utils.MultiProcessBoxTracker;
import com.android.utils.MusicNotification;
import com.android.utils.MusicPlayer;
import com.android.utils.PlatformUtils;
import com.android.utils.ReportUtils;
import com.android.utils.TTSafeSDKUtils;
import com.android.utils.Utils;
import com.android.utils.VerifyNoUtils;
import com.android.utils.WxUtils;
import com.android.utils.YSDKUtils;
import com.android.utils.dialog.DialogHelper;
import com.android.utils.html.SizeColorTagHandler;
import com.android.utils.html.HtmlParser;
import com.android.utils.view.TextViewToast;
import com.appbox.baseutils.AesUtils;
import com.appbox.baseutils.GlobalConfig;
import com.appbox.retrofithttp.CookieUtils;
import com.appbox.retrofithttp.utils.EncryptConstants;
import com.g.is.AConfig;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.unity3d.player.R;
import com.unity3d.player.SplashActivity;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.LitePalApplication;

import security.SecurityChecks;
import security.ServiceCounter;

import common.AppContextProvider;
import common.ChannelUtils;
import common.ConfigStore;
import logging.Logger;
import common.NetworkUtils;

/**
 * All members are static. setContext must be called with the running UnityPlayerActivity before
 * any method that uses mContext, because most methods call mContext.runOnUiThread straight away to
 * post their work.
 */
public class UnityInteractHelper {
    public static final String TAG = "unity_log";
    /**
     * The activity that all UI hops, dialogs, splash intents and several context lookups go
     * through; it is replaced each time setContext is called.
     */
    private static UnityPlayerActivity mContext;

    public static void setContext(UnityPlayerActivity context) {
        mContext = context;
    }
    /**
     * Bound to the main looper, so work posted here runs on the UI thread; showRewardVideoAd
     * recreates it if it has become null.
     */
    public static Handler mHandler = new Handler(Looper.getMainLooper());
    public static boolean isInit = false;
    /**
     * Filled from the user_id field by setUserInfo and left as the empty string until a parse
     * succeeds.
     */
    public static String mUserId = "";
    /**
     * The raw user JSON last passed to setUserInfo, stored before parsing, so it is updated even
     * when the string is not valid JSON.
     */
    public static String mUserInfo="";
    /**
     * Written by openWebViewDialog each time a web dialog is opened; no method shown here reads
     * it.
     */
    public static String mKefuInfo="";
    /**
     * Changed only through isShowGdtDialog(int), which Unity calls with the value to store.
     */
    public static int isShowGdtDialog = 0;
    public static int adNumCount = 0;

    /**
     * Countdown used by showImgAd with coordinates: at 5 the ad is placed at the given position,
     * at any other value the existing ad is shown again, and after -1 the count resets to 5.
     */
    private static int showImgAdCount = 5;

    /**
     * Created lazily by setVibrator on its first positive duration and shared with cancelVibrator,
     * which does nothing while it is still null.
     */
    public static Vibrator mVibrator;

    /**
     * Uses UnitySendMessage with the Unity object name ZYUnityManager, so funcName must match a
     * method on that object on the Unity side and the message is always passed as a single string.
     */
    public static void JavaCallCSharp(String funcName, String message) {
        UnityPlayer.UnitySendMessage("ZYUnityManager", funcName, message);
    }

    /**
     * Delegates to the CustomSplash singleton; Unity calls this when its own splash should end.
     */
    public static void FinishCustomSplash() {
        LogOut.debug(TAG, "FinishCustomSplash...");
        CustomSplash.Instance().FinishCustomSplash();
    }

    /**
     * Replies to Unity asynchronously through the getSMId message rather than through a return
     * value. Unity gets not_init, is_null or the identifier, and the later label and OAID lookups
     * are only reported to trackers, never to Unity.
     */
    public static void requestSMId(){
        LogOut.debug(TAG, "SM isSMInit：" + UnityPlayerActivity.isSMInit);
        // Without SDK initialisation no query is made, and Unity is told not_init on the UI thread
        // so it stops waiting for an identifier.
        if(!UnityPlayerActivity.isSMInit){
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JavaCallCSharp("getSMId", "not_init");
                }
            });
            return;
        }
        // Captured before the query so each callback can report how many milliseconds the lookup
        // took.
        long startTime = System.currentTimeMillis();
        Main.getQueryID(AppContextProvider.getContext(), ChannelUtils.getChannel(AppContextProvider.getContext()), AConfig.getDeviceID(), true, new Listener() {
            @Override
            public void handler(final String smId) {
                // The identifier is handed to ReportUtils and saved under sm_id before Unity is
                // answered, so later reports and reads of that preference already see it.
                ReportUtils.setSmId(smId);
                LogOut.debug(TAG, "shuzilm" + smId);
                SharedPreferencesHelper.getInstance(mContext).putString("sm_id", smId);
                Map map = new HashMap<>();
                map.put("sm_id", smId);
                map.put("status", "get");
                // Elapsed milliseconds from the call to the identifier callback. For example, a
                // start at 1000 and a callback at 1350 gives time "350".
                long time = System.currentTimeMillis() - startTime;
                map.put("time", "" + time);
                MultiProcessBoxTracker.onEvent("u_get_sm_id", map);

                // The callback thread is not assumed to be the UI thread, so the Unity message is
                // posted through runOnUiThread; a null identifier is sent as the text is_null
                // instead.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogOut.debug(TAG, "SM requestSMId：" + smId);
                        if (smId == null) {
                            JavaCallCSharp("getSMId", "is_null");
                        } else {
                            JavaCallCSharp("getSMId", smId);
                        }
                    }
                });

                // The device label lookup starts only after the identifier arrives, so its report
                // can carry sm_id.
                Main.getDeviceLabel(1, new Listener() {
                    @Override
                    public void handler(String s) {
                        LogOut.debug(TAG, "shuzilm getDeviceLabel:" + s);
                        // The label goes to the ad SDK's event reporter only when the ad SDK is
                        // initialised; otherwise the value is only logged.
                        if (UnityPlayerActivity.isAdInit) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("sm_label", s);
                            map.put("sm_id", smId);
                            // Reuses the elapsed time measured at the identifier callback, not the
                            // time when the label itself arrived.
                            map.put("time", "" + time);
                            AdUnionTool.getAdTool().getAdManager().reportEventBySDK("u_get_sm_label", map);
                        }
                    }
                });

                // The OAID lookup also runs inside the identifier callback, so sm_id is known when
                // its event is tracked.
                Main.getOpenAnmsID(AppContextProvider.getContext(), new Listener() {
                    @Override
                    public void handler(String s) {
                        Map map = new HashMap<>();
                        map.put("sm_id", smId);
                        map.put("sm_oaid", s);
                        // Unlike the label report, this one measures its own elapsed time from
                        // startTime up to the OAID callback.
                        long time = System.currentTimeMillis() - startTime;
                        map.put("time", "" + time);
                        MultiProcessBoxTracker.onEvent("u_get_sm_oaid", map);
                    }
                });
            }
        });
    }

    /**
     * Width from DimenUtil through the LitePal application context, so it works before mContext is
     * set.
     */
    public static int getScreenWidth() {
        return DimenUtil.getScreenWidth(LitePalApplication.getContext());
    }

    /**
     * Height from DimenUtil, read in the same way as getScreenWidth.
     */
    public static int getScreenHeight() {
        return DimenUtil.getScreenHeight(LitePalApplication.getContext());
    }

    /**
     * Always returns the empty string; no identifier lookup happens here.
     */
    public static String requestTDId() {
        return "";
    }

    /**
     * Records the moment the agreement screen was entered, which reportAgreementTime later
     * subtracts from local_used_time.
     */
    public static void setEnterAgreementTime(){
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Saved before the ad config upload so the timestamp is kept even if the
                    // upload throws; the catch only logs the error.
                    SharedPreferencesHelper.getInstance(mContext).putLong("agreement_time", System.currentTimeMillis());
                    if (UnityPlayerActivity.isAdInit) {
                        AdTool.getAdTool().getAdxManager().uploadConfig(null);
                    }
                } catch (Exception e) {
                    LogOut.debug(TAG, ">>>>>>loadAdConfig Exception e " + e);
                }
            }
        });
    }

    /**
     * Returns whole seconds between local_used_time and agreement_time as a string, or "0" when
     * either stored value is missing (read as 0).
     */
    public static String reportAgreementTime(){
        long localUseTime = SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).getLong("local_used_time", 0);
        long agreementTime = SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).getLong("agreement_time", 0);
        long time = 0;
        // For example, local_used_time 1,000,000 and agreement_time 1,045,500 give 45,500 ms,
        // which becomes "45" after the division below.
        if (localUseTime > 0 && agreementTime > 0) {
            time = agreementTime - localUseTime;
        }
        // Integer division truncates toward zero, so any gap under one second reports as 0.
        time = time / 1000;
        LogOut.debug(TAG, "loadData  agreement_time>>" + time);
        return time + "";
    }

    /**
     * Seconds since local_used_time, as a string; "0" when that key was never stored.
     */
    public static String reportAppFirstLaunchTime(){
        long localUseTime = SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).getLong("local_used_time", 0);
        long useTime = 0;
        if (localUseTime > 0) {
            // With local_used_time 1,000,000 and the clock at 1,123,900, useTime is 123,900 ms and
            // the result is "123".
            useTime = System.currentTimeMillis() - localUseTime;
        }
        useTime = useTime / 1000;
        LogOut.debug(TAG, "loadData  local_used_time>>" + useTime);
        return useTime + "";
    }

    /**
     * Stops a running vibration; safe to call before setVibrator has ever created the Vibrator.
     */
    public static void cancelVibrator() {
        if (mVibrator != null) {
            mVibrator.cancel();
        }
    }
    /**
     * Clears is_first_enter before initialising the SDKs, so later calls to handleUserAgreement no
     * longer open the splash.
     */
    public static void initOtherSDK() {
        LogOut.debug(TAG, "initOtherSDK");
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mContext != null) {
                    ConfigStore.putBoolean("is_first_enter", false);
                    mContext.initSdk();
                }
            }
        });
    }
    /**
     * Vibrates for duration milliseconds. Zero or negative values return early, so they neither
     * create the Vibrator nor cancel a vibration in progress.
     */
    public static void setVibrator(int duration) {
        LogOut.debug(TAG, "setVibrator  duration " + duration);
        if (duration <= 0) {
            return;
        }
        if (mVibrator == null) {
            // Fetched once from the LitePal application context and cached in mVibrator for later
            // calls.
            mVibrator = (Vibrator) LitePalApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        if (mVibrator != null) {
            mVibrator.vibrate(duration);
        }
    }

    /**
     * Reads the notch flag that UnityPlayerActivity keeps; nothing is measured here.
     */
    public static boolean hasNotchInScreen() {
        return UnityPlayerActivity.hasNotchInScreen;
    }

    /**
     * Returns the status bar height that UnityPlayerActivity stored; this method does no
     * measuring.
     */
    public static int getStatusBarHeight() {
        return UnityPlayerActivity.statusBarHeight;
    }

    /**
     * Does nothing when ConfigHelper forbids the screen; otherwise it records b_ad_splash_load and
     * opens SplashActivity on the UI thread.
     */
    public static void loadSplashAd(int bottom) {
        if(ConfigHelper.isForbidScreen()){
            return;
        }
        ReportUtils.onEvent("b_ad_splash_load", null);
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mContext,SplashActivity.class);
                // bottom is passed through unchanged as an intent extra for SplashActivity to
                // read.
                intent.putExtra("bottom", bottom);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Unlike loadSplashAd, this skips the forbid check and the load event, and it adds isHotStart
     * as a second extra.
     */
    public static void loadNewSplashAd(int isHotStart,int bottom) {
        LogOut.debug(TAG, "loadNewSplashAd");
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mContext,SplashActivity.class);
                intent.putExtra("bottom", bottom);
                intent.putExtra("isHotStart", isHotStart);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Posts the interaction-ad preload to AdManager on the UI thread.
     */
    public static void preloadWfUnionInteractionAd(){
        LogOut.debug(TAG, "preloadWfUnionInteractionAd");
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().preloadWfUnionInteractionAd();
            }
        });
    }

    /**
     * Posts the splash preload to AdManager on the UI thread, in the same way as the
     * interaction-ad preload.
     */
    public static void preloadSplashWf(){
        LogOut.debug(TAG, "preloadSplashWf");
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().preloadSplashWf();
            }
        });
    }

    /**
     * Setter Unity uses to store a flag in the static isShowGdtDialog field; the method shares
     * that field's name.
     */
    public static void isShowGdtDialog(int showGdtDialog) {
        isShowGdtDialog = showGdtDialog;
    }

    /**
     * Returns 0 without asking ServiceCounter when the ad SDK is not initialised, and also when
     * the counter throws, so Unity always gets a number.
     */
    public static int getServiceCounts() {
        if (!UnityPlayerActivity.isAdInit) {
            return 0;
        }
        try {
            return ServiceCounter.getInstance().getCount();
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Prints to stdout, then posts to the UI thread, where it records u_show_notification and
     * shows the notification with an empty second text.
     */
    public static void showNotification(String msg) {
        System.out.println(" showNotification ");
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mContext != null) {
                    MultiProcessBoxTracker.onEvent("u_show_notification", null);
                    MusicNotification.showNotification(mContext, msg, "");
                }
            }
        });
    }

    /**
     * Same as the one-argument form, but msg1 is passed as the second text.
     */
    public static void showNotification(String msg, String msg1) {
        System.out.println(" showNotification ");
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mContext != null) {
                    MultiProcessBoxTracker.onEvent("u_show_notification", null);
                    MusicNotification.showNotification(mContext, msg, msg1);
                }
            }
        });
    }

    /**
     * Updates the notification text with time and an empty second value; no thread hop is made.
     */
    public static void updateNotification(String time) {
        MusicNotification.updateData(time, "");
    }

    /**
     * Plays the given path through the shared tips MusicPlayer; any exception is swallowed, so
     * Unity gets no failure signal.
     */
    public static void playBgMusic(String url) {
        try {
            MusicPlayer.tipsInstance().playFromRawPath(mContext, url);
        } catch (Exception e) {
        }

    }




    /**
     * Logs the call, then forwards to the five-argument overload with null custom info. className
     * and functionName go into its exceptionSite and extraInfo positions.
     */
    public static void postException(int category, String reason, String className, String functionName) {
        LogOut.e(TAG, "postException0：category:" + category + "：：：name：" + reason);
        postException(category, reason, className, functionName, null);
    }

    /**
     * Logs a warning under the SPK tag and passes the arguments unchanged to
     * CrashReport.postException.
     */
    public static void postException(int category, String name, String exceptionSite, String extraInfo, Map<String, String> customInfo) {
        Logger.warning("SPK", "postException1：category:" + category + "：：：name：" + name);
        CrashReport.postException(category, name, exceptionSite, extraInfo, customInfo);
    }

    /**
     * Finishes the stored activity on the UI thread; the null check runs inside the posted task.
     */
    public static void finishActivity() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mContext != null) {
                    mContext.finish();
                }
            }
        });
    }

    /**
     * Reads the installed package's versionCode through PackageManager and returns the fixed
     * fallback below only when the package lookup fails.
     */
    public static int getVersionCode() {
        LogOut.e(TAG, "getVersionCode:");
        int versionCode = 20240924;
        try {
            PackageManager pm = mContext.getPackageManager();
            String packageName = mContext.getPackageName(); // 获取当前应用包名
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName() {
        String versionName = "1.0.0.0";
        try {
            PackageManager pm = mContext.getPackageManager();
            String packageName = mContext.getPackageName(); // 获取当前应用包名
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName; // 获取版本名称字符串
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Encrypts with AesUtils' built-in key and logs the ciphertext before returning it.
     */
    public static String getAesEncrypData(String json) {
        String encrypt = AesUtils.encrypt(json);
        LogOut.debug(TAG, "getAesencrypData encrypt=" + encrypt);
        return encrypt;
    }

    /**
     * Reverses getAesEncrypData with the same built-in key and logs the plain result.
     */
    public static String getAesDncrypData(String encrypt) {
        String json = AesUtils.decrypt(encrypt);
        LogOut.debug(TAG, "getAesDncrypData decrypt=" + json);
        return json;
    }

    /**
     * Stores the raw string, takes user_id from it, and passes the string on to ReportUtils and,
     * when the ad SDK is initialised, to the ADX manager.
     */
    public static void setUserInfo(final String userInfo) {
        try {
            LogOut.debug(TAG, "setUserInfo:" + userInfo);
            mUserInfo=userInfo;
            JSONObject userJson = new JSONObject(userInfo);
            if (userJson != null) {
                // optString returns the empty string when user_id is absent, so mUserId becomes ""
                // in that case. Invalid JSON jumps to the catch and leaves mUserId unchanged.
                String userId = userJson.optString("user_id");
                mUserId = userId;
            }
        } catch (Exception e) {
        }
        // Runs after the try block, so reporting receives the string even when JSON parsing
        // failed.
        ReportUtils.setUserinfo(userInfo);
        if (UnityPlayerActivity.isAdInit) {
            LogOut.debug(TAG, "setUserInfo="+userInfo);
            AdTool.getAdTool().getAdxManager().setUserInfo(LitePalApplication.getContext(),userInfo,null);
        }
    }
    /**
     * is_first_enter defaults to true, so the splash is loaded with bottom 0 until initOtherSDK
     * stores false.
     */
    public static void handleUserAgreement() {
        if (ConfigStore.getBoolean("is_first_enter", true)) {
            loadSplashAd(0);
        }
    }

    /**
     * Opens the shared content dialog with the configured deal URL; the last argument takes the
     * slot that openWebViewDialog fills with seconds, and this method passes 1.
     */
    public static void openDealDialog(final String title) {
        LogOut.debug(TAG, "openDealDialog title:" + title);
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogHelper.showPrivacyContentDialog(mContext, title, AppConfigManager.getInstance().getUrlDeal(),1);
            }
        });
    }

    /**
     * Same dialog, but with the privacy URL and 0 in that last slot.
     */
    public static void openPrivacyDialog(final String title) {
        LogOut.debug(TAG, "openPrivacyOrDealDialog title:" + title);
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogHelper.showPrivacyContentDialog(mContext, title, AppConfigManager.getInstance().getUrlPrivacy(),0);
            }
        });
    }

    /**
     * Stores kefuInfo in mKefuInfo before posting, then opens the content dialog with the caller's
     * URL and seconds.
     */
    public static void openWebViewDialog(final String title,final String url,final int seconds,final String kefuInfo) {
        LogOut.debug(TAG, "openWebViewDialog title:" + title+" url="+url+" mKefuInfo="+kefuInfo);
        mKefuInfo=kefuInfo;
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogHelper.showPrivacyContentDialog(mContext, title, url,seconds);
            }
        });
    }
    /**
     * Returns "true" or "false" from String.valueOf on the boolean, and "" when the check throws.
     */
    public static String isApkInstalled(final String packageName) {
        String s = "";
        try {
            LogOut.debug(TAG, "isInstalled:"+packageName);
            s = String.valueOf(PlatformUtils.isInstalled(BaseApplication.getAppContext(),packageName));
        }catch (Exception e){

        }
        return s;
    }

    /**
     * Returns AdManager's answer video slot id.
     */
    public static int getForceSlotId(){

        return AdManager.getAnswerVideoSlotId();
    }

    /**
     * Returns AdManager's answer slot id.
     */
    public static int getNormalSlotId(){

        return AdManager.getAnswerSlotId();
    }

    /**
     * Records two events: one when Unity asks for the ad and one when the UI thread actually
     * requests it. Comparing the two counts shows calls that never reached the UI thread.
     */
    public static void showInsertAd() {
        MultiProcessBoxTracker.onEvent("b_js_show_insert_ad",null);
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MultiProcessBoxTracker.onEvent("b_show_insert_ad",null);
                // Each listener callback posts to the UI thread and sends Unity onInsertAdClick,
                // onInsertAdClose or onInsertAdShow with an empty message; exceptions from the
                // send are swallowed.
                AdManager.getInstance().openInteractionAd(AdManager.getAdIdInsert(), new AdManager.OnInteractionAdListener() {
                    @Override
                    public void onAdClick() {
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JavaCallCSharp("onInsertAdClick", "");
                                } catch (Exception e) {
                                }
                            }
                        });
                    }

                    @Override
                    public void onAdClose() {
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JavaCallCSharp("onInsertAdClose", "");
                                } catch (Exception e) {
                                }
                            }
                        });
                    }

                    @Override
                    public void onAdShow() {
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JavaCallCSharp("onInsertAdShow", "");
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Opens customer service with the configured group id, then records use_mq_on_destroy right
     * after the start call returns.
     */
    public static void openKefu(final String avatar, final String nickname, final String userId) {
        MQUtils.startMQ(AppConfigManager.getInstance().getMQGroupId(),nickname,avatar,userId);
        MultiProcessBoxTracker.onEvent("use_mq_on_destroy",null);
    }

    /**
     * Same as the three-argument form, but filterQuestionIds is passed through as well.
     */
    public static void openKefu(final String avatar, final String nickname, final String userId, final String filterQuestionIds) {
        MQUtils.startMQ(AppConfigManager.getInstance().getMQGroupId(),nickname,avatar,userId,filterQuestionIds);
        MultiProcessBoxTracker.onEvent("use_mq_on_destroy",null);
    }


    /**
     * Records b_ad_banner_remove and removes the banner on the UI thread.
     */
    public static void closeBannerAd() {
        LogOut.debug(TAG, "closeBannerAd");
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MultiProcessBoxTracker.onEvent("b_ad_banner_remove", null);
                UnityPlayerActivity.removeBannerAd();
            }
        });
    }

    /**
     * Acts on whatever activity is in front when the task runs, not on a stored reference to the
     * splash.
     */
    public static void closeSplashAd() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MultiProcessBoxTracker.onEvent("b_ad_splash_remove", null);
                Activity activity = ActivityManagerUtils.getInstance().getCurrentActivity();
                // Any other activity in front is left open, so calling this after the splash has
                // closed only records the event and prints.
                if (activity instanceof SplashActivity) {
                    activity.finish();
                }
                System.out.println("closeSplashAd >>>>>>activity " + activity);
            }
        });
    }

    /**
     * Records b_ad_feed_remove and hides the image ad on the UI thread.
     */
    public static void closeImgAd() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MultiProcessBoxTracker.onEvent("b_ad_feed_remove",null);
                UnityPlayerActivity.hideAdImg();
            }
        });
    }

    /**
     * Starts AdManager's general preload on the UI thread; windowStatus is not passed on.
     */
    public static void preLoadImgAd(int windowStatus) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().preLoadAd();
            }
        });
    }

    /**
     * Passes the requested banner size to AdManager on the UI thread; exceptions are swallowed.
     */
    public static void preLoadBannerAd(int width,int height) {
        System.out.println(" >>>>>>preLoadBannerAd ");
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdManager.getInstance().preLoadBannerAd(width, height);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Returns without doing anything when the ad SDK is not initialised; otherwise all six values
     * go to UnityPlayerActivity.showBannerAd on the UI thread.
     */
    public static void showBannerAd(int width,int height,
                                    int x, int y, int gravityType, int showForTime) {
        LogOut.debug(TAG, "showBannerAd");
        System.out.println(" >>>>>>showBannerAd ");
        if (!UnityPlayerActivity.isAdInit) return;
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnityPlayerActivity.showBannerAd(width, height, x, y, gravityType, showForTime);
            }
        });
    }


    /**
     * Ignored when the ad SDK is not initialised. The counter is read and changed inside the
     * UI-thread task, so calls arriving from Unity's thread are counted in the order they run
     * there.
     */
    public static void showImgAd(int x, int y, int width, int height, int align, int y1) {
        System.out.println(" >>>>>>showImgAd ");
        if (!UnityPlayerActivity.isAdInit) return;
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 每轮第一次按传入位置展示，其余直接复用已有广告
                    if (showImgAdCount == 5) {
                        // Starting from 5, call 1 places the ad at the given position and leaves
                        // 4. Calls 2 to 7 see 4, 3, 2, 1, 0 and -1 and reuse the ad, and the call
                        // at -1 resets the count to 5. Call 8 places it again, so one call in
                        // every seven uses the new coordinates.
                        showImgAdCount--;

                        UnityPlayerActivity.showAdImg(x,y,width,height,align,y1);
                    } else {
                        // -1 is the last reuse step; resetting here instead of decrementing makes
                        // the next call place the ad anew.
                        if (showImgAdCount < 0) {
                            showImgAdCount = 5;
                        } else {
                            showImgAdCount--;
                        }

                        UnityPlayerActivity.showAdImg();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Separate counter for the position-based showImgAd, so the two overloads cycle independently.
     */
    private static int showImgAdByPositionCount = 5;

    /**
     * Same seven-call cycle as the coordinate overload, but the fresh placement uses a position id
     * through showAdImg2.
     */
    public static void showImgAd(int position) {
        System.out.println(" >>>>>>showImgAd ");
        if (!UnityPlayerActivity.isAdInit) return;
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (showImgAdByPositionCount == 5) {
                        showImgAdByPositionCount--;

                        UnityPlayerActivity.showAdImg2(position);
                    } else {
                        if (showImgAdByPositionCount < 0) {
                            showImgAdByPositionCount = 5;
                        } else {
                            showImgAdByPositionCount--;
                        }

                        UnityPlayerActivity.showAdImg();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * showToast equal to "1" shows a short toast, and type equal to "2" also logs msg at error
     * level. The two checks are independent, and the constant-first equals also handles null
     * arguments.
     */
    public static void unityLog(String type, String msg, String showToast) {
        if ("1".equals(showToast)) {
            Toast.makeText(LitePalApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
        if ("2".equals(type)) {
            Log.e(TAG, msg);
        }

    }

    /**
     * Behaves exactly like unityLog, with the same "1" and "2" checks.
     */
    public static void unityLogTest(String type, String msg, String showToast) {
        if ("1".equals(showToast)) {
            Toast.makeText(LitePalApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
        if ("2".equals(type)) {
            Log.e(TAG, msg);
        }

    }

    /**
     * Inflates the toast_force_reward_new layout, renders msg as HTML into it, and shows it
     * centred for the long duration.
     */
    public static void showForceToast(final String msg) {
        System.out.println("showForceToast2: " + msg);
        // The current activity must exist and be neither destroyed nor finishing when the call is
        // made; otherwise nothing is posted.
        if (ActivityManagerUtils.getInstance().getCurrentActivity() != null && (!ActivityManagerUtils.getInstance().getCurrentActivity().isDestroyed() && !ActivityManagerUtils.getInstance().getCurrentActivity().isFinishing())) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The toast uses the application context, while the layout below is
                        // inflated from the current activity, which is looked up again inside the
                        // UI task.
                        Toast toast = new Toast(LitePalApplication.getContext());
                        View toastView = LayoutInflater.from(ActivityManagerUtils.getInstance().getCurrentActivity()).inflate(R.layout.toast_force_reward_new, null);
                        final TextView tvDesc = toastView.findViewById(R.id.tv_reward_gold);
                        tvDesc.setText(Html.fromHtml(msg));
                        //设置toast显示位置，y轴的偏移量根据实际情况设定
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        // 设置自定义视图
                        toast.setView(toastView);
                        // 设置显示时长
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.show();
                    }catch (Exception e){
                    }

                }
            });
        }


    }

    /**
     * Builds a three-part toast from the toast_reward_hb layout, where each part takes HTML-like
     * markup parsed with SizeColorTagHandler.
     */
    public static void showForceToastNew(final String title,final String desc,final String bottomDesc) {
        LogOut.debug(TAG, "showForceToastNew title:"+title+";;desc:"+desc+":::bottomDesc:"+bottomDesc);
        if (ActivityManagerUtils.getInstance().getCurrentActivity() != null && (!ActivityManagerUtils.getInstance().getCurrentActivity().isDestroyed() && !ActivityManagerUtils.getInstance().getCurrentActivity().isFinishing())) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast toast = new Toast(LitePalApplication.getContext());
                        View toastView = LayoutInflater.from(ActivityManagerUtils.getInstance().getCurrentActivity()).inflate(R.layout.toast_reward_hb, null);
                        final TextView tvTitle = toastView.findViewById(R.id.tv_title);
                        // An empty title or description leaves that view with whatever text the
                        // layout defines.
                        if(!TextUtils.isEmpty(title)){
                            tvTitle.setText(HtmlParser.buildSpannedText(title,new SizeColorTagHandler()));
                        }

                        final TextView tvDesc = toastView.findViewById(R.id.tv_desc);
                        if(!TextUtils.isEmpty(desc)){
                            tvDesc.setText(HtmlParser.buildSpannedText(desc,new SizeColorTagHandler()));
                        }

                        View bottomLL = toastView.findViewById(R.id.bottom_ll);
                        // The whole bottom row is hidden when bottomDesc is empty or null, so no
                        // empty strip is shown.
                        if(TextUtils.isEmpty(bottomDesc)){
                            bottomLL.setVisibility(View.GONE);
                        }else {
                            bottomLL.setVisibility(View.VISIBLE);
                            final TextView tvBottom = toastView.findViewById(R.id.bottom_tv);
                            tvBottom.setText(HtmlParser.buildSpannedText(bottomDesc,new SizeColorTagHandler()));
                        }

                        //设置toast显示位置，y轴的偏移量根据实际情况设定
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        // 设置自定义视图
                        toast.setView(toastView);
                        // 设置显示时长
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.show();
                    }catch (Exception e){
                    }
                }
            });
        }
    }

    /**
     * Shows a toast rather than a dialog: desc as plain text, reward as HTML, centred for the long
     * duration.
     */
    public static void showForceDialog(final String desc,final String reward) {
        System.out.println("showForceToast1: " + reward);
        if (ActivityManagerUtils.getInstance().getCurrentActivity() != null && (!ActivityManagerUtils.getInstance().getCurrentActivity().isDestroyed() && !ActivityManagerUtils.getInstance().getCurrentActivity().isFinishing())) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast toast = new Toast(LitePalApplication.getContext());
                        View toastView = LayoutInflater.from(ActivityManagerUtils.getInstance().getCurrentActivity()).inflate(R.layout.toast_force_reward, null);
                        final TextView tvRewardGold = toastView.findViewById(R.id.tv_reward_gold);
                        final TextView tvDesc = toastView.findViewById(R.id.tv_desc);
                        tvDesc.setText(desc);
                        tvRewardGold.setText(Html.fromHtml(reward));
                        //设置toast显示位置，y轴的偏移量根据实际情况设定
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        // 设置自定义视图
                        toast.setView(toastView);
                        // 设置显示时长
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.show();
                        // The event is tracked only after show() returns without an exception, and
                        // it is sent with an empty parameter map.
                        HashMap<String,String> params = new HashMap<>();
                        MultiProcessBoxTracker.onEvent("click_daily_reward_dialog_video", params);
                    }catch (Exception e){
                    }

                }
            });
        }
    }

    /**
     * Builds a toast from a JSON style description; any parse or view error is printed and no
     * toast is shown.
     */
    public static void showCustomToast(final String json) {
        if (ActivityManagerUtils.getInstance().getCurrentActivity() != null && (!ActivityManagerUtils.getInstance().getCurrentActivity().isDestroyed() && !ActivityManagerUtils.getInstance().getCurrentActivity().isFinishing())) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject(json);
                        // optInt gives 0 for missing width, height, font or rate, and optString
                        // gives "" for a missing tips field.
                        int width = object.optInt("width");
                        int height = object.optInt("height");
                        double alpha = object.optDouble("alpha");
                        String msg = object.optString("tips");
                        int fontType = object.optInt("font");
                        int rate = object.optInt("rate");


                        Toast toast = new Toast(LitePalApplication.getContext());
                        View toastView = LayoutInflater.from(ActivityManagerUtils.getInstance().getCurrentActivity()).inflate(R.layout.toast_common, null);
                        final TextView tvDesc = toastView.findViewById(R.id.tv_des);
                        final TextViewToast tvReward = toastView.findViewById(R.id.tv_reward_gold);
                        ViewGroup.LayoutParams layoutParams = tvReward.getLayoutParams();
                        // Both sizes are scaled by 1.5 and truncated. For example, width 100 and
                        // height 33 become 150 and 49, since 49.5 is cut down.
                        layoutParams.width= (int) (width*1.5);
                        layoutParams.height= (int) (height*1.5);
                        tvReward.setRadius(rate);
                        // A black background is set before the alpha from the JSON is applied to
                        // the whole reward view.
                        tvReward.setBackgroundColor(Color.parseColor("#000000"));
                        tvReward.setAlpha((float) alpha);
                        // Only font value 1 switches to the bundled COCOS_TOAST_FONT.ttf asset;
                        // any other value keeps the layout's font.
                        if(fontType==1){
                            //特殊字体
                            Typeface typeFace = Typeface.createFromAsset(LitePalApplication.getContext().getAssets(), "COCOS_TOAST_FONT.ttf");
                            tvDesc.setTypeface(typeFace);
                        }
                        tvDesc.setText(HtmlParser.buildSpannedText(msg,new SizeColorTagHandler()));


                        //设置toast显示位置，y轴的偏移量根据实际情况设定
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        // 设置自定义视图
                        toast.setView(toastView);
                        // 设置显示时长
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.show();
                    }catch (Exception e){
                        System.out.println("showCustomToast: e "+e);
                    }

                }
            });
        }
    }

    /**
     * Same JSON keys and scaling as showCustomToast, but the container gets the red background
     * drawable and no black fill is set.
     */
    public static void showBgRedDialog(final String json) {
        if (ActivityManagerUtils.getInstance().getCurrentActivity() != null && (!ActivityManagerUtils.getInstance().getCurrentActivity().isDestroyed() && !ActivityManagerUtils.getInstance().getCurrentActivity().isFinishing())) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject(json);
                        int width = object.optInt("width");
                        int height = object.optInt("height");
                        double alpha = object.optDouble("alpha");
                        String msg = object.optString("tips");
                        int fontType = object.optInt("font");
                        int rate = object.optInt("rate");


                        Toast toast = new Toast(LitePalApplication.getContext());
                        View toastView = LayoutInflater.from(ActivityManagerUtils.getInstance().getCurrentActivity()).inflate(R.layout.toast_common, null);

                        RelativeLayout rl = toastView.findViewById(R.id.tv_ll);
                        // The background goes on the tv_ll container rather than on the reward
                        // view, which only gets the radius and alpha below.
                        rl.setBackgroundResource(R.drawable.toast_bg_red);
                        final TextView tvDesc = toastView.findViewById(R.id.tv_des);
                        final TextViewToast tvReward = toastView.findViewById(R.id.tv_reward_gold);

                        ViewGroup.LayoutParams layoutParams = tvReward.getLayoutParams();
                        layoutParams.width= (int) (width*1.5);
                        layoutParams.height= (int) (height*1.5);
                        tvReward.setRadius(rate);
                        tvReward.setAlpha((float) alpha);
                        if(fontType==1){
                            //特殊字体
                            Typeface typeFace = Typeface.createFromAsset(LitePalApplication.getContext().getAssets(), "COCOS_TOAST_FONT.ttf");
                            tvDesc.setTypeface(typeFace);
                        }
                        tvDesc.setText(HtmlParser.buildSpannedText(msg,new SizeColorTagHandler()));


                        //设置toast显示位置，y轴的偏移量根据实际情况设定
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        // 设置自定义视图
                        toast.setView(toastView);
                        // 设置显示时长
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.show();
                    }catch (Exception e){
                        System.out.println("showBgRedDialog: e "+e);
                    }

                }
            });
        }
    }

    /**
     * Passes the JSON to AdUnionTool.startApp without checking isAdInit; exceptions are logged,
     * not thrown.
     */
    public static void startApp(String json) {
        try{
            LogOut.debug(TAG, "startApp:"+json);
            AdUnionTool.startApp(json);
        }catch (Exception e){
            LogOut.e(TAG, "startApp Exception:"+e.getMessage());
        }
    }
    /**
     * Installs only when the ad SDK is initialised; otherwise the call is only logged.
     */
    public static void installApp(String json) {
        try{
            LogOut.debug(TAG, "startApp:"+json);
            if(UnityPlayerActivity.isAdInit){
                AdUnionTool.installApk(json);
            }

        }catch (Exception e){
            LogOut.e(TAG, "startApp Exception:"+e.getMessage());
        }
    }
    /**
     * Returns the ad SDK's active-app string, or "" when the SDK is not initialised or the call
     * throws.
     */
    public static String getActiveApp() {
        String s = "";
        try{
            LogOut.debug(TAG, "getActiveApp init:"+UnityPlayerActivity.isAdInit);
            if(UnityPlayerActivity.isAdInit){
                s = AdUnionTool.getActiveApp();
            }

        }catch (Exception e){
            LogOut.e(TAG, "getActiveApp Exception:"+e.getMessage());
        }
        LogOut.debug(TAG, "getActiveApp activeStr:"+s);
        return s;
    }
    /**
     * Picks a slot id and asks the ad SDK for a download guide. It returns "" when the SDK is not
     * initialised or the JSON fails to parse.
     */
    public static String getDownGuideApp(String json) {
        String s = "";
        long slotId = AppConfigManager.getInstance().getAnswerSlotId();
        try{
            LogOut.debug(TAG, "getDownGuideApp slotId:"+slotId);
            JSONObject jo = new JSONObject(json);
            // is_force true switches from the answer slot to the forced answer slot; false or
            // missing keeps the answer slot.
            if (jo.optBoolean("is_force")) {
                slotId = AppConfigManager.getInstance().getForceAnswerSlotId();
            }
            // Unparseable JSON throws before this point, so the lookup is skipped and "" is
            // returned, not a result for the default slot.
            if(UnityPlayerActivity.isAdInit){
                s = AdUnionTool.getDownGuideApp(slotId);
            }

        }catch (Exception e){
            LogOut.e(TAG, "getDownGuideApp Exception:"+e.getMessage());
        }

        LogOut.debug(TAG, "getDownGuideApp adJson:"+json+" guideStr:"+s);
        return s;
    }
    /**
     * Always returns the empty string.
     */
    public static String getBlackBox() {
        return "";
    }
    /**
     * Initialises the ad SDK on the UI thread.
     */
    public static void initADSDK() {
        LogOut.debug(TAG, "initADSDK");
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdUnionTool.initSDKByMd();
            }
        });


    }
    /**
     * Reads short_label and short_icon from the JSON and passes both to Utils.showShortcut with
     * the application context; errors are swallowed.
     */
    public static void showShortcutInfo(final String json) {

        try {
            LogOut.debug(TAG, "showShortcutInfo:" + json);
            JSONObject object = new JSONObject(json);
            String label=object.optString("short_label");
            String iconType=object.optString("short_icon");
            Utils.showShortcut(label, iconType, BaseApplication.getAppContext());
        }catch (Exception e){

        }
    }
    /**
     * Maps short_icon to a shortcut name and asks Utils to remove it.
     */
    public static void removeShortcutInfo(final String json) {

        try {
            Logger.info(TAG, "removeShortcutInfo:" + json);
            String shortName = "";
            if (!TextUtils.isEmpty(json)) {
                JSONObject object = new JSONObject(json);

                String iconType = object.optString("short_icon");
                // Icon "0" maps to ic_wx, "1" to ic_hb and "2" to ic_xz; any other value leaves
                // shortName as "".
                switch (iconType) {
                    case "0":
                        shortName = "ic_wx";
                        break;
                    case "1":
                        shortName = "ic_hb";
                        break;
                    case "2":
                        shortName = "ic_xz";
                        break;
                    default:
                        break;
                }
            }
            // Also runs for empty input or an unknown icon, passing the empty string as the name.
            Utils.removeShortcut(shortName, BaseApplication.getAppContext());

        }catch (Exception e){
        }
    }

    /**
     * The only method here that checks mContext for null before posting; it shows a long toast
     * through the LitePal context.
     */
    public static void showToast(final String text) {
        if(null == mContext)
            return;
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LitePalApplication.getContext(), text, Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Empty or null input returns without touching the clipboard; otherwise the text is set on the
     * UI thread using the single-argument setText.
     */
    public static void clipBoard(final String json) {
        LogOut.debug(TAG, "clipBoard json=" + json);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cm = (ClipboardManager) AppContextProvider.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(json);
            }
        });
    }
    /**
     * Reads text synchronously from the first item of the primary clip, through the current
     * activity's clipboard service.
     */
    public static String getClipBoard() {
        LogOut.debug(TAG, "getClipBoard >>>");
        ClipboardManager cm = (ClipboardManager) ActivityManagerUtils.getInstance().getCurrentActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        String str = cm.getPrimaryClip().getItemAt(0).getText().toString();
        LogOut.debug(TAG, "getClipBoard >>>"+str);
        return str;
    }

    /**
     * Delegates decryption to EncryptConstants and logs both the input and the result.
     */
    public static String getDecryptData(String data) {
        LogOut.debug(TAG, "getDecryptData:" + data);
        String json = EncryptConstants.getDecryptData(data);
        LogOut.debug(TAG, "getDecryptData result=" + json);
        return json;
    }

    /**
     * Encrypts data with the AES key and IV supplied by the caller instead of the built-in key
     * that getAesEncrypData uses.
     */
    public static String getNgister(String data, String key, String iv) {
        String encrypted = AesUtils.encryptWithKey(data,key,iv);
        LogOut.debug(TAG, "getNgister:" + encrypted);
        return encrypted;
    }

    /**
     * Collects device, app and network details into one JSON string for Unity.
     */
    public static String getClientInfo() {
        JSONObject jo = new JSONObject();
        try {
            // A fresh random UUID string is generated on every call, so no two results share a
            // nonce.
            String nonce_str = UUID.randomUUID().toString();
            // Epoch seconds plus 300, so the expiry is five minutes after the call. For example, a
            // clock at 1,700,000,000,000 ms gives et "1700000300".
            long expiresAt = System.currentTimeMillis() / 1000 + 300;
            String et = expiresAt + "";
            jo.put("version_name", AConfig.getClientVersion());
            jo.put("device_id", AConfig.getDeviceID());
            // Each of these short keys gets a value from the matching EncryptConstants getter.
            jo.put("madr", EncryptConstants.getMacAdrrB6());
            jo.put("ii", EncryptConstants.getImeiB6());
            jo.put("rii", EncryptConstants.getRealImeiB6());
            jo.put("mdi", EncryptConstants.getMeidB6());
            jo.put("wmr", EncryptConstants.getWifiMacB6());
            jo.put("aid", EncryptConstants.getAndroidIdB6());
            jo.put("oaid", GlobalConfig.getInstance().getOaid());
            jo.put("phone_model", AConfig.getSystemModel());
            jo.put("version_name", AConfig.getClientVersion());
            // Coordinates are read straight from the GlobalConfig fields at the moment of the
            // call.
            jo.put("Latitude", GlobalConfig.getInstance().latitude);
            jo.put("Longitude", GlobalConfig.getInstance().longitude);
            jo.put("channel_name", GlobalConfig.getInstance().getChannelName());
            jo.put("et", et);
            jo.put("device_serial", AConfig.getSerial());
            jo.put("nonce_str", nonce_str);
            jo.put("box_pkg_name", AConfig.getPackageName());
            jo.put("imei", AConfig.getIMEI());
            String uniqueID = UUID.randomUUID().toString();
            uniqueID = uniqueID.trim().replaceAll("-", "");
            jo.put("android_id", AConfig.getANDROIDID());
            jo.put("os_version", AConfig.getSystemVersion());
            jo.put("os_name", "android");
            jo.put("phone_brand", AConfig.getDeviceBrand());
            // The network type is stored as a string by adding it to the empty string.
            jo.put("network_type", NetworkUtils.getNetworkType(LitePalApplication.getContext()) + "");
            LogOut.debug(TAG, jo.toString());
        } catch (Exception e) {}
        // Any exception ends the filling early, and the keys added before it are still returned;
        // on an early failure this can be just "{}".
        return jo.toString();
    }

    /**
     * Returns the OAID cached in GlobalConfig without looking it up again.
     */
    public static String getOAID() {
        return GlobalConfig.getInstance().getOaid();
    }

    /**
     * Returns the channel from ChannelUtils, or "" when no application context is available yet.
     */
    public static String getChannelName() {
        LogOut.debug(TAG, "getChannelName:");
        Context context = AppContextProvider.getContext();
        if (context != null) {
            return ChannelUtils.getChannel(context);
        }
        return "";
    }

    /**
     * Returns 1 or 0 instead of a boolean, using the stored activity as the context.
     */
    public static int isNetworkAvailable() {
        boolean networkConnected = NetworkUtils.isNetworkConnected(mContext);
        return networkConnected ? 1 : 0;
    }

    /**
     * Returns the cookie string from CookieUtils.
     */
    public static String getCookieInfo() {
        LogOut.debug(TAG, "getCookie");
        return CookieUtils.getCookie();
    }

    /**
     * Returns the device token held by TTSafeSDKUtils.
     */
    public static String getHSToken() {
        LogOut.debug(TAG, "getHSToken");
        return TTSafeSDKUtils.getDev_token();
    }

    /**
     * Expects eventName and a params array of objects with paramName and paramValue, and copies
     * each pair into a string map.
     */
    public static void reportCoreData(String json) {
        LogOut.debug(TAG, "reportData:" + json);
        String eventName = "";
        HashMap<String, String> params = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            JSONArray array = object.getJSONArray("params");
            // The array is read before eventName, so a missing array leaves eventName as "". A bad
            // entry keeps only the pairs copied before it.
            eventName = object.getString("eventName");
            for (int i = 0; i < array.length(); i++) {
                params.put(array.optJSONObject(i).getString("paramName"), array.optJSONObject(i).getString("paramValue"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after a parse failure, so a core event is sent with whatever name and pairs
        // were collected.
        ReportHandler.onCoreEvent(eventName, params);
    }

    /**
     * Same input shape as reportCoreData, but any failure skips the event entirely instead of
     * sending partial data.
     */
    public static void reportData(String json) {
        try {
            LogOut.debug(TAG, "reportData:" + json);
            HashMap<String, String> params = new HashMap<>();
            JSONObject object = new JSONObject(json);
            // optJSONArray returns null when params is missing, so length() throws and the catch
            // logs it; nothing is tracked in that case.
            JSONArray array = object.optJSONArray("params");
            String eventName = object.getString("eventName");
            for (int i = 0; i < array.length(); i++) {
                params.put(array.optJSONObject(i).getString("paramName"), array.optJSONObject(i).getString("paramValue"));
            }
            MultiProcessBoxTracker.onEvent(eventName, params);
        } catch (Exception e) {
            LogOut.debug(TAG, "reportData error=" + e.getMessage());
        }
    }

    /**
     * Forwards show_type and download_pkg_name under event_name to the ad SDK reporter, only when
     * the ad SDK is initialised. Missing keys become "".
     */
    public static void reportEventBySDK(String json) {
        try {
            JSONObject object = new JSONObject(json);
            String showType = object.optString("show_type");
            String downloadPkgName = object.optString("download_pkg_name");
            String eventName = object.optString("event_name");
            if (UnityPlayerActivity.isAdInit) {
                HashMap<String, String> params = new HashMap<>();
                params.put("show_type", showType);
                params.put("download_pkg_name", downloadPkgName);
                AdUnionTool.getAdTool().getAdManager().reportEventBySDK(eventName, params);
            }
            LogOut.debug(TAG, "reportEventBySDK:" + json);
        } catch (Exception e) {
            LogOut.e(TAG, "reportEventBySDK error:" + e.getMessage());
        }
    }

    /**
     * Returns the config result string held by ConfigHelper.
     */
    public static String getConfig() {
        return ConfigHelper.getConfigResult();

    }

    /**
     * Truncates DimenUtil's float result, so a conversion that gives 26.7 returns 26.
     */
    public static int pxToDp(int pxValue){
        LogOut.e(TAG, "pxTpDp:" + pxValue);
        return (int) DimenUtil.px2dp(AppContextProvider.getContext(), pxValue);
    }

    /**
     * Reads the ad options from JSON, shows the rewarded video on the main thread, and turns every
     * ad callback into a Unity message. Each message carries the caller's parames array back, so
     * Unity can match it to its request.
     */
    public static void showRewardVideoAd(String json) {
        LogOut.debug(TAG, "showRewardVideoAd：" + json);
        // Recreates the main-looper handler if the static field was cleared, so the post below
        // always has a handler.
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        JSONArray params = null;
        MultiProcessBoxTracker.onEvent("b_js_show_reward_videoad", null);
        boolean isForce = false;
        int adType = 0;
        // Defaults used when the JSON omits the keys or fails to parse: not forced, adType 0,
        // adWatchAgain 1.
        int adWatchAgain = 1;
        try {
            JSONObject jsonObject = new JSONObject(json);
            isForce = jsonObject.optBoolean("is_force");
            params = jsonObject.optJSONArray("parames");
            adType = jsonObject.optInt("adType", 0);
            adWatchAgain = jsonObject.optInt("adWatchAgain", 1);
            LogOut.debug(TAG, "showRewardVideoAd is_force：" + isForce + " jsonObject1：" + params + " adTypeadType：" + adType);
        } catch (Exception e) {
            e.printStackTrace();
            LogOut.debug(TAG, ">>>>>>jsonObject1 e" + e);
        }
        // Copies into final locals because the anonymous Runnable and listener can only capture
        // effectively final variables.
        final JSONArray finalParams = params;
        final boolean finalIsForce = isForce;
        final int finalAdType = adType;
        final int finalAdWatchAgain = adWatchAgain;
        // Posted through mHandler instead of runOnUiThread, so the ad always starts in a later
        // main-thread message, even when this is called on the main thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                LogOut.debug(TAG, "调用广告");
                unityLog("1", "currentThreadName:" + Thread.currentThread().getName(), "false");
                MultiProcessBoxTracker.onEvent("b_show_reward_videoad", null);
                // The listener receives show, close, error, load and reward events. It is passed
                // with null, the force flag, adType and adWatchAgain, in that order.
                AdManager.getInstance().showRewardVideoAd(new AdManager.OnRewardAdListener() {
                    @Override
                    public void onAdShow(String pkgName, String appName, String act) {
                        try {
                            JSONObject result = new JSONObject();
                            JSONObject data = new JSONObject();
                            data.put("parames", finalParams);
                            data.put("pkgName", TextUtils.isEmpty(pkgName) ? "" : pkgName);
                            data.put("app_name", TextUtils.isEmpty(appName) ? "" : appName);
                            data.put("act", TextUtils.isEmpty(act) ? "" : act);
                            result.put("data", data);
                            LogOut.debug(TAG, "onAdShow" + result.toString());
                            MultiProcessBoxTracker.onEvent("b_reward_videoad_onshow", null);
                            JavaCallCSharp("onVideoOpensuccess", result.toString());
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onClose(boolean isReward) {
                        try {
                            unityLog("1", "currentThreadName 2:" + Thread.currentThread().getName() + " isReward=" + isReward, "false");
                            JSONObject result = new JSONObject();
                            JSONObject data = new JSONObject();
                            data.put("parames", finalParams);
                            data.put("isReward", isReward);
                            result.put("data", data);
                            LogOut.debug(TAG, "onClose" + result.toString());
                            MultiProcessBoxTracker.onEvent("b_reward_videoad_close", null);
                            JavaCallCSharp("onVideoClose", result.toString());
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError() {
                        try {
                            JSONObject result = new JSONObject();
                            JSONObject data = new JSONObject();
                            data.put("parames", finalParams);
                            result.put("data", data);
                            MultiProcessBoxTracker.onEvent("b_reward_videoad_onerror", null);
                            LogOut.debug(TAG, "showRewardVideoAd onVideoError：" + result.toString());
                            JavaCallCSharp("onVideoError", result.toString());
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFullScreenLoad(UnionFullScreenVideoAd ad) {
                        try {
                            JSONObject adInfo = new JSONObject();
                            adInfo.put("cpm", ad.getCpm());
                            adInfo.put("isApp", "" + ad.isApp());
                            adInfo.put("isClose", "" + ad.isClose());
                            adInfo.put("source", ad.source());
                            adInfo.put("unitId", ad.getId());
                            LogOut.debug(TAG, "onGetAdInfo" + adInfo.toString());
                            HashMap<String, String> map = new HashMap<>();
                            map.put("ad_info", adInfo.toString());
                            map.put("unit_id", ad.getId());
                            map.put("is_full", "true");
                            MultiProcessBoxTracker.onEvent("ad_load_info", map);
                            JavaCallCSharp("onGetAdInfo", adInfo.toString());
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onLoad(UnionRewardVideoAd ad) {
                        try {
                            LogOut.debug(TAG, "runOnGLThread name:" + Thread.currentThread().getName());
                            JSONObject adInfo = new JSONObject();
                            adInfo.put("adIndex", ad.getAdIndex());
                            adInfo.put("cpm", ad.getCpm());
                            adInfo.put("isApp", "" + ad.isApp());
                            adInfo.put("isClose", "" + ad.isClose());
                            adInfo.put("source", ad.source());
                            adInfo.put("unitId", ad.getId());
                            LogOut.debug(TAG, "onGetAdInfo:" + adInfo.toString());
                            HashMap<String, String> map = new HashMap<>();
                            map.put("unit_id", ad.getId());
                            map.put("ad_info", adInfo.toString());
                            MultiProcessBoxTracker.onEvent("ad_load_info", map);
                            JavaCallCSharp("onGetAdInfo", adInfo.toString());
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onReward() {
                        try {
                            JSONObject result = new JSONObject();
                            JSONObject data = new JSONObject();
                            data.put("parames", finalParams);
                            result.put("data", data);
                            LogOut.debug(TAG, "onReward" + result.toString());
                            MultiProcessBoxTracker.onEvent("b_reward_videoad_onreward", null);
                            JavaCallCSharp("onVideoFinish", result.toString());
                        } catch (Exception e) {
                        }
                    }
                }, null, finalIsForce, finalAdType, finalAdWatchAgain);
            }
        });
    }

    /**
     * Shows msg as a plain long toast, centred, on the UI thread.
     */
    public static void showCenterToast(final String msg) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(LitePalApplication.getContext(), msg, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }


    /**
     * Same activity guard as the other custom toasts; msg is rendered as HTML and shown for the
     * short duration.
     */
    public static void showCenterToastDialog(final String msg) {
        if (ActivityManagerUtils.getInstance().getCurrentActivity() != null && (!ActivityManagerUtils.getInstance().getCurrentActivity().isDestroyed() && !ActivityManagerUtils.getInstance().getCurrentActivity().isFinishing())) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast toast = new Toast(LitePalApplication.getContext());
                        View toastView = LayoutInflater.from(ActivityManagerUtils.getInstance().getCurrentActivity()).inflate(R.layout.center_toast, null);
                        final TextView tvDesc = toastView.findViewById(R.id.tv_desc);
                        tvDesc.setText(Html.fromHtml(msg));
                        //设置toast显示位置，y轴的偏移量根据实际情况设定
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        // 设置自定义视图
                        toast.setView(toastView);
                        // 设置显示时长
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.show();
                    } catch (Exception e) {
                    }

                }
            });
        }
    }

    /**
     * A per-key counter that returns the stored value and then saves it plus one. The first call
     * with a new key returns 1 and stores 2. Each call also reports watchAd through
     * TTSafeSDKUtils.
     */
    public static int getActivityNumByDate(String actNum) {
        int activityNum = ConfigStore.getInt(actNum, 1);
        ConfigStore.putInt(actNum, activityNum + 1);
        TTSafeSDKUtils.reportByMS("watchAd");
        return activityNum;
    }

    /**
     * Like each device check below, this returns false while the ad SDK is not initialised,
     * whatever the device state.
     */
    public static boolean isRoot() {
        if (!UnityPlayerActivity.isAdInit) return false;
        return SecurityChecks.isRoot();
    }

    /**
     * Emulator check through SecurityChecks with the stored activity; false before ad init.
     */
    public static boolean isEmulator() {
        if (!UnityPlayerActivity.isAdInit) return false;
        return SecurityChecks.isEmulator(mContext);
    }

    /**
     * Checks through SecurityChecks for running inside a virtual APK; false before ad init.
     */
    public static boolean isRunningInVirtualApk() {
        if (!UnityPlayerActivity.isAdInit) return false;
        return SecurityChecks.isRunningInVirtualApk(mContext);
    }

    /**
     * Delegates to SecurityChecks.isXposedExistAndDisableIt; false before ad init.
     */
    public static boolean isXposedExistAndDisableIt() {
        if (!UnityPlayerActivity.isAdInit) return false;
        return SecurityChecks.isXposedExistAndDisableIt();
    }

    /**
     * Hook check through SecurityChecks with the stored activity; false before ad init.
     */
    public static boolean isHook() {
        if (!UnityPlayerActivity.isAdInit) return false;
        return SecurityChecks.isHook(mContext);
    }

    /**
     * USB debugging check through SecurityChecks; false before ad init.
     */
    public static boolean isUserUsbDebug() {
        if (!UnityPlayerActivity.isAdInit) return false;
        return SecurityChecks.isUserUsbDebug(mContext);
    }

    /**
     * VPN check through SecurityChecks; false before ad init.
     */
    public static boolean isVPN() {
        if (!UnityPlayerActivity.isAdInit) return false;
        return SecurityChecks.isVPN();
    }

    /**
     * Wi-Fi proxy check through SecurityChecks; false before ad init.
     */
    public static boolean isWifiProxy() {
        if (!UnityPlayerActivity.isAdInit) return false;
        return SecurityChecks.isWifiProxy(mContext);
    }

    /**
     * Runs every device check once and returns code numbers. The list never comes back empty: it
     * holds a single 0 before ad init or when nothing is found.
     */
    public static List<Integer> getCheatStatus() {
        List<Integer> cheatList = new ArrayList<>();
        if (!UnityPlayerActivity.isAdInit) {
            cheatList.add(0);
            return cheatList;
        }

        // All nine results are computed before any are added, so each check runs exactly once per
        // call, whatever the outcome.
        boolean isRoot = SecurityChecks.isRoot();
        boolean isEmulator = SecurityChecks.isEmulator(mContext);
        boolean isVirtualApk = SecurityChecks.isRunningInVirtualApk(mContext);
        boolean isXposed = SecurityChecks.isXposedExistAndDisableIt();
        boolean isHook = SecurityChecks.isHook(mContext);
        boolean isDebug = SecurityChecks.isUserUsbDebug(mContext);
        boolean isWifiProxy = SecurityChecks.isWifiProxy(mContext);
        boolean isVpn  = SecurityChecks.isVPN();
        // Any running service count above zero counts as a finding, with code 6.
        int serviceCount = getServiceCounts();
        boolean isCheat = isRoot || isEmulator || isVirtualApk || isHook || isXposed || serviceCount > 0 || isDebug || isWifiProxy || isVpn;
        // 0 表示未检测到异常，否则列出各项异常的编号
        if (!isCheat) {
            cheatList.add(0);
        } else {
            // Codes follow a fixed order that differs from the order of the checks above: hook is
            // 4 and Xposed is 5. For example, root plus VPN gives [1, 9].
            if (isRoot) {
                cheatList.add(1);
            }
            if (isEmulator) {
                cheatList.add(2);
            }
            if (isVirtualApk) {
                cheatList.add(3);
            }
            if (isHook) {
                cheatList.add(4);
            }
            if (isXposed) {
                cheatList.add(5);
            }
            if (serviceCount > 0) {
                cheatList.add(6);
            }
            if (isDebug) {
                cheatList.add(7);
            }
            if (isWifiProxy) {
                cheatList.add(8);
            }
            if (isVpn) {
                cheatList.add(9);
            }
        }
        return cheatList;
    }

    /**
     * Sends an OAuth request to WeChat on the UI thread and shows a toast when the request cannot
     * be sent.
     */
    public static void wxLogin() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MultiProcessBoxTracker.onEvent("login_dialog_wx_click", null);
                LogOut.debug(TAG, "WXTest dialog show");
                // Shared marker set before the request, so code handling the login response can
                // see where it came from.
                Constants.mWXFrom = "login_weChat";
                SendAuth.Req req = new SendAuth.Req();
                // Asks for the snsapi_userinfo scope; the state string gets the current
                // milliseconds added, so each request carries a different value.
                req.scope = "snsapi_userinfo";
                req.state = "state" + System.currentTimeMillis();
                boolean sendReq = new WxUtils(BaseApplication.getAppContext()).getApi().sendReq(req);
                LogOut.debug(TAG, "WXTest dialog show result " + sendReq);
                // sendReq returns false when the request could not be handed to WeChat, so the
                // toast tells the user to check that WeChat is installed.
                if (!sendReq) {
                    Toast.makeText(mContext, "打开微信失败，请检查微信是否安装！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shares the given text to WeChat's share screen; empty or null text returns before anything
     * is posted.
     */
    public static void wxShare(final String json) {
        LogOut.debug(TAG, "appShare json=" + json);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Ends with a toast and no intent when the com.tencent.mm package is not
                    // installed.
                    if (!PlatformUtils.isInstallApp(ActivityManagerUtils.getInstance().getCurrentActivity(), "com.tencent.mm")) {
                        Toast.makeText(LitePalApplication.getContext(), "调起微信失败，请检查是否安装了最新版微信", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    LogOut.debug(TAG, "appShare content=" + json);
                    Intent intent = new Intent();
                    // An explicit component targets WeChat's ShareImgUI activity directly instead
                    // of opening a chooser.
                    intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, json);
                    // NEW_TASK is set even though the intent is started from an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityManagerUtils.getInstance().getCurrentActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Does nothing until ConfigHelper has a config entity; after that, use_ysdk picks
     * YSDKUtils.login or the VerifyNoUtils dialog.
     */
    public static void ysdkLogin() {
        LogOut.debug(TAG, "onGetAuthorityFinish ysdkLogin...");
        ConfigHelper.ConfigEntity configEntity = ConfigHelper.configEntity;
        if (configEntity == null) {
            return;
        }
        if (configEntity.use_ysdk) {
            YSDKUtils.login();
        } else {
            new VerifyNoUtils(mContext).checkAndShowDialog(mContext);
        }
    }

    /**
     * Always reports true, whatever the device's notch or screen state.
     */
    public static boolean hasSafeArea() {
        return true;
    }

}
