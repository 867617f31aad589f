package com.lannevel.adx.sdk;

/** An ADX splash ad. */
public class LiquidSplashAd extends LiquidAd {

    public interface SplashAdListener extends AdListener<LiquidSplashAd> {
        /** No splash came within the wait time. */
        void onTimeout();
    }
}
