/*
 * Wraps one feed ad from one of several ad SDKs behind the UnionFeedAd interface, tagging it with
 * the source string its constructor sets ("ks", "adx", "noah", "tt", "ssp" or "gdt"), and every
 * SDK-specific method branches on that tag. getFeedAdView returns the SDK's own view or lazily
 * inflates a layout into adContainer/adViewHolder (gdtContainer/gdtHolder for gdt native),
 * choosing the layout from adInfo.templateId and the SDK's image or pattern type. render then
 * reads those same fields to fill text and images and register SDK click, show and dislike
 * listeners that forward to the shared interactionListener and dislikeCallback, so for adx, tt
 * native, gdt native and most ssp native ads getFeedAdView has to run before render. For gdt
 * native ads render also builds a TaskRewardController whose flags pause, resume and release
 * update across the host lifecycle. isValid combines an age limit measured from createTime with
 * the SDKs' own validity checks.
 */
package ad.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidFeedAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.ui.AdViewHolder;
import com.lannevel.union.sdk.ui.GDTAdViewHolder;
import com.lannevel.union.sdk.ui.LotteryView;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.noah.api.NativeAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import ad.report.AdEventReporter;

/**
 * Every field is public, and the static peek* helpers at the end read the same fields. Each
 * constructor fills exactly one SDK object field, and the source tag alone decides which of those
 * fields getFeedAdView, isValid, render and resume look at.
 */
public final class UnionFeedAdImpl implements UnionFeedAd {
    /**
     * The product is computed in long because the last factor is 1000L; isValid uses it when
     * adInfo is missing or carries no positive validTime.
     */
    private static final long DEFAULT_VALID_DURATION_MS = 20 * 60 * 1000L;
    /**
     * Epoch milliseconds stamped by every constructor; isValid and getCacheTime both subtract it
     * from System.currentTimeMillis, so a change to the device clock shifts both the age limit and
     * the reported cache time.
     */
    public long createTime = 0L;
    /**
     * Set at the very end of render and checked at its start, so SDK listeners are registered at
     * most once per instance; release does not clear it, so a released ad is never rendered again.
     */
    public boolean rendered;
    /**
     * The SDK object fields below are mostly null; only the one matching the constructor starts
     * non-null, and the public setters can later replace the ks, ssp native, tt express and gdt
     * express objects.
     */
    public KsFeedAd ksFeedAd;
    public NativeResponse sspFeedAd;
    public ExpressResponse sspExpressAd;
    /**
     * Both gdt constructors leave this null until setAdInfo is called, and readers fall back to
     * defaults: cpm "0", empty wfSort, empty title, the 20-minute lifetime and zero width, height
     * and templateId in the init helpers.
     */
    public AdInfo adInfo;
    /**
     * Root view inflated by initAdxFeedAdView, initTtFeedAdView or initSspFeedAdView;
     * getFeedAdView hands back this cached container on later calls instead of inflating again,
     * and render binds text, clicks and impressions into it.
     */
    public ViewGroup adContainer;
    public TTFeedAd ttFeedAd;
    public TTNativeExpressAd ttExpressAd;
    public LiquidFeedAd adxFeedAd;
    public NativeUnifiedADData gdtFeedAd;
    /**
     * Receives dislike, close and cancel events from the tt, ssp and tt dislike-dialog listeners
     * that render and showTtDislikeDialog install; it is read when the event fires, so setting it
     * after render still takes effect.
     */
    public UnionFeedAd.DislikeCallback dislikeCallback;
    /**
     * Read when each SDK event fires rather than captured at render time, so it can be set or
     * replaced after render and still receive clicks, shows and watch-video taps.
     */
    public UnionFeedAd.InteractionListener interactionListener;
    /**
     * Fixed by the constructor and never reassigned in this class; source() returns adInfo.source
     * instead, which can differ.
     */
    public String source;
    /**
     * Filled by the ks branch of getFeedAdView and reported as the view in ks click and show
     * callbacks, so a ks ad rendered before getFeedAdView reports null views.
     */
    public View adView;
    /**
     * Accumulated by setClickViews and dropped by release; render builds its own local click-view
     * lists.
     */
    public List<View> clickViews;
    /**
     * Stored from the ks, noah, tt express and ssp constructors; the other constructors leave it
     * false, and peekPreload exposes it.
     */
    public boolean preload;
    /**
     * Null for the adx and gdt express constructors. getFeedAdView and render read its slot type
     * for ssp ads, and render(int, String) writes the task duration and reward text into it before
     * the reward controller reads them.
     */
    public UnionAdSlot slot;
    public NativeExpressADView gdtExpressAd;
    /**
     * Cached root for gdt native ads, built once by initGdtFeedAdView through getFeedAdView and
     * reused by render for the click, show and logo binding.
     */
    public ViewGroup gdtContainer;
    public NativeAd noahFeedAd;
    /**
     * View holder matching gdtContainer; its concrete subtype (task card, large, group, video or
     * small) decides which branches of render's gdt section run.
     */
    public GDTAdViewHolder gdtHolder;
    /**
     * Holder over adContainer for adx, tt native and ssp native ads; its subtype comes from the
     * layout chosen in the init helpers and must match the casts render performs.
     */
    public AdViewHolder adViewHolder;
    /**
     * Passed into each new TaskRewardController at render time, so it must be set before render
     * for gdt task rewards to reach it.
     */
    public UnionFeedAd.TaskRewardListener taskRewardListener;
    /** GDT 激励任务控制器，渲染 GDT 自渲染广告时创建 */
    public TaskRewardController rewardTask;

    /**
     * ks ads get source "ks" plus preload and slot; no view is created until getFeedAdView asks
     * the SDK for one.
     */
    public UnionFeedAdImpl(KsFeedAd ksFeedAd, AdInfo info, boolean preload, UnionAdSlot slot) {
        source = "ks";
        this.ksFeedAd = ksFeedAd;
        this.adInfo = info;
        this.createTime = System.currentTimeMillis();
        this.preload = preload;
        this.slot = slot;
    }

    /**
     * adx ads get no slot and keep preload false, so render(int, String) cannot store task
     * overrides for them.
     */
    public UnionFeedAdImpl(LiquidFeedAd adxFeedAd, AdInfo info) {
        source = "adx";
        this.adxFeedAd = adxFeedAd;
        this.adInfo = info;
        this.createTime = System.currentTimeMillis();
    }

    /**
     * noah ads keep the SDK object, preload flag and slot; isValid defers to the SDK's own isValid
     * for them.
     */
    public UnionFeedAdImpl(NativeAd noahAd, AdInfo info, boolean preload, UnionAdSlot slot) {
        source = "noah";
        this.noahFeedAd = noahAd;
        adInfo = info;
        this.preload = preload;
        this.slot = slot;
        this.createTime = System.currentTimeMillis();
    }

    /**
     * tt native ads get no preload flag; their view is inflated later by initTtFeedAdView from the
     * image mode and templateId.
     */
    public UnionFeedAdImpl(TTFeedAd ttFeedAd, AdInfo info, UnionAdSlot slot) {
        source = "tt";
        this.ttFeedAd = ttFeedAd;
        this.adInfo = info;
        this.createTime = System.currentTimeMillis();
        this.slot = slot;
    }

    /**
     * tt express ads supply their own view through getExpressAdView, so no layout is inflated for
     * them.
     */
    public UnionFeedAdImpl(TTNativeExpressAd ttExpressAd, AdInfo info, boolean preload, UnionAdSlot slot) {
        source = "tt";
        this.ttExpressAd = ttExpressAd;
        this.adInfo = info;
        this.createTime = System.currentTimeMillis();
        this.preload = preload;
        this.slot = slot;
    }

    /**
     * ssp native ads; the slot type stored here decides in getFeedAdView and render whether the
     * SDK's native view or an inflated layout is used.
     */
    public UnionFeedAdImpl(NativeResponse sspFeedAd, AdInfo info, boolean preload, UnionAdSlot slot) {
        source = "ssp";
        this.sspFeedAd = sspFeedAd;
        this.adInfo = info;
        this.preload = preload;
        this.slot = slot;
        this.createTime = System.currentTimeMillis();
    }
    /**
     * ssp express ads supply their own view; isValid asks the SDK whether the ad is still
     * available.
     */
    public UnionFeedAdImpl(ExpressResponse sspExpressAd, AdInfo info, boolean preload, UnionAdSlot slot) {
        source = "ssp";
        this.sspExpressAd = sspExpressAd;
        this.adInfo = info;
        this.preload = preload;
        this.slot = slot;
        this.createTime = System.currentTimeMillis();
    }

    /**
     * gdt native ads start with adInfo null, so until setAdInfo is called initGdtFeedAdView uses
     * default sizes and templateId 0 and the reward controller receives a null adInfo.
     */
    public UnionFeedAdImpl(NativeUnifiedADData gdtFeedAd, UnionAdSlot slot) {
        source = "gdt";
        this.gdtFeedAd = gdtFeedAd;
        this.adInfo = null;
        this.createTime = System.currentTimeMillis();
        this.slot = slot;
    }

    /**
     * gdt express ads are themselves the view returned by getFeedAdView; no slot or adInfo is
     * stored.
     */
    public UnionFeedAdImpl(NativeExpressADView gdtFeedAd) {
        source = "gdt";
        this.gdtExpressAd = gdtFeedAd;
        this.adInfo = null;
        this.createTime = System.currentTimeMillis();
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public NativeUnifiedADData getGdtFeedAd() {
        return gdtFeedAd;
    }

    @Override
    public KsFeedAd getKsFeedAd() {
        return ksFeedAd;
    }

    @Override
    public NativeAd getNoahFeedAd() {
        return noahFeedAd;
    }

    @Override
    public ExpressResponse getSspExpressFeedAd() {
        return sspExpressAd;
    }

    @Override
    public NativeResponse getSspFeedAd() {
        return sspFeedAd;
    }

    @Override
    public TTFeedAd getTTFeedAd() {
        return ttFeedAd;
    }

    @Override
    public NativeExpressADView getGdtExpressFeedAd() {
        return gdtExpressAd;
    }

    @Override
    public void setKsFeedAd(KsFeedAd ksFeedAd) {
        this.ksFeedAd = ksFeedAd;
    }

    @Override
    public void setSspFeedAd(NativeResponse sspFeedAd) {
        this.sspFeedAd = sspFeedAd;
    }

    @Override
    public TTNativeExpressAd getTtNativeExpressAd() {
        return ttExpressAd;
    }

    @Override
    public void setTtNativeExpressAd(TTNativeExpressAd ttExpressAd) {
        this.ttExpressAd = ttExpressAd;
    }

    @Override
    public void setGdtExpressFeedAd(NativeExpressADView ttExpressAd) {
        this.gdtExpressAd = ttExpressAd;
    }

    /**
     * Returns the source recorded in adInfo, or null without adInfo, whereas getSource returns the
     * tag fixed by the constructor; the two can differ.
     */
    @Override
    public String source() {
        return adInfo != null ? adInfo.source : null;
    }

    @Override
    public String getSource() {
        return source;
    }

    /**
     * "0" is returned only when adInfo is missing; a present adInfo with a null cpm yields null.
     */
    @Override
    public String getCpm() {
        if (adInfo != null) {
            return adInfo.cpm;
        }
        return "0";
    }

    /**
     * Empty string without adInfo, otherwise adInfo.wfSort as stored, which may itself be null.
     */
    @Override
    public String getWfSort() {
        if (adInfo == null) {
            return "";
        }
        return adInfo.wfSort;
    }

    /**
     * Returns the view to place in the host layout, creating it on first use for adx, tt native,
     * ssp native and gdt native ads and reusing the cached container after that, while ks and noah
     * ask their SDK for a view on every call.
     */
    @Override
    public View getFeedAdView() {
        View view = null;
        // Every constructor sets a non-empty tag, so this guard returns null only if source has
        // been overwritten through the public field.
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        // Any Throwable from inflation, image loading or an SDK call is caught below, and the
        // method then returns whatever was assigned to view before the failure, which is null in
        // most branches.
        try {
            switch (source) {
                case "adx":
                    if (adxFeedAd == null) {
                        return null;
                    }
                    // The first call inflates and caches adContainer; later calls return the same
                    // instance, so the host must detach it from a previous parent before adding it
                    // again.
                    if (adContainer == null) {
                        view = initAdxFeedAdView();
                    } else {
                        view = adContainer;
                    }
                    break;
                case "tt":
                    // Express ads take precedence only when no native tt ad exists; with neither
                    // object present the method returns null.
                    if (ttFeedAd == null) {
                        if (ttExpressAd != null) {
                            view = ttExpressAd.getExpressAdView();
                        }
                    } else {
                        // A cached container is returned immediately; otherwise initTtFeedAdView
                        // builds one and also fills adViewHolder, which render needs.
                        view = adContainer;
                        if (null != adContainer) {
                            return adContainer;
                        }
                        view = initTtFeedAdView();
                    }
                    break;
                case "gdt":
                    // gdt native views are cached in gdtContainer rather than adContainer, and gdt
                    // express ads are returned as the SDK view object itself.
                    if (gdtFeedAd != null) {
                        if (gdtContainer == null) {
                            gdtContainer = initGdtFeedAdView();
                        }
                        view = gdtContainer;
                    } else if (gdtExpressAd != null) {
                        view = gdtExpressAd;
                    }
                    break;
                case "ssp":
                    if (sspFeedAd == null) {
                        if (sspExpressAd != null) {
                            view = sspExpressAd.getExpressAdView();
                        }
                    } else {
                        // Slot type 0 gets a fresh SDK native view on every call, built on the
                        // current activity and not cached; other slot types inflate and cache a
                        // layout like the adx and tt paths.
                        if (slot != null && slot.getSlotType() == 0) {
                            FeedNativeView feedNativeView = new FeedNativeView(UnionActivityUtils.getInstance().getCurrentActivity());
                            if (feedNativeView.getParent() != null) {
                                ((ViewGroup)feedNativeView.getParent()).removeView(feedNativeView);
                            }
                            // The cast requires the NativeResponse to be an XAdNativeResponse; any
                            // other implementation throws, the catch absorbs it, and null is
                            // returned.
                            feedNativeView.setAdData((XAdNativeResponse) sspFeedAd);
                            view = feedNativeView;
                        } else {
                            view = adContainer;
                            if (null != adContainer) {
                                return adContainer;
                            }
                            view = initSspFeedAdView();
                        }
                    }
                    break;
                case "ks":
                    if (ksFeedAd == null) {
                        return null;
                    }
                    // Stored in adView so the ks interaction listener installed by render can
                    // report this view in click and show events.
                    adView = ksFeedAd.getFeedView(UnionActivityUtils.getInstance().getCurrentActivity());
                    view = adView;
                    break;
                case "noah":
                    if (noahFeedAd == null) {
                        return null;
                    }
                    // Requests a noah view on every call from the current activity; nothing is
                    // cached here.
                    view = noahFeedAd.getView(UnionActivityUtils.getInstance().getCurrentActivity());
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
            e.getMessage();
        }

        return view;
    }

    @Override
    public boolean isValid() {
        // A non-positive or missing validTime falls back to the 20-minute default. The
        // comparison is >=, so an ad created at t stops being valid exactly at t + 1,200,000 ms.
        // After the age check, gdt defers to the SDK object and is invalid when neither gdt field
        // is set. noah and ssp without an SDK object, and all other sources, count as valid.
        long validDurationMs = (this.adInfo == null || this.adInfo.validTime <= 0L)
                ? DEFAULT_VALID_DURATION_MS
                : this.adInfo.validTime;
        // If the device clock moves backwards the difference is negative, so the age check passes
        // and validity falls through to the per-source checks.
        if (System.currentTimeMillis() - createTime >= validDurationMs) {
            return false;
        }
        if ("gdt".equals(source)) {
            if (gdtExpressAd != null) {
                return gdtExpressAd.isValid();
            }
            if (gdtFeedAd != null) {
                return gdtFeedAd.isValid();
            }
            return false;
        }
        if ("noah".equals(source)) {
            if (noahFeedAd != null) {
                return noahFeedAd.isValid();
            }
            return true;
        }
        if ("ssp".equals(source)) {
            if (sspExpressAd != null) {
                return sspExpressAd.isAdAvailable();
            }
            return true;
        }
        return true;
    }

    /**
     * Only adx reads the title from the SDK object; every other source uses the title stored in
     * adInfo, or "" when adInfo is missing.
     */
    @Override
    public String getTitle() {
        if ("adx".equalsIgnoreCase(source) && adxFeedAd != null) {
            return adxFeedAd.getTitle();
        }
        return adInfo != null ? adInfo.title : "";
    }

    /**
     * The number comes from a different getter per source (adx getType, tt express
     * getInteractionType, gdt native getAdPatternType); tt native, ks, ssp, noah and gdt express
     * ads all return 0.
     */
    @Override
    public int getType() {
        if ("adx".equalsIgnoreCase(source) && adxFeedAd != null) {
            return adxFeedAd.getType();
        }
        if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            return ttExpressAd.getInteractionType();
        }
        if ("gdt".equalsIgnoreCase(source) && gdtFeedAd != null) {
            return gdtFeedAd.getAdPatternType();
        }
        return 0;
    }

    /**
     * Returns the field as is, so null when no callback has been set.
     */
    @Override
    public DislikeCallback getDislikeCallback() {
        if (dislikeCallback != null) {
            return dislikeCallback;
        }
        return null;
    }

    @Override
    public InteractionListener getInteractionListener() {
        if (interactionListener != null) {
            return interactionListener;
        }
        return null;
    }

    /**
     * Only marks the reward task as backgrounded; no SDK is paused here, and without a reward task
     * this does nothing.
     */
    @Override
    public void pause() {
        if (rewardTask != null) {
            rewardTask.foreground = false;
        }
    }

    /**
     * First resumes or drops the gdt native ad, then checks the reward task's pending states in a
     * fixed priority order: pending reward, pending install, pending cancel, then timing. Each
     * branch returns after acting, so at most one reward grant or report happens per resume.
     */
    @Override
    public void resume() {
        if ("adx".equalsIgnoreCase(source) && adxFeedAd != null) {
            // ADX 与 TT 模板广告恢复时无需处理
        } else if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {

        } else if ("gdt".equalsIgnoreCase(source) && gdtFeedAd != null) {
            // When the reward task is already released the gdt ad is destroyed instead of resumed;
            // with gdtFeedAd null, isValid returns false for a native gdt ad and render's gdt
            // native branch no longer matches.
            if (rewardTask != null && rewardTask.released) {
                gdtFeedAd.destroy();
                gdtFeedAd = null;
            } else {
                gdtFeedAd.resume();
            }
        }

        // The foreground flag is raised before the checks below, whether or not any of them fires.
        if (rewardTask != null) {
            rewardTask.foreground = true;
            if (rewardTask.ready && !rewardTask.released && rewardTask.pendingRewardOnResume) {
                rewardTask.pendingRewardOnResume = false;
                rewardTask.grantReward();
                return;
            }
            // Install-type rewards are the task types "1" and "2"; the pending-install and
            // pending-cancel checks below apply only to them.
            boolean installRewardType = "1".equals(rewardTask.rewardType) || "2".equals(rewardTask.rewardType);
            if (rewardTask.ready && !rewardTask.released && installRewardType
                    && rewardTask.pendingInstallOnResume) {
                rewardTask.pendingInstallOnResume = false;
                rewardTask.grantReward();
                return;
            }
            // A cancelled install is reported and its pending flag cleared, but no reward is
            // granted.
            if (rewardTask.ready && !rewardTask.released && installRewardType
                    && rewardTask.pendingCancelOnResume) {
                rewardTask.pendingCancelOnResume = false;
                rewardTask.reportEvent("INSTALL_CANCELLED");
                return;
            }
            // 累加计时，达到最短时长后发放奖励，否则上报提前返回。
            if (rewardTask.ready && !rewardTask.released && "3".equals(rewardTask.rewardType)
                    && rewardTask.resumedAtMs > 0) {
                // Example: resumedAtMs 10,000 and now 25,000 add 15,000 ms; with 5,000 already
                // accumulated and a 20,000 ms minimum the total reaches 20,000 and the reward is
                // granted. Math.max keeps a negative difference from reducing the total, and
                // zeroing resumedAtMs keeps the same interval from being counted twice until
                // something records a new start time.
                long now = SystemClock.elapsedRealtime();
                long durationMs = Math.max(0, now - rewardTask.resumedAtMs);
                rewardTask.accumulatedMs += durationMs;
                rewardTask.resumedAtMs = 0L;
                rewardTask.flushTiming();
                if (rewardTask.accumulatedMs >= rewardTask.minDurationMs) {
                    rewardTask.grantReward();
                    return;
                }
                // When the minimum is not yet reached the early return is reported and the
                // description view is rebound, presumably to show the updated progress.
                rewardTask.reportEvent("RETURN_BEFORE_MIN_DURATION");
                rewardTask.bindDescription();
            }
        }
    }

    /**
     * Overrides are written into the slot only when the slot exists, minTaskMs is positive and
     * rewardText is non-empty. They must land before render because render builds the reward
     * controller from the slot, and if the ad was already rendered the slot still changes while
     * render returns at once.
     */
    @Override
    public void render(int minTaskMs, String rewardText) {
        if (slot != null) {
            if (minTaskMs > 0) {
                slot.setTaskMinRewardViewDurationMs(minTaskMs);
            }
            if (!TextUtils.isEmpty(rewardText)) {
                slot.setTaskRewardValue(rewardText);
            }
        }
        render();
    }

    /**
     * Fills the view built by getFeedAdView and registers SDK listeners for the ad's source. The
     * render report is sent before any branch is chosen, and rendered is set afterwards even when
     * no branch matched or the holder was missing, so calling render before getFeedAdView uses up
     * the single render for adx, tt native, gdt native and ssp native ads without binding
     * anything.
     */
    @Override
    public void render() {
        if (rendered) {
            return;
        }
        AdEventReporter.reportRender(adInfo);
        if ("adx".equalsIgnoreCase(source) && adxFeedAd != null) {
            ViewGroup adContainer = this.adContainer;
            AdViewHolder holder = adViewHolder;
            // adViewHolder is only filled by initAdxFeedAdView, so this block is skipped unless
            // getFeedAdView ran first.
            if (holder != null && adxFeedAd != null) {
                final LiquidFeedAd feedAd = adxFeedAd;
                if (holder.mTitle != null) {
                    holder.mTitle.setText(adxFeedAd.getDescreption());
                }
                if (holder.mDescription != null) {
                    holder.mDescription.setText(adxFeedAd.getTitle());
                }
                if (holder.mAction != null) {
                    // A type of 5 shows the download label; every other type shows the landing
                    // label.
                    holder.mAction.setText(adxFeedAd.getType() == 5 ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                }
                // The container is passed as both interaction views, so a tap anywhere on it
                // counts as an ad click, and the SDK's click and show events are forwarded to
                // interactionListener.
                feedAd.registerInteraction(adContainer, adContainer, new LiquidFeedAd.InteractionListener() {
                    @Override
                    public void onAdClick(View view) {
                        if (interactionListener != null) {
                            interactionListener.onAdClick(view);
                        }
                    }

                    @Override
                    public void onAdShow(View view) {
                        if (interactionListener != null) {
                            interactionListener.onAdShow(view);
                        }
                    }
                });

                // The same type 5 that picks the download label also gets a download listener,
                // whose callbacks are all empty.
                if (feedAd.getType() == 5) {
                    feedAd.setDownloadListener(new LiquidFeedAd.DownloadListener() {
                        @Override
                        public void onDownloadStart(long current, long max) {
                        }

                        @Override
                        public void onDownloadProgress(int progress) {
                        }

                        @Override
                        public void onDownloadPause(long current, long max) {
                        }

                        @Override
                        public void onInstalled(String packageName, String appName) {
                        }
                    });
                }
            }
        } else if ("tt".equalsIgnoreCase(source) && ttFeedAd != null) {
            ViewGroup adContainer = this.adContainer;
            AdViewHolder holder = adViewHolder;
            // Like the adx branch, this needs the holder from initTtFeedAdView; without it no
            // listener is registered and the ad never reports clicks or shows.
            if (holder != null && ttFeedAd != null) {
                if (holder.mTitle != null) {
                    holder.mTitle.setText(ttFeedAd.getDescription());
                }
                if (holder.mDescription != null) {
                    holder.mDescription.setText(ttFeedAd.getTitle());
                }
                if (holder.mAction != null) {
                    holder.mAction.setText(ttFeedAd.getButtonText());
                }

                // The container is always clickable; the video container is added to both lists
                // below only when the SDK supplies a video view.
                List<View> clickViews = new ArrayList<>();
                clickViews.add(adContainer);
                List<View> creativeViews = new ArrayList<>();
                // The cast relies on initTtFeedAdView having built a VideoAdViewHolder for exactly
                // these two image modes; a holder built any other way would throw here, outside
                // the inner try blocks.
                if (ttFeedAd.getImageMode() == 15 || ttFeedAd.getImageMode() == 166) {
                    AdViewHolder.VideoAdViewHolder videoAdViewHolder = (AdViewHolder.VideoAdViewHolder) holder;
                    View feedView = ttFeedAd.getAdView();
                    // The SDK's video view fills the holder's video slot, which must be a
                    // ViewGroup to accept it.
                    if (feedView != null && videoAdViewHolder.mVideo instanceof ViewGroup) {
                        ViewGroup videoViewContainer = (ViewGroup) videoAdViewHolder.mVideo;
                        videoViewContainer.addView(feedView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        clickViews.add(videoViewContainer);
                        creativeViews.add(videoViewContainer);
                    }
                    // Everything in the compliance block shares one catch, so a failure such as a
                    // missing develop_ll view stops the remaining compliance fields from being
                    // filled without aborting the rest of render.
                    try {
                        ComplianceInfo complianceInfo = ttFeedAd.getComplianceInfo();
                        if (videoAdViewHolder.mDescription != null) {
                            videoAdViewHolder.mDescription.setText(ttFeedAd.getDescription());
                            ttFeedAd.getDescription();
                        }

                        if (videoAdViewHolder.mIcon != null && ttFeedAd.getIcon() != null) {
                            Glide.with(adContainer.getContext()).load(ttFeedAd.getIcon().getImageUrl()).centerCrop().transform(new RoundedCorners(10)).into(videoAdViewHolder.mIcon);
                            ttFeedAd.getIcon().getImageUrl();
                        }

                        LinearLayout developLl = adContainer.findViewById(R.id.develop_ll);
                        // Without compliance info or a developer name the developer row is hidden
                        // with INVISIBLE, so it keeps its space in the layout.
                        if (complianceInfo == null || TextUtils.isEmpty(complianceInfo.getDeveloperName())) {
                            developLl.setVisibility(View.INVISIBLE);
                        } else {
                            if (videoAdViewHolder.mTitle != null) {
                                String adName = ttFeedAd.getTitle();
                                String appName = complianceInfo.getAppName();
                                // The compliance app name wins over the ad title; the ad title is
                                // used only when the app name is empty.
                                if (TextUtils.isEmpty(appName)) {
                                    appName = adName;
                                }
                                videoAdViewHolder.mTitle.setText(appName);
                            }
                            if (videoAdViewHolder.mDeveloperInfo != null) {
                                String developer = complianceInfo.getDeveloperName();
                                if (!TextUtils.isEmpty(developer)) {
                                    videoAdViewHolder.mDeveloperInfo.setVisibility(View.VISIBLE);
                                    videoAdViewHolder.mDeveloperInfo.setText(String.format("开发者: %s", developer));
                                }
                            }
                            if (videoAdViewHolder.mVersionInfo != null) {
                                String version = complianceInfo.getAppVersion();
                                if (!TextUtils.isEmpty(version)) {
                                    videoAdViewHolder.mVersionInfo.setVisibility(View.VISIBLE);
                                    videoAdViewHolder.mVersionInfo.setText(String.format("版本号: %s", version));
                                }
                            }
                            if (videoAdViewHolder.mFunctionLink != null) {
                                // The function, permission and privacy links open their compliance
                                // URLs through openUrl; an empty URL makes the tap do nothing.
                                videoAdViewHolder.mFunctionLink.setOnClickListener(view -> onFunctionDescClick(complianceInfo, view));
                            }
                            if (videoAdViewHolder.mPermissionLink != null) {
                                videoAdViewHolder.mPermissionLink.setOnClickListener(view -> onPermissionLinkClick(complianceInfo, view));
                            }
                            if (videoAdViewHolder.mPrivacyLink != null) {
                                videoAdViewHolder.mPrivacyLink.setOnClickListener(view -> onPrivacyLinkClick(complianceInfo, view));
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }

                    // The action button is made visible even when the SDK supplies no button text,
                    // in which case it keeps the text set earlier from getButtonText.
                    try {
                        if (videoAdViewHolder.mAction != null) {
                            videoAdViewHolder.mAction.setVisibility(View.VISIBLE);
                            String buttonText = ttFeedAd.getButtonText();
                            if (!TextUtils.isEmpty(buttonText)) {
                                videoAdViewHolder.mAction.setText(buttonText);
                            }
                        }
                        try {
                            if (null != videoAdViewHolder.mFeedbackBtn) {
                                videoAdViewHolder.mFeedbackBtn.setVisibility(View.VISIBLE);
                                // The feedback button opens the SDK dislike dialog, whose results
                                // reach dislikeCallback through showTtDislikeDialog.
                                videoAdViewHolder.mFeedbackBtn.setOnClickListener(view -> showTtDislikeDialog(ttFeedAd, view));
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        bindWatchVideoButton(videoAdViewHolder);
                    } catch (Exception e) {
                        e.getMessage();
                    }

                    if (null != videoAdViewHolder.mAction) {
                        creativeViews.add(videoAdViewHolder.mAction);
                    }
                    creativeViews.size();
                }
                // The container is added as a creative view for every image mode; for video modes
                // the video container and action button are creative views too.
                creativeViews.add(adContainer);
                // Both normal and creative clicks are forwarded as onAdClick, and show events
                // report the container rather than the SDK's view.
                ttFeedAd.registerViewForInteraction(adContainer, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        if (interactionListener != null) {
                            interactionListener.onAdClick(view);
                        }
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        if (interactionListener != null) {
                            interactionListener.onAdClick(view);
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        if (interactionListener != null) {
                            interactionListener.onAdShow(adContainer);
                        }
                    }
                });
                // Interaction type 4 gets a download listener with empty callbacks.
                if (ttFeedAd.getInteractionType() == 4) {
                    ttFeedAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }
        } else if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            if (ttExpressAd != null) {
                // The dislike callback binds to whichever activity is current at render time, and
                // all three events are forwarded unchanged to dislikeCallback.
                ttExpressAd.setDislikeCallback(UnionActivityUtils.getInstance().getCurrentActivity(), new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        if (dislikeCallback != null) {
                            dislikeCallback.onSelected(position, value, enforce);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (dislikeCallback != null) {
                            dislikeCallback.onCancel();
                        }
                    }

                    @Override
                    public void onShow() {
                        if (dislikeCallback != null) {
                            dislikeCallback.onShow();
                        }
                    }
                });
                // Clicks and shows are forwarded with the express view the SDK provides; render
                // success and failure are not forwarded.
                ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (interactionListener != null) {
                            interactionListener.onAdClick(view);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (interactionListener != null) {
                            interactionListener.onAdShow(view);
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {

                    }
                });
                if (ttExpressAd.getInteractionType() == 4) {
                    ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long l, long l1, String s, String s1) {
                        }

                        @Override
                        public void onDownloadPaused(long l, long l1, String s, String s1) {
                        }

                        @Override
                        public void onDownloadFailed(long l, long l1, String s, String s1) {
                        }

                        @Override
                        public void onDownloadFinished(long l, String s, String s1) {

                        }

                        @Override
                        public void onInstalled(String s, String s1) {
                        }
                    });
                }
            }
            // The SDK render is started after the listeners are attached, so events raised during
            // rendering reach them.
            ttExpressAd.render();

        } else if ("gdt".equalsIgnoreCase(source) && gdtFeedAd != null) {
            // Reads the gdt-specific container and holder that initGdtFeedAdView fills; without
            // them the whole block is skipped.
            ViewGroup adContainer = gdtContainer;
            GDTAdViewHolder holder = gdtHolder;
            final NativeUnifiedADData feedAd = gdtFeedAd;
            if (holder != null && feedAd != null) {
                if (holder.mTitle != null) {
                    holder.mTitle.setText(feedAd.getTitle());
                }
                if (holder.mDescription != null) {
                    holder.mDescription.setText(feedAd.getDesc());
                }
                // 任务流自己维护 CTA 文案。
                if (!isTaskFeedEnabled()) {
                    if (holder.mAction != null) {
                        holder.mAction.setText(feedAd.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                    }
                }
                // The task-feed flag is read again here and must agree with the holder built at
                // inflation time; the instanceof check keeps the cast from failing if the flag
                // changed in between.
                boolean taskHolder = isTaskFeedEnabled() && holder instanceof GDTAdViewHolder.TaskFeedAdViewHolder;
                GDTAdViewHolder.TaskFeedAdViewHolder taskHolderView = taskHolder ? (GDTAdViewHolder.TaskFeedAdViewHolder) holder : null;
                if (taskHolder) {
                    // 任务卡片的图标（缺省时用默认图标）、角标和标题。
                    String iconUrl = feedAd.getIconUrl();
                    if (!TextUtils.isEmpty(iconUrl)) {
                        // An icon URL from the SDK wins; otherwise the bundled task icon is shown.
                        Glide.with(adContainer.getContext()).load(iconUrl).centerCrop().into(taskHolderView.mTaskIcon);
                    } else if (taskHolderView.mTaskIcon != null) {
                        taskHolderView.mTaskIcon.setImageResource(R.drawable.union_ad_task_icon);
                    }
                    if (taskHolderView.mAdFlag != null) {
                        taskHolderView.mAdFlag.setImageResource(R.drawable.gdt_ad_logo);
                    }
                    if (taskHolderView.mTitle != null) {
                        taskHolderView.mTitle.setText(feedAd.getTitle());
                    }
                }
                // 创建激励任务控制器并填充任务文案。
                try {
                    // A new controller replaces any earlier one. If construction or any step below
                    // throws, rewardTask is set back to null, so pause, resume and release then
                    // skip all task handling for this ad.
                    rewardTask = new TaskRewardController(feedAd, slot, taskRewardListener, adInfo);
                    // Task labels are filled only when the controller reports ready; otherwise the
                    // holder keeps the plain title, description and action text set above.
                    if (rewardTask.ready) {
                        String bottomAction = rewardTask.actionName;
                        feedAd.getECPM();
                        if (taskHolder) {
                            if (adInfo != null) {
                                String extra = adInfo.extra;
                            }
                            String durationText;
                            // Non-timing tasks show the action name alone; timing tasks show a
                            // verb plus the minimum seconds, for example an action name containing
                            // "试玩小游戏" with a 30-second minimum gives "试玩30秒".
                            if (!rewardTask.isTimingTask()) {
                                durationText = TextUtils.isEmpty(rewardTask.actionName) ? "" : rewardTask.actionName;
                            } else {
                                long seconds = rewardTask.getMinDurationSeconds();
                                String verb = "浏览";
                                String actionName = rewardTask.actionName;
                                if (actionName != null) {
                                    if (actionName.contains("试玩小游戏")) {
                                        verb = "试玩";
                                    } else if (actionName.contains("观看短剧") || actionName.contains("观看直播")) {
                                        verb = "观看";
                                    }
                                }
                                durationText = verb + seconds + "秒";
                            }
                            if (taskHolderView.mTaskDuration != null) {
                                taskHolderView.mTaskDuration.setText(durationText);
                                // The duration row is hidden when the computed text is empty, as
                                // with a non-timing task that has no action name.
                                taskHolderView.mTaskDuration.setVisibility(TextUtils.isEmpty(durationText) ? View.GONE : View.VISIBLE);
                            }
                            UnionAdSlot taskSlot = rewardTask.slot;
                            // The reward amount comes from the controller's slot, which
                            // render(int, String) may have just updated, and falls back to "" when
                            // no slot or value exists.
                            String rewardValue = taskSlot == null ? "" : taskSlot.getTaskRewardValue();
                            if (TextUtils.isEmpty(rewardValue)) {
                                rewardValue = "";
                            }
                            if (taskHolderView.mTvCash != null) {
                                taskHolderView.mTvCash.setText(rewardValue);
                            }
                            if (taskHolderView.mDescGo != null) {
                                taskHolderView.mDescGo.setVisibility(View.GONE);
                            }
                            if (taskHolderView.mDescription != null) {
                                NativeUnifiedADData taskAd = rewardTask.adData;
                                String taskTitle = taskAd == null ? "" : taskAd.getTitle();
                                // Timing tasks prefer the ad description over its title when the
                                // description is non-empty.
                                if (rewardTask.isTimingTask()) {
                                    String taskDesc = taskAd == null ? "" : taskAd.getDesc();
                                    if (!TextUtils.isEmpty(taskDesc)) {
                                        taskTitle = taskDesc;
                                    }
                                }
                                // For an action name A and a task title T the text reads "去"
                                // followed by A and T; an empty title leaves only "去" and A.
                                taskHolderView.mDescription.setText("去" + rewardTask.actionName
                                        + (!TextUtils.isEmpty(taskTitle) ? taskTitle : ""));
                            }
                        } else {
                            // Non-task holders hand their description view to the controller,
                            // which fills it through bindDescription, and a non-empty action name
                            // replaces the download or landing label set earlier.
                            rewardTask.descView = holder.mDescription;
                            rewardTask.bindDescription();
                            if (holder.mAction != null && !TextUtils.isEmpty(bottomAction)) {
                                holder.mAction.setText(bottomAction);
                            }
                        }
                    }
                } catch (Exception e) {
                    rewardTask = null;
                    e.getMessage();
                }
                // Exposure and click are forwarded with the gdt container as the view; error and
                // status changes are ignored.
                feedAd.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        if (interactionListener != null) {
                            interactionListener.onAdShow(adContainer);
                        }
                    }

                    @Override
                    public void onADClicked() {
                        if (interactionListener != null) {
                            interactionListener.onAdClick(adContainer);
                        }
                    }

                    @Override
                    public void onADError(AdError error) {
                    }

                    @Override
                    public void onADStatusChanged() {
                    }
                });
                // Only these views become clickable: the action button, the ad group and, for task
                // cards, the action name, title, description and icon; the container itself is not
                // in the list.
                List<View> clickViews = new ArrayList<>();
                if (holder.mAction != null) {
                    clickViews.add(holder.mAction);
                }
                if (holder.mAdGroup != null) {
                    clickViews.add(holder.mAdGroup);
                }
                if (taskHolder) {
                    if (taskHolderView.mTaskActionName != null) {
                        clickViews.add(taskHolderView.mTaskActionName);
                    }
                    if (taskHolderView.mTitle != null) {
                        clickViews.add(taskHolderView.mTitle);
                    }
                    if (taskHolderView.mDescription != null) {
                        clickViews.add(taskHolderView.mDescription);
                    }
                    if (taskHolderView.mTaskIcon != null) {
                        clickViews.add(taskHolderView.mTaskIcon);
                    }
                }
                // The application context from AdUnionTool supplies the margin dimensions for the
                // logo layout params.
                Context context = AdUnionTool.getAdTool().getContext();
                FrameLayout.LayoutParams lp;
                // These layout params are handed to bindAdToView along with the click views; in
                // task feed they move the gdt logo off screen, elsewhere they pin it to the
                // bottom-right corner with the margins from the resource dimensions.
                if (isTaskFeedEnabled()) {
                    lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // 任务流把 GDT logo 移出可见区域。
                    lp.gravity = Gravity.LEFT | Gravity.TOP;
                    lp.leftMargin = -1000;
                    lp.topMargin = -1000;
                } else {
                    lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                    lp.rightMargin = (int) context.getResources().getDimension(R.dimen.ad_logo_margin_right);
                    int logoBottomMargin = (int) context.getResources().getDimension(R.dimen.ad_logo_margin_bottom);
                    lp.bottomMargin = logoBottomMargin;
                }

                // Binds the ad to the holder's container on the current activity, registering the
                // click views collected above.
                feedAd.bindAdToView(UnionActivityUtils.getInstance().getCurrentActivity(), holder.mContainer, lp, clickViews);
                // Media binding runs only for pattern type 2 outside task feed, on the
                // VideoAdViewHolder that initGdtFeedAdView builds for that type when no template
                // from 101 to 105 takes its place.
                if (feedAd.getAdPatternType() == 2 && holder instanceof GDTAdViewHolder.VideoAdViewHolder && !isTaskFeedEnabled()) {
                    GDTAdViewHolder.VideoAdViewHolder mVideoAd = (GDTAdViewHolder.VideoAdViewHolder) holder;
                    // Auto-play starts muted with a cover image and progress bar, the detail page
                    // enabled and user control disabled; the auto-play policy value 1 is passed to
                    // the SDK as given.
                    VideoOption option = new VideoOption.Builder().setAutoPlayPolicy(1).setAutoPlayMuted(true).setNeedCoverImage(true).setNeedProgressBar(true).setEnableDetailPage(true).setEnableUserControl(false).build();
                    feedAd.bindMediaView(mVideoAd.mVideo, option, new NativeADMediaListener() {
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
                        public void onVideoLoaded(int i) {
                        }

                        @Override
                        public void onVideoStart() {
                        }

                        @Override
                        public void onVideoPause() {
                        }

                        @Override
                        public void onVideoResume() {
                        }

                        @Override
                        public void onVideoCompleted() {
                        }

                        @Override
                        public void onVideoError(AdError adError) {
                        }

                        @Override
                        public void onVideoStop() {
                        }

                        @Override
                        public void onVideoClicked() {
                        }
                    });
                    // Playback starts as soon as the media view is bound; the media listener
                    // callbacks above are all empty.
                    feedAd.startVideo();
                    try {
                        if (mVideoAd.mIcon != null && !TextUtils.isEmpty(feedAd.getIconUrl())) {
                            Glide.with(adContainer.getContext()).load(feedAd.getIconUrl()).centerCrop().transform(new RoundedCorners(10)).into(mVideoAd.mIcon);
                            feedAd.getIconUrl();
                        }
                        bindWatchVideoButton(mVideoAd);

                        // A one-element array serves as a mutable cell the click lambda can
                        // change; true means muted, matching the setVideoMute(true) call below and
                        // the volume-off icon.
                        final boolean[] state = {true};
                        if (mVideoAd.mAudioBtn != null) {
                            mVideoAd.mAudioBtn.setVisibility(View.VISIBLE);
                            updateMuteIcon(mVideoAd.mAudioBtn, state[0]);
                            // 视频渲染时默认设为静音。
                            feedAd.setVideoMute(true);
                            mVideoAd.mAudioBtn.setOnClickListener(view -> toggleMute(state, mVideoAd, feedAd, view));
                        }

                        // Without app compliance info from the SDK the developer row is hidden;
                        // otherwise the app name replaces the title only when it is non-empty.
                        LinearLayout developLl = adContainer.findViewById(R.id.develop_ll);
                        if (feedAd.getAppMiitInfo() == null) {
                            developLl.setVisibility(View.INVISIBLE);
                        } else {
                            if (mVideoAd.mTitle != null) {
                                String title = feedAd.getAppMiitInfo().getAppName();
                                if (!TextUtils.isEmpty(title)) {
                                    mVideoAd.mTitle.setText(title);
                                }
                            }
                            if (mVideoAd.mDeveloperInfo != null) {
                                String developer = feedAd.getAppMiitInfo().getAuthorName();
                                if (!TextUtils.isEmpty(developer)) {
                                    mVideoAd.mDeveloperInfo.setVisibility(View.VISIBLE);
                                    mVideoAd.mDeveloperInfo.setText(String.format("开发者: %s", developer));
                                }
                            }
                            if (mVideoAd.mVersionInfo != null) {
                                String version = feedAd.getAppMiitInfo().getVersionName();
                                if (!TextUtils.isEmpty(version)) {
                                    mVideoAd.mVersionInfo.setVisibility(View.VISIBLE);
                                    mVideoAd.mVersionInfo.setText(String.format("版本号: %s", version));
                                }
                            }
                            if (mVideoAd.mPermissionLink != null) {
                                // The permission and privacy links open the SDK's compliance URLs
                                // through onPermissionsClick and onAgreementClick.
                                mVideoAd.mPermissionLink.setOnClickListener(view -> onPermissionsClick(feedAd, view));
                            }
                            if (mVideoAd.mPrivacyLink != null) {
                                mVideoAd.mPrivacyLink.setOnClickListener(view -> onAgreementClick(feedAd, view));
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }

        } else if ("gdt".equalsIgnoreCase(source) && gdtExpressAd != null) {
            // gdt express ads are only rendered here; no interaction or dislike listener is
            // attached, so their events do not reach interactionListener or dislikeCallback.
            gdtExpressAd.render();
        } else if ("ssp".equalsIgnoreCase(source) && sspFeedAd != null) {
            ViewGroup adContainer = this.adContainer;
            AdViewHolder holder = this.adViewHolder;
            // Renders when an inflated container and holder exist, or when the slot type is 0,
            // which uses the SDK's native view instead.
            if (sspFeedAd != null && (adContainer != null && holder != null || slot != null && slot.getSlotType() == 0)) {
                // Slot type 0 was shown through the ssp native view built in getFeedAdView, with
                // no adContainer or adViewHolder. Here its dislike tap is forwarded as onCancel.
                if (slot != null && slot.getSlotType() == 0) {
                    ((XAdNativeResponse) sspFeedAd).setAdDislikeListener(new XAdNativeResponse.AdDislikeListener() {
                        @Override
                        public void onDislikeClick() {
                            if (dislikeCallback != null) {
                                dislikeCallback.onCancel();
                            }
                        }
                    });
                } else{
                    // Non-zero slot types fill the inflated holder: title, description, and a
                    // download or landing label chosen by action type 2.
                    if (holder.mTitle != null) {
                        holder.mTitle.setText(sspFeedAd.getTitle());
                    }
                    if (holder.mDescription != null) {
                        holder.mDescription.setText(sspFeedAd.getDesc());
                    }
                    if (holder.mAction != null) {
                        holder.mAction.setText(sspFeedAd.getAdActionType() == 2 ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                    }
                    // The impression is recorded as soon as render runs, not when the view
                    // actually appears on screen.
                    sspFeedAd.recordImpression(adContainer);
                    final NativeResponse response = sspFeedAd;
                    // A tap anywhere on the container is passed to the SDK first and then
                    // forwarded as onAdClick; ssp native ads never raise onAdShow here.
                    adContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            response.handleClick(adContainer);
                            if (interactionListener != null) {
                                interactionListener.onAdClick(view);
                            }
                        }
                    });
                }
            }
        } else if ("ssp".equalsIgnoreCase(source) && sspExpressAd != null) {
            if (sspExpressAd != null) {
                final ExpressResponse expressResponse = sspExpressAd;
                // Close and dislike both reach dislikeCallback as onCancel, and a privacy tap is
                // ignored.
                sspExpressAd.setAdCloseListener(new ExpressResponse.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        if (dislikeCallback != null) {
                            dislikeCallback.onCancel();
                        }
                    }
                });
                sspExpressAd.setAdPrivacyListener(new ExpressResponse.AdPrivacyListener() {
                    @Override
                    public void onClick() {
                    }
                });
                sspExpressAd.setAdDislikeListener(new ExpressResponse.AdDislikeListener() {
                    @Override
                    public void onDislikeClick() {
                        if (dislikeCallback != null) {
                            dislikeCallback.onCancel();
                        }
                    }
                });
                // Clicks and shows report the SDK's express view, read from the response when the
                // event fires.
                sspExpressAd.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                    @Override
                    public void onAdClick() {
                        if (interactionListener != null) {
                            interactionListener.onAdClick(expressResponse.getExpressAdView());
                        }
                    }

                    @Override
                    public void onAdShow() {
                        if (interactionListener != null) {
                            interactionListener.onAdShow(expressResponse.getExpressAdView());
                        }
                    }

                    @Override
                    public void onRenderFail() {
                    }

                    @Override
                    public void onRenderSuccess() {
                    }

                });
            }
            // The SDK render is started after every listener is attached.
            sspExpressAd.render();
        } else if ("ks".equalsIgnoreCase(source) && ksFeedAd != null) {
            if (ksFeedAd != null) {
                // Clicks and shows report adView as set by getFeedAdView; dislike and download-tip
                // events are ignored.
                ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (interactionListener != null) {
                            interactionListener.onAdClick(adView);
                        }
                    }

                    @Override
                    public void onAdShow() {
                        if (interactionListener != null) {
                            interactionListener.onAdShow(adView);
                        }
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
                });
            }

        }
        // Reached on every path through render that does not throw, including those that bound
        // nothing.
        rendered = true;
    }

    /**
     * Drops references and destroys the tt express, gdt native and gdt express ads; ksFeedAd,
     * noahFeedAd, sspFeedAd, sspExpressAd and ttFeedAd are left as they are, and rendered is not
     * reset. After release getFeedAdView returns null for adx and rebuilds the gdt container only
     * if gdtFeedAd is set again.
     */
    @Override
    public void release() {
        if (adxFeedAd != null) {
            adxFeedAd = null;
        }
        if (adContainer != null) {
            adContainer = null;
        }

        if (adViewHolder != null) {
            adViewHolder = null;
        }

        if (ttExpressAd != null) {
            ttExpressAd.destroy();
            ttExpressAd = null;
        }
        if (gdtFeedAd != null) {
            gdtFeedAd.destroy();
            gdtFeedAd = null;
        }
        if (gdtExpressAd != null) {
            gdtExpressAd.destroy();
            gdtExpressAd = null;
        }

        if (gdtContainer != null) {
            gdtContainer = null;
        }

        if (gdtHolder != null) {
            gdtHolder = null;
        }
        if (clickViews != null) {
            clickViews = null;
        }
        // 重置激励任务状态并标记为已释放。
        if (rewardTask != null) {
            // released is set first and flushTiming runs before the counters are zeroed, so it
            // sees the time accumulated so far; the pending flags are then cleared, foreground is
            // reset to true, and the reference is dropped so later pause and resume calls find no
            // task.
            rewardTask.released = true;
            rewardTask.flushTiming();
            rewardTask.resumedAtMs = 0L;
            rewardTask.accumulatedMs = 0L;
            rewardTask.pendingRewardOnResume = false;
            rewardTask.pendingInstallOnResume = false;
            rewardTask.pendingCancelOnResume = false;
            rewardTask.foreground = true;
            rewardTask = null;
        }
    }

    @Override
    public void setDislikeCallback(DislikeCallback dislikeCallback) {
        this.dislikeCallback = dislikeCallback;
    }

    @Override
    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /**
     * Null or empty lists are ignored. The first non-empty list is stored by reference and later
     * lists are appended to it, so the caller's own list grows, duplicates are kept, and an
     * immutable first list makes the next append throw UnsupportedOperationException.
     */
    @Override
    public void setClickViews(List<View> views) {
        if (views == null || views.size() == 0) {
            return;
        }
        if (this.clickViews == null || this.clickViews.size() == 0) {
            this.clickViews = views;
        } else {
            this.clickViews.addAll(views);
        }
    }

    @Override
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * Whole seconds since construction, truncated by integer division: an age of 65,999 ms gives
     * "65".
     */
    @Override
    public String getCacheTime() {
        return "" + (System.currentTimeMillis() - createTime) / 1000;
    }

    /**
     * ADX 配置是否开启了任务流。
     */
    public static boolean isTaskFeedEnabled() {
        // Returns false when the ad tool or its ADX manager is missing. It is read afresh in
        // initGdtFeedAdView and several times in render, so the inflated layout and the render
        // logic agree only if the setting stays unchanged between the two calls.
        return AdTool.getAdTool() != null && AdTool.getAdTool().getAdxManager() != null
                && AdTool.getAdTool().getAdxManager().isTaskFeed();
    }

    @Override
    public TaskRewardListener getTaskRewardListener() {
        return taskRewardListener;
    }

    @Override
    public void setTaskRewardListener(TaskRewardListener listener) {
        this.taskRewardListener = listener;
    }

    /**
     * Builds and caches the adx container and holder. A templateId from 101 to 104 picks template
     * layouts a to d; otherwise mode 1 or template 100 gives the large picture, mode 5 the
     * three-picture group, and anything else the small picture.
     */
    private View initAdxFeedAdView() {
        Context context = AdUnionTool.getAdTool().getContext();

        int adWidth = 0;
        int adHeight = 0;
        int feedWithInTime = 0;
        if (adInfo != null) {
            // Converts adInfo's dp size to pixels with densityDpi / 160; for example 360 dp at 480
            // dpi gives 1080 px. A zero result becomes MATCH_PARENT width or WRAP_CONTENT height.
            adWidth = (int) (adInfo.width * (context.getResources().getDisplayMetrics().densityDpi / 160.0f));
            adHeight = (int) (adInfo.height * (context.getResources().getDisplayMetrics().densityDpi / 160.0f));
            feedWithInTime = adInfo.templateId;
        }

        // 使用模版布局
        if (feedWithInTime == 101 || feedWithInTime == 102 || feedWithInTime == 103 || feedWithInTime == 104) {
            int layout;
            if (feedWithInTime == 101) {
                layout = R.layout.listitem_ad_template_a;
            } else if (feedWithInTime == 102) {
                layout = R.layout.listitem_ad_template_b;
            } else if (feedWithInTime == 103) {
                layout = R.layout.listitem_ad_template_c;
            } else {
                layout = R.layout.listitem_ad_template_d;
            }
            adContainer = (ViewGroup) LayoutInflater.from(context).inflate(layout, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((adWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : adWidth), (adHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : adHeight));

            adContainer.setLayoutParams(layoutParams);
            adViewHolder = new AdViewHolder.LargeAdViewHolder(adContainer);
            String adInfoUrl = adxFeedAd.getImageUrl();
            AdViewHolder.LargeAdViewHolder largeAdViewHolder = (AdViewHolder.LargeAdViewHolder) adViewHolder;
            Glide.with(context).load(adInfoUrl).into(largeAdViewHolder.mLargeImage);
            // Template 104 also sets the lottery view's width from adInfo.width in its raw unit;
            // adInfo is non-null here because a nonzero templateId only comes from it.
            if (feedWithInTime == 104) {
                LotteryView lotteryView = adContainer.findViewById(R.id.lottery);
                lotteryView.setExpressViewWidth((int) adInfo.width);
            }

        } else {
            if (adxFeedAd.getMode() == 1 || feedWithInTime == 100) {
                adContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_ad_large_pic, null);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((adWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : adWidth), (adHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : adHeight));

                adContainer.setLayoutParams(layoutParams);
                adViewHolder = new AdViewHolder.LargeAdViewHolder(adContainer);
                String adInfoUrl = adxFeedAd.getImageUrl();
                AdViewHolder.LargeAdViewHolder largeAdViewHolder = (AdViewHolder.LargeAdViewHolder) adViewHolder;
                Glide.with(context).load(adInfoUrl).into(largeAdViewHolder.mLargeImage);
            } else if (adxFeedAd.getMode() == 5) {
                adContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_ad_group_pic, null);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((adWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : adWidth), (adHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : adHeight));

                adContainer.setLayoutParams(layoutParams);
                adViewHolder = new AdViewHolder.GroupAdViewHolder(adContainer);
                String adInfoUrl1 = adxFeedAd.getImageUrl();
                String adInfoUrl2 = adxFeedAd.getimageUrl2();
                String adInfoUrl3 = adxFeedAd.getImageUrl3();
                AdViewHolder.GroupAdViewHolder groupAdViewHolder = (AdViewHolder.GroupAdViewHolder) adViewHolder;
                Glide.with(context).load(adInfoUrl1).into(groupAdViewHolder.mGroupImage1);
                Glide.with(context).load(adInfoUrl2).into(groupAdViewHolder.mGroupImage2);
                Glide.with(context).load(adInfoUrl3).into(groupAdViewHolder.mGroupImage3);
            } else {
                adContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_ad_small_pic, null);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((adWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : adWidth), (adHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : adHeight));

                adContainer.setLayoutParams(layoutParams);
                adViewHolder = new AdViewHolder.SmallAdViewHolder(adContainer);
                String adInfoUrl = adxFeedAd.getImageUrl();
                AdViewHolder.SmallAdViewHolder smallAdViewHolder = (AdViewHolder.SmallAdViewHolder) adViewHolder;
                Glide.with(context).load(adInfoUrl).into(smallAdViewHolder.mSmallImage);
            }

        }

        // The logo appears only when the SDK supplies a bitmap and the ADX manager enables logos;
        // this line calls getAdxManager without a null check.
        if (adxFeedAd.getLogo() != null && AdTool.getAdTool().getAdxManager().isLogoEnable()) {
            adViewHolder.mLogo.setImageBitmap(adxFeedAd.getLogo());
            adViewHolder.mLogo.setVisibility(View.VISIBLE);
        }
        return adContainer;
    }

    /**
     * Builds and caches the tt native container and holder; image modes 15 and 166 take the video
     * layout before templateId is consulted, and the SDK video view is attached later by render.
     */
    private View initTtFeedAdView() {
        Context context = AdUnionTool.getAdTool().getContext();

        int adWidth = 0;
        int adHeight = 0;
        int feedWithInTime = 0;
        if (adInfo != null) {
            adWidth = (int) (adInfo.width * (context.getResources().getDisplayMetrics().densityDpi / 160.0f));
            adHeight = (int) (adInfo.height * (context.getResources().getDisplayMetrics().densityDpi / 160.0f));
            feedWithInTime = adInfo.templateId;
        }

        int interactionType = ttFeedAd.getImageMode();
        if (interactionType == 15 || interactionType == 166) {
            adContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.union_ad_tt_video_feed, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((adWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : adWidth), (adHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : adHeight));

            adContainer.setLayoutParams(layoutParams);
            adViewHolder = new AdViewHolder.VideoAdViewHolder(adContainer);
        } else if (feedWithInTime == 101 || feedWithInTime == 102 || feedWithInTime == 103 || feedWithInTime == 104) {
            int layout;
            if (feedWithInTime == 101) {
                layout = R.layout.listitem_ad_template_a;
            } else if (feedWithInTime == 102) {
                layout = R.layout.listitem_ad_template_b;
            } else if (feedWithInTime == 103) {
                layout = R.layout.listitem_ad_template_c;
            } else {
                layout = R.layout.listitem_ad_template_d;
            }
            adContainer = (ViewGroup) LayoutInflater.from(context).inflate(layout, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((adWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : adWidth), (adHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : adHeight));

            adContainer.setLayoutParams(layoutParams);
            adViewHolder = new AdViewHolder.LargeAdViewHolder(adContainer);
            String adInfoUrl = ttFeedAd.getImageList().get(0).getImageUrl();
            AdViewHolder.LargeAdViewHolder largeAdViewHolder = (AdViewHolder.LargeAdViewHolder) adViewHolder;
            Glide.with(context).load(adInfoUrl).into(largeAdViewHolder.mLargeImage);
            if (feedWithInTime == 104) {
                LotteryView lotteryView = adContainer.findViewById(R.id.lottery);
                lotteryView.setExpressViewWidth((int)adInfo.width);
            }

        } else {
            // Image mode 3 or template 100 gives the large picture; image mode 4 gives the group
            // layout, which expects at least three entries in getImageList; anything else gives
            // the small picture, and every picture layout reads the first image.
            if (interactionType == 3 || feedWithInTime == 100) {
                adContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_ad_large_pic, null);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((adWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : adWidth), (adHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : adHeight));

                adContainer.setLayoutParams(layoutParams);
                adViewHolder = new AdViewHolder.LargeAdViewHolder(adContainer);
                String adInfoUrl = ttFeedAd.getImageList().get(0).getImageUrl();
                AdViewHolder.LargeAdViewHolder largeAdViewHolder = (AdViewHolder.LargeAdViewHolder) adViewHolder;
                Glide.with(context).load(adInfoUrl).into(largeAdViewHolder.mLargeImage);
            } else if (interactionType == 4) {
                adContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_ad_group_pic, null);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((adWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : adWidth), (adHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : adHeight));

                adContainer.setLayoutParams(layoutParams);
                adViewHolder = new AdViewHolder.GroupAdViewHolder(adContainer);
                String adInfoUrl1 = ttFeedAd.getImageList().get(0).getImageUrl();
                String adInfoUrl2 = ttFeedAd.getImageList().get(1).getImageUrl();
                String adInfoUrl3 = ttFeedAd.getImageList().get(2).getImageUrl();
                AdViewHolder.GroupAdViewHolder groupAdViewHolder = (AdViewHolder.GroupAdViewHolder) adViewHolder;
                Glide.with(context).load(adInfoUrl1).into(groupAdViewHolder.mGroupImage1);
                Glide.with(context).load(adInfoUrl2).into(groupAdViewHolder.mGroupImage2);
                Glide.with(context).load(adInfoUrl3).into(groupAdViewHolder.mGroupImage3);
            } else {
                adContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_ad_small_pic, null);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((adWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : adWidth), (adHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : adHeight));

                adContainer.setLayoutParams(layoutParams);
                adViewHolder = new AdViewHolder.SmallAdViewHolder(adContainer);
                String adInfoUrl = ttFeedAd.getImageList().get(0).getImageUrl();
                AdViewHolder.SmallAdViewHolder smallAdViewHolder = (AdViewHolder.SmallAdViewHolder) adViewHolder;
                Glide.with(context).load(adInfoUrl).into(smallAdViewHolder.mSmallImage);
            }

        }

        // The SDK's logo bitmap is set and shown for every tt layout.
        adViewHolder.mLogo.setImageBitmap(ttFeedAd.getAdLogo());
        adViewHolder.mLogo.setVisibility(View.VISIBLE);
        return adContainer;
    }

    /**
     * Builds and caches the gdt native container and holder. Task feed overrides everything with
     * the task card at full width; otherwise templates 101 to 104 use the gdt template layouts,
     * and pattern types choose among large, group, video and small layouts. No logo is set here;
     * its position comes from the layout params render passes to bindAdToView.
     */
    private ViewGroup initGdtFeedAdView() {
        Context context = AdUnionTool.getAdTool().getContext();
        int adWidth = 0;
        int adHeight = 0;
        int feedWithInTime = 0;
        if (adInfo != null) {
            adWidth = (int) (adInfo.width * (context.getResources().getDisplayMetrics().densityDpi / 160.0f));
            adHeight = (int) (adInfo.height * (context.getResources().getDisplayMetrics().densityDpi / 160.0f));
            feedWithInTime = adInfo.templateId;
        }

        int interactionType = gdtFeedAd.getAdPatternType();
        if (isTaskFeedEnabled()) {
            gdtContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.union_gdt_task_card, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (adHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : adHeight));
            gdtContainer.setLayoutParams(layoutParams);
            gdtHolder = new GDTAdViewHolder.TaskFeedAdViewHolder(gdtContainer);
        } else if (feedWithInTime == 101 || feedWithInTime == 102 || feedWithInTime == 103 || feedWithInTime == 104) {
            int layout;
            if (feedWithInTime == 101) {
                layout = R.layout.listitem_gdt_ad_template_a;
            } else if (feedWithInTime == 102) {
                layout = R.layout.listitem_gdt_ad_template_b;
            } else if (feedWithInTime == 103) {
                layout = R.layout.listitem_gdt_ad_template_c;
            } else {
                layout = R.layout.listitem_gdt_ad_template_d;
            }
            gdtContainer = (ViewGroup) LayoutInflater.from(context).inflate(layout, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((adWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : adWidth), (adHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : adHeight));

            gdtContainer.setLayoutParams(layoutParams);
            gdtHolder = new GDTAdViewHolder.LargeAdViewHolder(gdtContainer);
            String adInfoUrl = gdtFeedAd.getImgUrl();
            GDTAdViewHolder.LargeAdViewHolder largeUAdViewHolder = (GDTAdViewHolder.LargeAdViewHolder) gdtHolder;
            Glide.with(context).load(adInfoUrl).into(largeUAdViewHolder.mLargeImage);
            if (feedWithInTime == 104) {
                LotteryView lotteryView = gdtContainer.findViewById(R.id.lottery);
                lotteryView.setExpressViewWidth((int)adInfo.width);
            }

        } else {
            // Pattern types 4 and 1 share the large layout, and pattern type 3 takes the group
            // layout, which expects at least three URLs in getImgList.
            if (interactionType == 4 || interactionType == 1) {
                gdtContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_large_pic, null);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((adWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : adWidth), (adHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : adHeight));

                gdtContainer.setLayoutParams(layoutParams);
                gdtHolder = new GDTAdViewHolder.LargeAdViewHolder(gdtContainer);
                String adInfoUrl = gdtFeedAd.getImgUrl();
                GDTAdViewHolder.LargeAdViewHolder largeUAdViewHolder = (GDTAdViewHolder.LargeAdViewHolder) gdtHolder;
                Glide.with(context).load(adInfoUrl).into(largeUAdViewHolder.mLargeImage);
            } else if (interactionType == 3) {
                gdtContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_group_pic, null);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((adWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : adWidth), (adHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : adHeight));

                gdtContainer.setLayoutParams(layoutParams);
                gdtHolder = new GDTAdViewHolder.GroupAdViewHolder(gdtContainer);
                List<String> urls = gdtFeedAd.getImgList();
                String adInfoUrl1 = urls.get(0);
                String adInfoUrl2 = urls.get(1);
                String adInfoUrl3 = urls.get(2);
                GDTAdViewHolder.GroupAdViewHolder groupUAdViewHolder = (GDTAdViewHolder.GroupAdViewHolder) gdtHolder;
                Glide.with(context).load(adInfoUrl1).into(groupUAdViewHolder.mGroupImage1);
                Glide.with(context).load(adInfoUrl2).into(groupUAdViewHolder.mGroupImage2);
                Glide.with(context).load(adInfoUrl3).into(groupUAdViewHolder.mGroupImage3);
            } else if (interactionType == 2 && feedWithInTime != 105) {
                gdtContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.union_ad_gdt_video_feed, null);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((adWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : adWidth), (adHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : adHeight));

                gdtContainer.setLayoutParams(layoutParams);
                gdtHolder = new GDTAdViewHolder.VideoAdViewHolder(gdtContainer);
            } else {
                gdtContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_small_pic, null);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((adWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : adWidth), (adHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : adHeight));
                gdtContainer.setLayoutParams(layoutParams);

                gdtHolder = new GDTAdViewHolder.SmallAdViewHolder(gdtContainer);
                String adInfoUrl = gdtFeedAd.getImgUrl();
                GDTAdViewHolder.SmallAdViewHolder smallUAdViewHolder = (GDTAdViewHolder.SmallAdViewHolder) gdtHolder;
                Glide.with(context).load(adInfoUrl).into(smallUAdViewHolder.mSmallImage);
            }

        }

        return gdtContainer;
    }

    /**
     * Builds and caches the ssp native container and holder; only templates 101 to 103 use
     * template layouts here, so a templateId of 104 is handled like any non-template value.
     */
    private View initSspFeedAdView() {
        Context context = AdUnionTool.getAdTool().getContext();
        int adWidth = 0;
        int adHeight = 0;
        int feedWithInTime = 0;
        if (adInfo != null) {
            adWidth = (int) (adInfo.width * (context.getResources().getDisplayMetrics().densityDpi / 160.0f));
            adHeight = (int) (adInfo.height * (context.getResources().getDisplayMetrics().densityDpi / 160.0f));
            feedWithInTime = adInfo.templateId;
        }

        // 使用模版布局
        if (feedWithInTime == 101 || feedWithInTime == 102 || feedWithInTime == 103) {
            int layout;
            if (feedWithInTime == 101) {
                layout = R.layout.listitem_ad_template_a;
            } else if (feedWithInTime == 102) {
                layout = R.layout.listitem_ad_template_b;
            } else {
                layout = R.layout.listitem_ad_template_c;
            }
            adContainer = (ViewGroup) LayoutInflater.from(context).inflate(layout, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((adWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : adWidth), (adHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : adHeight));

            adContainer.setLayoutParams(layoutParams);
            adViewHolder = new AdViewHolder.LargeAdViewHolder(adContainer);
            String adInfoUrl = sspFeedAd.getImageUrl();
            AdViewHolder.LargeAdViewHolder largeAdViewHolder = (AdViewHolder.LargeAdViewHolder) adViewHolder;
            Glide.with(context).load(adInfoUrl).into(largeAdViewHolder.mLargeImage);

        } else {
            // A non-empty image URL or template 100 gives the large picture, three or more
            // multi-picture URLs give the group layout, and everything else gives the small layout
            // loaded from the icon URL.
            if (!TextUtils.isEmpty(sspFeedAd.getImageUrl()) || feedWithInTime == 100) {
                adContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_ad_large_pic, null);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((adWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : adWidth), (adHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : adHeight));

                adContainer.setLayoutParams(layoutParams);
                adViewHolder = new AdViewHolder.LargeAdViewHolder(adContainer);
                String adInfoUrl = sspFeedAd.getImageUrl();
                AdViewHolder.LargeAdViewHolder largeAdViewHolder = (AdViewHolder.LargeAdViewHolder) adViewHolder;
                Glide.with(context).load(adInfoUrl).into(largeAdViewHolder.mLargeImage);
            } else if (sspFeedAd.getMultiPicUrls() != null && sspFeedAd.getMultiPicUrls().size() >= 3) {
                adContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_ad_group_pic, null);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((adWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : adWidth), (adHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : adHeight));

                adContainer.setLayoutParams(layoutParams);
                adViewHolder = new AdViewHolder.GroupAdViewHolder(adContainer);
                String adInfoUrl1 = sspFeedAd.getMultiPicUrls().get(0);
                String adInfoUrl2 = sspFeedAd.getMultiPicUrls().get(1);
                String adInfoUrl3 = sspFeedAd.getMultiPicUrls().get(2);
                AdViewHolder.GroupAdViewHolder groupAdViewHolder = (AdViewHolder.GroupAdViewHolder) adViewHolder;
                Glide.with(context).load(adInfoUrl1).into(groupAdViewHolder.mGroupImage1);
                Glide.with(context).load(adInfoUrl2).into(groupAdViewHolder.mGroupImage2);
                Glide.with(context).load(adInfoUrl3).into(groupAdViewHolder.mGroupImage3);
            } else {
                adContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_ad_small_pic, null);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((adWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : adWidth), (adHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : adHeight));

                adContainer.setLayoutParams(layoutParams);
                adViewHolder = new AdViewHolder.SmallAdViewHolder(adContainer);
                String adInfoUrl = sspFeedAd.getIconUrl();
                AdViewHolder.SmallAdViewHolder smallAdHolder = (AdViewHolder.SmallAdViewHolder) adViewHolder;
                Glide.with(context).load(adInfoUrl).into(smallAdHolder.mSmallImage);
            }

        }

        // The logo is loaded from the SDK's logo URL through Glide and made visible for every ssp
        // layout.
        Glide.with(context).load(sspFeedAd.getBaiduLogoUrl()).into(adViewHolder.mLogo);
        adViewHolder.mLogo.setVisibility(View.VISIBLE);
        return adContainer;
    }

    /**
     * Shows the SDK dislike dialog on the current non-ad activity and forwards its events to
     * dislikeCallback. When no dialog is returned or any step throws, dislikeCallback receives
     * onSelected(0, "用户反馈", false) instead, so the host still gets a dislike result.
     */
    private void showTtDislikeDialog(TTFeedAd ad, View view) {
        try {
            TTAdDislike dislikeDialog = ad.getDislikeDialog(UnionActivityUtils.getInstance().getCurrentNotAdActivity());
            if (dislikeDialog != null) {
                dislikeDialog.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int i, String s, boolean b) {
                        if (getDislikeCallback() != null) {
                            getDislikeCallback().onSelected(i, s, b);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (getDislikeCallback() != null) {
                            getDislikeCallback().onCancel();
                        }
                    }

                    @Override
                    public void onShow() {
                        if (getDislikeCallback() != null) {
                            getDislikeCallback().onShow();
                        }
                    }
                });
                dislikeDialog.showDislikeDialog();
            } else {
                if (dislikeCallback != null) {
                    dislikeCallback.onSelected(0, "用户反馈", false);
                }
            }
        } catch (Exception e) {
            e.getMessage();
            if (dislikeCallback != null) {
                dislikeCallback.onSelected(0, "用户反馈", false);
            }
        }

    }

    /**
     * The privacy, permission and function-description handlers each open their compliance URL and
     * ignore a null or empty one.
     */
    private void onPrivacyLinkClick(ComplianceInfo complianceInfo, View view) {
        String url = complianceInfo.getPrivacyUrl();
        if (!TextUtils.isEmpty(url)) {
            openUrl(url);
        }
    }

    private void onPermissionLinkClick(ComplianceInfo complianceInfo, View view) {
        String url = complianceInfo.getPermissionUrl();
        if (!TextUtils.isEmpty(url)) {
            openUrl(url);
        }
    }

    private void onFunctionDescClick(ComplianceInfo complianceInfo, View view) {
        String url = complianceInfo.getFunctionDescUrl();
        if (!TextUtils.isEmpty(url)) {
            openUrl(url);
        }
    }

    /**
     * The whole lookup sits in the try, so a missing app info object makes the tap do nothing
     * instead of throwing; onAgreementClick below follows the same pattern.
     */
    private void onPermissionsClick(NativeUnifiedADData ad, View view) {
        try {
            String url = ad.getAppMiitInfo().getPermissionsUrl();
            if (!TextUtils.isEmpty(url)) {
                openUrl(url);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void onAgreementClick(NativeUnifiedADData ad, View view) {
        try {
            String url = ad.getAppMiitInfo().getPrivacyAgreement();
            if (!TextUtils.isEmpty(url)) {
                openUrl(url);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Opens the URL with an ACTION_VIEW intent from the current activity; without a current
     * activity nothing happens, and a failure to start the activity is caught.
     */
    public static void openUrl(String url) {
        try {
            Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
            if (activity != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * true shows the volume-off icon with description "静音", false shows the volume-on icon with
     * "取消静音"; toggleMute and render pass the muted state, so the icon reflects whether sound is
     * off.
     */
    public static void updateMuteIcon(ImageView audioImg, boolean isChecked) {
        try {
            if (isChecked) {
                audioImg.setImageResource(R.drawable.ic_volume_off);
                audioImg.setContentDescription("静音");
            } else {
                audioImg.setImageResource(R.drawable.ic_volume_on);
                audioImg.setContentDescription("取消静音");
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Flips the shared cell and then applies the new value to both the icon and the SDK, keeping
     * the two in step; starting from muted, one tap passes false to both and plays sound.
     */
    private void toggleMute(boolean[] muteState, GDTAdViewHolder.VideoAdViewHolder mVideoAd,
                            NativeUnifiedADData gdtFeedAd, View view) {
        boolean isChecked = muteState[0];
        muteState[0] = !isChecked;
        updateMuteIcon(mVideoAd.mAudioBtn, muteState[0]);

        gdtFeedAd.setVideoMute(muteState[0]);
    }

    /**
     * Accepts holders of either family; objects of any other type are ignored. When the holder has
     * a watch-video button it is made visible and taps are forwarded to
     * interactionListener.onWatchVideoClick.
     */
    public void bindWatchVideoButton(Object adViewHolder) {
        Button watchButton = null;
        try {
            if (adViewHolder instanceof AdViewHolder.VideoAdViewHolder) {
                watchButton = ((AdViewHolder.VideoAdViewHolder) adViewHolder).mWatchVideoBtn;
            } else if (adViewHolder instanceof GDTAdViewHolder.VideoAdViewHolder) {
                watchButton = ((GDTAdViewHolder.VideoAdViewHolder) adViewHolder).mWatchVideoBtn;
            }

            if (null != watchButton) {
                watchButton.setVisibility(View.VISIBLE);
                watchButton.setOnClickListener(view -> notifyWatchVideoClick(view));
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void notifyWatchVideoClick(View view) {
        if (interactionListener != null) {
            interactionListener.onWatchVideoClick(view);
        }
    }

    /**
     * These static peek helpers return the fields directly without null checks, so passing a null
     * ad throws NullPointerException.
     */
    public static TaskRewardController peekRewardTask(UnionFeedAdImpl ad) {
        return ad.rewardTask;
    }

    public static UnionAdSlot peekSlot(UnionFeedAdImpl ad) {
        return ad.slot;
    }

    public static boolean peekPreload(UnionFeedAdImpl ad) {
        return ad.preload;
    }

    public static AdInfo peekAdInfo(UnionFeedAdImpl ad) {
        return ad.adInfo;
    }

    public static DislikeCallback peekDislikeCallback(UnionFeedAdImpl ad) {
        return ad.dislikeCallback;
    }

    public static InteractionListener peekInteractionListener(UnionFeedAdImpl ad) {
        return ad.interactionListener;
    }

    public static View peekAdView(UnionFeedAdImpl ad) {
        return ad.adView;
    }
}
