/*
 * Turns Ks splash-screen callbacks into the wrapper listener's video-ad callbacks plus event
 * reports. onAdShowStart records the show start time, and onAdShowEnd uses it to report how long
 * the ad was on screen. Both a normal end and a skip grant the reward and run
 * AdLifecycleHelper.onAdClosed, and then tell the render listener through onRenderFail. The host
 * dialog also gets onRenderFail when the download tips dialog is dismissed.
 */
package ad.config;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

import ad.loader.AdLifecycleHelper;
import ad.report.AdEventReporter;

public final class KsSplashAdListener
        implements KsSplashScreenAd.SplashScreenAdInteractionListener {

    public final UnionAdWrapper wrapper;
    public final FeedDialogUtils.AdRenderListener renderListener;
    /**
     * Zero until onAdShowStart sets it, so a meaningful duration depends on the start callback
     * coming before the end.
     */
    public long showStartTime;

    public KsSplashAdListener(UnionAdWrapper wrapper,
                              FeedDialogUtils.AdRenderListener renderListener) {
        this.wrapper = wrapper;
        this.renderListener = renderListener;
        this.showStartTime = 0;
    }

    @Override
    public void onAdShowStart() {
        AdEventReporter.reportShow(wrapper.adInfo);
        showStartTime = System.currentTimeMillis();
        if (null != wrapper.listener) {
            wrapper.listener.onAdShow();
        }
    }

    @Override
    public void onAdShowEnd() {
        AdEventReporter.reportShowEnd(wrapper.adInfo);
        // For example, a start at 1000 ms and an end at 6500 ms reports a duration of 5500.
        long duration = System.currentTimeMillis() - showStartTime;
        AdEventReporter.reportShowDuration(wrapper.adInfo, duration);
        if (null != wrapper.listener) {
            wrapper.listener.onAdClose();
            // The end of the show always calls onRewardVerify with true, 0 and an empty string.
            wrapper.listener.onRewardVerify(true, 0, "");
        }
        long st = wrapper.adInfo == null ? 0L : wrapper.adInfo.slotId;
        AdLifecycleHelper.onAdClosed(wrapper.adInfo);
        // onRenderFail signals the end of the ad to the host dialog. It is sent after onAdClosed.
        if (null != renderListener) {
            renderListener.onRenderFail("ks onAdShowEnd");
        }
    }

    @Override
    public void onAdShowError(int code, String extra) {
        // Errors are reported by slot id with "ks" as the source, and 0 is used when adInfo is
        // null; no close or render signal follows an error.
        AdEventReporter.reportError(wrapper.adInfo == null ? 0L : wrapper.adInfo.slotId, "ks", code, extra);
        if (null != wrapper.listener) {
            wrapper.listener.onVideoError();
        }
    }

    @Override
    public void onSkippedAd() {
        AdEventReporter.reportSkip(wrapper.adInfo);
        if (null != wrapper.listener) {
            wrapper.listener.onSkippedVideo();
            // A skip counts as a finished show for the reward, but it reports a skip instead of a
            // show end and reports no duration.
            wrapper.listener.onRewardVerify(true, 0, "");
        }
        long st = wrapper.adInfo == null ? 0L : wrapper.adInfo.slotId;
        AdLifecycleHelper.onAdClosed(wrapper.adInfo);
        if (null != renderListener) {
            renderListener.onRenderFail("ks onSkippedAd");
        }
    }

    @Override
    public void onAdClicked() {
        AdEventReporter.reportClick(wrapper.adInfo);
        if (null != wrapper.listener) {
            wrapper.listener.onAdVideoBarClick();
        }
    }

    @Override
    public void onDownloadTipsDialogShow() {
    }

    @Override
    public void onDownloadTipsDialogCancel() {
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        if (null != renderListener) {
            renderListener.onRenderFail("ks onDownloadTipsDialogDismiss");
        }
    }
}
