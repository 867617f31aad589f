/*
 * Supplies one fixed set of configuration values through the iAppConfig interface: integer slot
 * ids, keys and identifiers, and URLs. Each getter is stateless and returns a constant, the result
 * of StringFog.decrypt on its arguments, an empty literal or null, so callers may invoke them in
 * any order and as often as they like. The three URL getters are the only ones that depend on
 * outside state, because they read the channel name at call time.
 */
package com.android.appconfig;

import com.android.UnityInteractHelper;
import com.unity3d.player.StringFog;

public class PintuddAppImp implements iAppConfig {
    @Override
    public int getAnswerSlotId() {
        // Holds the same value as getRewardSlotId (8232100); each getter keeps its own literal, so
        // changing one leaves the other unchanged.
        return 8232100;
    }

    @Override
    public int getBannerSlotId() {
        return 8238100;
    }

    @Override
    public String getBaseUrl() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getBuglyAppID() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public int getForceAnswerSlotId() {
        // Equal to getFullScreenSlotId (8232102), but defined separately like the pair above.
        return 8232102;
    }

    @Override
    public int getFullScreenSlotId() {
        return 8232102;
    }

    @Override
    public String getGDT() {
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

    @Override
    public int getHotSplashSlotId() {
        // Differs from getSplashSlotId (8233100) only in the last digit.
        return 8233101;
    }

    @Override
    public int getImgSlotId() {
        return 8234000;
    }

    @Override
    public int getInsertSlotId() {
        return 8236100;
    }

    @Override
    public String getKSKEY() {
        return "";
    }

    @Override
    public String getMQAppKey() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getMQGroupId() {
        return "";
    }

    @Override
    public int getRewardSlotId() {
        return 8232100;
    }

    @Override
    public String getSMKEY() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSSPSKEY() {
        // Returns null rather than an empty string, so callers must null-check before using it.
        return null;
    }

    @Override
    public int getSplashSlotId() {
        return 8233100;
    }

    @Override
    public String getTTKEY() {
        return "";
    }

    @Override
    public String getZFBAppid() {
        // Also null, unlike getGDT, getKSKEY and getTTKEY, which return "".
        return null;
    }

    @Override
    public String getUrlDeal() {
        // Decrypts the prefix and looks up the channel name again on every call. Java string
        // conversion would append the text "null" if the channel name were null.
        return StringFog.decrypt(new byte[]{}, new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    @Override
    public String getUrlTestDeal() {
        return StringFog.decrypt(new byte[]{}, new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    @Override
    public String getUrlPrivacy() {
        return StringFog.decrypt(new byte[]{}, new byte[]{}) + UnityInteractHelper.getChannelName();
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
    public String getSlsProject() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSlsLogStoreName() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getTalkingDataKey() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getpackageName() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }
}
