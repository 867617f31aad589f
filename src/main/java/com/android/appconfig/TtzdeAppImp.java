/*
 * Supplies one app's fixed configuration through iAppConfig, with no fields and no required call
 * order. Most string getters return StringFog.decrypt applied to a pair of byte arrays. A few
 * return an empty literal or null directly. The ad slot getters return integer constants. The
 * three URL getters append UnityInteractHelper.getChannelName() to a decrypted prefix.
 */
package com.android.appconfig;

import com.android.UnityInteractHelper;
import com.unity3d.player.StringFog;

public class TtzdeAppImp implements iAppConfig {

    public String getBaseUrl() {
        // Nothing is cached, so each call to this or any other decrypting getter runs
        // StringFog.decrypt again.
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    public String getTTKEY() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSMKEY() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    public String getKSKEY() {
        // Returns an empty literal without decrypting, as getGDT and getTalkingDataKey also do
        // here.
        return "";
    }

    public String getGDT() {
        return "";
    }

    public String getWXID() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    public String getZFBAppid() {
        // Returns null, so callers must check the result before using it.
        return null;
    }

    public String getSSPSKEY() {
        return null;
    }

    public int getSplashSlotId() {
        return 12363100;
    }

    //热启动
    public int getHotSplashSlotId() {
        // The hot-start splash slot is the splash slot plus one: 12363100 + 1 = 12363101.
        return 12363101;
    }

    public int getBannerSlotId() {
        return 12368100;
    }

    public int getInsertSlotId() {
        return 12366100;
    }

    public int getRewardSlotId() {
        return 12362100;
    }

    //正常答题
    public int getAnswerSlotId() {
        // Shares 12362100 with getRewardSlotId, and getFullScreenSlotId shares 12362102 with
        // getForceAnswerSlotId.
        return 12362100;
    }

    //强制答题
    public int getForceAnswerSlotId() {
        return 12362102;
    }

    public int getFullScreenSlotId() {
        return 12362102;
    }

    //图文
    public int getImgSlotId() {
        return 12364000;
    }

    @Override
    public String getTalkingDataKey() {
        return "";
    }

    public String getMQAppKey() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    public String getMQGroupId() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    public String getUrlPrivacy() {
        // The channel name follows the decrypted prefix with no separator; getUrlDeal and
        // getUrlTestDeal build theirs the same way.
        return StringFog.decrypt(new byte[]{}, new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    public String getUrlDeal() {
        return StringFog.decrypt(new byte[]{}, new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    public String getUrlTestDeal() {
        return StringFog.decrypt(new byte[]{}, new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    public String getSlsProject() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    public String getSlsLogStoreName() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    public String getAppName() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    public String getBuglyAppID() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    public String getHuoShanSDKLicenseStr() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    public String getHuoShanSafeSDK() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getpackageName() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }
}
