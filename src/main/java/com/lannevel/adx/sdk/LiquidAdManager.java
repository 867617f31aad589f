package com.lannevel.adx.sdk;

/** The ADX config as the SDK reads it; the app implements it (app.ads.bridge.AdManagerImpl). */
public interface LiquidAdManager {

    /** vivo mode: ad pages are finished by the SDK on skip, completion or a second click. */
    boolean isVivoEnable();

    boolean isClose();

    boolean isTaskFeed();

    boolean isLogoEnable();
}
