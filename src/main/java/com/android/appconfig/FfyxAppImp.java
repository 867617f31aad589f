/*
 * Supplies one fixed set of configuration values through the iAppConfig interface. Text settings
 * come from StringFog.decrypt applied to byte arrays held in the code, the three agreement URL
 * getters append the current channel name from UnityInteractHelper, and ad slot settings are plain
 * int constants. No fields are kept and each getter recomputes its value on every call, so the
 * methods can be called in any order. Four keys are empty literals and two are null, so callers
 * must handle both besides decrypted values.
 */
package com.android.appconfig;

import com.android.UnityInteractHelper;
import com.unity3d.player.StringFog;

public class FfyxAppImp implements iAppConfig {
    @Override
    public String getAppName() {
        // Decryption runs again on every call because nothing is cached, so callers that need the
        // value often may want to hold on to the result.
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getBaseUrl() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getBuglyAppID() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getGDT() {
        // A literal empty string, not a decrypted one, so a caller checking for an empty key sees
        // this getter as having no value set.
        return "";
    }

    @Override
    public String getTTKEY() {
        return "";
    }

    @Override
    public String getSSPSKEY() {
        // Returns null rather than an empty string, so callers must null-check before using the
        // result.
        return null;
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
    public String getWXID() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getZFBAppid() {
        return null;
    }

    @Override
    public String getUrlPrivacy() {
        // The channel name is read at call time and concatenated after the decrypted prefix, so
        // the URL follows whatever channel UnityInteractHelper reports at that moment; a null
        // channel would be appended as the text null by Java string concatenation.
        return StringFog.decrypt(new byte[]{}, new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    @Override
    public String getUrlDeal() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    @Override
    public String getUrlTestDeal() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    @Override
    public String getpackageName() {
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
    public String getSlsProject() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getSlsLogStoreName() {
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
        return "";
    }

    @Override
    public String getTalkingDataKey() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    @Override
    public int getAnswerSlotId() {
        // Same constant as getRewardSlotId, so both ad kinds share one slot here; changing one
        // does not change the other.
        return 13712100;
    }

    @Override
    public int getFullScreenSlotId() {
        // Same constant as getForceAnswerSlotId, so both getters must be edited together if they
        // are meant to stay equal.
        return 13712102;
    }

    @Override
    public int getForceAnswerSlotId() {
        return 13712102;
    }

    @Override
    public int getRewardSlotId() {
        return 13712100;
    }

    @Override
    public int getSplashSlotId() {
        return 13713100;
    }

    @Override
    public int getHotSplashSlotId() {
        return 13713101;
    }

    @Override
    public int getBannerSlotId() {
        return 13718100;
    }

    @Override
    public int getImgSlotId() {
        return 13714000;
    }

    /**
     * 插屏广告位id
     */
    @Override
    public int getInsertSlotId() {
        // The only getter in this class returning 13716100, so changing it affects no other slot.
        return 13716100;
    }

}
