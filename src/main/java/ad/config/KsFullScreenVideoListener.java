/*
 * Translates Kuaishou full screen video callbacks into event reports and calls on an optional
 * union listener. Play start stores wrapper.lastPlayTime and starts keyboard status checking. Page
 * dismiss subtracts lastPlayTime from the current time for the duration report and the reward
 * check, then stops the checking. Clicks on app ads also report a download start once per
 * listener. When isVivoEnable holds, a skip, or completion together with isClose, finishes the
 * current activity.
 */
package ad.config;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.lannevel.adx.sdk.AdTool;
import adapter.KsAdLoader;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.hz.Ak;
import com.lannevel.union.sdk.utils.SoftKeyboardUtil;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import ad.report.AdEventReporter;
import ad.loader.AdCacheManager;
import ad.loader.AdLifecycleHelper;

/** Reports Kuaishou full screen video events and forwards them to the union listener. */
public final class KsFullScreenVideoListener implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    private final UnionAdWrapper wrapper;
    private final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener fullScreenListener;
    /**
     * Set after the first download-start report, so later clicks on the same app ad report only
     * the click.
     */
    private boolean clickReported = false;
    private boolean skipped = false;

    public KsFullScreenVideoListener(UnionAdWrapper wrapper, UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener fullScreenListener) {
        this.wrapper = wrapper;
        this.fullScreenListener = fullScreenListener;
    }

    @Override
    public void onAdClicked() {
        AdEventReporter.reportClick(UnionAdWrapper.adInfoOf(wrapper));
        if (fullScreenListener != null) {
            fullScreenListener.onAdVideoBarClick();
        }
        // A click on a download ad counts as the download start, reported once
        if (!UnionAdWrapper.adInfoOf(wrapper).appAd || clickReported) {
            return;
        }
        AdEventReporter.reportDownloadStart(UnionAdWrapper.adInfoOf(wrapper));
        KsAdLoader.recordDownload(UnionAdWrapper.adInfoOf(wrapper).pkgName, UnionAdWrapper.adInfoOf(wrapper));
        clickReported = true;
    }

    @Override
    public void onPageDismiss() {
        // The whole close sequence shares one try block, so an exception in any step silently
        // skips the steps after it, including the lifecycle close and the keyboard stop.
        try {
            // Duration is the wall-clock gap since onVideoPlayStart stored lastPlayTime: a start
            // at 10,000 ms and a dismiss at 25,000 ms give 15,000 ms.
            long usedDuration = System.currentTimeMillis() - wrapper.lastPlayTime;
            AdEventReporter.reportPlayDuration(UnionAdWrapper.adInfoOf(wrapper), usedDuration);
            AdEventReporter.reportClose(UnionAdWrapper.adInfoOf(wrapper));
            // The same duration decides reward validity. The verdict is reported when true and
            // always reaches onRewardVerify, with 0 and an empty string, before onAdClose.
            boolean valid = AdCacheManager.isRewardValid(UnionAdWrapper.adInfoOf(wrapper), usedDuration);
            if (valid) {
                AdEventReporter.reportReward(UnionAdWrapper.adInfoOf(wrapper));
            }
            if (fullScreenListener != null) {
                fullScreenListener.onRewardVerify(valid, 0, "");
                fullScreenListener.onAdClose();
            }
            AdLifecycleHelper.onAdClosed(UnionAdWrapper.adInfoOf(wrapper));
            SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
        } catch (Exception e) {
        }
    }

    @Override
    public void onVideoPlayError(final int code, final int extra) {
        // Play errors are reported under the "ks" label with code 60009 and a detail of the form
        // code:extra, for example "3:-1004".
        AdEventReporter.reportError(UnionAdWrapper.adInfoOf(wrapper).slotId, "ks", 60009, String.valueOf(code) + ":" + extra);
        if (fullScreenListener != null) {
            fullScreenListener.onVideoError();
        }
    }

    @Override
    public void onVideoPlayEnd() {
        AdEventReporter.reportVideoComplete(UnionAdWrapper.adInfoOf(wrapper));
        if (fullScreenListener != null) {
            fullScreenListener.onVideoComplete();
        }
        // Finishing here needs both isVivoEnable and isClose, whereas a skip needs only
        // isVivoEnable.
        if (AdTool.getAdTool().getAdxManager().isVivoEnable() && AdTool.getAdTool().getAdxManager().isClose()) {
            UnionActivityUtils.getInstance().getCurrentActivity().finish();
        }
    }

    @Override
    public void onVideoPlayStart() {
        AdEventReporter.reportShow(UnionAdWrapper.adInfoOf(wrapper));
        // Stored after the show report and read back by onPageDismiss to measure the play time.
        wrapper.lastPlayTime = System.currentTimeMillis();
        if (fullScreenListener != null) {
            fullScreenListener.onAdShow();
        }
        SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
        if (UnionAdWrapper.adInfoOf(wrapper) != null) {
            Ak.c(UnionAdWrapper.adInfoOf(wrapper).pkgName);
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
