/*
 * Supplies a second app's fixed settings through iAppConfig, with the same shape as the other
 * implementation but its own slot literals. Each getter either returns a numeric literal, decrypts
 * a string through StringFog.decrypt on each call, or returns null. Nothing is cached or shared
 * between methods, so call order does not matter. The URL getters combine a decrypted prefix with
 * UnityInteractHelper's current channel name.
 */
package com.android.appconfig;

import com.android.UnityInteractHelper;
import com.unity3d.player.StringFog;

public class TthylAppImp implements iAppConfig {
  public String getBaseUrl() {
    return StringFog.decrypt(new byte[0], new byte[0]);
  }
  
  /**
   * Same value as getRewardSlotId, so both requests resolve to one slot; keep them in step when
   * changing either.
   */
  public int getAnswerSlotId() {
    return 10572100;
  }
  
  /**
   * Same value as getFullScreenSlotId, so forced-answer and full-screen requests share a slot.
   */
  public int getForceAnswerSlotId() {
    return 10572102;
  }
  
  public int getRewardSlotId() {
    return 10572100;
  }
  
  public int getSplashSlotId() {
    return 10573100;
  }
  
  public int getHotSplashSlotId() {
    return 10573101;
  }
  
  public int getBannerSlotId() {
    return 10578100;
  }
  
  public int getInsertSlotId() {
    return 10576100;
  }
  
  public int getFullScreenSlotId() {
    return 10572102;
  }
  
  public int getImgSlotId() {
    return 10574000;
  }
  
  /**
   * Decrypted on each call; nothing is cached, so repeated calls repeat the decryption.
   */
  public String getTTKEY() {
    return StringFog.decrypt(new byte[0], new byte[0]);
  }
  
  public String getGDT() {
    return "";
  }
  
  public String getKSKEY() {
    return "";
  }
  
  /**
   * Returns null, as getZFBAppid does, so callers must null-check the result.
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
    return "";
  }
  
  /**
   * The channel suffix is read on every call, so the URL follows the helper's current channel; a
   * null channel name becomes the text null.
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
