// Stand-in for Volcengine MetaSec's MSManagerUtils: init keeps a manager per app id; initToken
// makes that manager's device token and hands it to the config's observers on a worker thread.
package com.volcengine.mobsecBiz.metasec.ml;

import android.content.Context;

import com.volcengine.mobsecBiz.metasec.listener.ITokenObserver;

import java.util.HashMap;
import java.util.Map;

public class MSManagerUtils {
    private static final Map<String, MSManager> managers = new HashMap<>();

    public static synchronized void init(Context context, MSConfig config) {
        managers.put(config.appId, new MSManager(config));
    }

    public static synchronized MSManager get(String appId) {
        return managers.get(appId);
    }

    public static void initToken(String appId) {
        final MSManager m = get(appId);
        if (m == null) return;
        new Thread(() -> {
            String token = m.token();
            for (ITokenObserver o : m.config.observers) o.onTokenLoaded(token);
        }).start();
    }
}
