/*
 * Wraps one draw-video ad from one of four sources ("adx", "tt", "ks" or "gdt") behind the
 * UnionDrawVideoAd interface, and sends each source-specific call to the branch for the ad that
 * the constructor stored. setInteractionListener must run first. It builds or renders the view,
 * wires the source's click, show, video and download callbacks to the caller's listeners and to
 * AdEventReporter, and hands the view to the caller through onRenderSuccess. After that, render
 * starts adx playback, or the detail-card animation for a tt draw ad outside scenes 1 to 3. The
 * scene value picks the layout and decides whether a countdown label and a delayed info panel run.
 * playStartTime, remainingTime and videoTimer are shared by whichever source's callbacks are
 * active. release drops references and listeners, and destroy frees the gdt and tt draw ads.
 */
package ad.config;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import ad.loader.AdCacheLoader;
import ad.report.AdEventReporter;
import adapter.TtAdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Each constructor sets exactly one of the five ad fields and a matching source string, so in any
 * method at most one source branch can match. The two "tt" constructors are told apart by whether
 * ttDrawAd or ttExpressAd is non-null.
 */
public final class DrawVideoAdWrapper implements UnionDrawVideoAd {
    /**
     * Passed to AdCacheLoader.preloadDrawAdWf on every show callback, so showing this ad starts a
     * preload for the same slot.
     */
    private UnionAdSlot adSlot;
    /**
     * Compared with equalsIgnoreCase everywhere, so "TT" and "tt" select the same branch.
     */
    private String source;
    /**
     * Shared by every reporter call and by the download dialogs; buildGdtView also writes iconUrl
     * into it outside scene 0.
     */
    private AdInfo adInfo;

    /**
     * Only the field that matches source is non-null, and release clears the adx, tt draw and ks
     * references.
     */
    private NativeUnifiedADData gdtAdData;
    private TTDrawFeedAd ttDrawAd;
    private TTNativeExpressAd ttExpressAd;
    private KsDrawAd ksDrawAd;
    private LiquidDrawVideoAd adxDrawAd;

    /**
     * Holds the built layout for the tt draw and gdt ads, which getDrawView returns; it stays null
     * until setInteractionListener builds it and is null again after release.
     */
    private View drawView;
    /**
     * Holder for the full tt layout used outside scenes 1 to 3; render reads it, so render for
     * that case needs setInteractionListener to have run first.
     */
    private DrawVideoAdViewHolder viewHolder;
    private GDTDrawVideoAdViewHolder gdtViewHolder;
    /**
     * Holder for the compact tt layout used in scenes 1 to 3; the countdown ticks write its
     * ad_video_time label.
     */
    private TTDrawVideoAdViewHolder ttViewHolder;
    private KSDrawVideoAdViewHolder ksViewHolder;
    /**
     * Keeps the first non-null listener; setInteractionListener ignores later calls until release
     * sets it back to null.
     */
    private InteractionListener interactionListener;
    /**
     * Read at each video callback rather than captured, so setVideoListener may be called before
     * or after setInteractionListener.
     */
    private VideoListener videoListener;
    /**
     * Used only by the title-tap download dialogs in the compact tt layout and the gdt layout
     * outside scene 0.
     */
    private CustomItemClickListener customClickListener;

    /**
     * Wall-clock ms at the last video start. A pause reports the time since then and resets it to
     * 0; for example, a start at 10,000 and a pause at 14,500 report 4,500.
     */
    private long playStartTime = 0;

    /**
     * Left at 0 by the express and adx constructors; the tt draw constructor reads it from the
     * slot, and ks and gdt take it as an argument. Scenes 1 to 3 choose the compact tt layout.
     * Scene 1 adds the reward text and countdown, and scene 3 hides the info panel until
     * startAdInfoAnimation reveals it.
     */
    private int scene = 0;

    /**
     * Ms left on the scene-1 countdown. Each tick takes 1000 from it, and the ks and gdt resume
     * callbacks restart the countdown from this value.
     */
    private long remainingTime; // 剩余时间
    /**
     * This ad's countdown. Starting a countdown or calling release cancels the one this ad ran
     * before, not another ad's.
     */
    private CountDownTimer videoTimer;

    /**
     * Set at construction; getCacheTime and isValid measure the ad's age from it.
     */
    private long createTime = 0;

    /**
     * The detail animation that render starts for the full tt layout; render and release cancel
     * it.
     */
    private Animator detailAnimator;
    /**
     * Created lazily the first time the detail animation starts, then reused; release clears its
     * pending posts.
     */
    private Handler detailHandler;

    /**
     * Of the five constructors, only this one takes the scene from the slot, which is then read
     * (through getScene) before the slot is stored.
     */
    public DrawVideoAdWrapper(TTDrawFeedAd mTTDrawAd, AdInfo innerAdInfo, UnionAdSlot innerAdSlot) {
        source = "tt";
        ttDrawAd = mTTDrawAd;
        adInfo = innerAdInfo;
        createTime = System.currentTimeMillis();
        adSlot = innerAdSlot;
        scene = innerAdSlot.getScene();
    }

    /**
     * Scene stays 0 here, and no express path reads it.
     */
    public DrawVideoAdWrapper(TTNativeExpressAd mTTDrawAd, AdInfo innerAdInfo, UnionAdSlot innerAdSlot) {
        source = "tt";
        ttExpressAd = mTTDrawAd;
        adInfo = innerAdInfo;
        createTime = System.currentTimeMillis();
        adSlot = innerAdSlot;
    }

    /**
     * The scene comes from the caller instead of the slot; it gates the countdown in the ks video
     * callbacks.
     */
    public DrawVideoAdWrapper(KsDrawAd mKsDrawAd, AdInfo innerAdInfo, int scene, UnionAdSlot innerAdSlot) {
        source = "ks";
        ksDrawAd = mKsDrawAd;
        adInfo = innerAdInfo;
        this.scene = scene;
        createTime = System.currentTimeMillis();
        adSlot = innerAdSlot;
    }

    /**
     * Scene stays 0; the adx paths never read it.
     */
    public DrawVideoAdWrapper(LiquidDrawVideoAd mAdxDrawAd, AdInfo innerAdInfo, UnionAdSlot innerAdSlot) {
        source = "adx";
        adxDrawAd = mAdxDrawAd;
        adInfo = innerAdInfo;
        createTime = System.currentTimeMillis();
        adSlot = innerAdSlot;
    }

    /**
     * The scene comes from the caller and picks the gdt layout variant in buildGdtView.
     */
    public DrawVideoAdWrapper(NativeUnifiedADData mGdtAdData, AdInfo innerAdInfo, int scene, UnionAdSlot innerAdSlot) {
        source = "gdt";
        gdtAdData = mGdtAdData;
        adInfo = innerAdInfo;
        this.scene = scene;
        adSlot = innerAdSlot;
        createTime = System.currentTimeMillis();
    }

    @Override
    public View getDrawView() {
        // adx and express ads supply their own views. The tt draw and gdt ads return the layout
        // that setInteractionListener built.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getView();
        }
        if ("tt".equalsIgnoreCase(source) && ttDrawAd != null) {
            return drawView;
        }
        if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            return ttExpressAd.getExpressAdView();
        }
        if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            // Asks the ks ad for its view with whatever activity is current at the time of the
            // call.
            return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
        }
        if ("gdt".equalsIgnoreCase(source) && gdtAdData != null) {
            return drawView;
        }
        // Reached when the matching ad reference is null, for example after release has cleared
        // it.
        return null;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public void setAdInfo(AdInfo innerAdInfo) {
        adInfo = innerAdInfo;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public String getId() {
        // For adx the id comes from the ad itself. For the other sources it comes from
        // adInfo.adId, and it is "" when adInfo is null or when an adx wrapper's ad has been
        // released.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getId();
        }
        AdInfo info = null;
        if ("tt".equalsIgnoreCase(source)) {
            info = adInfo;
        } else if ("ks".equalsIgnoreCase(source)) {
            info = adInfo;
        } else if ("gdt".equalsIgnoreCase(source)) {
            info = adInfo;
        }
        return info != null ? info.adId : "";
    }

    @Override
    public String getTitle() {
        // Same lookup as getId: the adx ad supplies its own title, and the others read
        // adInfo.title, with "" when no info applies.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getTitle();
        }
        AdInfo info = null;
        if ("tt".equalsIgnoreCase(source)) {
            info = adInfo;
        } else if ("ks".equalsIgnoreCase(source)) {
            info = adInfo;
        } else if ("gdt".equalsIgnoreCase(source)) {
            info = adInfo;
        }
        return info != null ? info.title : "";
    }

    @Override
    public String getWfSort() {
        // Null-safe: "" when adInfo is missing.
        return adInfo == null ? "" : adInfo.wfSort;
    }

    @Override
    public String getCpm() {
        // Returned as a string; "0" stands in when adInfo is null.
        if (adInfo != null) {
            return adInfo.cpm;
        }
        return "0";
    }

    @Override
    public int getProType() {
        // -1 marks a missing adInfo.
        if (adInfo == null) {
            return -1;
        }
        return adInfo.proType;
    }

    @Override
    public double getVideoDuration() {
        // adx reports its own duration. The others read adInfo.duration, treated as ms and divided
        // by 1000, so 15000 gives 15.0, and a missing adInfo gives 0.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getDuration();
        }
        AdInfo info = null;
        if ("tt".equalsIgnoreCase(source)) {
            info = adInfo;
        } else if ("ks".equalsIgnoreCase(source)) {
            info = adInfo;
        } else if ("gdt".equalsIgnoreCase(source)) {
            info = adInfo;
        }
        double duration = 0;
        if (info != null) {
            duration = info.duration / 1000.0d;
        }
        return duration;
    }

    @Override
    public void setCustomItemClickListener(CustomItemClickListener listener) {
        // Replaces any earlier listener with no check, unlike setInteractionListener.
        customClickListener = listener;
    }

    @Override
    public void setInteractionListener(final InteractionListener listener) {
        // First non-null listener wins. A repeat call returns before any view is rebuilt or any
        // SDK listener is rewired. After release clears the field, the next call runs the setup
        // again.
        if (interactionListener != null) {
            return;
        }
        interactionListener = listener;
        // For adx only the render success is passed on, to the listener given here. Clicks, shows
        // and render failures are dropped and nothing is reported. The adx render call then
        // triggers that callback.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {

                }

                @Override
                public void onAdShow(View view, int type) {

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    listener.onRenderSuccess(view, width, height);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {

                }
            });
            adxDrawAd.render();

        } else if ("tt".equalsIgnoreCase(source) && ttDrawAd != null) {
            // Scenes 1, 2 and 3 use the compact tt layout; every other scene falls through to the
            // full layout below.
            if (scene == 1 || scene == 2 || scene == 3) {
                if (ttDrawAd != null) {
                    Context context = AdUnionTool.getAdTool().getContext();
                    ttDrawAd.setCanInterruptVideoPlay(true);
                    View layoutContainer = null;
                    View view = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null);
                    layoutContainer = view;
                    ttViewHolder = new TTDrawVideoAdViewHolder(view);
                    // Scene 3 starts with the info panel hidden, and startAdInfoAnimation slides
                    // it in after the ad is shown.
                    if (scene == 3) {
                        ttViewHolder.adInfoContainer.setVisibility(View.GONE);
                    } else {
                        ttViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                    }
                    ttViewHolder.video_layout.setVisibility(View.VISIBLE);
                    View adView = ttDrawAd.getAdView();
                    ttDrawAd.setCanInterruptVideoPlay(true);
                    if (ttDrawAd.getVideoCoverImage() != null && ttDrawAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context).load(ttDrawAd.getVideoCoverImage().getImageUrl()).into(ttViewHolder.img_thumb);
                    }
                    ttViewHolder.ad_title.setText(ttDrawAd.getTitle());
                    // Interaction type 4 gets the download label, and every other type gets the
                    // landing label; the same test below decides the title's click handling and
                    // the download listener.
                    ttViewHolder.ad_action.setText(ttDrawAd.getInteractionType() == 4 ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                    // Scene 1 shows the reward description, and shows the time label only when
                    // adInfo.duration is positive, which is the same condition that starts the
                    // countdown in onVideoAdStartPlay.
                    if (this.scene == 1) {
                        if (adInfo != null && adInfo.duration > 0) {
                            ttViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                        } else {
                            ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        }
                        ttViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
                    } else {
                        ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        ttViewHolder.tv_ad_desc.setText(ttDrawAd.getTitle());
                    }

                    // The container and the action layout are always click views, and the title
                    // joins them only when the type is not 4. creativeViews stays empty.
                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(ttViewHolder.layout_container_ad);
                    ArrayList<View> creativeViews = new ArrayList<>();
                    if (ttDrawAd.getInteractionType() != 4) {
                        clickViews.add(ttViewHolder.layoutTitle);
                    } else {
                        // For type 4 the title opens a confirmation dialog instead of acting as a
                        // click view. Confirming performs a click on layoutAction, a registered
                        // click view, so the download goes through the click path the SDK
                        // registered.
                        ttViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                    @Override
                                    public void onDownload() {
                                        ttViewHolder.layoutAction.performClick();
                                        if (customClickListener != null) {
                                            customClickListener.onDownload();
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        if (customClickListener != null) {
                                            customClickListener.onCancel();
                                        }
                                    }
                                }, adInfo);
                                // onTitleClick fires on every title tap, even when the dialog
                                // below is not shown.
                                if (customClickListener != null) {
                                    customClickListener.onTitleClick(ttDrawAd.getInteractionType());
                                }
                                // The dialog is shown only while the current activity exists and
                                // is neither destroyed nor finishing; otherwise the tap ends here.
                                if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                    dialog.show();
                                }
                            }
                        });
                    }
                    clickViews.add(ttViewHolder.layoutAction);

                    // The container is the view the SDK tracks. onAdClicked is left empty, so only
                    // onAdCreativeClick reports clicks and tells the caller.
                    ttDrawAd.registerViewForInteraction(ttViewHolder.layout_container_ad, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {

                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            AdEventReporter.reportClick(adInfo);
                            if (interactionListener != null) {
                                interactionListener.onAdClick(view, 0);
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            if (interactionListener != null) {
                                interactionListener.onAdShow(null, 0);
                            }
                            AdEventReporter.reportShow(adInfo);
                            AdEventReporter.reportWfShow(adInfo);
                            AdCacheLoader.getInstance().preloadDrawAdWf(adSlot);
                            startAdInfoAnimation(ttViewHolder == null ? null : ttViewHolder.adInfoContainer);
                        }
                    });

                    ttDrawAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            // adInfo must be non-null here, since slotId is read without a
                            // check. The codes are joined as "errorCode:extraCode", so 3 and -1
                            // give "3:-1".
                            AdEventReporter.reportError(adInfo.slotId, "tt", 60009, errorCode + ":" + extraCode);
                        }

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            // Marks the start so the pause callback can report how long the video
                            // played.
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }
                            // The countdown runs only in scene 1 with a positive duration. Any
                            // earlier countdown of this ad is cancelled first.
                            if (scene == 1 && adInfo != null && adInfo.duration > 0) {
                                if (videoTimer != null) {
                                    videoTimer.cancel();
                                    videoTimer = null;
                                }
                                // Example: a duration of 15000 ms starts a countdown whose first
                                // tick shows "15s", then "14s" and so on, once a second.
                                // remainingTime drops by 1000 at each tick.
                                remainingTime = (long) adInfo.duration;
                                videoTimer = new CountDownTimer(remainingTime, 1000) {
                                    public void onTick(long millisUntilFinished) {
                                        try {
                                            remainingTime -= 1000;
                                            if (millisUntilFinished < 0) {
                                                ttViewHolder.ad_video_time.setText("0s");
                                                return;
                                            }
                                            // millisUntilFinished is truncated to whole seconds,
                                            // so 14,980 ms shows "14s".
                                            ttViewHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
                                        } catch (Exception e) {

                                        }
                                    }

                                    public void onFinish() {
                                    }
                                };
                                videoTimer.start();
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {
                            // Reports the time played since the last start. The countdown is
                            // cancelled but remainingTime is kept; the continue callback in this
                            // branch only forwards the event.
                            AdEventReporter.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                            playStartTime = 0;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }
                            if (videoTimer != null) {
                                videoTimer.cancel();
                            }
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                            AdEventReporter.reportVideoComplete(adInfo);
                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (videoListener != null) {
                                videoListener.onProgressUpdate(current, duration);
                            }
                        }
                    });
                    // The download listener is attached only for type 4. Its two flags belong to
                    // this listener instance, so each report is sent at most once, however often
                    // the SDK repeats the callback.
                    if (ttDrawAd.getInteractionType() == 4) {
                        ttDrawAd.setDownloadListener(new TTAppDownloadListener() {
                            private boolean activeReported = false;
                            private boolean finishedReported = false;

                            @Override
                            public void onIdle() {

                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!activeReported) {
                                    AdEventReporter.reportDownloadStart(adInfo);
                                    activeReported = true;
                                }
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                // On the first finish callback the finish is reported and, when
                                // adInfo exists, adInfo is cached in TtAdLoader under its
                                // cacheKey.
                                if (!finishedReported) {
                                    AdEventReporter.reportDownloadFinish(adInfo);
                                    if (adInfo != null) {
                                        TtAdLoader.putCachedAd(adInfo.cacheKey, adInfo);
                                    }
                                    finishedReported = true;
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                            }
                        });
                    }
                    // Clears whatever the holder's video container held before adding the SDK's
                    // video view, so the container holds only that one view.
                    ttViewHolder.video_layout.removeAllViews();
                    ttViewHolder.video_layout.addView(adView);

                    // The layout is published before onRenderSuccess so that getDrawView already
                    // returns it inside the callback. The width and height are passed as 0 because
                    // nothing has been measured.
                    drawView = layoutContainer;
                    listener.onRenderSuccess(drawView, 0, 0);
                }
            } else {
                // Full layout for scene 0 and any scene outside 1 to 3, with the sliding detail
                // card that render animates.
                if (ttDrawAd != null) {
                    Context context = AdUnionTool.getAdTool().getContext();
                    ttDrawAd.setCanInterruptVideoPlay(true);
                    View layoutContainer = null;
                    View view = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);
                    layoutContainer = view;
                    viewHolder = new DrawVideoAdViewHolder(view);

                    viewHolder.video_layout.setVisibility(View.VISIBLE);
                    View adView = ttDrawAd.getAdView();
                    ttDrawAd.setCanInterruptVideoPlay(true);

                    // Both icons load the same URL through Glide; without an icon URL both fall
                    // back to the ad's logo bitmap.
                    if (ttDrawAd.getIcon() != null && ttDrawAd.getIcon().getImageUrl() != null) {
                        Glide.with(context).load(ttDrawAd.getIcon().getImageUrl()).into(viewHolder.iv_head_icon);
                        Glide.with(context).load(ttDrawAd.getIcon().getImageUrl()).into(viewHolder.iv_app_icon);
                    } else {
                        viewHolder.iv_head_icon.setImageBitmap(ttDrawAd.getAdLogo());
                        viewHolder.iv_app_icon.setImageBitmap(ttDrawAd.getAdLogo());
                    }
                    if (ttDrawAd.getVideoCoverImage() != null && ttDrawAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context).load(ttDrawAd.getVideoCoverImage().getImageUrl()).into(viewHolder.img_thumb);
                    }
                    viewHolder.user_nick_name.setText(ttDrawAd.getTitle());
                    viewHolder.tv_app_name.setText(ttDrawAd.getTitle());
                    viewHolder.tv_desc.setText(ttDrawAd.getDescription());
                    viewHolder.tv_app_desc.setText(ttDrawAd.getDescription());

                    // The logo is sized in px by dpToPx. At a density of 2.75, 28 dp gives 77 px
                    // and 16 dp gives 44 px.
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                    int width = dpToPx(context, 28f);
                    int height = dpToPx(context,16f);
                    drawable.setBounds(0, 0, width, height); //设置边界
                    ImageSpan span = new ImageSpan(drawable);
                    // The span covers indices 1 to 3, the letters "ad" of " ad", so the
                    // description ends with a space and the logo image drawn in their place.
                    SpannableString spannableString = new SpannableString(" ad");
                    spannableString.setSpan(span, 1, 3, 17);
                    viewHolder.tv_desc.append(spannableString);

                    viewHolder.video_layout.removeAllViews();
                    viewHolder.video_layout.addView(adView);

                    // The SDK duration is in seconds and the progress bar's max is in ms,
                    // truncated; for example 15.5 s gives 15500.
                    int duration = (int) (ttDrawAd.getVideoDuration() * 1000.0d);
                    viewHolder.pb_ad.setMax(duration);
                    // Close slides the detail card 1000 px to the left over 300 ms, then brings
                    // ll_ad_detail back to 0.
                    viewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewHolder.rl_ad_detail_card.animate().translationX(-1000).setDuration(300).setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The listener stays on the card's property animator, so it
                                    // also fires when render slides the card in to 0. The -1000
                                    // test lets only a finished slide-out move ll_ad_detail.
                                    if (viewHolder.rl_ad_detail_card.getTranslationX() == -1000) {
                                        viewHolder.ll_ad_detail.animate().translationX(0).setDuration(300).start();
                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            }).start();
                        }
                    });
                    viewHolder.tv_video_ad_action.setSelected(true);
                    // When the button text equals the view_detail string, both labels get " >"
                    // appended; any other text is shown as is.
                    if (context.getResources().getString(R.string.view_detail).equals(ttDrawAd.getButtonText())) {
                        viewHolder.btn_video_ad_action.setText(ttDrawAd.getButtonText() + " >");
                        viewHolder.tv_video_ad_action.setText(ttDrawAd.getButtonText() + " >");
                    } else {
                        viewHolder.btn_video_ad_action.setText(ttDrawAd.getButtonText());
                        viewHolder.tv_video_ad_action.setText(ttDrawAd.getButtonText());
                    }

                    // In this layout the container, the button and the text action are all click
                    // views, and the title has no dialog handling.
                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(viewHolder.layout_container_ad);
                    ArrayList<View> creativeViews = new ArrayList<>();
                    clickViews.add(viewHolder.btn_video_ad_action);
                    clickViews.add(viewHolder.tv_video_ad_action);
                    ttDrawAd.registerViewForInteraction(viewHolder.layout_container_ad, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {

                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            AdEventReporter.reportClick(adInfo);
                            if (interactionListener != null) {
                                interactionListener.onAdClick(view, 0);
                            }
                        }

                        // Same reporting and preload as the compact layout, without the info-panel
                        // animation.
                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            if (interactionListener != null) {
                                interactionListener.onAdShow(null, 0);
                            }
                            AdEventReporter.reportShow(adInfo);
                            AdEventReporter.reportWfShow(adInfo);
                            AdCacheLoader.getInstance().preloadDrawAdWf(adSlot);
                        }
                    });

                    ttDrawAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            AdEventReporter.reportError(adInfo.slotId, "tt", 60009, errorCode + ":" + extraCode);
                        }

                        // No countdown runs in this layout, so start only records the time and
                        // forwards.
                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            playStartTime = System.currentTimeMillis();

                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {
                            AdEventReporter.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                            playStartTime = 0;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                            AdEventReporter.reportVideoComplete(adInfo);
                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (videoListener != null) {
                                videoListener.onProgressUpdate(current, duration);
                            }
                        }
                    });
                    // Same download reporting and caching as the compact layout.
                    if (ttDrawAd.getInteractionType() == 4) {
                        ttDrawAd.setDownloadListener(new TTAppDownloadListener() {
                            private boolean activeReported = false;
                            private boolean finishedReported = false;

                            @Override
                            public void onIdle() {

                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!activeReported) {
                                    AdEventReporter.reportDownloadStart(adInfo);
                                    activeReported = true;
                                }
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                if (!finishedReported) {
                                    AdEventReporter.reportDownloadFinish(adInfo);
                                    if (adInfo != null) {
                                        TtAdLoader.putCachedAd(adInfo.cacheKey, adInfo);
                                    }
                                    finishedReported = true;
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                            }
                        });
                    }

                    // Published before the callback so that getDrawView returns it inside
                    // onRenderSuccess.
                    drawView = layoutContainer;
                    listener.onRenderSuccess(drawView, 0, 0);
                }
            }
        } else if ("gdt".equalsIgnoreCase(source) && gdtAdData != null) {
            // buildGdtView fills gdtViewHolder and registers the gdt listeners; the caller
            // receives the layout with 0 sizes.
            drawView = buildGdtView(gdtAdData);
            listener.onRenderSuccess(drawView, 0, 0);
        } else if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            // Express callbacks go through the interactionListener field, which holds the same
            // object as the argument here. Each click or show tells the caller before it is
            // reported.
            ttExpressAd.setCanInterruptVideoPlay(true);
            ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(view, type);
                    }
                    AdEventReporter.reportClick(adInfo);
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(view, type);
                    }
                    AdEventReporter.reportShow(adInfo);
                    AdEventReporter.reportWfShow(adInfo);
                    AdCacheLoader.getInstance().preloadDrawAdWf(adSlot);
                }

                // Render failures are only passed on to the caller, never reported.
                @Override
                public void onRenderFail(View view, String msg, int code) {
                    if (interactionListener != null) {
                        interactionListener.onRenderFail(view, msg, code);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    if (interactionListener != null) {
                        interactionListener.onRenderSuccess(view, width, height);
                    }
                }
            });

            ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                @Override
                public void onVideoLoad() {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    if (videoListener != null) {
                        videoListener.onVideoError(errorCode, extraCode);
                    }
                    // The joined text follows the same "errorCode:extraCode" form as the draw
                    // branch.
                    AdEventReporter.reportError(adInfo.slotId, "tt", 60009, errorCode + ":" + extraCode);
                }

                @Override
                public void onVideoAdStartPlay() {
                    playStartTime = System.currentTimeMillis();

                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                }

                @Override
                public void onVideoAdPaused() {
                    AdEventReporter.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;

                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                }

                @Override
                public void onVideoAdContinuePlay() {
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    if (videoListener != null) {
                        videoListener.onProgressUpdate(current, duration);
                    }
                }

                @Override
                public void onVideoAdComplete() {
                    AdEventReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onClickRetry() {

                }
            });
            // Same once-per-listener download reporting and caching as the draw branches.
            if (ttExpressAd.getInteractionType() == 4) {
                ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
                    private boolean activeReported = false;
                    private boolean finishedReported = false;

                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!activeReported) {
                            AdEventReporter.reportDownloadStart(adInfo);
                            activeReported = true;
                        }
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        if (!finishedReported) {
                            AdEventReporter.reportDownloadFinish(adInfo);
                            if (adInfo != null) {
                                TtAdLoader.putCachedAd(adInfo.cacheKey, adInfo);
                            }
                            finishedReported = true;
                        }
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }

            // The render result reaches the caller through onRenderSuccess or onRenderFail of the
            // express listener set above.
            ttExpressAd.render();
        } else if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            // ks is marked rendered at once, before its listener is attached. The sizes come from
            // UIUtils.getScreenWidthDp and UIUtils.getHeight of the current activity, and the
            // check skips the callback for a null listener.
            if (listener != null) {
                float width = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                float height = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                listener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), width, height);
            }
            ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(null, 0);
                    }
                    AdEventReporter.reportClick(adInfo);
                }

                @Override
                public void onAdShow() {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(null, 0);
                    }
                    AdEventReporter.reportShow(adInfo);
                    AdEventReporter.reportWfShow(adInfo);
                    AdCacheLoader.getInstance().preloadDrawAdWf(adSlot);
                }

                // Mirrors the tt compact countdown: scene 1 with a positive duration only, and any
                // earlier countdown is cancelled first.
                @Override
                public void onVideoPlayStart() {
                    playStartTime = System.currentTimeMillis();

                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    if (scene == 1 && adInfo != null && adInfo.duration > 0) {
                        if (videoTimer != null) {
                            videoTimer.cancel();
                            videoTimer = null;
                        }
                        remainingTime = (long) adInfo.duration;
                        videoTimer = new CountDownTimer(remainingTime, 1000) {
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingTime -= 1000;
                                    if (millisUntilFinished < 0) {
                                        ksViewHolder.ad_video_time.setText("0s");
                                        return;
                                    }
                                    ksViewHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
                                } catch (Exception e) {

                                }
                            }

                            public void onFinish() {
                            }
                        };
                        videoTimer.start();
                    }
                }

                @Override
                public void onVideoPlayPause() {
                    AdEventReporter.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    if (videoTimer != null) {
                        videoTimer.cancel();
                    }
                }

                // Restarts the countdown from the ms left when the pause stopped it. Example:
                // 15000 ms and six ticks leave 9000, so the new countdown begins at "9s". It runs
                // only in scene 1, and only while remainingTime is positive.
                @Override
                public void onVideoPlayResume() {
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }

                    if (scene == 1 && adInfo != null && remainingTime > 0) {
                        if (videoTimer != null) {
                            videoTimer.cancel();
                            videoTimer = null;
                        }
                        videoTimer = new CountDownTimer(remainingTime, 1000) {
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingTime -= 1000;
                                    if (millisUntilFinished < 0) {
                                        ksViewHolder.ad_video_time.setText("0s");
                                        return;
                                    }
                                    ksViewHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
                                } catch (Exception e) {

                                }
                            }

                            public void onFinish() {
                            }
                        };
                        videoTimer.start();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    AdEventReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                // The ks callback carries no codes, so 403 is passed for both and reported as
                // "403:403".
                @Override
                public void onVideoPlayError() {
                    if (videoListener != null) {
                        videoListener.onVideoError(403, 403);
                    }

                    AdEventReporter.reportError(adInfo.slotId, "ks", 60009, 403 + ":" + 403);
                }
            });
        }
    }

    @Override
    public String getCacheTime() {
        // Age in whole seconds by integer division, so an age of 90,500 ms returns "90".
        return "" + (System.currentTimeMillis() - createTime) / 1000L;
    }

    /**
     * Drops references and stops the detail animation and this ad's countdown. It destroys only
     * the adx and express ads. Because it clears ttDrawAd, destroy must run first if the tt draw
     * ad is to be destroyed.
     */
    @Override
    public void release() {
        // The adx ad is destroyed and dropped, while the express ad is destroyed but its reference
        // is kept; getDrawView may still reach the express ad after release.
        if (adxDrawAd != null) {
            adxDrawAd.destroy();
            adxDrawAd = null;
        }
        if (ttDrawAd != null) {
            ttDrawAd = null;
        }
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }
        if (ksDrawAd != null) {
            ksDrawAd = null;
        }

        // The holders and the built view are dropped, so getDrawView returns null for the tt draw
        // and gdt cases.
        viewHolder = null;
        gdtViewHolder = null;
        drawView = null;

        // Listeners are removed before cancel because cancelling fires onAnimationEnd, which would
        // touch viewHolder, already set to null above.
        if (detailAnimator != null) {
            detailAnimator.removeAllListeners();
            detailAnimator.cancel();
            detailAnimator = null;
        }
        // Removes the pending 3 s and 5 s posts, which would otherwise write to the released
        // holder.
        if (detailHandler != null) {
            detailHandler.removeCallbacksAndMessages(null);
        }
        if (videoTimer != null) {
            videoTimer.cancel();
            videoTimer = null;
        }
        // Later SDK callbacks still report through adInfo, which is kept, but they no longer reach
        // the caller's listeners.
        interactionListener = null;
        videoListener = null;
        customClickListener = null;
    }

    @Override
    public void destroy() {
        // Only the gdt and tt draw ads are destroyed here. release destroys the adx and express
        // ads, and the ks ad is not destroyed by either method.
        if (gdtAdData != null) {
            gdtAdData.destroy();
        }
        if (ttDrawAd != null) {
            ttDrawAd.destroy();
        }
    }

    @Override
    public void resume() {
        // Only the gdt ad is resumed; every other source ignores this call.
        if (gdtAdData != null) {
            gdtAdData.resume();
        }
    }

    /**
     * Builds the gdt layout for the current scene, binds the ad's click and creative views,
     * attaches media for video ads and registers the exposure, click and status callbacks. A null
     * ad returns null before anything is inflated.
     */
    public final View buildGdtView(NativeUnifiedADData mNativeUnifiedADData) {
        if (mNativeUnifiedADData == null) {
            return null;
        }
        Context context = AdUnionTool.getAdTool().getContext();

        View view = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video, null);
        gdtViewHolder = new GDTDrawVideoAdViewHolder(view);

        try {
            // Scene 3 hides the info panel for the delayed reveal, and scene 1 shows it. Scene 2
            // keeps whatever visibility the layout declares.
            if (scene == 3) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
            }
            if (scene == 1) {
                gdtViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                if (adInfo != null && adInfo.duration > 0) {
                    gdtViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                } else {
                    gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                }
                gdtViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            } else {
                gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                gdtViewHolder.tv_ad_desc.setText(mNativeUnifiedADData.getTitle());
            }

            List<View> clickViews = new ArrayList<>();
            List<View> creativeViews = new ArrayList<>();

            // Scene 0 swaps the info panel for the detail card: app name, title and action label,
            // with the icon as a creative view and the action text as a click view.
            if (scene == 0) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
                gdtViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                String appName = "";
                // Takes the app name from the ad's MIIT info and falls back to adInfo.appName when
                // that is empty.
                if (mNativeUnifiedADData != null && mNativeUnifiedADData.getAppMiitInfo() != null) {
                    appName = mNativeUnifiedADData.getAppMiitInfo().getAppName();
                }
                if (TextUtils.isEmpty(appName) && adInfo != null) {
                    appName = adInfo.appName;
                }
                gdtViewHolder.tv_app_name.setText(appName);
                gdtViewHolder.tv_app_desc.setText(mNativeUnifiedADData.getTitle());
                gdtViewHolder.tv_video_ad_action.setText(mNativeUnifiedADData.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);

                creativeViews.add(gdtViewHolder.iv_app_icon);
                //添加可点击的按钮
                clickViews.add(gdtViewHolder.tv_video_ad_action);
                Glide.with(context).load(mNativeUnifiedADData.getIconUrl()).into(gdtViewHolder.iv_app_icon);
                // Close only hides the card; nothing brings it back while this layout lives.
                gdtViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gdtViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });
            } else {
                gdtViewHolder.ad_title.setText(mNativeUnifiedADData.getTitle());
                gdtViewHolder.ad_action.setText(mNativeUnifiedADData.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                // Writes the gdt icon URL into the shared adInfo, which the download dialog
                // receives.
                adInfo.iconUrl = mNativeUnifiedADData.getIconUrl();
                // Non-app ads make the title a creative view. App ads route a title tap through
                // the confirmation dialog, the same as the tt compact layout.
                if (!mNativeUnifiedADData.isAppAd()) {
                    creativeViews.add(gdtViewHolder.layoutTitle);
                } else {
                    gdtViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public void onDownload() {
                                    gdtViewHolder.layoutAction.performClick();
                                    if (customClickListener != null) {
                                        customClickListener.onDownload();
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    if (customClickListener != null) {
                                        customClickListener.onCancel();
                                    }
                                }
                            }, adInfo);
                            if (customClickListener != null) {
                                // Passes the ad pattern type where the tt layout passes the
                                // interaction type.
                                customClickListener.onTitleClick(mNativeUnifiedADData.getAdPatternType());
                            }
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                dialog.show();
                            }
                        }
                    });
                }

                // layoutAction is always a click view outside scene 0; the dialog's confirm clicks
                // it.
                clickViews.add(gdtViewHolder.layoutAction);
            }
            // Any exception in the binding above is swallowed, so the media binding and event
            // listener below are still set up.
            mNativeUnifiedADData.bindAdToView(context, gdtViewHolder.layout_container_ad, null, clickViews, creativeViews);
        } catch (Exception e) {
            e.getMessage();
        }

        // 2: video ad
        if (mNativeUnifiedADData.getAdPatternType() == 2) {
            VideoOption.Builder builder = new VideoOption.Builder();
            // Plays with sound in the feed, muted on the detail page, with no progress bar; the
            // policy number is passed through unchanged.
            builder.setAutoPlayPolicy(1);
            builder.setAutoPlayMuted(false);
            builder.setDetailPageMuted(true);
            builder.setNeedProgressBar(false);

            mNativeUnifiedADData.bindMediaView(gdtViewHolder.video_layout, builder.build(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {

                }

                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady() {

                }

                @Override
                public void onVideoStart() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }

                    // Same countdown as the tt and ks branches, driving gdtViewHolder's time
                    // label.
                    if (scene == 1 && adInfo != null && adInfo.duration > 0) {
                        if (videoTimer != null) {
                            videoTimer.cancel();
                            videoTimer = null;
                        }
                        remainingTime = (long) (adInfo.duration);
                        videoTimer = new CountDownTimer(remainingTime, 1000) {
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingTime -= 1000;
                                    if (millisUntilFinished < 0) {
                                        gdtViewHolder.ad_video_time.setText("0s");
                                        return;
                                    }
                                    gdtViewHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
                                } catch (Exception e) {

                                }
                            }

                            public void onFinish() {
                            }
                        };
                        videoTimer.start();
                    }
                }

                @Override
                public void onVideoPause() {
                    // Reports the time played, resets the start time and cancels the countdown;
                    // remainingTime keeps the ms still left.
                    AdEventReporter.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    if (videoTimer != null) {
                        videoTimer.cancel();
                    }
                }

                @Override
                public void onVideoResume() {
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }

                    // There is no scene check here. remainingTime becomes positive only after a
                    // scene-1 start, so in other scenes no countdown restarts.
                    if (videoTimer != null) {
                        videoTimer.cancel();
                        videoTimer = null;
                    }
                    if (remainingTime > 0) {
                        videoTimer = new CountDownTimer(remainingTime, 1000) {
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingTime -= 1000;
                                    if (millisUntilFinished < 0) {
                                        gdtViewHolder.ad_video_time.setText("0s");
                                        return;
                                    }
                                    gdtViewHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
                                } catch (Exception e) {

                                }
                            }

                            public void onFinish() {
                            }
                        };
                        videoTimer.start();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    AdEventReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                    // Forces the label to "0s", since the countdown's onFinish does nothing.
                    if (gdtViewHolder.ad_video_time != null) {
                        gdtViewHolder.ad_video_time.setText("0s");
                    }
                }

                @Override
                public void onVideoError(AdError adError) {
                    if (videoListener != null) {
                        // The gdt error has a single code, so it fills both arguments. The report
                        // joins the code with the message.
                        videoListener.onVideoError(adError.getErrorCode(), adError.getErrorCode());
                    }
                    AdEventReporter.reportError(adInfo.slotId, "gdt", 60009, adError.getErrorCode() + ":" + adError.getErrorMsg());
                }

                @Override
                public void onVideoStop() {

                }

                @Override
                public void onVideoClicked() {

                }

                @Override
                public void onVideoLoaded(int i) {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }
            });
        }

        // Registered on every build, so a rebuild replaces the previous listener on the same ad
        // data.
        mNativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                // Exposure plays the role of onAdShow for gdt: it notifies, reports, preloads and
                // starts the scene-3 info animation.
                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }
                AdEventReporter.reportShow(adInfo);
                AdEventReporter.reportWfShow(adInfo);
                AdCacheLoader.getInstance().preloadDrawAdWf(adSlot);

                startAdInfoAnimation(gdtViewHolder == null ? null : gdtViewHolder.adInfoContainer);
            }

            @Override
            public void onADClicked() {
                if (interactionListener != null) {
                    interactionListener.onAdClick(null, 0);
                }
                AdEventReporter.reportClick(adInfo);
            }

            @Override
            public void onADError(AdError adError) {
                // Ad errors reach the caller as render failures and are not reported.
                if (interactionListener != null) {
                    interactionListener.onRenderFail(null, adError.getErrorMsg(), adError.getErrorCode());
                }
            }

            @Override
            public void onADStatusChanged() {
                try {
                    // For app ads the status picks the text of both action labels. Status 4 shows
                    // the ad's progress as a percentage, and unknown statuses fall back to the
                    // landing label.
                    if (mNativeUnifiedADData.isAppAd()) {
                        switch (mNativeUnifiedADData.getAppStatus()) {
                            // 应用类广告当前app状态
                            case 0:
                            case 32:
                                gdtViewHolder.ad_action.setText(R.string.feed_ad_action_download);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                                break;
                            case 4:
                                // 下载中
                                gdtViewHolder.ad_action.setText("下载" + mNativeUnifiedADData.getProgress() + "%");
                                gdtViewHolder.tv_video_ad_action.setText("下载" + mNativeUnifiedADData.getProgress() + "%");
                                break;
                            case 16:
                                // 下载失败
                                gdtViewHolder.ad_action.setText("下载失败，重新下载");
                                gdtViewHolder.tv_video_ad_action.setText("下载失败，重新下载");
                                break;
                            case 8:
                                gdtViewHolder.ad_action.setText("安装");
                                gdtViewHolder.tv_video_ad_action.setText("安装");
                                break;
                            case 1:
                                // 应用已安装
                                gdtViewHolder.ad_action.setText(R.string.draw_ad_action_open);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                                break;
                            default:
                                gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                                break;
                        }
                    } else {
                        // Non-app ads set only ad_action; tv_video_ad_action keeps the text
                        // buildGdtView gave it.
                        gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                    }
                } catch (Exception e) {

                }
            }
        });
        // The view is returned even when binding threw, so the caller always gets the inflated
        // layout.
        return view;
    }

    @Override
    public void render() {
        // Posts startVideo to the main looper, so render can be called from any thread for adx.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    adxDrawAd.startVideo();
                }
            });
        } else if ("tt".equalsIgnoreCase(source) && ttDrawAd != null) {
            // Only the full tt layout has the detail animation; in scenes 1 to 3, and for the
            // other sources apart from adx, render does nothing.
            if (scene != 1 && scene != 2 && scene != 3) {
                // Cancelling a running animator fires its onAnimationEnd, so the reset steps that
                // follow come after the cancel and overwrite the card visibility that callback
                // sets.
                if (detailAnimator != null) {
                    detailAnimator.cancel();
                    detailAnimator = null;
                }
                // Resets the layout to its start state: button hidden and unselected, card hidden
                // and parked 1000 px to the left, details at 0. A repeat render therefore replays
                // from the beginning.
                viewHolder.btn_video_ad_action.setVisibility(View.GONE);
                viewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                viewHolder.rl_ad_detail_card.setTranslationX(-1000);
                viewHolder.rl_ad_detail_card.clearAnimation();
                viewHolder.ll_ad_detail.setTranslationX(0);
                viewHolder.ll_ad_detail.clearAnimation();
                viewHolder.btn_video_ad_action.setSelected(false);
                // The animator is loaded from a resource and targets ll_ad_detail. Its listener
                // drives the button timing and the card slide-in.
                detailAnimator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
                detailAnimator.setTarget(viewHolder.ll_ad_detail);
                detailAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // 3 s after the animation starts the action button appears, and at 5 s it
                        // is selected. The handler uses the looper of the thread running the
                        // animator; release removes what it still holds.
                        if (detailHandler == null) {
                            detailHandler = new Handler();
                        }
                        detailHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
                            }
                        }, 3000);
                        detailHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewHolder.btn_video_ad_action.setSelected(true);
                            }
                        }, 5000);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The card becomes visible and slides from -1000 to 0 over 300 ms.
                        viewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                        viewHolder.rl_ad_detail_card.animate().translationX(0).setDuration(300).start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                detailAnimator.start();
            }
        }
    }

    @Override
    public void setVideoListener(VideoListener listener) {
        // No once-only guard, unlike setInteractionListener: the newest listener replaces the old
        // one.
        videoListener = listener;
    }

    @Override
    public String source() {
        // Unlike getSource, this returns adInfo.source, and null when adInfo is missing.
        if (adInfo != null) {
            return adInfo.source;
        }
        return null;
    }

    @Override
    public boolean isValid() {
        // A missing adInfo or a validTime of 0 or less means a default of 20 × 60 × 1000 =
        // 1,200,000 ms. An ad created 19 minutes ago is valid and one created 21 minutes ago is
        // not.
        long validTime = adInfo == null || adInfo.validTime <= 0 ? (20 * 60 * 1000) : adInfo.validTime;
        return System.currentTimeMillis() - createTime < validTime;
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel by adding 0.5 before truncation; at density 3, 16 dp gives
        // 48 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Reveals the scene-3 info panel 3.5 s after the show: a 3000 ms wait, then a 500 ms wait,
     * then it becomes visible and slides into place. Other scenes and a null layout do nothing.
     */
    private void startAdInfoAnimation(final RelativeLayout layout) {
        if (layout == null) {
            return;
        }
        try {
            if (scene == 3) {
                layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (layout == null) {
                            return;
                        }
                        // Moves from one full height of its own below its place to its place, so
                        // the panel slides up over 400 ms.
                        TranslateAnimation animation = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 0,
                                Animation.RELATIVE_TO_SELF, 0,
                                Animation.RELATIVE_TO_SELF, 1,
                                Animation.RELATIVE_TO_SELF, 0);
                        // 动画执行时间
                        animation.setDuration(400);
                        layout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layout.setVisibility(View.VISIBLE);
                                layout.startAnimation(animation);
                            }
                        }, 500);
                    }
                }, 3000);
            }
        } catch (Exception e) {

        }
    }
}
