/*
 * Bridges Ks feed ad interaction callbacks to an optional full-screen interaction listener and to
 * event reporting. Clicks and shows go to the listener when it is set, and are always reported
 * with the wrapper's adInfo. Dislike and download-tip dialog events are ignored.
 */
package ad.config;

import com.kwad.sdk.api.KsFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;

import ad.report.AdEventReporter;

public final class KsFeedInteractionListener implements KsFeedAd.AdInteractionListener {

    public final UnionAdWrapper wrapper;
    public final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener interactionListener;

    public KsFeedInteractionListener(UnionAdWrapper wrapper,
                                     UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener interactionListener) {
        this.wrapper = wrapper;
        this.interactionListener = interactionListener;
    }

    @Override
    public void onAdClicked() {
        if (null != interactionListener) {
            interactionListener.onAdVideoBarClick();
        }
        AdEventReporter.reportClick(wrapper.adInfo);
    }

    @Override
    public void onAdShow() {
        if (null != interactionListener) {
            interactionListener.onAdShow();
        }
        // The source is stamped as "ks" before the show report, so that report carries it; a null
        // adInfo skips the stamp but is still passed to reportShow.
        if (null != wrapper.adInfo) wrapper.adInfo.source = "ks";
        AdEventReporter.reportShow(wrapper.adInfo);
    }

    @Override
    public void onDislikeClicked() {
    }

    @Override
    public void onDownloadTipsDialogShow() {
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
    }
}
