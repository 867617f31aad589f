/*
 * Bridges Baidu express ad callbacks to two optional listeners and the event reporter. A click
 * notifies the full screen listener's video-bar click and reports a click. An exposure notifies
 * onAdShow, tags the ad info's source as "ssp" and reports a show. Render success and failure go
 * to the render listener. Either listener may be null and is then skipped, while reporting still
 * happens.
 */
package ad.config;

import android.view.View;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

import ad.report.AdEventReporter;

/** Reports Baidu express ad clicks and exposure and forwards render results. */
public final class ExpressInteractionListener implements ExpressResponse.ExpressInteractionListener {

    private final UnionAdWrapper wrapper;
    private final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener fullScreenListener;
    private final FeedDialogUtils.AdRenderListener renderListener;

    public ExpressInteractionListener(
            UnionAdWrapper wrapper,
            UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener fullScreenListener,
            FeedDialogUtils.AdRenderListener renderListener) {
        this.wrapper = wrapper;
        this.fullScreenListener = fullScreenListener;
        this.renderListener = renderListener;
    }

    @Override
    public void onAdClick() {
        if (fullScreenListener != null) {
            fullScreenListener.onAdVideoBarClick();
        }
        AdEventReporter.reportClick(UnionAdWrapper.adInfoOf(wrapper));
    }

    @Override
    public void onAdUnionClick() {
    }

    @Override
    public void onAdRenderSuccess(View view, float width, float height) {
        if (renderListener != null) {
            renderListener.onRenderSuccess();
        }
    }

    @Override
    public void onAdRenderFail(View view, String message, int code) {
        if (renderListener != null) {
            // Code and message are joined with a colon, so code 4001 with message "timeout"
            // becomes "4001:timeout".
            renderListener.onRenderFail(code + ":" + message);
        }
    }

    @Override
    public void onAdExposed() {
        if (fullScreenListener != null) {
            fullScreenListener.onAdShow();
        }
        // The source is set before reportShow is called, so the ad info already holds "ssp" when
        // it is handed over; a null ad info skips the tagging but is still passed to the reporter.
        if (UnionAdWrapper.adInfoOf(wrapper) != null) {
            UnionAdWrapper.adInfoOf(wrapper).source = "ssp";
        }
        AdEventReporter.reportShow(UnionAdWrapper.adInfoOf(wrapper));
    }
}
