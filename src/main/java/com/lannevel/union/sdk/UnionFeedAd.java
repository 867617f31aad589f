/*
 * Describes one loaded feed ad. Paired getters and setters expose the raw native or express object
 * of each network type it may hold, such as NativeUnifiedADData, KsFeedAd, NativeResponse or
 * TTNativeExpressAd. Shared methods report price, waterfall sort, cache time, validity and the
 * view to show. The interaction, dislike and task reward callbacks are stored on the ad through
 * get/set pairs, so callers can read back what was attached.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.noah.api.NativeAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.List;

import ad.config.AdInfo;

/** A loaded feed (native or express) ad of any network. */
public interface UnionFeedAd {

    AdInfo getAdInfo();

    void setAdInfo(AdInfo adInfo);

    NativeUnifiedADData getGdtFeedAd();

    NativeExpressADView getGdtExpressFeedAd();

    void setGdtExpressFeedAd(NativeExpressADView ad);

    KsFeedAd getKsFeedAd();

    void setKsFeedAd(KsFeedAd ad);

    NativeAd getNoahFeedAd();

    ExpressResponse getSspExpressFeedAd();

    NativeResponse getSspFeedAd();

    void setSspFeedAd(NativeResponse ad);

    TTFeedAd getTTFeedAd();

    TTNativeExpressAd getTtNativeExpressAd();

    void setTtNativeExpressAd(TTNativeExpressAd ad);

    String source();

    String getSource();

    String getCpm();

    String getWfSort();

    String getTitle();

    int getType();

    String getCacheTime();

    boolean isValid();

    View getFeedAdView();

    void render();

    /**
     * Takes a minimum view time in milliseconds and a reward text, the same types UnionAdSlot
     * keeps as taskMinRewardViewDurationMs and taskRewardValue.
     */
    void render(int minTaskMs, String rewardText);

    void pause();

    void resume();

    void release();

    void setClickViews(List<View> views);

    DislikeCallback getDislikeCallback();

    void setDislikeCallback(DislikeCallback callback);

    InteractionListener getInteractionListener();

    void setInteractionListener(InteractionListener listener);

    TaskRewardListener getTaskRewardListener();

    void setTaskRewardListener(TaskRewardListener listener);

    interface UnionFeedAdListener {
        void onError(int code, String msg);

        void onLoad(List<UnionFeedAd> ads);
    }

    interface InteractionListener {
        void onAdClick(View view);

        void onAdShow(View view);

        /**
         * Reported apart from onAdClick, so a watch-video tap can be handled on its own.
         */
        void onWatchVideoClick(View view);
    }

    interface DislikeCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }

    /** Hears the reward of a task feed ad; its members come with the task controller. */
    interface TaskRewardListener {
    }
}
