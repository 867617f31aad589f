/*
 * Describes a loaded full-screen ad: price, sort, cache time and validity getters, app details
 * such as package and app name, and showFullScreenVideoAd to display it on an Activity. The
 * interaction listener is set on the ad and read back through getAdInteractionListener, and
 * onRewardVerify carries a verify flag with a code and message.
 */
package com.lannevel.union.sdk;

import android.app.Activity;

import ad.config.AdInfo;

/** A loaded full-screen ad (video, express, splash or native shown full screen) of any network. */
public interface UnionFullScreenVideoAd {

    AdInfo getAdInfo();

    void setAdInfo(AdInfo adInfo);

    String getId();

    boolean isValid();

    String getCpm();

    String getWfSort();

    String getCacheTime();

    boolean isApp();

    boolean isClose();

    String source();

    String getPkgName();

    String getAppName();

    String getAct();

    void setUnionFullScreenAdInteractionListener(UnionFullScreenAdInteractionListener listener);

    UnionFullScreenAdInteractionListener getAdInteractionListener();

    void showFullScreenVideoAd(Activity activity);

    interface UnionFullScreenVideoAdListener {
        void onError(int code, String msg);

        void onLoad(UnionFullScreenVideoAd ad);
    }

    interface UnionFullScreenAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onSkippedVideo();

        void onRewardVerify(boolean verify, int code, String msg);

        void onWatchAgain();
    }
}
