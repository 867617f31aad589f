// Stand-in for Tencent YSDK's YSDKApi. There is no YSDK account service here, so a login is
// answered, on the main thread, with a failed UserLoginRet (flag -1): nobody is signed in and no
// anti-addiction or real-name check is passed. The game-time calls keep when the play started.
// The login and anti-addiction listeners are kept where a run or a test can drive them.
package com.tencent.ysdk.api;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.ArrayList;
import java.util.List;

public class YSDKApi {
    public static UserListener userListener;
    public static AntiAddictListener antiAddictListener;
    public static final List<AntiAddictRet> executed = new ArrayList<>();
    private static long gameStart;
    private static boolean initialized;

    public static void init() {
        initialized = true;
    }

    public static void setAntiAddictLogEnable(boolean enable) {
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void setAntiRegisterWindowCloseListener(AntiRegisterWindowCloseListener listener) {
    }

    public static void login(ePlatform platform) {
        final UserLoginRet ret = new UserLoginRet();
        ret.flag = -1;
        ret.msg = initialized ? "no YSDK account service" : "YSDK not initialised";
        new Handler(Looper.getMainLooper()).post(() -> {
            if (userListener != null) userListener.OnLoginNotify(ret);
        });
    }

    public static void logout() {
        setAntiAddictGameEnd();
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
        executed.add(ret);
    }

    public static void setAntiAddictGameStart() {
        if (gameStart == 0) gameStart = System.currentTimeMillis();
    }

    public static void setAntiAddictGameEnd() {
        gameStart = 0;
    }
}
