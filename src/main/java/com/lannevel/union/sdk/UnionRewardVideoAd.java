/*
 * Describes a loaded rewarded video: identity, price, cache time, validity and app detail getters,
 * plus showRewardVideoAd to play it on an Activity. Its interaction listener is set on the ad and
 * read back through getAdInteractionListener. Unlike the full-screen listener, onRewardVerify here
 * also passes an adIndex, an int like the one getAdIndex returns.
 */
package com.lannevel.union.sdk;

import android.app.Activity;

import ad.config.AdInfo;

/** A loaded rewarded video of any network, as the mediation SDK hands it to the app. */
public interface UnionRewardVideoAd {

    AdInfo getAdInfo();

    void setAdInfo(AdInfo adInfo);

    String getId();

    boolean isValid();

    void showRewardVideoAd(Activity activity);

    void setUnionRewardAdInteractionListener(UnionRewardAdInteractionListener listener);

    UnionRewardAdInteractionListener getAdInteractionListener();

    String getPkgName();

    String getAppName();

    String getAct();

    String source();

    int getProType();

    int getAdIndex();

    String getCpm();

    String getCacheTime();

    boolean isClose();

    boolean isApp();

    String getWfSort();

    interface UnionRewardVideoAdListener {
        void onError(int code, String msg);

        void onLoad(UnionRewardVideoAd ad);
    }

    interface UnionRewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onSkippedVideo();

        void onRewardVerify(boolean verify, int adIndex, int code, String msg);

        void onWatchAgain();
    }
}
