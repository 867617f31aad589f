/*
 * Describes a loaded interaction ad: its AdInfo, price and waterfall sort, the raw
 * TTFullScreenVideoAd and ExpressInterstitialAd objects, and render to show it. The
 * InteractionListener stored through its setter receives show, click, close and render results,
 * while UnionInteractionAdListener delivers a loaded list or an error.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import java.util.List;

import ad.config.AdInfo;

/** A loaded interaction (insert) ad of any network. */
public interface UnionInteractionAd {

    AdInfo getAdInfo();

    void setAdInfo(AdInfo adInfo);

    String getCpm();

    String getWfSort();

    InteractionListener getInteractionListener();

    void setInteractionListener(InteractionListener listener);

    TTFullScreenVideoAd getTTFullScreenVideoAd();

    ExpressInterstitialAd getBdExpressInterstitialAd();

    void setBdExpressInterstitialAd(ExpressInterstitialAd ad);

    /** Shows the ad over the page in front. */
    void render();

    interface UnionInteractionAdListener {
        void onError(int code, String msg);

        void onLoad(List<UnionInteractionAd> ads);
    }

    interface InteractionListener {
        void onAdShow(View view);

        void onAdClick(View view);

        void onAdClose();

        void onRenderSuccess(View view, float width, float height);

        /**
         * The argument order is message then code, the reverse of onError's code then message.
         */
        void onRenderFail(View view, String msg, int code);
    }
}
