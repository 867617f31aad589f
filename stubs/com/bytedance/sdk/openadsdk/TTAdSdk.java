/* Stand-in for the Pangle (CSJ, ByteDance) ad SDK: a placeholder ad whose taps, buttons and timers drive the callbacks. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

/** The SDK's entry: its start with an app id, and its one ad manager. */
public final class TTAdSdk {

    public static final int INIT_ERROR_NO_APP = 4000;

    private static final TTAdManager MANAGER = new TTAdManager();

    /** Starts the SDK for config's app id; no app id, no start. */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        if (context == null || config == null || TextUtils.isEmpty(config.getAppId())) {
            callback.fail(INIT_ERROR_NO_APP, "no app id");
            return;
        }
        callback.success();
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
