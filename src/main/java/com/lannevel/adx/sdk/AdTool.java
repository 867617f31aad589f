package com.lannevel.adx.sdk;

import android.content.Context;

import com.lannevel.adx.sdk.base.GlobalConfig;

import app.ads.bridge.AdManagerImpl;

/**
 * The ADX SDK's entry: what the SDK was started with (context, server, device id, debug) and its
 * one config manager, AdManagerImpl. The mediation SDK's start calls init.
 */
public final class AdTool {

    private static final AdTool INSTANCE = new AdTool();

    private Context context;
    private String baseUrl;
    private boolean debug;

    public static AdTool getAdTool() {
        return INSTANCE;
    }

    public void init(Context context, String baseUrl, String deviceId, boolean debug) {
        this.context = context == null ? null : context.getApplicationContext();
        this.baseUrl = baseUrl;
        this.debug = debug;
        GlobalConfig.setDeviceId(deviceId);
    }

    public LiquidAdManager getAdxManager() {
        return AdManagerImpl.getInstance();
    }

    public Context getContext() {
        return context;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getDeviceId() {
        return GlobalConfig.getDeviceId(context);
    }

    public boolean isDebug() {
        return debug;
    }
}
