/*
 * Wraps one loaded insert-style ad and shows it on the activity in front: a TT full-screen video,
 * given to the constructor, or a Baidu express interstitial, set later through its setter. render
 * prefers the TT ad when both are set. On that path each show, click and close is first reported
 * to AdEventReporter and then passed to the interaction listener. Render success or failure also
 * reaches the listener only on the TT path or when nothing can be shown.
 */
package ad.config;

import android.app.Activity;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import ad.report.AdEventReporter;

/** One loaded interaction (insert) ad of any network; the network ad is in its field. */
public class InteractionAdWrapper extends BaseAdWrapper implements UnionInteractionAd {

    /** Loaded ahead for the cache rather than for a waiting request. */
    public boolean preload;
    public UnionAdSlot slot;
    public TTFullScreenVideoAd ttFullScreenVideoAd;
    public ExpressInterstitialAd bdExpressInterstitialAd;
    public InteractionListener interactionListener;

    /**
     * Leaves ad info null, so the inherited isValid falls back to 30 minutes and getCpm returns
     * "0" until setAdInfo is called.
     */
    public InteractionAdWrapper(String source) {
        super(source, null);
    }

    public InteractionAdWrapper(TTFullScreenVideoAd ad, AdInfo adInfo, boolean preload, UnionAdSlot slot) {
        super("tt", adInfo);
        this.ttFullScreenVideoAd = ad;
        this.preload = preload;
        this.slot = slot;
    }

    @Override
    public InteractionListener getInteractionListener() {
        return interactionListener;
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public TTFullScreenVideoAd getTTFullScreenVideoAd() {
        return ttFullScreenVideoAd;
    }

    @Override
    public ExpressInterstitialAd getBdExpressInterstitialAd() {
        return bdExpressInterstitialAd;
    }

    @Override
    public void setBdExpressInterstitialAd(ExpressInterstitialAd ad) {
        this.bdExpressInterstitialAd = ad;
    }

    /**
     * Shows the ad over the page in front: a TT full-screen video here, with its show, click and
     * close handed to the interaction listener; a Baidu interstitial, whose listener set when it
     * loaded does that itself.
     */
    @Override
    public void render() {
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        // A missing page or a missing network ad fails with code 0; without a listener this
        // failure is silent.
        if (activity == null || (ttFullScreenVideoAd == null && bdExpressInterstitialAd == null)) {
            if (interactionListener != null) {
                interactionListener.onRenderFail(null, "no ad or page to show it on", 0);
            }
        } else if (ttFullScreenVideoAd != null) {
            // The callbacks read the interactionListener field when they fire, so a listener set
            // after render still receives the later show, click and close.
            ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                public void onAdShow() {
                    AdEventReporter.reportShow(adInfo);
                    if (interactionListener != null) interactionListener.onAdShow(null);
                }

                public void onAdVideoBarClick() {
                    AdEventReporter.reportClick(adInfo);
                    if (interactionListener != null) interactionListener.onAdClick(null);
                }

                public void onAdClose() {
                    AdEventReporter.reportClose(adInfo);
                    if (interactionListener != null) interactionListener.onAdClose();
                }

                // Video completion and skipping are neither reported nor passed on.
                public void onVideoComplete() { }
                public void onSkippedVideo() { }
            });
            // Success is signalled before the show call, with zero sizes, so it means the show was
            // started, not that the ad appeared.
            if (interactionListener != null) {
                interactionListener.onRenderSuccess(null, 0, 0);
            }
            ttFullScreenVideoAd.showFullScreenVideoAd(activity);
        } else {
            bdExpressInterstitialAd.show(activity);
        }
    }
}
