package com.lannevel.adx.sdk;

import java.util.Map;

/** The app hears of ad app downloads (an event of type from source) and of their installs. */
public interface InstallCallbackListener {

    void onAdEvent(int type, String source, Map<String, String> map);

    void onInstallComplete(String info);
}
