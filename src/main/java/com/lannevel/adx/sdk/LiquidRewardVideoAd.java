package com.lannevel.adx.sdk;

import android.app.Activity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * An ADX reward ad. Showing it opens its page; closing the page completes the ad, grants the
 * reward and closes it.
 */
public class LiquidRewardVideoAd extends LiquidAd {
    private static final Map<String, LiquidRewardVideoAd> SHOWING = Collections.synchronizedMap(new HashMap<String, LiquidRewardVideoAd>());

    private transient InteractionListener interactionListener;

    public interface RewardVideoAdListener extends AdListener<LiquidRewardVideoAd> {
    }

    public interface InteractionListener {
        void onAdClick(int type);

        void onAdShow();

        void onAdClose();

        void onRewardVerify();

        void onVideoComplete();
    }

    public void setInteractionListener(InteractionListener listener) {
        interactionListener = listener;
    }

    public void showRewardVideoAd(Activity activity, boolean showFlag) {
        SHOWING.put(id, this);
        openPage(activity);
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    /** The page of the ad with this id was closed. */
    public static void onPageClosed(String adId) {
        LiquidRewardVideoAd ad = SHOWING.remove(adId);
        if (ad != null && ad.interactionListener != null) {
            ad.interactionListener.onVideoComplete();
            ad.interactionListener.onRewardVerify();
            ad.interactionListener.onAdClose();
        }
    }
}
