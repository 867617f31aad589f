package com.lannevel.adx.sdk;

/** The ADX SDK's entry: it holds the config manager the app hands in. */
public final class AdTool {

    private static final AdTool INSTANCE = new AdTool();

    private LiquidAdManager adxManager;

    public static AdTool getAdTool() {
        return INSTANCE;
    }

    public LiquidAdManager getAdxManager() {
        return adxManager;
    }

    public void setAdxManager(LiquidAdManager adxManager) {
        this.adxManager = adxManager;
    }
}
