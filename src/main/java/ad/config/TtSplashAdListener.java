/*
 * Turns Tt splash callbacks into the interaction listener's callbacks plus event reports. A show
 * reports the event, notifies the listener and records the ad's chain as shown in AdCacheManager.
 * A click reports and forwards, and a close ends the ad for the reporter, the listener, the host
 * dialog and the lifecycle helper.
 */
package ad.config;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

import ad.loader.AdCacheManager;
import ad.loader.AdLifecycleHelper;
import ad.report.AdEventReporter;

public final class TtSplashAdListener
        implements CSJSplashAd.SplashAdListener {

    public final UnionAdWrapper wrapper;
    public final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener interactionListener;
    public final FeedDialogUtils.AdRenderListener renderListener;

    public TtSplashAdListener(UnionAdWrapper wrapper,
                              UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener interactionListener,
                              FeedDialogUtils.AdRenderListener renderListener) {
        this.wrapper = wrapper;
        this.interactionListener = interactionListener;
        this.renderListener = renderListener;
    }

    @Override
    public void onSplashAdClose(CSJSplashAd splashAd, int closeType) {
        // The order is: report the end, then close and reward, then onRenderFail, then onAdClosed.
        AdEventReporter.reportShowEnd(wrapper.adInfo);
        // closeType is never examined, so every kind of close grants the reward.
        if (null != interactionListener) {
            interactionListener.onAdClose();
            interactionListener.onRewardVerify(true, 0, "");
        }
        if (null != renderListener) {
            renderListener.onRenderFail("tt onSplashAdClose");
        }
        long st = wrapper.adInfo == null ? 0L : wrapper.adInfo.slotId;
        AdLifecycleHelper.onAdClosed(wrapper.adInfo);
    }

    @Override
    public void onSplashAdClick(CSJSplashAd splashAd) {
        AdEventReporter.reportClick(wrapper.adInfo);
        if (null != interactionListener) {
            interactionListener.onAdVideoBarClick();
        }
    }

    @Override
    public void onSplashAdShow(CSJSplashAd splashAd) {
        AdEventReporter.reportShow(wrapper.adInfo);
        if (null != interactionListener) {
            interactionListener.onAdShow();
        }
        // The source is not stamped here, and the show is reported before the listener is told.
        if (null != wrapper.adInfo) {
            AdCacheManager.recordShown(wrapper.adInfo.adChain);
        }
    }
}
