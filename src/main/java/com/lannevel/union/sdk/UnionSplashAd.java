package com.lannevel.union.sdk;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;

import ad.config.AdInfo;

/** A loaded splash ad of any network. */
public interface UnionSplashAd {

    AdInfo getAdInfo();

    void setAdInfo(AdInfo adInfo);

    boolean isValid();

    InteractionListener getInteractionListener();

    void setInteractionListener(InteractionListener listener);

    CSJSplashAd getTTSplashAd();

    SplashAd getBdSplashAd();

    void setBdSplashAd(SplashAd splashAd);

    /** Shows the splash in container; false when there is nothing to show there. */
    boolean render(ViewGroup container);

    interface UnionSplashAdListener {
        void onError(int code, String msg);

        void onTimeout();

        void onLoad(UnionSplashAd ad);

        void onZoomOut();

        boolean isSupportZoomOut();
    }

    interface InteractionListener {
        void onAdShow(View view);

        void onAdClick(View view);

        void onAdTimeOver();

        void onAdSkip();
    }
}
