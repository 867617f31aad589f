/*
 * Implements the same iAppConfig interface as CpwzqAppImp with its own values. Most strings are
 * decoded through StringFog.decrypt. Three URL getters append UnityInteractHelper's channel name
 * on each call. Several getters return literals instead of decoded values: two return null and
 * four return an empty string. The int slot ids follow the CpwzqAppImp pattern under a different
 * prefix.
 */
package com.android.appconfig;

import com.android.UnityInteractHelper;
import com.unity3d.player.StringFog;

public class CstqAppImp implements iAppConfig {

    @Override
    public String getZFBAppid() {
        return null;
    }

    @Override
    public String getWXID() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getAppName() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getBuglyAppID() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSMKEY() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getUrlDeal() {
        // The channel name is appended on each call, after the decoded prefix.
        return StringFog.decrypt(new byte[]{}, new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    @Override
    public String getUrlPrivacy() {
        return StringFog.decrypt(new byte[]{}, new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    @Override
    public String getMQAppKey() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getUrlTestDeal() {
        return StringFog.decrypt(new byte[]{}, new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    @Override
    public String getBaseUrl() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * Returns an empty string literal, as getGDT, getKSKEY and getMQGroupId also do, so a caller
     * that only tests for null will not catch these.
     */
    @Override
    public String getTTKEY() {
        return "";
    }

    @Override
    public String getGDT() {
        return "";
    }

    @Override
    public String getKSKEY() {
        return "";
    }

    @Override
    public String getpackageName() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getTalkingDataKey() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSlsProject() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSlsLogStoreName() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * Returns null, as getZFBAppid does. Callers of this class therefore need both null and empty
     * checks across its getters.
     */
    @Override
    public String getSSPSKEY() {
        return null;
    }

    @Override
    public String getMQGroupId() {
        return "";
    }

    @Override
    public String getHuoShanSDKLicenseStr() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getHuoShanSafeSDK() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * Each slot id keeps the last five digits of its CpwzqAppImp counterpart under a different
     * prefix: 11432102 and 6232102 both end in 32102.
     */
    @Override
    public int getFullScreenSlotId() {
        return 11432102;
    }

    @Override
    public int getRewardSlotId() {
        return 11432100;
    }

    @Override
    public int getInsertSlotId() {
        return 11436100;
    }

    /**
     * Returns the same id as getFullScreenSlotId, 11432102.
     */
    @Override
    public int getForceAnswerSlotId() {
        return 11432102;
    }

    /**
     * Returns the same id as getRewardSlotId, 11432100.
     */
    @Override
    public int getAnswerSlotId() {
        return 11432100;
    }

    @Override
    public int getSplashSlotId() {
        return 11433100;
    }

    /**
     * Returns one more than getSplashSlotId: 11433100 + 1 = 11433101.
     */
    @Override
    public int getHotSplashSlotId() {
        return 11433101;
    }

    @Override
    public int getBannerSlotId() {
        return 11438100;
    }

    @Override
    public int getImgSlotId() {
        return 11434000;
    }
}
