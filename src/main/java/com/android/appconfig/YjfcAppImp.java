/*
 * Supplies one fixed set of configuration values through the iAppConfig interface. Most string
 * getters run StringFog.decrypt anew on every call, a few return an empty string or null, and the
 * int getters return fixed slot ids. The three URL getters append the channel name from
 * UnityInteractHelper, so their result depends on that channel at call time. Nothing is cached or
 * shared between methods, so they can be called in any order.
 */
package com.android.appconfig;

import com.android.UnityInteractHelper;
import com.unity3d.player.StringFog;

public class YjfcAppImp implements iAppConfig {
    @Override
    public String getBaseUrl() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getWXID() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getMQAppKey() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getMQGroupId() {
        // Returns an empty string rather than a decoded value, so callers get a non-null but empty
        // id.
        return "";
    }

    @Override
    public String getUrlDeal() {
        // Builds the result as a decoded prefix, then a 0 or 1 flag, then a second decoded piece,
        // then the channel name.
        String channelName = UnityInteractHelper.getChannelName();
        // 0 when the channel matches the encrypted name, otherwise 1
        int isPackNameOfficial = !StringFog.decrypt(new byte[]{},
                new byte[]{}).equals(channelName) ? 1 : 0;
        return StringFog.decrypt(new byte[]{},
                new byte[]{}) + isPackNameOfficial +
                StringFog.decrypt(new byte[]{},
                        new byte[]{}) + channelName;
    }

    @Override
    public String getUrlPrivacy() {
        // Unlike getUrlDeal, there is no flag here: a decoded prefix is followed directly by the
        // channel name.
        return StringFog.decrypt(new byte[]{},
                new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    @Override
    public String getUrlTestDeal() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    @Override
    public String getSlsProject() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getSlsLogStoreName() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getBuglyAppID() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getHuoShanSDKLicenseStr() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getHuoShanSafeSDK() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getpackageName() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getSMKEY() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getKSKEY() {
        return "";
    }

    @Override
    public String getTTKEY() {
        return "";
    }

    /**
     * Returns null, unlike the empty-string getters, so callers must check for null before using
     * the value.
     */
    @Override
    public String getSSPSKEY() {
        return null;
    }

    @Override
    public String getGDT() {
        return "";
    }

    @Override
    public String getZFBAppid() {
        // Also null, so the same null check applies here.
        return null;
    }

    @Override
    public int getSplashSlotId() {
        return 13583100;
    }

    @Override
    public int getHotSplashSlotId() {
        return 13583101;
    }

    @Override
    public int getForceAnswerSlotId() {
        return 13582102;
    }

    @Override
    public int getAnswerSlotId() {
        return 13582100;
    }

    @Override
    public int getBannerSlotId() {
        return 13588100;
    }

    @Override
    public int getImgSlotId() {
        return 13584000;
    }

    @Override
    public int getInsertSlotId() {
        return 13586100;
    }


    @Override
    public int getFullScreenSlotId() {
        // Returns the same id as getForceAnswerSlotId, so changing one without the other makes
        // them differ.
        return 13582102;
    }

    @Override
    public int getRewardSlotId() {
        // Returns the same id as getAnswerSlotId.
        return 13582100;
    }

    @Override
    public String getAppName() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getTalkingDataKey() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

}
