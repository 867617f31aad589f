package com.lannevel.adx.sdk;

/** The device ids the app hands the ad SDK itself. */
public interface UnionCustomController {

    String getDevAndroidId();

    String getDevMacAddress();

    String getDevSmid();
}
