/*
 * Supplies fixed app configuration through iAppConfig. Text values come from StringFog.decrypt
 * over inline byte arrays, ad slot IDs are integer literals, and a few keys are literals or null.
 * The three URL getters append UnityInteractHelper.getChannelName() to their decoded base, so
 * their result depends on the channel. Nothing is cached, so every call decodes again.
 */
package com.android.appconfig;

import com.android.UnityInteractHelper;
import com.unity3d.player.StringFog;

public class AsdtqAppImp implements iAppConfig
{
    @Override
    public String getAppName()
    {
        // Each call decodes anew and returns the result directly; no field stores it.
        return com.unity3d.player.StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getpackageName()
    {
        return com.unity3d.player.StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getTalkingDataKey()
    {
        return com.unity3d.player.StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getBaseUrl()
    {
        return com.unity3d.player.StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSMKEY()
    {
        return com.unity3d.player.StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getBuglyAppID()
    {
        return com.unity3d.player.StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getHuoShanSafeSDK()
    {
        return com.unity3d.player.StringFog.decrypt(new byte[]{}, new byte[]{});
    }
    @Override
    public String getHuoShanSDKLicenseStr(){

        return com.unity3d.player.StringFog.decrypt(new byte[]{} , new byte[]{});
    }

    @Override
    public String getSlsProject()
    {
        return com.unity3d.player.StringFog.decrypt(new byte[]{}, new byte[]{});
    }


    @Override
    public String getSlsLogStoreName()
    {
        return com.unity3d.player.StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public int getAnswerSlotId()
    {
        // Same number as getRewardSlotId, so callers asking for either one get the same slot.
        return 11132100;
    }

    @Override
    public int getRewardSlotId()
    {
        return 11132100;
    }


    @Override
    public int getFullScreenSlotId()
    {
        // Shares its number with getForceAnswerSlotId.
        return 11132102;
    }

    @Override
    public int getInsertSlotId()
    {
        return 11136100;
    }

    @Override
    public int getForceAnswerSlotId()
    {
        return 11132102;
    }

    @Override
    public String getTTKEY()
    {
        return "";
    }

    @Override
    public String getGDT(){
        return "";
    }

    @Override
    public String getKSKEY()
    {
        return "";
    }

    @Override
    public String getSSPSKEY(){
        // Returns null rather than a string, as getZFBAppid does, so callers must handle a missing
        // value.
        return  null;
    }


    @Override
    public int getSplashSlotId()
    {
        return 11133100;
    }

    @Override
    public int getHotSplashSlotId()
    {
        return 11133101;
    }

    @Override
    public int getImgSlotId()
    {
        return 11134000;
    }

    @Override
    public int getBannerSlotId()
    {
        return 11138100;
    }

    @Override
    public String getWXID()
    {
        return com.unity3d.player.StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getZFBAppid()
    {
        return null;
    }

    @Override
    public String getUrlDeal()
    {
        // The channel name is joined right after the decoded base, with no separator added here.
        // getUrlTestDeal and getUrlPrivacy build their URLs the same way.
        return com.unity3d.player.StringFog.decrypt(new byte[]{}, new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    @Override
    public String getUrlTestDeal()
    {
        return com.unity3d.player.StringFog.decrypt(new byte[]{}, new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    @Override
    public String getUrlPrivacy()
    {
        return com.unity3d.player.StringFog.decrypt(new byte[]{}, new byte[]{}) + UnityInteractHelper.getChannelName();
    }

    @Override
    public String getMQGroupId()
    {
        return "";
    }

    @Override
    public String getMQAppKey()
    {
        return com.unity3d.player.StringFog.decrypt(new byte[]{}, new byte[]{});
    }
}
