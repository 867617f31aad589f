/*
 * Drives YSDK guest login and enforces its anti-addiction instructions. init registers, once per
 * process, a login listener, two anti-addiction listeners and a register-window close listener.
 * login calls init if needed and starts a guest login. Login callbacks report events, retry
 * network failures up to a cap and notify the Unity C# side on success. Anti-addiction callbacks
 * go to executeInstruction, which shows one instruction UI at a time, guarded by
 * mAntiAddictExecuteState until onInstructionClosed or the popup's close button clears it; all
 * this state is static and shared by every caller.
 */
package com.android.utils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.android.UnityInteractHelper;
import com.android.utils.dialog.DialogHelper;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.unity3d.player.R;
import com.unity3d.player.StringFog;

import java.util.HashMap;

import org.litepal.LitePalApplication;

import logging.Logger;

/**
 * YSDK防沉迷管理类
 * 使用说明:通过调用本类的startTimer函数开启防沉迷计时，通过调用stopTimer函数关闭计时
 */
public class YSDKUtils {

    private static final String TAG = StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     * True while an instruction dialog or popup is showing; while true, new instructions are
     * dropped, not queued.
     */
    private static boolean mAntiAddictExecuteState = false;
    /**
     * 是否初始化了
     */
    public static boolean isInit = false;
    /**
     * 是否关闭了防沉迷注册窗口
     */
    private static boolean is_close = false;
    /**
     * 失败了，重试次数
     */
    private static int retry = 0;

    private YSDKUtils() {
    }

    /**
     * 执行指令
     */
    private static void executeInstruction(AntiAddictRet ret) {
        // Copied into a final local so the close-button listener can read it after this method has
        // returned.
        final int modal = ret.modal;
        switch (ret.type) {
            case 1:
            case 2: {
                if (!mAntiAddictExecuteState) {
                    // The guard takes the dialog helper's return value, so if no dialog is shown
                    // it stays false and the next instruction is tried again; the report below is
                    // sent either way.
                    mAntiAddictExecuteState = DialogHelper.showATDialog(ret);
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis()); // 上报每条执行的防沉迷指令的执行情况
                }
                break;
            }
            case 3: {
                if (!mAntiAddictExecuteState) {
                    final Activity context = ActivityManagerUtils.getInstance().getCurrentActivity();
                    if (null == context) {
                        // Without a current activity the instruction is skipped and the guard
                        // stays false, so a later instruction can still show.
                        return;
                    }
                    mAntiAddictExecuteState = true;
                    View popWindowView = View.inflate(context, R.layout.pop_window_web_layout, null);// 加载下发的url
                    WebView webView = (WebView) popWindowView.findViewById(R.id.pop_window_webview);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setWebViewClient(new WebViewClient());
                    // The page loads with JavaScript enabled, and the default WebViewClient keeps
                    // navigation inside this WebView.
                    webView.loadUrl(ret.url);
                    final PopupWindow popupWindow = new PopupWindow(popWindowView, 1000, 1000);
                    popupWindow.setTouchable(true);
                    // Outside touches do not dismiss the popup, so the close button is the route
                    // that clears the guard for type 3.
                    popupWindow.setOutsideTouchable(false);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());// 使其聚集


                    Button close = (Button) popWindowView.findViewById(R.id.pop_window_close);
                    close.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // For modal instructions the player is logged out before the popup is
                            // dismissed.
                            if (modal == 1) {// 强制用户下线
                                YSDKApi.logout();
                            }
                            popupWindow.dismiss();
                            mAntiAddictExecuteState = false;
                        }
                    });

                    popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);// 显示位置
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());

                }
            }
        }
    }


    /** DialogHelper's anti-addiction dialog (type 1/2) is closed: later instructions run again. */
    public static void onInstructionClosed() {
        // Clears the guard set for type 1 and 2 dialogs; until it runs, every later instruction is
        // ignored.
        mAntiAddictExecuteState = false;
    }

    public static void init() {
        // Later calls do nothing once isInit is set; the flag is set before any listener is
        // registered.
        if (isInit) {
            return;
        }
        isInit = true;
        // 初始化YSDKApi
        YSDKApi.init();
        YSDKApi.setAntiAddictLogEnable(false);

        // 设置登录监听器
        YSDKApi.setUserListener(new UserListener() {
            @Override
            public void OnLoginNotify(UserLoginRet ret) {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                // Every login result is tracked with its full text and flag before the flag is
                // handled.
                hashMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ret.toString());
                hashMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(ret.flag));
                MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), hashMap);
                Logger.info(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + ret.toString());
                switch (ret.flag) {
                    case 3103: //版本更新
                        MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
                        Toast.makeText(LitePalApplication.getContext(), StringFog.decrypt(new byte[]{}, new byte[]{})
                                , Toast.LENGTH_LONG).show();
                        break;
                    case 3101: //非sdk方式更换帐号
                        if (is_close) {
                            // An account switch outside the SDK shows the anti-addiction dialog
                            // only after the register window has been closed once; the return ends
                            // the callback.
                            DialogHelper.showATDialog();
                        }
                        return;
                    case 3000: //登录网络失败 进行重试
                        // Three failures in a row stop retrying: the first two raise retry to 1
                        // and 2 and log in again, the third raises it to 3 and login returns, so
                        // three attempts are made in all.
                        retry++;
                        login();
                        break;
                    case 0: //登录成功
                        // Only this branch resets the failure count that login checks against its
                        // cap.
                        retry = 0;
                        try {                            //通知Cs登录成功
                            // A failure in the Unity bridge is logged, not rethrown, so it does
                            // not escape into the SDK callback.
                            UnityInteractHelper.JavaCallCSharp(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
                        } catch (Exception e) {
                            Logger.error(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                        }
                        break;
                }
            }

            @Override
            public void OnRelationNotify(UserRelationRet ret) {

            }

            @Override
            public void OnWakeupNotify(WakeupRet ret) {
            }
        });


        // 设置防沉迷监听器
        YSDKApi.setAntiAddictListener(new AntiAddictListener() {
            @Override
            public void onLoginLimitNotify(AntiAddictRet resp) {
                Logger.info(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + resp.toString());
                // Login-limit instructions always run, while time-limit ones below run only when
                // resp.ret is 0.
                executeInstruction(resp);
            }

            @Override
            public void onTimeLimitNotify(AntiAddictRet resp) {
                Logger.info(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + resp.toString());

                if (resp.ret == 0) {
                    executeInstruction(resp);
                }
            }
        });

        YSDKApi.setAntiRegisterWindowCloseListener(new AntiRegisterWindowCloseListener() {
            @Override
            public void onWindowClose() {
                // This flag is not cleared anywhere in the class, so after the first close every
                // account-switch result shows the dialog.
                is_close = true;
            }
        });
    }

    public static void login() {
        if (!isInit) {
            init();
        }
        // Returns silently once the cap is reached; since retry resets only on a successful login,
        // later calls also do nothing.
        if (retry >= 3) {
            return;
        }
        MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
        // 平台登录
        YSDKApi.login(ePlatform.Guest);
    }

    /**
     * 开启防沉迷计时逻辑
     */
    public static void startTimer() {
        // Paired with stopTimer, which marks the end of the timed play span.
        YSDKApi.setAntiAddictGameStart();
    }

    /**
     * 关闭防沉迷计时逻辑
     */
    public static void stopTimer() {
        YSDKApi.setAntiAddictGameEnd();
    }
}
