/*
 * Bridges Tt express ad callbacks to an optional interaction listener, an optional render listener
 * and event reporting. A show stamps the wrapper's lastPlayTime, marks the source as "tt" and
 * records the ad's chain as shown in AdCacheManager, all before reporting the show. Render results
 * go only to the render listener.
 */
package ad.config;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

import ad.loader.AdCacheManager;
import ad.report.AdEventReporter;

public final class TtExpressAdListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    public final UnionAdWrapper wrapper;
    public final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener interactionListener;
    public final FeedDialogUtils.AdRenderListener renderListener;

    public TtExpressAdListener(UnionAdWrapper wrapper,
                               UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener interactionListener,
                               FeedDialogUtils.AdRenderListener renderListener) {
        this.wrapper = wrapper;
        this.interactionListener = interactionListener;
        this.renderListener = renderListener;
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (null != interactionListener) {
            interactionListener.onAdVideoBarClick();
        }
        AdEventReporter.reportClick(wrapper.adInfo);
    }

    @Override
    public void onAdShow(View view, int type) {
        // Set first, so the show time is recorded even when adInfo is null.
        wrapper.lastPlayTime = System.currentTimeMillis();
        if (null != interactionListener) {
            interactionListener.onAdShow();
        }
        if (null != wrapper.adInfo) {
            wrapper.adInfo.source = "tt";
            AdCacheManager.recordShown(wrapper.adInfo.adChain);
        }
        AdEventReporter.reportShow(wrapper.adInfo);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        if (null != renderListener) {
            // Here code arrives after msg but is joined as code:msg, so code 5 with msg "bad"
            // gives "5:bad".
            renderListener.onRenderFail(code + ":" + msg);
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        if (null != renderListener) {
            renderListener.onRenderSuccess();
        }
    }
}
