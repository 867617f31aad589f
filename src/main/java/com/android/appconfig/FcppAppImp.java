/*
 * Supplies one fixed set of iAppConfig values: most text values are produced by StringFog.decrypt
 * on byte arrays held in each getter, slot identifiers are int literals, and several getters
 * return an empty string or null directly. Nothing is stored in fields, so each call decrypts
 * again and returns a new String. The privacy, deal and test-deal URLs append the channel name
 * from UnityInteractHelper to a decrypted prefix at call time.
 */
package com.android.appconfig;

import com.android.UnityInteractHelper;
import com.unity3d.player.StringFog;

public class FcppAppImp implements iAppConfig {

    @Override
    public String getWXID() {
        return StringFog.decrypt(new byte[]{},new byte[]{});
    }

    @Override
    public String getTTKEY() {
        // A literal empty string, not a decrypted value, so callers get "" for this key.
        return "";
    }

    @Override
    public String getBaseUrl() {
        return StringFog.decrypt(new byte[]{},new byte[]{});
    }

    @Override
    public String getUrlPrivacy() {
        // No separator is added between prefix and channel name, so the decrypted prefix must
        // already end where the channel text belongs; the two URL getters below follow the same
        // rule.
        return StringFog.decrypt(new byte[]{},new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    @Override
    public String getUrlDeal() {
        return StringFog.decrypt(new byte[]{},new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    @Override
    public String getUrlTestDeal() {
        return StringFog.decrypt(new byte[]{},new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    @Override
    public String getBuglyAppID() {
        return StringFog.decrypt(new byte[]{},new byte[]{});
    }

    @Override
    public String getSlsProject() {
        return StringFog.decrypt(new byte[]{},new byte[]{});
    }

    @Override
    public String getSlsLogStoreName() {
        return StringFog.decrypt(new byte[]{},new byte[]{});
    }

    @Override
    public String getKSKEY() {
        return "";
    }

    @Override
    public int getHotSplashSlotId() {
        // The hot splash id 9023101 is one above the plain splash id 9023100.
        return 9023101;
    }

    @Override
    public int getSplashSlotId() {
        return 9023100;
    }

    @Override
    public int getImgSlotId() {
        return 9024000;
    }

    @Override
    public String getHuoShanSafeSDK() {
        return StringFog.decrypt(new byte[]{},new byte[]{});
    }

    @Override
    public String getHuoShanSDKLicenseStr() {
        return StringFog.decrypt(new byte[]{},new byte[]{});
    }

    @Override
    public int getRewardSlotId() {
        return 9022100;
    }

    @Override
    public int getFullScreenSlotId() {
        // Shares 9022102 with getForceAnswerSlotId, so both request the same slot.
        return 9022102;
    }

    @Override
    public int getBannerSlotId() {
        return 9028100;
    }

    @Override
    public int getInsertSlotId() {
        return 9026100;
    }

    @Override
    public int getForceAnswerSlotId() {
        return 9022102;
    }

    @Override
    public int getAnswerSlotId() {
        // Same value as getRewardSlotId, 9022100.
        return 9022100;
    }

    @Override
    public String getMQGroupId() {
        return "";
    }

    @Override
    public String getMQAppKey() {
        return StringFog.decrypt(new byte[]{},new byte[]{});
    }

    @Override
    public String getGDT() {
        return "";
    }

    @Override
    public String getSSPSKEY() {
        // Returns null, unlike the empty-string getters, so callers must handle null here and in
        // getZFBAppid.
        return null;
    }

    @Override
    public String getZFBAppid() {
        return null;
    }

    @Override
    public String getSMKEY() {
        return StringFog.decrypt(new byte[]{},new byte[]{});
    }

    @Override
    public String getpackageName() {
        return StringFog.decrypt(new byte[]{},new byte[]{});
    }

    @Override
    public String getTalkingDataKey() {
        return StringFog.decrypt(new byte[]{},new byte[]{});
    }

    @Override
    public String getAppName() {
        return StringFog.decrypt(new byte[]{},new byte[]{});
    }
}
