/*
 * Supplies one fixed set of configuration values through the iAppConfig getters, with no fields,
 * no shared state and no required call order. Each string getter returns a StringFog.decrypt
 * result, a literal empty string, or null. The decrypt runs again on every call because nothing is
 * cached. The three URL getters add UnityInteractHelper.getChannelName() to a decrypted prefix
 * each time they are called. The int getters return literal slot identifiers.
 */
package com.android.appconfig;

import com.android.UnityInteractHelper;
import com.unity3d.player.StringFog;

/**
 * Holds no state, so any instance returns the same values and callers may create or share
 * instances freely.
 */
public class HlpdAppImp implements iAppConfig {
    @Override // com.android.appconfig.iAppConfig
    public String getAppName() {
        return StringFog.decrypt(new byte[0], new byte[0]);
    }

    @Override // com.android.appconfig.iAppConfig
    public String getpackageName() {
        return StringFog.decrypt(new byte[0], new byte[0]);
    }

    /**
     * Returns a literal empty string instead of decrypting. Callers get an empty key here, never
     * null, so a null check alone will not detect that no key is configured.
     */
    @Override // com.android.appconfig.iAppConfig
    public String getTTKEY() {
        return "";
    }

    @Override // com.android.appconfig.iAppConfig
    public String getWXID() {
        return StringFog.decrypt(new byte[0], new byte[0]);
    }

    @Override // com.android.appconfig.iAppConfig
    public String getBuglyAppID() {
        return StringFog.decrypt(new byte[0], new byte[0]);
    }

    @Override // com.android.appconfig.iAppConfig
    public String getBaseUrl() {
        return StringFog.decrypt(new byte[0], new byte[0]);
    }

    @Override // com.android.appconfig.iAppConfig
    public String getTalkingDataKey() {
        return StringFog.decrypt(new byte[0], new byte[0]);
    }

    @Override // com.android.appconfig.iAppConfig
    public String getMQAppKey() {
        return StringFog.decrypt(new byte[0], new byte[0]);
    }

    @Override // com.android.appconfig.iAppConfig
    public String getMQGroupId() {
        return "";
    }

    @Override // com.android.appconfig.iAppConfig
    public String getHuoShanSafeSDK() {
        return StringFog.decrypt(new byte[0], new byte[0]);
    }

    @Override // com.android.appconfig.iAppConfig
    public String getHuoShanSDKLicenseStr() {
        return StringFog.decrypt(new byte[0], new byte[0]);
    }

    /**
     * Returns null, unlike the empty-string getters, so any caller that dereferences the result
     * must check for null first.
     */
    @Override // com.android.appconfig.iAppConfig
    public String getZFBAppid() {
        return null;
    }

    @Override // com.android.appconfig.iAppConfig
    public String getKSKEY() {
        return "";
    }

    @Override // com.android.appconfig.iAppConfig
    public String getSMKEY() {
        return StringFog.decrypt(new byte[0], new byte[0]);
    }

    @Override // com.android.appconfig.iAppConfig
    public String getGDT() {
        return "";
    }

    /**
     * Also returns null, so callers carry the same null check as for getZFBAppid.
     */
    @Override // com.android.appconfig.iAppConfig
    public String getSSPSKEY() {
        return null;
    }

    @Override // com.android.appconfig.iAppConfig
    public String getSlsProject() {
        return StringFog.decrypt(new byte[0], new byte[0]);
    }

    @Override // com.android.appconfig.iAppConfig
    public String getSlsLogStoreName() {
        return StringFog.decrypt(new byte[0], new byte[0]);
    }

    /**
     * The channel name is read on every call, so the URL follows whatever channel
     * UnityInteractHelper reports at that moment. If that call returned null, Java string
     * concatenation would append the text "null".
     */
    @Override // com.android.appconfig.iAppConfig
    public String getUrlPrivacy() {
        return StringFog.decrypt(new byte[0], new byte[0]) + UnityInteractHelper.getChannelName();
    }

    /**
     * Built the same way as getUrlPrivacy, with its own decrypted prefix followed by the current
     * channel name.
     */
    @Override // com.android.appconfig.iAppConfig
    public String getUrlDeal() {
        return StringFog.decrypt(new byte[0], new byte[0]) + UnityInteractHelper.getChannelName();
    }

    @Override // com.android.appconfig.iAppConfig
    public String getUrlTestDeal() {
        return StringFog.decrypt(new byte[0], new byte[0]) + UnityInteractHelper.getChannelName();
    }

    /**
     * Returns the same literal as getAnswerSlotId. The two are separate literals, so a change to
     * one must be copied to the other if they are meant to stay equal.
     */
    @Override // com.android.appconfig.iAppConfig
    public int getRewardSlotId() {
        return 9352100;
    }

    @Override // com.android.appconfig.iAppConfig
    public int getAnswerSlotId() {
        return 9352100;
    }

    /**
     * Shares its literal with getForceAnswerSlotId, the same pairing as the reward and answer
     * getters.
     */
    @Override // com.android.appconfig.iAppConfig
    public int getFullScreenSlotId() {
        return 9352102;
    }

    @Override // com.android.appconfig.iAppConfig
    public int getForceAnswerSlotId() {
        return 9352102;
    }

    @Override // com.android.appconfig.iAppConfig
    public int getImgSlotId() {
        return 9354000;
    }

    @Override // com.android.appconfig.iAppConfig
    public int getBannerSlotId() {
        return 9358100;
    }

    @Override // com.android.appconfig.iAppConfig
    public int getInsertSlotId() {
        return 9356100;
    }

    /**
     * Hot splash and splash use distinct literals, so either can change without affecting the
     * other.
     */
    @Override // com.android.appconfig.iAppConfig
    public int getHotSplashSlotId() {
        return 9353101;
    }

    @Override // com.android.appconfig.iAppConfig
    public int getSplashSlotId() {
        return 9353100;
    }
}
