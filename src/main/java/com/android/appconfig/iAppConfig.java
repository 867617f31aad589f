/*
 * An app build implements this to supply its configuration. The integer methods give its ad slot
 * ids, one for each placement. The string methods give its package and app name, the keys and ids
 * of third-party SDKs, the server base URL, the agreement and privacy page URLs, and log project
 * and store names.
 */
package com.android.appconfig;

/** One app's build configuration: its slot ids, SDK keys, base URL and agreement pages. */
public interface iAppConfig {
    int getAnswerSlotId();

    int getRewardSlotId();

    int getForceAnswerSlotId();

    int getFullScreenSlotId();

    int getInsertSlotId();

    int getSplashSlotId();

    int getHotSplashSlotId();

    int getBannerSlotId();

    int getImgSlotId();

    String getAppName();

    String getpackageName();

    String getBaseUrl();

    String getBuglyAppID();

    String getTalkingDataKey();

    String getSMKEY();

    String getTTKEY();

    String getGDT();

    String getKSKEY();

    String getSSPSKEY();

    String getWXID();

    String getZFBAppid();

    String getUrlDeal();

    String getUrlTestDeal();

    String getUrlPrivacy();

    String getMQAppKey();

    String getMQGroupId();

    String getHuoShanSafeSDK();

    String getHuoShanSDKLicenseStr();

    String getSlsProject();

    String getSlsLogStoreName();
}
