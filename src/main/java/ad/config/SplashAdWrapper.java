/*
 * Holds one loaded splash ad from one of six networks and shows it in a container. render checks
 * the network fields in a fixed order (TT, Kuaishou, Baidu, Sigmob, GDT, Noah) and shows the first
 * one that is set. Show, click and end events all go through shown, clicked and ended, which
 * report to AdEventReporter before telling the interaction listener, if one is set. Only TT has
 * its own constructor; the other network ads are assigned to their public fields.
 */
package ad.config;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.ui.NativeFeedAdActivity;
import com.noah.api.NativeAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.sigmob.windad.Splash.WindSplashAD;

import ad.report.AdEventReporter;
import adapter.SigmobAdLoader;

/** One loaded splash ad of any network; the network ad is in its field. */
public class SplashAdWrapper extends BaseAdWrapper implements UnionSplashAd {

    public CSJSplashAd ttSplashAd;
    public SplashAd bdSplashAd;
    public WindSplashAD sigmobSplashAd;
    public KsSplashScreenAd ksSplashAd;
    public NativeUnifiedADData gdtNativeData;
    public NativeAd noahAd;
    public InteractionListener interactionListener;

    /**
     * Ad info stays null here, so reports carry null until setAdInfo is called, and the inherited
     * isValid falls back to 30 minutes.
     */
    public SplashAdWrapper(String source) {
        super(source, null);
    }

    public SplashAdWrapper(CSJSplashAd ad, AdInfo adInfo) {
        super("tt", adInfo);
        this.ttSplashAd = ad;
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
    public CSJSplashAd getTTSplashAd() {
        return ttSplashAd;
    }

    @Override
    public SplashAd getBdSplashAd() {
        return bdSplashAd;
    }

    @Override
    public void setBdSplashAd(SplashAd splashAd) {
        this.bdSplashAd = splashAd;
    }

    /** How long a GDT or Noah native ad shows as the splash before its time is over. */
    public static final long NATIVE_SHOW_MS = 5000L;

    /**
     * Shared by the GDT and Noah paths, which post it on the container to end the ad as a
     * time-over after NATIVE_SHOW_MS.
     */
    private final Runnable timeOver = () -> ended(false);

    /**
     * TT and Kuaishou splashes are shown here with their show, click, skip and end handed to the
     * interaction listener; Baidu's and Sigmob's listeners, set when they loaded, do that
     * themselves. A GDT native ad is bound into the native page's views, whose close button skips;
     * Noah's ad is its own view. Both end after NATIVE_SHOW_MS.
     */
    @Override
    public boolean render(ViewGroup container) {
        if (ttSplashAd != null) {
            ttSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                @Override
                public void onSplashAdShow(CSJSplashAd ad) {
                    shown();
                }

                @Override
                public void onSplashAdClick(CSJSplashAd ad) {
                    clicked();
                }

                @Override
                public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                    // Any close type other than CLOSE_SKIP counts as a time-over.
                    ended(closeType == CSJSplashAd.CLOSE_SKIP);
                }
            });
            ttSplashAd.showSplashView(container);
        } else if (ksSplashAd != null) {
            View view = ksSplashAd.getView(container.getContext(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                public void onAdShowStart() { shown(); }
                public void onAdShowEnd() { ended(false); }
                // A show error neither reports nor ends anything, so the listener hears no skip or
                // time-over.
                public void onAdShowError(int code, String extra) { }
                public void onSkippedAd() { ended(true); }
                public void onAdClicked() { clicked(); }
                public void onDownloadTipsDialogShow() { }
                public void onDownloadTipsDialogCancel() { }
                public void onDownloadTipsDialogDismiss() { }
            });
            // Returning false leaves the container empty and reports nothing.
            if (view == null) {
                return false;
            }
            container.addView(view);
        } else if (bdSplashAd != null) {
            bdSplashAd.show(container);
        } else if (sigmobSplashAd != null) {
            SigmobAdLoader.showSplash(sigmobSplashAd, container);
        } else if (gdtNativeData != null) {
            // The GDT data goes into a temporary UnionAdWrapper so NativeFeedAdActivity can bind
            // it; the casts need the container's context to be an Activity, or they throw
            // ClassCastException.
            UnionAdWrapper ad = new UnionAdWrapper(adInfo, "gdt");
            ad.gdtNativeData = gdtNativeData;
            container.addView(NativeFeedAdActivity.bind((Activity) container.getContext(), container, ad,
                    new NativeFeedAdActivity.AdRenderCallback() {
                        public void onAdShow() { shown(); }
                        public void onAdClick() { clicked(); }
                        public void onRenderFail(String msg) { }
                    }, v -> {
                        // The pending time-over is removed first, so a closed ad reports only the
                        // skip.
                        container.removeCallbacks(timeOver);
                        ended(true);
                    }));
            container.postDelayed(timeOver, NATIVE_SHOW_MS);
        } else if (noahAd != null) {
            View view = noahAd.getView((Activity) container.getContext());
            if (view == null) {
                return false;
            }
            view.setOnClickListener(v -> clicked());
            container.addView(view);
            // Noah's show is reported as soon as its view is added, with no callback from the ad,
            // and its clicks come from the view's own click listener.
            shown();
            container.postDelayed(timeOver, NATIVE_SHOW_MS);
        } else {
            // No network ad is set, so nothing is added or reported.
            return false;
        }
        // True means the ad was handed to its network or added to the container, not that it has
        // been seen yet.
        return true;
    }

    private void shown() {
        AdEventReporter.reportShow(adInfo);
        if (interactionListener != null) {
            interactionListener.onAdShow(null);
        }
    }

    private void clicked() {
        AdEventReporter.reportClick(adInfo);
        if (interactionListener != null) {
            interactionListener.onAdClick(null);
        }
    }

    private void ended(boolean skipped) {
        // The report always runs, even with no listener; the same flag picks skip or time-over for
        // both the report and the listener.
        if (skipped) {
            AdEventReporter.reportSkip(adInfo);
        } else {
            AdEventReporter.reportTimeOver(adInfo);
        }
        if (interactionListener == null) {
            return;
        }
        if (skipped) {
            interactionListener.onAdSkip();
        } else {
            interactionListener.onAdTimeOver();
        }
    }
}
