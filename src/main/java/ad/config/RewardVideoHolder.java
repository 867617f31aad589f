/*
 * Wraps one loaded rewarded-video ad from one of several ad networks behind the UnionRewardVideoAd
 * interface, choosing the network by the adSource key that a constructor sets. Callers check
 * isValid, set the interaction listener, then call showRewardVideoAd. Showing runs on the main
 * thread: for tt, ks and adx it first binds callbacks that report events and pass them on to the
 * caller's listener, and the other networks are handed to helper classes or shown directly. The
 * shared AdInfo supplies report parameters, getter values and cache time, while createTime and
 * playStartTime measure the ad's age and its exposure time.
 */
package ad.config;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.lannevel.adx.sdk.LiquidRewardVideoAd;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionRetryTaskInfo;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import adapter.KsAdLoader;
import com.lannevel.union.sdk.hz.Ak;
import com.lannevel.union.sdk.ui.FeedDialogUtils;
import com.lannevel.union.sdk.utils.JsonUtils;
import com.lannevel.union.sdk.utils.PkgInstallUtils;
import com.lannevel.union.sdk.utils.SoftKeyboardUtil;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.lannevel.union.sdk.utils.UnionRewardAdCountUtils;
import com.lannevel.union.sdk.utils.ViewUtils;
import com.noah.api.RewardedVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.loader.AdCacheLoader;
import ad.loader.AdCacheManager;
import ad.loader.AdLifecycleHelper;
import ad.loader.RetryTaskManager;
import ad.report.AdEventReporter;
import ad.retry.KsRetryTaskCallback;
import ad.retry.RetryTaskListener;
import adapter.BaiduAdLoader;
import adapter.GdtAdHelper;
import adapter.OpAdShower;
import adapter.TtAdLoader;

/**
 * Only the field that matches adSource is read by isValid and showRewardVideoAd; each constructor
 * fills at most one network field and leaves the others null.
 */
public final class RewardVideoHolder implements UnionRewardVideoAd {
   /**
    * Keys seen here are tt, ks, adx, ctest, gdt, op, noah, smb, ssp and tpo. isValid compares them
    * case-sensitively and show compares them ignoring case, so a key such as "GDT" skips the gdt
    * readiness check in isValid but is still shown.
    */
   public String adSource;
   /**
    * Null when built from the String constructor; every getter below then falls back to a default
    * instead of reading it.
    */
   public AdInfo adInfo;
   public RewardVideoAD gdtRewardVideoAd;
   public TTRewardVideoAd ttRewardVideoAd;
   public KsRewardVideoAd ksRewardVideoAd;
   public LiquidRewardVideoAd adxRewardVideoAd;
   /**
    * Fully qualified because the simple name RewardVideoAd already refers to the imported type
    * held in sspRewardVideoAd, which the "ssp" key uses.
    */
   public com.heytap.msp.mobad.api.ad.RewardVideoAd opRewardVideoAd;
   public RewardVideoAd sspRewardVideoAd;
   public ATRewardVideoAd atRewardVideoAd;
   public com.sigmob.windad.rewardVideo.WindRewardVideoAd smbRewardVideoAd;
   public RewardedVideoAd noahRewardVideoAd;
   /**
    * Read when show binds the tt, ks and adx callbacks, which capture it as a parameter; changing
    * it after showing does not reach callbacks that are already bound.
    */
   public UnionRewardVideoAd.UnionRewardAdInteractionListener interactionListener;
   /**
    * Set by every constructor; it is the start point for both the expiry check in isValid and the
    * seconds returned by getCacheTime.
    */
   public long createTime = 0L;
   /**
    * Stays 0 until a tt onAdShow or ks onVideoPlayStart callback sets it; the adx callbacks never
    * touch it.
    */
   public long playStartTime = 0L;

   /**
    * Bound to the main looper, so the show work always runs on the UI thread whichever thread
    * calls showRewardVideoAd.
    */
   public Handler mainHandler = new Handler(Looper.getMainLooper());

   public RewardVideoHolder(TTRewardVideoAd rewardVideoAd, AdInfo adInfo) {
      this.createTime = System.currentTimeMillis();
      this.adSource = "tt";
      this.ttRewardVideoAd = rewardVideoAd;
      this.adInfo = adInfo;
   }

   public RewardVideoHolder(KsRewardVideoAd rewardVideoAd, AdInfo adInfo) {
      this.createTime = System.currentTimeMillis();
      this.adSource = "ks";
      this.ksRewardVideoAd = rewardVideoAd;
      this.adInfo = adInfo;
   }

   public RewardVideoHolder(LiquidRewardVideoAd rewardVideoAd, AdInfo adInfo) {
      this.createTime = System.currentTimeMillis();
      this.adSource = "adx";
      this.adxRewardVideoAd = rewardVideoAd;
      this.adInfo = adInfo;
   }

   /**
    * Leaves every network field and adInfo null, so the ad must be put into the public field that
    * matches the key. Until then isValid still returns true before expiry, and showRewardVideoAd
    * reports a show failure for every key except ssp.
    */
   public RewardVideoHolder(String adSource) {
      this.createTime = System.currentTimeMillis();
      this.adSource = adSource;
      this.adInfo = null;
   }

   @Override
   public AdInfo getAdInfo() {
      return this.adInfo;
   }

   @Override
   public String getId() {
      // For adx the id comes from the ad object itself. Otherwise it is adInfo.adId, or "" when
      // there is no AdInfo.
      if ("adx".equalsIgnoreCase(this.adSource) && this.adxRewardVideoAd != null) {
         return this.adxRewardVideoAd.getId();
      }
      return this.adInfo != null ? this.adInfo.adId : "";
   }

   @Override
   public boolean isValid() {
      // The default lifetime is 600000 ms (ten minutes); adInfo.validTime replaces it only
      // when it is positive.
      long expireMillis = 600000L;

      if (this.adInfo != null && this.adInfo.validTime > 0L) {
         expireMillis = this.adInfo.validTime;
      }

      // Expiry takes precedence over every network check. Example: createTime 1,000,000 and no
      // validTime means the ad is invalid from 1,600,000 on; at 1,599,999 the network's own
      // ready check decides.
      if (System.currentTimeMillis() - this.createTime >= expireMillis) {
         return false;
      } else if ("op".equals(this.adSource) && this.opRewardVideoAd != null) {
         return this.opRewardVideoAd.isReady();
      } else if ("gdt".equals(this.adSource) && this.gdtRewardVideoAd != null) {
         return this.gdtRewardVideoAd.isValid();
      } else if ("noah".equals(this.adSource) && this.noahRewardVideoAd != null) {
         return this.noahRewardVideoAd.isValid();
      } else if ("smb".equals(this.adSource) && this.smbRewardVideoAd != null) {
         return this.smbRewardVideoAd.isReady();
      } else if ("ks".equals(this.adSource) && this.ksRewardVideoAd != null) {
         return this.ksRewardVideoAd.isAdEnable();
      } else if ("ssp".equals(this.adSource) && this.sspRewardVideoAd != null) {
         return this.sspRewardVideoAd.isReady();
      } else if ("tpo".equals(this.adSource) && this.atRewardVideoAd != null) {
         return this.atRewardVideoAd.isAdReady();
      } else {
         // Reached for tt, adx, ctest and unknown keys, and for any key whose ad field is null, so
         // these count as valid until they expire.
         return true;
      }
   }

   @Override
   public void showRewardVideoAd(Activity activity) {
      // Recorded right away, before the post below, so it is set even though the ad is shown
      // later.
      UnionActivityUtils.getInstance().setCurrentNotAdActivity(activity);
      // post defers the work even when the caller is already on the main thread, so the ad is
      // always shown after this method has returned.
      mainHandler.post(new Runnable() {
         @Override
         public void run() {
            boolean showFlag;
            if (RewardVideoHolder.this.adInfo != null) {
               // Snapshots the ad's age in seconds at show time, before the AdInfo is cached by
               // package name.
               RewardVideoHolder.this.adInfo.cacheTime = RewardVideoHolder.this.getCacheTime();
               showFlag = RewardVideoHolder.this.adInfo.adxShowFlag;
               PkgInstallUtils.cacheAdInfoList(RewardVideoHolder.this.adInfo.pkgName, RewardVideoHolder.this.adInfo);
            } else {
               // Without an AdInfo the flag is false; it only affects the adx show call.
               showFlag = false;
            }
  
            // Counted for every attempt, including ones that end in a show-failure report below.
            UnionRewardAdCountUtils.addRewardAdCount();
            // ctest goes down the same path as adx and uses the same ad field.
            if (("adx".equalsIgnoreCase(RewardVideoHolder.this.adSource) || "ctest".equalsIgnoreCase(RewardVideoHolder.this.adSource))
                  && RewardVideoHolder.this.adxRewardVideoAd != null) {
               // Bound before show so that callbacks fired during show already reach the listener.
               RewardVideoHolder.this.bindAdxListener(RewardVideoHolder.this.adxRewardVideoAd, RewardVideoHolder.this.interactionListener);
               RewardVideoHolder.this.adxRewardVideoAd.showRewardVideoAd(activity, showFlag);
               return;
            } else if ("tt".equalsIgnoreCase(RewardVideoHolder.this.adSource) && RewardVideoHolder.this.ttRewardVideoAd != null) {
               RewardVideoHolder.this.bindTtListener(RewardVideoHolder.this.ttRewardVideoAd, RewardVideoHolder.this.interactionListener);
               RewardVideoHolder.this.ttRewardVideoAd.showRewardVideoAd(activity);
               // Clearing the field means a second call on this holder skips this branch and
               // reports a show failure, so a tt ad is shown at most once.
               RewardVideoHolder.this.ttRewardVideoAd = null;
               return;
            } else if ("gdt".equalsIgnoreCase(RewardVideoHolder.this.adSource) && RewardVideoHolder.this.gdtRewardVideoAd != null) {
               // gdt, ssp and op are handed to helper classes without binding the caller's
               // listener here.
               GdtAdHelper.showRewardVideoAd(RewardVideoHolder.this.gdtRewardVideoAd, RewardVideoHolder.this.adInfo);
               return;
            } else if ("ssp".equalsIgnoreCase(RewardVideoHolder.this.adSource)) {
               BaiduAdLoader.showRewardVideo(RewardVideoHolder.this.sspRewardVideoAd, RewardVideoHolder.this.adInfo);
               return;
            } else if ("ks".equalsIgnoreCase(RewardVideoHolder.this.adSource) && RewardVideoHolder.this.ksRewardVideoAd != null) {
               RewardVideoHolder.this.bindKsListener(RewardVideoHolder.this.ksRewardVideoAd, RewardVideoHolder.this.interactionListener);
               // The ks listener is bound just above; the second show argument is passed as null.
               RewardVideoHolder.this.ksRewardVideoAd.showRewardVideoAd(activity, null);
               return;
            } else {
               if ("op".equalsIgnoreCase(RewardVideoHolder.this.adSource) && RewardVideoHolder.this.opRewardVideoAd != null) {
                  OpAdShower.show(RewardVideoHolder.this.opRewardVideoAd);
                  return;
               } else if ("noah".equalsIgnoreCase(RewardVideoHolder.this.adSource) && RewardVideoHolder.this.noahRewardVideoAd != null) {
                  RewardedVideoAd rewardedVideoAd = RewardVideoHolder.this.noahRewardVideoAd;
                  // Checks readiness again at show time; an ad that is no longer valid is reported
                  // as a show failure with a null AdInfo.
                  if (rewardedVideoAd != null && rewardedVideoAd.isValid()) {
                     rewardedVideoAd.show();
                     return;
                  }
                  AdEventReporter.reportShowFail(null, "noah");
                  return;
               } else if ("smb".equalsIgnoreCase(RewardVideoHolder.this.adSource) && RewardVideoHolder.this.adInfo != null && RewardVideoHolder.this.smbRewardVideoAd != null) {
                  com.sigmob.windad.rewardVideo.WindRewardVideoAd rewardVideoAd = RewardVideoHolder.this.smbRewardVideoAd;
                  AdInfo adInfo = RewardVideoHolder.this.adInfo;
                  try {
                     if (rewardVideoAd == null || !rewardVideoAd.isReady()) {
                        String adId = adInfo.adId;
                         AdEventReporter.reportShowFail(adInfo, "smb");
                     }
                     else {
                        // Show options carry the slot id as scene_id and a fixed scene
                        // description.
                        HashMap<String, String> options = new HashMap<>();
                        options.put("scene_id", String.valueOf(adInfo.slotId));
                        options.put("scene_desc", "看视频奖励");
                        rewardVideoAd.show(options);
                     }
                     return;
                  } catch (Exception e) {
                      AdEventReporter.reportShowFail(adInfo, "smb");
                     String msg = e.getMessage();
                     e.printStackTrace();
                     return;
                  }
               } else if ("tpo".equalsIgnoreCase(RewardVideoHolder.this.adSource) && RewardVideoHolder.this.adInfo != null && RewardVideoHolder.this.atRewardVideoAd != null) {
                   ATRewardVideoAd atRewardVideoAd = RewardVideoHolder.this.atRewardVideoAd;
                   AdInfo adInfo = RewardVideoHolder.this.adInfo;
                   try {
                      // Same pattern as smb: an ad that is not ready is reported as a failure
                      // instead of being shown.
                      if (atRewardVideoAd == null || !atRewardVideoAd.isAdReady()) {
                         String adId = adInfo.adId;
                          AdEventReporter.reportShowFail(adInfo, "tpo");
                      }
                      else {
                         atRewardVideoAd.show(activity);
                      }
                      return;
                   } catch (Exception e) {
                       AdEventReporter.reportShowFail(adInfo, "tpo");
                      String msg = e.getMessage();
                      e.printStackTrace();
                      return;
                   }
               }
               // Reached when no branch matches, for example an unknown key, smb or tpo without an
               // AdInfo, or a tt holder whose ad was cleared by an earlier show.
               AdEventReporter.reportShowFail(RewardVideoHolder.this.adInfo, RewardVideoHolder.this.adSource);
            }
         }
      });
   }

   @Override
   public void setUnionRewardAdInteractionListener(UnionRewardVideoAd.UnionRewardAdInteractionListener interactionListener) {
      this.interactionListener = interactionListener;
   }

   @Override
   public UnionRewardVideoAd.UnionRewardAdInteractionListener getAdInteractionListener() {
      return this.interactionListener;
   }

   /**
    * The video's events for the networks whose listener is set when they load (gdt, op): each is
    * reported and handed to the interaction listener. As with the other networks, close goes
    * through showAgainDialog and the lifecycle helper instead of the listener.
    */
   public void videoShown() {
      AdEventReporter.reportShow(this.adInfo);
      if (this.interactionListener != null) {
         this.interactionListener.onAdShow();
      }
   }

   public void videoClicked() {
      AdEventReporter.reportClick(this.adInfo);
      if (this.interactionListener != null) {
         this.interactionListener.onAdVideoBarClick();
      }
   }

   public void videoCompleted() {
      AdEventReporter.reportVideoComplete(this.adInfo);
      if (this.interactionListener != null) {
         this.interactionListener.onVideoComplete();
      }
   }

   public void videoRewarded() {
      AdEventReporter.reportReward(this.adInfo);
      if (this.interactionListener != null) {
         this.interactionListener.onRewardVerify(true, this.getAdIndex(), 0, "");
      }
   }

   public void videoClosed() {
      AdEventReporter.reportClose(this.adInfo);
      FeedDialogUtils.showAgainDialog(this.interactionListener, this.adInfo);
      AdLifecycleHelper.onAdClosed(this.adInfo);
   }

   @Override
   public String getPkgName() {
      // Returns the package name only when PkgInstallUtils accepts it for the ad's source;
      // otherwise returns null, as it also does when there is no AdInfo.
      if (this.adInfo != null && PkgInstallUtils.isMatchPkgName(this.adInfo.pkgName, this.adInfo.source)) {
         return this.adInfo.pkgName;
      }
      return null;
   }

   @Override
   public String getAppName() {
      if (this.adInfo != null && PkgInstallUtils.isMatchPkgName(this.adInfo.pkgName, this.adInfo.source)) {
         return this.adInfo.appName;
      }
      return null;
   }

   @Override
   public String getAct() {
      if (this.adInfo != null) {
         return this.adInfo.act;
      }
      return null;
   }

   @Override
   public String source() {
      if (this.adInfo != null) {
         return this.adInfo.source;
      }
      return null;
   }

   @Override
   public int getProType() {
      if (this.adInfo != null) {
         return this.adInfo.proType;
      }
      return -1;
   }

   @Override
   public int getAdIndex() {
      // Read at call time, so reward callbacks report whatever AdCacheLoader.secondIndex holds
      // when they fire: 2 if it is set, otherwise 1.
      return AdCacheLoader.secondIndex ? 2 : 1;
   }

   @Override
   public String getCpm() {
      // Starts at "0" for holders without an AdInfo.
      String cpm = "0";

      if (this.adInfo != null) {
         cpm = this.adInfo.cpm;
      }

      // Uses adInfo.source, not adSource. Example: source "adx" with cpm "5" and adxCpm "8"
      // returns "8", even when adxCpm is null.
      if (this.adInfo != null && ("adx".equals(this.adInfo.source) || "ctest".equals(this.adInfo.source))) {
         cpm = this.adInfo.adxCpm;
      }

      return cpm;
   }

   @Override
   public String getCacheTime() {
      // Whole seconds with the remainder cut off: 4,500 ms after creation gives "4".
      return (System.currentTimeMillis() - this.createTime) / 1000L + "";
   }

   @Override
   public boolean isClose() {
      if (this.adInfo != null) {
         // Only the exact string "1" counts as closed.
         return "1".equals(this.adInfo.close);
      }
      return false;
   }

   @Override
   public boolean isApp() {
      if (this.adInfo != null) {
         return this.adInfo.appAd;
      }
      // With no AdInfo the ad is treated as an app ad.
      return true;
   }

   @Override
   public void setAdInfo(AdInfo adInfo) {
      this.adInfo = adInfo;
   }

   @Override
   public String getWfSort() {
      // Returns "" without an AdInfo; with an AdInfo, wfSort is returned as stored.
      if (this.adInfo == null) {
         return "";
      }
      return this.adInfo.wfSort;
   }

   /**
    * Sets the tt interaction callbacks, and for interaction type 4 also a download listener. Each
    * callback reports through AdEventReporter and then forwards to the captured listener where one
    * exists.
    */
   private void bindTtListener(TTRewardVideoAd ttRewardVideoAd, final UnionRewardVideoAd.UnionRewardAdInteractionListener interactionListener) {
      if (ttRewardVideoAd != null) {
         ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                AdEventReporter.reportShow(RewardVideoHolder.this.adInfo);
               // Exposure for onAdClose and for the reward callbacks is measured from this moment.
               RewardVideoHolder.this.playStartTime = System.currentTimeMillis();
               if (interactionListener != null) {
                  interactionListener.onAdShow();
               }
               // Started here and stopped in onAdClose, so the keyboard check only runs while the
               // ad is on screen.
               SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
               if (RewardVideoHolder.this.adInfo != null) {
                  Ak.c(RewardVideoHolder.this.adInfo.pkgName);
                  // Notifies the cache under this ad's cacheKey that the ad was shown.
                  AdCacheManager.markShown(RewardVideoHolder.this.adInfo.cacheKey);
               }
            }

            @Override
            public void onAdVideoBarClick() {
                AdEventReporter.reportClick(RewardVideoHolder.this.adInfo);
               if (interactionListener != null) {
                  interactionListener.onAdVideoBarClick();
               }
            }

            @Override
            public void onAdClose() {
                // The caller's listener is not called directly on close; it is passed with the
                // AdInfo to FeedDialogUtils.showAgainDialog.
                AdEventReporter.reportClose(RewardVideoHolder.this.adInfo);
               // Example: shown at 10,000 ms and closed at 40,000 ms gives an exposure time of
               // 30,000.
               long exposureTime = System.currentTimeMillis() - RewardVideoHolder.this.playStartTime;
                AdEventReporter.reportPlayDuration(RewardVideoHolder.this.adInfo, exposureTime);
               FeedDialogUtils.showAgainDialog(interactionListener, RewardVideoHolder.this.adInfo);
               AdLifecycleHelper.onAdClosed(RewardVideoHolder.this.adInfo);
               SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
            }

            @Override
            public void onVideoComplete() {
                AdEventReporter.reportVideoComplete(RewardVideoHolder.this.adInfo);
               if (interactionListener != null) {
                  interactionListener.onVideoComplete();
               }
            }

            @Override
            public void onVideoError() {
               // Video errors are passed on to the listener but not reported.
               if (interactionListener != null) {
                  interactionListener.onVideoError();
               }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                AdInfo info = RewardVideoHolder.this.adInfo;
               long exposureTime = System.currentTimeMillis() - RewardVideoHolder.this.playStartTime;
               Map<String, String> event = AdEventReporter.buildEventParams(info);
               event.put("exposureTime", exposureTime + "");
               event.put("rewardAmount", rewardAmount + "");
               event.put("rewardVerify", rewardVerify + "");
               // Concatenating with "" turns a null rewardName into "null", while errorMsg is
               // stored exactly as given.
               event.put("rewardName", rewardName + "");
               event.put("errorCode", errorCode + "");
               event.put("errorMsg", errorMsg);

               //点上报：激励视频回调
               ReportHandler.onEvent("ad_old_reward", event);
            }

            @Override
            public void onRewardArrived(boolean rewardVerify, int rewardType, Bundle extraInfo) {
                AdInfo info = RewardVideoHolder.this.adInfo;
               long exposureTime = System.currentTimeMillis() - RewardVideoHolder.this.playStartTime;
               // rewardType 0 is the only type that sets AdCacheLoader.rewardArrived, reports
               // ad_reward and notifies the listener; any other type is only reported as
               // ad_reward_advanced.
               if (rewardType == 0) {
                   AdCacheLoader.rewardArrived = true;
                  Map<String, String> event = AdEventReporter.buildEventParams(info);
                  event.put("exposureTime", exposureTime + "");
                  event.put("rewardType", rewardType + "");
                  event.put("rewardVerify", rewardVerify + "");
                  event.put("extraInfo", JsonUtils.getJson(extraInfo));
                   //点上报：激励视频回调
                  ReportHandler.onEvent("ad_reward", event);

                  // For actType 3 the click tips view is removed once the reward arrives.
                  if (info != null && info.actType == 3) {
                      ViewUtils.removeClickViewTips();
                  }

                  if (interactionListener != null) {
                      // Forwards the verify flag, the current ad index, code 3000 and an empty
                      // message.
                      interactionListener.onRewardVerify(rewardVerify, RewardVideoHolder.this.getAdIndex(), 3000, "");
                  }
               } else {
                  Map<String, String> event = AdEventReporter.buildEventParams(info);
                  event.put("exposureTime", exposureTime + "");
                  event.put("rewardType", rewardType + "");
                  event.put("rewardVerify", rewardVerify + "");
                  event.put("extraInfo", JsonUtils.getJson(extraInfo));
                   //点上报：激励视频回调
                  ReportHandler.onEvent("ad_reward_advanced", event);
               }
            }

            @Override
            public void onSkippedVideo() {
                AdEventReporter.reportSkip(RewardVideoHolder.this.adInfo);
               if (interactionListener != null) {
                  interactionListener.onSkippedVideo();
               }
            }
         });
         // Only interaction type 4 gets the download listener; for other types, download progress
         // is not reported from here.
         if (ttRewardVideoAd.getInteractionType() == 4) {
            ttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
               @Override
               public void onIdle() {
               }

               @Override
               public void onDownloadActive(long l, long l1, String s, String s1) {
                   // Reports download start on every call of this callback.
                   AdEventReporter.reportDownloadStart(RewardVideoHolder.this.adInfo);
               }

               @Override
               public void onDownloadPaused(long l, long l1, String s, String s1) {
               }

               @Override
               public void onDownloadFailed(long l, long l1, String s, String s1) {
               }

               @Override
               public void onDownloadFinished(long l, String s, String s1) {
                   // When the download finishes, the package is marked as downloaded and the
                   // AdInfo is cached in TtAdLoader under its package name.
                   AdEventReporter.reportDownloadFinish(RewardVideoHolder.this.adInfo);
                  if (RewardVideoHolder.this.adInfo != null) {
                     String pkg = RewardVideoHolder.this.adInfo.pkgName;
                     PkgInstallUtils.cacheDownloadInfo(pkg, true);
                     TtAdLoader.putCachedAd(pkg, RewardVideoHolder.this.adInfo);
                  }
               }

               @Override
               public void onInstalled(String s, String s1) {
               }
            });
         }
      }
   }

   /**
    * Binds nothing when the ad is not enabled, but showRewardVideoAd still calls show. Otherwise
    * the retry-task callback is set first, then the interaction listener.
    */
   private void bindKsListener(KsRewardVideoAd ksRewardVideoAd, final UnionRewardVideoAd.UnionRewardAdInteractionListener interactionListener) {
      if (ksRewardVideoAd != null && ksRewardVideoAd.isAdEnable()) {
         // The retry manager is obtained with the context from AdUnionTool, and its stored context
         // is what decides whether the retry callback is set.
         RetryTaskManager retryManager = RetryTaskManager.getInstance(AdUnionTool.getAdTool().getContext());

         RetryTaskListener retryTaskListener = new RetryTaskListener() {
            @Override
            public void onRetryTask(UnionRetryTaskInfo taskInfo) {
               // Each retry task is turned into JSON and reported as ad_task_info with a fixed
               // source string.
               String taskInfoJson = RewardVideoHolder.this.retryInfoToJson(taskInfo);

               Map<String, String> event = new HashMap<>();
               event.put("source", "kuaishou");
               event.put("taskInfo", taskInfoJson);

               ReportHandler.onEvent("ad_task_info", event);
            }
         };
         Context context = retryManager.context;
         // Failing to set the retry callback is only logged, so the interaction listener below is
         // still bound.
         if (context != null) {
            try {
               ksRewardVideoAd.setRewardAdRetryTaskCallback(new KsRetryTaskCallback(context, retryTaskListener));
            } catch (Exception e) {
               Log.e("KsRewardVideoExt", "设置二次激励任务监听器失败: " + e.getMessage());
            }
         }
         KsRewardVideoAd.RewardAdInteractionListener listener = new KsRewardVideoAd.RewardAdInteractionListener() {
            // Belongs to this listener instance, so the download handling below runs on the first
            // click of each binding only.
            boolean clickHandled = false; // 是否已处理点击事件

            @Override
            public void onAdClicked() {
                AdEventReporter.reportClick(RewardVideoHolder.this.adInfo);
               if (interactionListener != null) {
                  interactionListener.onAdVideoBarClick();
               }
               // 如果是应用广告且未处理点击事件
               if (RewardVideoHolder.this.adInfo != null && RewardVideoHolder.this.adInfo.appAd && !clickHandled) {
                   AdEventReporter.reportDownloadStart(RewardVideoHolder.this.adInfo);
                   String pkg = RewardVideoHolder.this.adInfo.pkgName;
                   KsAdLoader.recordDownload(pkg, RewardVideoHolder.this.adInfo);
                   clickHandled = true;
               }
            }

            @Override
            public void onPageDismiss() {
                // The close path matches tt: report the close, report the exposure time, hand off
                // to showAgainDialog, notify the lifecycle helper, and stop the keyboard check.
                AdEventReporter.reportClose(RewardVideoHolder.this.adInfo);

               // 添加曝光上报
               long exposureTime = System.currentTimeMillis() - playStartTime;
                AdEventReporter.reportPlayDuration(RewardVideoHolder.this.adInfo, exposureTime);

               FeedDialogUtils.showAgainDialog(interactionListener, RewardVideoHolder.this.adInfo);
               AdLifecycleHelper.onAdClosed(RewardVideoHolder.this.adInfo);
               SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
            }

            @Override
            public void onVideoPlayError(int code, int extraCode) {
                // Reported under error 60009 with the two codes joined by a colon; codes 2 and 5
                // give "2:5".
                AdEventReporter.reportError(RewardVideoHolder.this.adInfo == null ? 0L : RewardVideoHolder.this.adInfo.slotId, "ks", 60009, code + ":" + extraCode);
               if (interactionListener != null) {
                  interactionListener.onVideoError();
               }
            }

            @Override
            public void onVideoPlayEnd() {
                AdEventReporter.reportVideoComplete(RewardVideoHolder.this.adInfo);
               if (interactionListener != null) {
                  interactionListener.onVideoComplete();
               }
            }

            @Override
            public void onVideoSkipToEnd(long p0) {
                
            }

            @Override
            public void onVideoPlayStart() {
                // For ks, the show is reported when playback starts; unlike tt,
                // AdCacheManager.markShown is not called.
                AdEventReporter.reportShow(RewardVideoHolder.this.adInfo);

               playStartTime = System.currentTimeMillis();

               if (interactionListener != null) {
                  interactionListener.onAdShow();
               }

               SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();

               if (RewardVideoHolder.this.adInfo != null) {
                   Ak.c(RewardVideoHolder.this.adInfo.pkgName);
               }
            }

            @Override
            public void onRewardVerify() {
                // The listener always gets verify true with code 0 here.
                AdEventReporter.reportRewardVerify(RewardVideoHolder.this.adInfo);
               if (interactionListener != null) {
                  interactionListener.onRewardVerify(true, RewardVideoHolder.this.getAdIndex(), 0, "");
               }
            }

            // Extra, step and map reward callbacks are left empty.
            @Override
            public void onExtraRewardVerify(int errorCode) {
            }

            @Override
            public void onRewardStepVerify(int taskType, int currentTaskStatus) {
            }

            @Override
            public void onRewardVerify(Map<String, Object> map) {

            }

         };
         ksRewardVideoAd.setRewardAdInteractionListener(listener);
      }
   }

   /**
    * Only forwards adx events to the listener. There is no reporting here, no playStartTime update
    * and no keyboard check, and the click argument is ignored.
    */
   private void bindAdxListener(LiquidRewardVideoAd adxRewardVideoAd, final UnionRewardVideoAd.UnionRewardAdInteractionListener interactionListener) {
      adxRewardVideoAd.setInteractionListener(new LiquidRewardVideoAd.InteractionListener() {
         @Override
         public void onAdClick(int p0) {
            if (interactionListener != null) {
               interactionListener.onAdVideoBarClick();
            }
         }

         @Override
         public void onAdShow() {
            if (interactionListener != null) {
               interactionListener.onAdShow();
            }
         }

         @Override
         public void onAdClose() {
            // As with the other networks, close goes through showAgainDialog and the lifecycle
            // helper instead of the listener.
            FeedDialogUtils.showAgainDialog(interactionListener, RewardVideoHolder.this.adInfo);
            AdLifecycleHelper.onAdClosed(RewardVideoHolder.this.adInfo);
         }

         @Override
         public void onRewardVerify() {
             if (interactionListener != null) {
                 // Uses the same index rule as getAdIndex.
                 interactionListener.onRewardVerify(true, AdCacheLoader.secondIndex ? 2 : 1, 0, "");
             }
         }

         @Override
         public void onVideoComplete() {
             if (interactionListener != null) {
                 interactionListener.onVideoComplete();
             }
         }
      });
   }

    /**
     * 格式化任务信息的辅助方法
     * 将UnionRetryTaskInfo对象转换为JSON格式的字符串
     *
     * @param taskInfo 激励视频任务信息
     * @return 格式化后的任务信息JSON字符串，如果输入为null或转换失败则返回空字符串
     */
    private String retryInfoToJson(UnionRetryTaskInfo taskInfo) {
        // A null task gives "", the same result as a failed conversion.
        if (taskInfo == null) {
            return "";
        }

        try {
            JSONObject json = new JSONObject();
            json.put("llsid", taskInfo.getLlsid());
            json.put("adDescription", taskInfo.getAdDescription());
            json.put("productName", taskInfo.getProductName());
            json.put("adSource",taskInfo.getAdSource());

            // 处理图片URL数组
            if (taskInfo.getImageUrlArray() != null && !taskInfo.getImageUrlArray().isEmpty()) {
                JSONArray imageUrlsArray = new JSONArray();
                for (String url : taskInfo.getImageUrlArray()) {
                    imageUrlsArray.put(url);
                }
                json.put("imageUrlArray", imageUrlsArray);
            }

            json.put("videoUrl", taskInfo.getVideoUrl());
            json.put("videoCoverImageUrl", taskInfo.getVideoCoverImageUrl());
            json.put("materialType", taskInfo.getMaterialType());
            json.put("appIconUrl", taskInfo.getAppIconUrl());
            json.put("appName", taskInfo.getAppName());
            json.put("interactionType", taskInfo.getInteractionType());
            json.put("creativeId", taskInfo.getCreativeId());
            json.put("convertType", taskInfo.getConvertType());
            json.put("platform", taskInfo.getPlatform());
            // All fields are added in a fixed order; any JSON exception falls through to the
            // catch, which returns "".
            return json.toString();

        } catch (Exception e) {
            Log.e("UnionRewardAdImpl", "转换任务信息到JSON失败: " + e.getMessage());
            return "";
        }
    }

}
