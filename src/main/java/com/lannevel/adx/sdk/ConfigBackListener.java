package com.lannevel.adx.sdk;

/** Answers a config fetch (AdLoader.uploadConfig): the config text stored, or why none was. */
public interface ConfigBackListener {
    void onSuccess(String config);

    void onFailed(String msg);
}
