/*
 * Supplies one app's fixed settings through the iAppConfig interface: numeric ad slot identifiers
 * returned as literals, and string keys and identifiers mostly produced by StringFog.decrypt on
 * each call. No fields or state are kept, so the methods can be called in any order and each call
 * recomputes its value. The three URL getters append UnityInteractHelper's channel name, so their
 * results depend on that helper at call time.
 */
package com.android.appconfig;

import com.android.UnityInteractHelper;
import com.unity3d.player.StringFog;

public class TetrisGemAppImp implements iAppConfig {
  public String getBaseUrl() {
    return StringFog.decrypt(new byte[0], new byte[0]);
  }
  
  /**
   * Same value as getRewardSlotId, so answer and reward requests resolve to one slot; changing
   * only one of them separates the two.
   */
  public int getAnswerSlotId() {
    return 3622100;
  }
  
  /**
   * Same value as getFullScreenSlotId.
   */
  public int getForceAnswerSlotId() {
    return 3622102;
  }
  
  public int getRewardSlotId() {
    return 3622100;
  }
  
  public int getSplashSlotId() {
    return 3623100;
  }
  
  public int getHotSplashSlotId() {
    return 3623101;
  }
  
  public int getBannerSlotId() {
    return 3628100;
  }
  
  public int getInsertSlotId() {
    return 3626100;
  }
  
  public int getFullScreenSlotId() {
    return 3622102;
  }
  
  public int getImgSlotId() {
    return 3624000;
  }
  
  public String getTTKEY() {
    return "";
  }
  
  public String getGDT() {
    return "";
  }
  
  public String getKSKEY() {
    return "";
  }
  
  /**
   * Returns null rather than a decrypted value, as getZFBAppid does, so callers must null-check
   * before using the result.
   */
  public String getSSPSKEY() {
    return null;
  }
  
  public String getSMKEY() {
    return StringFog.decrypt(new byte[0], new byte[0]);
  }
  
  public String getWXID() {
    return StringFog.decrypt(new byte[0], new byte[0]);
  }
  
  public String getZFBAppid() {
    return null;
  }
  
  public String getBuglyAppID() {
    return StringFog.decrypt(new byte[0], new byte[0]);
  }
  
  public String getTalkingDataKey() {
    return StringFog.decrypt(new byte[0], new byte[0]);
  }
  
  /**
   * The channel name is fetched on every call and appended after the decrypted prefix; if it is
   * null, Java string concatenation appends the text null.
   */
  public String getUrlDeal() {
    return StringFog.decrypt(new byte[0], new byte[0]) + UnityInteractHelper.getChannelName();
  }
  
  public String getUrlPrivacy() {
    return StringFog.decrypt(new byte[0], new byte[0]) + UnityInteractHelper.getChannelName();
  }
  
  public String getUrlTestDeal() {
    return StringFog.decrypt(new byte[0], new byte[0]) + UnityInteractHelper.getChannelName();
  }
  
  public String getpackageName() {
    return StringFog.decrypt(new byte[0], new byte[0]);
  }
  
  public String getAppName() {
    return StringFog.decrypt(new byte[0], new byte[0]);
  }
  
  public String getHuoShanSDKLicenseStr() {
    return StringFog.decrypt(new byte[0], new byte[0]);
  }
  
  public String getHuoShanSafeSDK() {
    return StringFog.decrypt(new byte[0], new byte[0]);
  }
  
  public String getMQAppKey() {
    return StringFog.decrypt(new byte[0], new byte[0]);
  }
  
  public String getMQGroupId() {
    return StringFog.decrypt(new byte[0], new byte[0]);
  }
  
  public String getSlsLogStoreName() {
    return StringFog.decrypt(new byte[0], new byte[0]);
  }
  
  public String getSlsProject() {
    return StringFog.decrypt(new byte[0], new byte[0]);
  }
}
