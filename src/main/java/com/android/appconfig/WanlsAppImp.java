/*
 * Supplies a second app's configuration through the same iAppConfig getters, in the same pattern
 * as TtzdeAppImp. Strings mostly come from StringFog.decrypt, and slot ids are integer constants.
 * The two files differ in which getters skip decryption. Here only getMQGroupId returns an empty
 * literal, while getZFBAppid and getSSPSKEY return null. There is no state, so the getters can be
 * called in any order.
 */
package com.android.appconfig;

import com.android.UnityInteractHelper;
import com.unity3d.player.StringFog;

public class WanlsAppImp implements iAppConfig {

    public String getBaseUrl() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    public String getTTKEY() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    public String getSMKEY() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getKSKEY() {
        // Unlike TtzdeAppImp, this key and getGDT are decrypted rather than returned as empty
        // literals.
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getGDT() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    public String getWXID() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    public String getZFBAppid() {
        // Returns null, as getSSPSKEY does, so callers must handle a missing value.
        return null;
    }

    public String getSSPSKEY() {
        return null;
    }

    public int getSplashSlotId() {
        return 7253100;
    }

    //热启动
    public int getHotSplashSlotId() {
        // Follows the same plus-one rule as the other app: 7253100 + 1 = 7253101.
        return 7253101;
    }

    public int getBannerSlotId() {
        return 7258100;
    }

    public int getInsertSlotId() {
        return 7256100;
    }

    public int getRewardSlotId() {
        return 7252100;
    }

    //正常答题
    public int getAnswerSlotId() {
        // Reuses the reward slot 7252100, and the force-answer and full-screen getters both return
        // 7252102.
        return 7252100;
    }

    //强制答题
    public int getForceAnswerSlotId() {
        return 7252102;
    }

    public int getFullScreenSlotId() {
        return 7252102;
    }

    //图文
    public int getImgSlotId() {
        return 7254000;
    }

    @Override
    public String getTalkingDataKey() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    public String getMQAppKey() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    public String getMQGroupId() {
        // This is the only empty literal here; every other non-null string getter goes through
        // StringFog.decrypt.
        return "";
    }

    public String getUrlPrivacy() {
        // Appends UnityInteractHelper.getChannelName() directly to the decrypted prefix, as the
        // deal and test-deal URLs also do.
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

    @Override
    public String getAppName() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getBuglyAppID() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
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
    public String getpackageName() {
        // Decrypted on every call like the other strings, since no field keeps a result.
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }
}
