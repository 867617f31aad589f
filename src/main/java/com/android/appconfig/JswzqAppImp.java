/*
 * Supplies one fixed set of configuration values through the iAppConfig getters, with no fields
 * and no call-order requirements. Every string getter except getZFBAppid and getSSPSKEY returns a
 * fresh StringFog.decrypt result on each call, and those two return null. The URL getters append
 * UnityInteractHelper.getChannelName(), read at call time, to a decrypted prefix. The int getters
 * return literal slot identifiers, some of which are shared between getter pairs.
 */
package com.android.appconfig;

import com.android.UnityInteractHelper;
import com.unity3d.player.StringFog;

/**
 * Stateless, so every instance answers identically and instances can be created or reused without
 * coordination.
 */
public class JswzqAppImp implements iAppConfig {
    @Override // com.android.appconfig.iAppConfig
    public String getAppName() {
        return StringFog.decrypt(new byte[0], new byte[0]);
    }

    @Override // com.android.appconfig.iAppConfig
    public String getpackageName() {
        return StringFog.decrypt(new byte[0], new byte[0]);
    }

    @Override // com.android.appconfig.iAppConfig
    public String getTTKEY() {
        // Decrypts on each call like the other keys, so callers that need the value repeatedly may
        // want to keep the result instead of calling again.
        return StringFog.decrypt(new byte[0], new byte[0]);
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
        // Goes through decrypt like the other string getters, so the result is whatever
        // StringFog.decrypt yields for these arguments rather than a literal.
        return StringFog.decrypt(new byte[0], new byte[0]);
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
     * Returns null rather than a string, so callers must test for null before using the result.
     */
    @Override // com.android.appconfig.iAppConfig
    public String getZFBAppid() {
        return null;
    }

    @Override // com.android.appconfig.iAppConfig
    public String getKSKEY() {
        return StringFog.decrypt(new byte[0], new byte[0]);
    }

    @Override // com.android.appconfig.iAppConfig
    public String getSMKEY() {
        return StringFog.decrypt(new byte[0], new byte[0]);
    }

    @Override // com.android.appconfig.iAppConfig
    public String getGDT() {
        return StringFog.decrypt(new byte[0], new byte[0]);
    }

    @Override // com.android.appconfig.iAppConfig
    public String getSSPSKEY() {
        // Also null, with the same null check required of callers as getZFBAppid.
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

    @Override // com.android.appconfig.iAppConfig
    public String getUrlPrivacy() {
        // The channel name is appended on every call, so the URL changes if the channel reported
        // by UnityInteractHelper changes. A null channel would be appended as the text "null" by
        // Java string concatenation.
        return StringFog.decrypt(new byte[0], new byte[0]) + UnityInteractHelper.getChannelName();
    }

    @Override // com.android.appconfig.iAppConfig
    public String getUrlDeal() {
        return StringFog.decrypt(new byte[0], new byte[0]) + UnityInteractHelper.getChannelName();
    }

    @Override // com.android.appconfig.iAppConfig
    public String getUrlTestDeal() {
        // Built like getUrlPrivacy and getUrlDeal: a decrypted prefix followed by the channel name
        // read at call time.
        return StringFog.decrypt(new byte[0], new byte[0]) + UnityInteractHelper.getChannelName();
    }

    @Override // com.android.appconfig.iAppConfig
    public int getRewardSlotId() {
        // Same literal as getAnswerSlotId, kept as two separate returns, so editing one leaves the
        // other unchanged.
        return 6402100;
    }

    @Override // com.android.appconfig.iAppConfig
    public int getAnswerSlotId() {
        return 6402100;
    }

    @Override // com.android.appconfig.iAppConfig
    public int getFullScreenSlotId() {
        // Shares its literal with getForceAnswerSlotId, matching the reward and answer pairing.
        return 6402102;
    }

    @Override // com.android.appconfig.iAppConfig
    public int getForceAnswerSlotId() {
        return 6402102;
    }

    @Override // com.android.appconfig.iAppConfig
    public int getImgSlotId() {
        return 6404000;
    }

    @Override // com.android.appconfig.iAppConfig
    public int getBannerSlotId() {
        return 6408100;
    }

    @Override // com.android.appconfig.iAppConfig
    public int getInsertSlotId() {
        return 6406100;
    }

    /**
     * Distinct from getSplashSlotId, so hot and regular splash can be changed independently.
     */
    @Override // com.android.appconfig.iAppConfig
    public int getHotSplashSlotId() {
        return 6403101;
    }

    @Override // com.android.appconfig.iAppConfig
    public int getSplashSlotId() {
        return 6403100;
    }
}
