/*
 * Wraps one loaded ad from one of several ad networks behind the full-screen ad interface. Exactly
 * which network field is non-null decides how showFullScreenVideoAd presents it, testing the
 * fields in a fixed order. Full-screen and interstitial ads are shown directly. Express and splash
 * ads go to the feed dialog, and native ads go to the native feed page. Each path builds fresh
 * network listeners that get this wrapper and the current app listener, so
 * setUnionFullScreenAdInteractionListener must come before showing. The metadata getters read
 * AdInfo and fall back to fixed defaults when it is null.
 */
package ad.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.interstitial.api.ATInterstitial;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.ui.FeedDialogUtils;
import com.lannevel.union.sdk.ui.NativeFeedAdActivity;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeUnifiedAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ad.report.AdEventReporter;
import adapter.BaiduAdLoader;
import adapter.SigmobAdLoader;

/**
 * One loaded ad of any network, handed out as a full-screen ad. showFullScreenVideoAd plays a
 * full-screen video itself, shows an express or splash ad in the feed dialog (renderInto), and
 * a native ad on the page that binds it into its views (bindNativeAd). Each way makes
 * the network's listeners (the classes beside this one) and registers them on the network ad.
 */
public class UnionAdWrapper extends BaseAdWrapper implements UnionFullScreenVideoAd {

    /** Clicks on the full-screen video in front, counted on vivo; reset on each show. */
    public static int sourceIndex;

    public long lastPlayTime;
    /** Runs once the advertised app is installed: opens it. */
    public Runnable pendingTask;
    /**
     * Passed by value into each network listener when show, renderInto or bindNativeAd creates it,
     * so it must be set before those calls.
     */
    public UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener;
    /**
     * Kept from the most recent renderInto call, stored before any branch runs, including the
     * failure branch.
     */
    public FeedDialogUtils.AdRenderListener renderListener;
    /**
     * Set only in the Sigmob branch of bindNativeAd, from the holder's dislike view; null until
     * then.
     */
    public View dislikeAnchorView;
    /**
     * Becomes true only after the Sigmob native ad has been bound to the page's views and, if
     * present, its media view.
     */
    public boolean sigmobRenderReady;
    /**
     * Starts at 0 for each wrapper and is changed only through nextRenderCount and read through
     * renderCountOf.
     */
    private int renderCount;
    /** Where a Kuaishou native ad's video plays. */
    private ViewGroup videoContainer;

    /**
     * One field per network ad type. Every entry point tests these in a fixed order, so if several
     * were set only the first in that order would be shown.
     */
    public TTFullScreenVideoAd ttFullScreenAd;
    public TTNativeExpressAd ttExpressAd;
    public TTFeedAd ttFeedAd;
    public CSJSplashAd ttSplashAd;
    public KsFullScreenVideoAd ksFullScreenAd;
    public KsFeedAd ksFeedAd;
    public KsSplashScreenAd ksSplashAd;
    public KsNativeAd ksNativeAd;
    public NativeUnifiedADData gdtNativeData;
    public ExpressResponse sspExpressResponse;
    public NativeResponse sspNativeResponse;
    public WindNativeAdData sigmobNativeData;
    public WindNativeUnifiedAd sigmobNativeAd;
    public WindNewInterstitialAd sigmobInterstitialAd;
    public WindSplashAD sigmobSplashAd;
    public ExpressInterstitialAd sspInterstitialAd;
    public SplashAd sspSplashAd;
    public ATInterstitial topOnInterstitial;

    /** The network ad is put in its field afterwards. */
    public UnionAdWrapper(AdInfo adInfo, String source) {
        // The base constructor takes source before adInfo, the reverse of this constructor's
        // order.
        super(source, adInfo);
    }

    /**
     * Each typed constructor tags the source ("tt" for the ByteDance types, "ssp" for the Baidu
     * types) and fills the one matching ad field.
     */
    public UnionAdWrapper(TTNativeExpressAd ad, AdInfo adInfo) {
        this(adInfo, "tt");
        this.ttExpressAd = ad;
    }

    public UnionAdWrapper(TTFeedAd ad, AdInfo adInfo) {
        this(adInfo, "tt");
        this.ttFeedAd = ad;
    }

    public UnionAdWrapper(TTFullScreenVideoAd ad, AdInfo adInfo) {
        this(adInfo, "tt");
        this.ttFullScreenAd = ad;
    }

    public UnionAdWrapper(NativeResponse ad, AdInfo adInfo) {
        this(adInfo, "ssp");
        this.sspNativeResponse = ad;
    }

    public UnionAdWrapper(ExpressResponse ad, AdInfo adInfo) {
        this(adInfo, "ssp");
        this.sspExpressResponse = ad;
    }

    /**
     * The page's views for a native ad. ctaButton and mediaView may be null; bindNativeAd checks
     * them before use.
     */
    public static class NativeViewHolder {
        public NativeAdContainer container;
        public TextView ctaButton;
        /** Where the ad's video plays; a plain frame for the networks other than GDT. */
        public MediaView mediaView;
        public View dislikeView;
    }

    /**
     * These static accessors let the listener classes in this package read adInfo and the private
     * render counter.
     */
    static AdInfo adInfoOf(UnionAdWrapper wrapper) {
        return wrapper.adInfo;
    }

    static void nextRenderCount(UnionAdWrapper wrapper) {
        wrapper.renderCount++;
    }

    static int renderCountOf(UnionAdWrapper wrapper) {
        return wrapper.renderCount;
    }

    /** Puts the ad's video into the page's video frame, once. */
    static void startKsVideoFor(UnionAdWrapper wrapper, KsNativeAd ad) {
        // videoContainer is set only by the Kuaishou branch of bindNativeAd. Before that binding,
        // this method does nothing.
        ViewGroup container = wrapper.videoContainer;
        if (container == null || ad == null) {
            return;
        }
        View video = ad.getVideoView(container.getContext());
        // The getParent check keeps repeated calls from adding the same video view twice;
        // ViewGroup.addView throws if the child already has a parent.
        if (video != null && video.getParent() == null) {
            container.addView(video);
        }
    }

    /** The call-to-action text of a GDT ad for its app's state. */
    static CharSequence gdtActionText(Activity activity, NativeUnifiedADData data) {
        // Non-app ads always get the landing-page label, whatever their status.
        if (!data.isAppAd()) {
            return activity.getString(R.string.feed_ad_action_landing);
        }
        // Maps the SDK's app status to a label. Status 4 shows progress, so progress 37 gives
        // "下载37%". Statuses 0 and 32 share the download label, and unlisted statuses fall back to
        // the landing label.
        switch (data.getAppStatus()) {
            case 0:
            case 32:
                return activity.getString(R.string.feed_ad_action_download);
            case 4:
                return "下载" + data.getProgress() + "%";
            case 16:
                return "下载失败，重新下载";
            case 8:
                return "安装";
            case 1:
                return activity.getString(R.string.draw_ad_action_open);
            default:
                return activity.getString(R.string.feed_ad_action_landing);
        }
    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
        // Resets the click count for the ad about to be shown.
        sourceIndex = 0;
        // Records the calling activity as the current non-ad activity before any network opens its
        // own screen.
        UnionActivityUtils.getInstance().setCurrentNotAdActivity(activity);
        if (ttFullScreenAd != null) {
            ttFullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoListener(this, listener));
            ttFullScreenAd.setDownloadListener(new TtFullScreenDownloadListener(this));
            // Both TT listeners are registered before showing, so no early callback is missed.
            ttFullScreenAd.showFullScreenVideoAd(activity);
        } else if (ksFullScreenAd != null) {
            ksFullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoListener(this, listener));
            ksFullScreenAd.showFullScreenVideoAd(activity);
        } else if (sspInterstitialAd != null) {
            // The Baidu interstitial is shown through the loader, which also receives this ad's
            // AdInfo.
            BaiduAdLoader.showInteraction(sspInterstitialAd, adInfo, activity);
        } else if (sigmobInterstitialAd != null) {
            // Sigmob's show takes an options map; an empty one is passed.
            sigmobInterstitialAd.show(activity, new HashMap<>());
        } else if (topOnInterstitial != null) {
            topOnInterstitial.show(activity);
        } else if (ttExpressAd != null || ksFeedAd != null || sspExpressResponse != null
                || ttSplashAd != null || ksSplashAd != null || sigmobSplashAd != null || sspSplashAd != null) {
            // Express and splash ads need a host view, so the feed dialog supplies one; its
            // rendering comes back through renderInto.
            FeedDialogUtils.showFeedDialog(activity, this);
        } else if (ttFeedAd != null || ksNativeAd != null || gdtNativeData != null || sspNativeResponse != null
                || sigmobNativeData != null) {
            // Native ads have no ready-made view; the feed page binds them through bindNativeAd.
            NativeFeedAdActivity.show(activity, this);
        } else {
            // With no ad field set, only a show failure is reported. The app listener hears
            // nothing.
            AdEventReporter.reportShowFail(adInfo, source);
        }
    }

    /** Renders the express or splash ad into container; the render result goes to renderListener. */
    public void renderInto(Activity activity, ViewGroup container, FeedDialogUtils.AdRenderListener renderListener) {
        this.renderListener = renderListener;
        if (ttExpressAd != null) {
            ttExpressAd.setExpressInteractionListener(new TtExpressAdListener(this, listener, renderListener));
            ttExpressAd.setDislikeCallback(activity, new TTDislikeListener(this));
            ttExpressAd.setDownloadListener(new TtExpressDownloadListener(this));
            // render is called before getExpressAdView. addView skips a null view or one already
            // attached, so calling renderInto again does not throw.
            ttExpressAd.render();
            addView(container, ttExpressAd.getExpressAdView());
        } else if (ksFeedAd != null) {
            ksFeedAd.setAdInteractionListener(new KsFeedInteractionListener(this, listener));
            // The Kuaishou feed is rendered before its view is fetched; success or failure reaches
            // renderListener through KsFeedRenderListener.
            ksFeedAd.render(activity, new KsFeedRenderListener(this, renderListener));
            addView(container, ksFeedAd.getFeedView(activity));
        } else if (sspExpressResponse != null) {
            sspExpressResponse.setInteractionListener(new ExpressInteractionListener(this, listener, renderListener));
            sspExpressResponse.setExpressCloseListener(new ExpressCloseListener(this));
            sspExpressResponse.setExpressDislikeListener(new BaiduDislikeListener(this));
            sspExpressResponse.setDownloadWindowListener(new ExpressDownloadWindowNoop(this));
            sspExpressResponse.render();
            addView(container, sspExpressResponse.getExpressAdView());
        } else if (ttSplashAd != null) {
            ttSplashAd.setSplashAdListener(new TtSplashAdListener(this, listener, renderListener));
            ttSplashAd.setDownloadListener(new TtSplashDownloadListener(this));
            ttSplashAd.showSplashView(container);
            // For a TT splash, success is reported right after showSplashView, without waiting for
            // a network callback.
            renderListener.onRenderSuccess();
        } else if (ksSplashAd != null) {
            View view = ksSplashAd.getView(activity, new KsSplashAdListener(this, renderListener));
            if (view == null) {
                // A null view from the Kuaishou splash is the only failure case here; otherwise
                // success follows the add.
                renderListener.onRenderFail("ks splash no view");
            } else {
                container.addView(view);
                renderListener.onRenderSuccess();
            }
        } else if (sigmobSplashAd != null || sspSplashAd != null) {
            // The splash's own listener, set when it was loaded, hears its show and close.
            if (sigmobSplashAd != null) {
                SigmobAdLoader.showSplash(sigmobSplashAd, container);
            } else {
                sspSplashAd.show(container);
            }
            // Success is reported synchronously after show for both Sigmob and Baidu splashes.
            renderListener.onRenderSuccess();
        } else {
            renderListener.onRenderFail("no ad to render");
        }
    }

    /**
     * Adds view only when it is non-null and has no parent, which makes the add idempotent.
     */
    private static void addView(ViewGroup container, View view) {
        if (view != null && view.getParent() == null) {
            container.addView(view);
        }
    }

    /**
     * Binds the native ad into the page's views: the container and the call-to-action button are
     * clickable; show, click and failure go to callback. Once the advertised app is installed, it
     * is opened.
     */
    public void bindNativeAd(Activity activity, NativeViewHolder holder, NativeFeedAdActivity.AdRenderCallback callback) {
        // Holds the container alone. The CTA button stays in creativeViews for TT, Baidu and
        // Sigmob, but the Kuaishou and GDT branches merge it into clickViews.
        List<View> clickViews = new ArrayList<>();
        if (holder.container != null) {
            clickViews.add(holder.container);
        }
        List<View> creativeViews = holder.ctaButton == null
                ? Collections.<View>emptyList() : Collections.<View>singletonList(holder.ctaButton);
        // The application context, not the activity, is captured, so pendingTask does not keep the
        // activity alive.
        final Context app = activity.getApplicationContext();
        final String pkg = adInfo == null ? null : adInfo.pkgName;
        // pendingTask is null when AdInfo has no package name. When the package has no launch
        // intent (not installed), the task does nothing.
        pendingTask = TextUtils.isEmpty(pkg) ? null : () -> {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(pkg);
            if (launch != null) {
                // NEW_TASK is required because the activity is started from a non-activity
                // context.
                app.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        };
        if (ttFeedAd != null) {
            ttFeedAd.setDownloadListener(new TtFeedInstallListener(this));
            ttFeedAd.registerViewForInteraction(holder.container, clickViews, creativeViews,
                    new TtNativeAdListener(this, callback));
        } else if (ksNativeAd != null) {
            // A one-element array gives the download listener and the ad listener one shared,
            // mutable flag.
            boolean[] tipsShown = new boolean[1];
            // Set before the listeners and the posted runnable are created, so startKsVideoFor
            // finds the frame when they call it.
            videoContainer = holder.mediaView;
            ksNativeAd.setDownloadListener(new KsDownloadListener(this, tipsShown, activity));
            ksNativeAd.setVideoPlayListener(new KsVideoPlayListener(this, ksNativeAd));
            clickViews.addAll(creativeViews);
            ksNativeAd.registerViewForInteraction(holder.container, clickViews,
                    new KsNativeAdListener(this, callback, tipsShown));
            // Posted to the window's decor view, so it runs on the main thread after this binding
            // has returned.
            activity.getWindow().getDecorView().post(new KsAdPlayRunnable(this, ksNativeAd));
        } else if (gdtNativeData != null) {
            gdtNativeData.setNativeAdEventListener(new QqNativeAdListener(this, callback, holder, activity, gdtNativeData));
            clickViews.addAll(creativeViews);
            // Call-to-action views are already in clickViews, so no separate list is passed here.
            gdtNativeData.bindAdToView(activity, holder.container, null, clickViews);
            if (holder.mediaView != null) {
                gdtNativeData.bindMediaView(holder.mediaView, null, new GdtMediaListener(this, gdtNativeData));
            }
            if (holder.ctaButton != null) {
                // The label is set once at bind time from the status at that moment.
                holder.ctaButton.setText(gdtActionText(activity, gdtNativeData));
            }
        } else if (sspNativeResponse != null) {
            sspNativeResponse.registerViewForInteraction(holder.container, clickViews, creativeViews,
                    new BaiduNativeAdListener(this, callback));
        } else if (sigmobNativeData != null) {
            // The dislike view is kept on the wrapper before binding, so Sigmob callbacks can
            // anchor to it.
            dislikeAnchorView = holder.dislikeView;
            sigmobNativeData.setDislikeInteractionCallback(activity, new WindDislikeNoop(this));
            sigmobNativeData.bindViewForInteraction(activity, holder.container, clickViews, creativeViews,
                    holder.dislikeView, new SigmobNativeAdListener(this, callback));
            if (holder.mediaView != null) {
                sigmobNativeData.bindMediaView(holder.mediaView, new SigmobMediaListener(this, sigmobNativeData));
            }
            sigmobRenderReady = true;
        }
    }

    @Override
    public String getId() {
        // Without AdInfo the id is an empty string rather than null.
        return adInfo != null ? adInfo.adId : "";
    }

    @Override
    public boolean isApp() {
        // A missing AdInfo counts as an app ad.
        return adInfo == null || adInfo.appAd;
    }

    @Override
    public boolean isClose() {
        // Only the exact string "1" marks the ad as closable; null AdInfo or any other value gives
        // false.
        return adInfo != null && "1".equals(adInfo.close);
    }

    @Override
    public String source() {
        // The source recorded in AdInfo wins; the constructor's tag is used only when AdInfo or
        // its source is null.
        return adInfo != null && adInfo.source != null ? adInfo.source : source;
    }

    @Override
    public String getPkgName() {
        return adInfo != null ? adInfo.pkgName : null;
    }

    @Override
    public String getAppName() {
        return adInfo != null ? adInfo.appName : null;
    }

    @Override
    public String getAct() {
        return adInfo != null ? adInfo.act : null;
    }

    @Override
    public void setUnionFullScreenAdInteractionListener(UnionFullScreenAdInteractionListener listener) {
        // Affects only listeners created after this call.
        this.listener = listener;
    }

    @Override
    public UnionFullScreenAdInteractionListener getAdInteractionListener() {
        return listener;
    }
}
