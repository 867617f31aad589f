/* Stand-in for the AnyThink (TopOn) ad SDK: its start with an app id. */
package com.anythink.core.api;

import android.content.Context;
import android.text.TextUtils;

/** The SDK's entry: started with an app id, which it needs. */
public final class ATSDK {

    private static volatile boolean started;

    public static boolean init(Context context, String appId) {
        started = context != null && !TextUtils.isEmpty(appId);
        return started;
    }

    public static boolean isStarted() {
        return started;
    }
}
