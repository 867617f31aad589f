/*
 * Translates Pangle full screen video callbacks into event reports and calls on an optional union
 * listener. onAdShow stores wrapper.lastPlayTime, marks the cache entry as shown and starts
 * keyboard status checking. onAdClose turns the elapsed time into a duration report and a reward
 * check, then closes through the lifecycle helper and stops the checking. When isVivoEnable holds,
 * a skip, completion together with isClose, and repeated bar clicks finish the current activity.
 */
package ad.config;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.hz.Ak;
import com.lannevel.union.sdk.utils.SoftKeyboardUtil;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import ad.report.AdEventReporter;
import ad.loader.AdCacheManager;
import ad.loader.AdLifecycleHelper;

/** Reports Pangle full screen video events and forwards them to the union listener. */
public final class TTFullScreenVideoListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    private final UnionAdWrapper wrapper;
    private final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener fullScreenListener;
    private boolean skipped = false;

    public TTFullScreenVideoListener(UnionAdWrapper wrapper, UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener fullScreenListener) {
        this.wrapper = wrapper;
        this.fullScreenListener = fullScreenListener;
    }

    @Override
    public void onAdShow() {
        AdEventReporter.reportShow(UnionAdWrapper.adInfoOf(wrapper));
        wrapper.lastPlayTime = System.currentTimeMillis();
        if (fullScreenListener != null) {
            fullScreenListener.onAdShow();
        }
        SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
        if (UnionAdWrapper.adInfoOf(wrapper) != null) {
            Ak.c(UnionAdWrapper.adInfoOf(wrapper).pkgName);
            // Marking by cacheKey happens only when ad info exists, and only after the show has
            // been reported.
            AdCacheManager.markShown(UnionAdWrapper.adInfoOf(wrapper).cacheKey);
        }
    }

    @Override
    public void onAdVideoBarClick() {
        AdEventReporter.reportClick(UnionAdWrapper.adInfoOf(wrapper));
        if (fullScreenListener != null) {
            fullScreenListener.onAdVideoBarClick();
        }
        if (!AdTool.getAdTool().getAdxManager().isVivoEnable()) {
            return;
        }
        // On vivo, the second click closes the ad activity
        UnionAdWrapper.sourceIndex++;
        if (UnionAdWrapper.sourceIndex >= 2) {
            UnionActivityUtils.getInstance().getCurrentActivity().finish();
        }
    }

    @Override
    public void onAdClose() {
        // An exception in any step is swallowed and skips every step after it, such as the
        // lifecycle close and the keyboard stop.
        try {
            // A close 30,000 ms after onAdShow gives a usedDuration of 30,000, which is both
            // reported and passed to isRewardValid.
            long usedDuration = System.currentTimeMillis() - wrapper.lastPlayTime;
            AdEventReporter.reportPlayDuration(UnionAdWrapper.adInfoOf(wrapper), usedDuration);
            AdEventReporter.reportClose(UnionAdWrapper.adInfoOf(wrapper));
            boolean valid = AdCacheManager.isRewardValid(UnionAdWrapper.adInfoOf(wrapper), usedDuration);
            if (valid) {
                AdEventReporter.reportReward(UnionAdWrapper.adInfoOf(wrapper));
            }
            if (fullScreenListener != null) {
                // The listener receives the reward verdict, with 0 and an empty string, before
                // onAdClose.
                fullScreenListener.onRewardVerify(valid, 0, "");
                fullScreenListener.onAdClose();
            }
            AdLifecycleHelper.onAdClosed(UnionAdWrapper.adInfoOf(wrapper));
            SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
        } catch (Exception e) {
        }
    }

    @Override
    public void onVideoComplete() {
        AdEventReporter.reportVideoComplete(UnionAdWrapper.adInfoOf(wrapper));
        if (fullScreenListener != null) {
            fullScreenListener.onVideoComplete();
        }
        if (AdTool.getAdTool().getAdxManager().isVivoEnable() && AdTool.getAdTool().getAdxManager().isClose()) {
            UnionActivityUtils.getInstance().getCurrentActivity().finish();
        }
    }

    @Override
    public void onSkippedVideo() {
        AdEventReporter.reportSkip(UnionAdWrapper.adInfoOf(wrapper));
        skipped = true;
        if (fullScreenListener != null) {
            fullScreenListener.onSkippedVideo();
        }
        if (AdTool.getAdTool().getAdxManager().isVivoEnable()) {
            UnionActivityUtils.getInstance().getCurrentActivity().finish();
        }
    }
}
