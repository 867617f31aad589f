package com.lannevel.adx.sdk;

/** Answers an app-control request (AdLoader.loadAppControl) with the server's data. */
public interface AppControlListener {
    void onSuccess(String data);

    void onFailed(String msg);
}
