/*
 * Wraps the ad SDK used by the app. init copies slot ids from AppConfigManager into static fields
 * and starts the SDK with device identifiers and an install callback that passes download and
 * install events to C# through UnityInteractHelper.JavaCallCSharp. It also lets the SDK's config
 * callback replace the two answer slot ids. The other methods build a UnionAdSlot for one slot id
 * and size, then either ask the SDK to preload it or load it and adapt the SDK's callbacks to this
 * class's small listener interfaces, sending tracker events along the way. One lazily created
 * instance holds the last banner and feed ads, a feed cache, the feed sizes that preLoadAd
 * computes and the slot of the current reward request, while the slot ids themselves are static.
 */
package com.android.ad;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.android.UnityInteractHelper;
import com.android.appconfig.AppConfigManager;
import com.android.utils.ActivityManagerUtils;
import com.android.utils.DimenUtil;
import com.android.utils.EventParamsFactory;
import com.android.utils.MSGUtils;
import com.android.utils.MultiProcessBoxTracker;
import com.android.utils.MusicNotification;
import com.android.utils.PlatformUtils;
import com.android.utils.ThreadPriorityFactory;
import com.appbox.baseutils.GlobalConfig;
import com.g.is.AConfig;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.InstallCallbackListener;
import com.lannevel.adx.sdk.UnionCustomController;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionConfigBackListener;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.litepal.LitePalApplication;

import prefs.SpUtils;

import logging.Logger;

/*
 * 控制广告
 */

public class AdManager {
    /**
     * Log tag for the methods below; the SDK callbacks inside init pass the same text as a
     * literal.
     */
    private static final String TAG = "unity_AdManager";
    /**
     * Compared with the type argument of showRewardVideoAd; a match switches the request to
     * adIdFullScreen whatever isForce says.
     */
    private static int FULLSCREEN_TYPE = 2107;

    /**
     * Slot that showRewardVideoAd uses when isForce is false. init replaces it from
     * AppConfigManager, and the SDK's config callback may replace it again later, so reads before
     * init see this default.
     */
    private static int SLOT_ID_ANSWER = 662100;
    /**
     * Slot that showRewardVideoAd uses when isForce is true. It is replaced in the same order as
     * SLOT_ID_ANSWER: first by AppConfigManager, then by onSuccess or by the stored config in
     * onFailed.
     */
    private static int SLOT_ID_ANSWER_VIDEO = 662102;
    /**
     * Banner slot read by preLoadBannerAd and showBannerViewAd; both setBannerId and init
     * overwrite it.
     */
    private static int SLOT_ID_BANNER = 828100;
    /**
     * Feed slot used by preLoadAd and by both showNativeAd overloads; setAdIdImg and init
     * overwrite it.
     */
    private static int adIdImg = 804000;//图文广告
    /**
     * Read through getAdIdVideo; init replaces it from the reward slot setting.
     */
    private static int adIdVideo = 812100;//视频广告
    /**
     * loadSplashAd takes its timeout from this slot, not from the slot id it is given.
     */
    private static int adIdSplash = 663100;//开屏广告
    /**
     * preloadSplashWf uses it both as the slot and as the key for its timeout.
     */
    private static int adIdHotSplash = 823101; //热启动开屏广告
    /**
     * Chosen by showRewardVideoAd when type equals FULLSCREEN_TYPE.
     */
    private static int adIdFullScreen  = 662102;//全屏视频广告
    /**
     * Slot preloaded by preloadWfUnionInteractionAd.
     */
    private static int adIdInsert = 826100;
    /**
     * Share of the screen height, in dp, that preLoadAd gives a feed ad: on an 800 dp tall screen,
     * 800 * 0.37 = 296 dp.
     */
    private static float DEFAULT_HEIGHT_SIZE_FACTOR = 0.37f;
    /**
     * Feed view size in dp. Only preLoadAd writes these two fields and showNativeAd(listener)
     * reads them, so both stay 0 until preLoadAd gets past its isAdInit check.
     */
    private int mSelfTotalWidth;
    private int mSelfTotalHeight;
    /**
     * Slot of the latest showRewardVideoAd request. It is a field, not a local, so a newer
     * request, a watch-again one included, changes the slot_id that callbacks of an earlier
     * request still report.
     */
    public int mSlotId;
    public static int SLOT_ID_INSERT_VIDEO = 10006100;

    /**
     * Last banner whose view was non-null. showBannerViewAd passes it on even when a newer load
     * brings no usable view.
     */
    private UnionBannerAd unionBannerAd;
    /**
     * Last feed ad with a non-null view. Both showNativeAd overloads share it, and
     * showNativeAd(listener) returns it when the cache holds nothing usable.
     */
    private UnionFeedAd unionFeedAd;
    /**
     * Set to true only by the SDK's onSuccess config callback; onFailed leaves it false.
     */
    public static boolean isInitEnd = false;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Null until getInstance first runs.
     */
    private static AdManager instance;

    /**
     * Feed slot built by preLoadAd. The load methods use local slots of the same name, which hide
     * this field.
     */
    private UnionAdSlot adSlot;


    /**
     * The getters return the static ids as they stand, so before init they give the defaults
     * above.
     */
    public static int getAdIdImg(){
        return adIdImg;
    }

    public static int getAdIdVideo(){
        return adIdVideo;
    }

    public static int getAdIdSplash(){
        return adIdSplash;
    }

    public static int getAnswerSlotId(){
        return SLOT_ID_ANSWER;
    }





   public static int getAnswerVideoSlotId(){
        return SLOT_ID_ANSWER_VIDEO;
    }

    public static int getAdIdInsert(){
        return adIdInsert;
    }

    /**
     * Each setter stores the new id and returns it, so it applies to slots built afterwards; a
     * later init overwrites it again from AppConfigManager.
     */
    public static int setAdIdImg(int newAdIdImg){
        adIdImg = newAdIdImg;
        return adIdImg;
    }


    public static int setAdIdInsert(int newAdIdInsert){
        adIdInsert = newAdIdInsert;
        return adIdInsert;
    }

    public static int setBannerId(int slotBannerId) {
        SLOT_ID_BANNER = slotBannerId;
        return SLOT_ID_BANNER;
    }




    public static int getBannerId() {
        return SLOT_ID_BANNER;
    }

    public static int getFullScreenSlotId() {
        return adIdFullScreen;
    }

    public static int getHotAdIdSplash() {
        return adIdHotSplash;
    }

    /**
     * Asks the ADX manager for a feed position and bounds the result. Any exception keeps the
     * default 3, and a result above 10 is replaced by 3, so 7 gives 7 and 12 gives 3. Zero and
     * negative results pass through unchanged.
     */
    public static int getDrawFeedAdPosition(int position) {
        int adPosition = 3;
        try {
            adPosition = AdTool.getAdTool().getAdxManager().getSlotPosition(position);
        } catch (Exception e) {

        }
        return adPosition <= 10 ? adPosition : 3;
    }


    /**
     * Screen size in dp is pixels divided by density: 1080 x 2340 pixels at density 3.0 give {360,
     * 780}. The int cast truncates, so 1080 pixels at density 2.75 give 392, not 392.7.
     */
    public int[] getScreenSizeDp(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int wpixels = metrics.widthPixels;
        int hpixels = metrics.heightPixels;
        float density = metrics.density;    //density = dpi / 160f
        return new int[]{(int) (wpixels / density), (int) (hpixels / density)};
    }


    /**
     * Starts the SDK. It first copies every slot id from AppConfigManager into the static fields,
     * clears the feed cache and marks UnityInteractHelper initialised, and only then calls
     * AdUnionTool.initialize. The SDK answers later through the config listener. Both onSuccess
     * and onFailed can rewrite SLOT_ID_ANSWER and SLOT_ID_ANSWER_VIDEO after this method has
     * returned, so values set here or through setters may change asynchronously.
     */
    public void init() {

        SLOT_ID_BANNER = AppConfigManager.getInstance().getBannerSlotId();
        SLOT_ID_ANSWER = AppConfigManager.getInstance().getAnswerSlotId();
        SLOT_ID_ANSWER_VIDEO = AppConfigManager.getInstance().getForceAnswerSlotId();
        adIdImg = AppConfigManager.getInstance().getImgSlotId();
        adIdVideo = AppConfigManager.getInstance().getRewardSlotId();
        adIdSplash = AppConfigManager.getInstance().getSplashSlotId();
        adIdFullScreen = AppConfigManager.getInstance().getFullScreenSlotId();
        adIdInsert = AppConfigManager.getInstance().getInsertSlotId();
        adIdHotSplash = AppConfigManager.getInstance().getHotSplashSlotId();
        // Old feed ads are dropped so that showNativeAd(listener) can't hand back an ad cached
        // before this re-initialisation.
        cacheAdFeed.clear();
        UnityInteractHelper.isInit = true;
        // The builder passes the OAID and channel from GlobalConfig, the device id from AConfig
        // and the base URL from AppConfigManager; the custom controller below supplies further
        // identifiers when the SDK asks.
        AdUnionTool.initialize(new AdUnionTool.Builder()
                                      .setDebug(false)  //是否调试模式
                                      .setContext(LitePalApplication.getContext()) // 上下文
                                      .setOaid(GlobalConfig.getInstance().getOaid()) // 用户标识
                                      .setChannel(GlobalConfig.getInstance().getChannel()) // 渠道号
                                      .setDeviceId(AConfig.getDeviceID()) // deviceId
                                      .setBaseUrl(AppConfigManager.getInstance().getBaseUrl())
                                      .setUnionCustomController(new UnionCustomController()  {

                                          // The controller answers the SDK's requests for device
                                          // identifiers from AConfig, and for sm_id from the app's
                                          // shared preferences.
                                          @Override
                                          public String getDevAndroidId() {
                                              return AConfig.getANDROIDID();
                                          }

                                          @Override
                                          public String getDevMacAddress() {
                                              return AConfig.getMAC();
                                          }


                                          @Override
                                          public String getDevSmid() {
                                              return SpUtils.getInstance(LitePalApplication.getContext()).getString("sm_id");
                                          }

                                      })
                                      .setInstallCallbackListener(new InstallCallbackListener() {
                                          // Turns the event type and map into one JSON string with
                                          // PlatformUtils, keyed by type, and passes it to C# as
                                          // onDownloadCallback. Any exception is logged and
                                          // swallowed, so this callback never throws back into the
                                          // SDK.
                                          @Override
                                          public void onAdEvent(int type, String source, Map<String, String> map) {
                                              try {
                                                  Logger.info("unity_AdManager", "onAdEvent type:" + type + " source:" + source);
                                                  String jsonString = PlatformUtils.convertMapToFormattedJson(type, map, "type");
                                                  Logger.info("unity_AdManager", "onAdEvent apkInfo:" + jsonString);
                                                  UnityInteractHelper.JavaCallCSharp("onDownloadCallback", jsonString);
                                              } catch (Exception e) {
                                                  Logger.error("unity_AdManager", "onAdEvent Exception:" + e.getMessage());
                                                  e.printStackTrace();
                                              }

                                          }

                                          // The install result string goes to C# unchanged as
                                          // onInstallSuccess; a failure is only logged.
                                          @Override
                                          public void onInstallComplete(String s) {
                                              try {
                                                  Logger.info("unity_AdManager", "onInstallComplete s:" + s);
                                                  UnityInteractHelper.JavaCallCSharp("onInstallSuccess", s);
                                              } catch (Exception e) {
                                                  Logger.error("unity_AdManager", "onInstallComplete Exception:" + e.getMessage());
                                              }


                                          }
                                      })
                                      .build(), new UnionConfigBackListener() {
            // When the SDK can't fetch its config, the ids come from the JSON stored under
            // liquid_ad_config, read from data.as. If the preference is missing, the JSON is bad,
            // or data or as is absent, the code throws inside the try and the exception is
            // swallowed. Both slots then keep their values, no tracker event is sent, and
            // isInitEnd stays false.
            @Override
            public void onFailed() {
                String config = SpUtils.getInstance(LitePalApplication.getContext()).getString("liquid_ad_config");
                try {
                    long sid_n, sid_f;
                    // The whole parse is inside the try, so a null or malformed stored string ends
                    // here without changing any slot.
                    JSONObject json = new JSONObject(config);
                    JSONObject data = json.optJSONObject("data");
                    JSONObject as = data.optJSONObject("as");
                    // A missing id keeps its current slot, as a 0 does on success.
                    sid_n = as.optLong("sid_n", SLOT_ID_ANSWER);
                    sid_f = as.optLong("sid_f", SLOT_ID_ANSWER_VIDEO);
                    // The cast keeps only the low 32 bits of the long, so a stored id above
                    // Integer.MAX_VALUE becomes a different int.
                    SLOT_ID_ANSWER = (int) sid_n;
                    SLOT_ID_ANSWER_VIDEO = (int) sid_f;
                    Logger.info("unity_AdManager", "sid_n:" + sid_n + " sid_f:" + sid_f);
                    Map<String, String> params = new HashMap<>();
                    params.put("sid_n", String.valueOf(sid_n));
                    params.put("sid_f", String.valueOf(sid_f));
                    // This event carries the ids taken from storage, which tells this path apart
                    // from u_get_slot_id_right in onSuccess.
                    MultiProcessBoxTracker.onEvent("u_get_slot_id_error", params);
                }catch (Exception e){


                }


            }

            // Marks the SDK ready and takes the two answer slots from its reply. A 0 means no id
            // was sent and keeps the current one: sid_n 0 while SLOT_ID_ANSWER holds 1234 leaves
            // 1234.
            @Override
            public void onSuccess(long sid_n, long sid_f) {
                isInitEnd = true;
                if (sid_n == 0) {
                    sid_n = SLOT_ID_ANSWER;
                }
                if (sid_f == 0) {
                    sid_f = SLOT_ID_ANSWER_VIDEO;
                }
                // As in onFailed, the long-to-int cast keeps only the low 32 bits.
                SLOT_ID_ANSWER = (int) sid_n;
                SLOT_ID_ANSWER_VIDEO = (int) sid_f;
                Logger.info("unity_AdManager", "sid_n:" + sid_n + " sid_f:" + sid_f);
                Map<String, String> params = new HashMap<>();
                params.put("sid_n", String.valueOf(sid_n));
                params.put("sid_f", String.valueOf(sid_f));
                MultiProcessBoxTracker.onEvent("u_get_slot_id_right", params);
            }


        });
    }

    /**
     * Callbacks that openInteractionAd forwards after sending the b_show_insert_ad,
     * b_show_insert_ad_click and b_show_insert_ad_close tracker events.
     */
    public interface OnInteractionAdListener {
        void onAdShow();

        void onAdClose();

        void onAdClick();
    }


    /**
     * Loads one interaction ad for the given slot at 300 by 450 and renders the first ad returned.
     * Load errors and empty lists are dropped without telling the listener, and a render failure
     * is only logged, so the caller hears nothing unless the ad is shown.
     */
    public void openInteractionAd(long slotid, final OnInteractionAdListener listener) {
        final UnionAdSlot adSlot = new UnionAdSlot.Builder()
                .setSlotId(slotid)
                .setExpressViewSize(300, 450)
                .setOrientation(1)
                .build();
        // The load is asynchronous: this method returns at once, and results arrive in the
        // listener later.
        AdUnionTool.getAdTool().getAdManager().loadInteractionExpressAdAsync(adSlot, new UnionInteractionAd.UnionInteractionAdListener() {

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onLoad(List<UnionInteractionAd> ad) {
                // Only the first ad of the list is used; any others are ignored.
                if (ad == null || ad.size() == 0) return;
                UnionInteractionAd interactionAd = ad.get(0);
                if (interactionAd != null) {
                    Logger.info(TAG, "激励视频广告请求成功,在合适的地方调用showRewardVideoAd方法");
                    // The listener is attached before render, so show, click and close events
                    // raised by rendering reach it.
                    interactionAd.setInteractionListener(new UnionInteractionAd.InteractionListener() {
                        @Override
                        public void onAdShow(View view) {
                            MultiProcessBoxTracker.onEvent("b_show_insert_ad", null);
                            Logger.info(TAG, "onAdShow");
                            if (listener != null) {
                                listener.onAdShow();
                            }
                        }

                        @Override
                        public void onAdClick(View view) {
                            MultiProcessBoxTracker.onEvent("b_show_insert_ad_click", null);
                            Logger.info(TAG, "onAdClick");
                            if (listener != null) {
                                listener.onAdClick();
                            }
                        }

                        @Override
                        public void onAdClose() {
                            MultiProcessBoxTracker.onEvent("b_show_insert_ad_close", null);
                            Logger.info(TAG, "onAdClose");
                            if (listener != null) {
                                listener.onAdClose();
                            }
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            MultiProcessBoxTracker.onEvent("b_show_insert_ad_onrendersuccess", null);
                            Logger.info(TAG, "onRenderSuccess");
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            Logger.info(TAG, "onRenderFail");
                        }
                    });

                    interactionAd.render();
                }
            }


        });
    }


    /**
     * Starts an asynchronous feed load and returns at once, so its return value never comes from
     * this load. It returns the first cached ad whose view is non-null, else the last unionFeedAd,
     * else null; the newly loaded ad reaches the caller only through listener.onAdShow. The slot
     * uses the sizes preLoadAd computed, so calling this before preLoadAd has set them requests a
     * 0 by 0 view.
     */
    public UnionFeedAd showNativeAd(OnImgAdListener listener) {

        final UnionAdSlot adSlot = new UnionAdSlot.Builder()
                .setSlotId(AdManager.getAdIdImg())
                .setAdCount(1)
                .setExpressViewSize(mSelfTotalWidth, mSelfTotalHeight)
                .setTemplate(100)
                .build();
        AdUnionTool.getAdTool().getAdManager().loadFeedAdAsync(adSlot, new UnionFeedAd.UnionFeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                if(listener != null) listener.onError();
            }


            @Override
            public void onLoad(List<UnionFeedAd> list) {
                if (list != null && list.size() > 0) {
                    Logger.info(TAG, "图文广告异步加载成功：" + "list.size() " + list.size());
                    // Only an ad with a view is cached and remembered. If the first ad has no
                    // view, the listener still gets onAdShow, but with the previous unionFeedAd,
                    // which may be null.
                    if(list.get(0).getFeedAdView() != null){
                        // The cache is appended to only here and cleared only by init, so it grows
                        // by one entry per successful load.
                        cacheAdFeed.add(list.get(0));
                        unionFeedAd = list.get(0);
                    }

                    if(listener != null){
                        listener.onAdShow(unionFeedAd);

                    }
                    Log.e("AdLiquid","图文广告异步加载成功：" + "cacheAdFeed.size() " + cacheAdFeed.size());
                }
            }
        });
        // The scan starts at the oldest entry, so an ad cached earlier is handed out before a
        // newer one as long as its view is still non-null.
        if(cacheAdFeed.size() > 0){
            for (int i = 0 ; i < cacheAdFeed.size();i++){
                Logger.info(TAG, "图文广告异步加载成功：" + "cacheAdFeed.get(i).getView() " + cacheAdFeed.get(i).getFeedAdView());
                if(cacheAdFeed.get(i).getFeedAdView() != null){
                    return cacheAdFeed.get(i);
                }
            }
        }

        return unionFeedAd;

    }


    /**
     * Loads a splash ad sized to the current activity: full screen width, and total height minus
     * bottom, both in dp. With totalHeightDp 800 and bottom 100, the slot is 700 tall. The current
     * activity must be available here and again when the ad renders.
     */
    public static void loadSplashAd(int slotId, int bottom, ViewGroup rootView, final OnSplashAdListener listener) {
        int totalHeightDp = DimenUtil.getTotalHeightDp(ActivityManagerUtils.getInstance().getCurrentActivity());
        int width = (int) DimenUtil.getScreenWidthDp(ActivityManagerUtils.getInstance().getCurrentActivity());
        final UnionAdSlot slot =
                new UnionAdSlot.Builder()
                               .setSlotId(slotId)
                               .setExpressViewSize(width, totalHeightDp - bottom)
                               .build();

        // The timeout is looked up for getAdIdSplash() whatever slotId was passed in; when it runs
        // out, the SDK calls onTimeout.
        final long timeout = AdTool.getAdTool().getAdxManager().getSlotTimeout(getAdIdSplash());
        // Start of the request; b_show_splash reports the milliseconds from here to the moment the
        // ad is shown.
        final long startTime = System.currentTimeMillis();
        Logger.info(TAG, "加载开屏广告 loadSplashAd totalHeightDp=" + totalHeightDp + " bottom=" + bottom);
        AdUnionTool.getAdTool().getAdManager().loadSplashAd(slot, new UnionSplashAd.UnionSplashAdListener() {

            @Override
            public void onError(int code, String msg) {
                Logger.info(TAG, code + ":" + msg);
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onLoad(final UnionSplashAd unionSplashAd) {
                // Splash clicks are only logged; show, countdown end and skip are forwarded to the
                // listener.
                unionSplashAd.setInteractionListener(new UnionSplashAd.InteractionListener() {
                    @Override
                    public void onAdShow(View view) {
                        Logger.info(TAG, "开屏广告展示");
                        System.out.println("AdLiquid loadSplashAd 开屏广告展示");
                        if(listener != null){
                            listener.onAdShow();
                        }
                        System.out.println("AdLiquid 开屏广告展示");
                        HashMap<String, String> eventParams = new HashMap<>();
                        long costTime = System.currentTimeMillis() - startTime;
                        eventParams.put("show_cost_time", "" + costTime);
                        MultiProcessBoxTracker.onEvent("b_show_splash", eventParams);
                    }

                    @Override
                    public void onAdClick(View view) {
                        Logger.info(TAG, "开屏广告点击");
                        System.out.println("AdLiquid 开屏广告点击");
                    }

                    @Override
                    public void onAdTimeOver() {
                        Logger.info(TAG, "开屏广告倒计时结束");
                        if (listener != null) {
                            listener.onAdTimeOver();
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        Logger.info(TAG, "开屏广告跳过");
                        if (listener != null) {
                            listener.onAdSkip();
                        }
                    }
                });

                // The ad renders into the current activity's content view. A false return means
                // nothing was drawn, so the caller gets onAdFinish instead of waiting for a show.
                if (!unionSplashAd.render(getRootView(ActivityManagerUtils.getInstance().getCurrentActivity()))) {
                    if (listener != null) {
                        listener.onAdFinish();
                    }
                }

            }

            // A request timeout is reported as onAdTimeOver, the same callback as the end of the
            // countdown, so the listener can't tell the two apart.
            @Override
            public void onTimeout() {
                Logger.info(TAG, "splash ad request timeout");
                if (listener != null) {
                    listener.onAdTimeOver();
                }
            }

            @Override
            public void onZoomOut() {

            }

            // Zoom-out is declined, and onZoomOut above does nothing.
            @Override
            public boolean isSupportZoomOut() {
                return false;
            }
        }, timeout);
    }


    /**
     * 预加载信息流
     */
    public void preLoadAd() {

        // Until UnityPlayerActivity.isAdInit is true, nothing is preloaded and the feed sizes keep
        // their old values.
        if (!UnityPlayerActivity.isAdInit) {
            return;
        }


        // Width is the screen width in dp minus 25: a 360 dp wide screen gives 335.
        mSelfTotalWidth = getScreenSizeDp(LitePalApplication.getContext())[0] - 25;

        mSelfTotalHeight = getScreenSizeDp(LitePalApplication.getContext())[1];

        // Height is truncated after scaling: 780 dp * 0.37 = 288.6, stored as 288.
        mSelfTotalHeight = (int)(mSelfTotalHeight * DEFAULT_HEIGHT_SIZE_FACTOR);
        // Three feed ads of that size are requested for the current image slot.
        adSlot = new UnionAdSlot.Builder()
                .setSlotId(getAdIdImg())
                .setAdCount(3)
                .setExpressViewSize(mSelfTotalWidth, mSelfTotalHeight)
                .setTemplate(100)
                .build();

        // This only asks the SDK to prepare ads; nothing here waits for them or keeps them.
        AdUnionTool.getAdTool().getAdManager().preloadFeedWf(adSlot);

    }

    /**
     * Preloads one banner for getBannerId at the caller's size, but only after
     * UnityPlayerActivity.isAdInit is set; showBannerViewAd later fetches ads for the same slot.
     */
    public void preLoadBannerAd(int totalWidth, int totalHeight) {

        if (!UnityPlayerActivity.isAdInit) {
            return;
        }
        UnionAdSlot adSlot = new UnionAdSlot.Builder()
                .setSlotId(getBannerId())
                .setAdCount(1)
                .setExpressViewSize(totalWidth, totalHeight)
                .setTemplate(100)
                .build();
        AdUnionTool.getAdTool().getAdManager().preloadBannerWf(adSlot);

    }


    public void preVideoAd() {
        final UnionAdSlot adSlot = new UnionAdSlot.Builder()
                .setSlotId(getAdIdVideo())
                .setAdCount(4)
                .build();
    }

    /**
     * Preloads a splash ad for the hot-start slot. It uses that slot's own timeout from the ADX
     * manager, not the cold-start splash timeout that loadSplashAd uses.
     */
    public void preloadSplashWf() {


        final UnionAdSlot adSlot = new UnionAdSlot.Builder()
                .setSlotId(adIdHotSplash)
                .build();
        long timeout = AdTool.getAdTool().getAdxManager().getSlotTimeout(adIdHotSplash);
        AdUnionTool.getAdTool().getAdManager().preloadSplashAdWf(adSlot,timeout);
    }





    /**
     * Preloads one interaction ad for adIdInsert at 300 by 234. Unlike the feed and banner
     * preloads, it does not check isAdInit.
     */
    public void preloadWfUnionInteractionAd(){
        final UnionAdSlot adSlot = new UnionAdSlot.Builder()
                .setSlotId(adIdInsert)
                .setExpressViewSize(300, 234)
                .setAdCount(1)
                .build();

        AdUnionTool.getAdTool().getAdManager().preloadInteractionAdWf(adSlot);
    }


    /**
     * Callbacks of showBannerViewAd. onAdShow can receive a banner from an earlier load, or null
     * if no load has yet produced a view.
     */
    public interface OnBannerAdListener {
        void onError();

        void onAdShow(UnionBannerAd unionBannerAd);
    }


    /**
     * Fetches one banner for getBannerId at the given size. The parameters share their names with
     * the feed size fields but only size this slot; the fields are left unchanged.
     */
    public void showBannerViewAd(int mSelfTotalWidth, int mSelfTotalHeight, OnBannerAdListener listener) {

        final UnionAdSlot adSlot = new UnionAdSlot.Builder()
                .setSlotId(getBannerId())
                .setAdCount(1)
                .setExpressViewSize(mSelfTotalWidth, mSelfTotalHeight)
                .setTemplate(100)
                .build();

        // The fetch is asynchronous; the result arrives in the listener below.
        AdUnionTool.getAdTool().getAdManager().fetchBannerAd(adSlot, new UnionBannerAd.UnionBannerAdListener() {


            @Override
            public void onError(int code, String msg) {
                Logger.info(TAG, "BannerView：i " + code + " s " + msg);
                if (listener != null) {
                    listener.onError();
                }

            }

            @Override
            public void onLoad(List<UnionBannerAd> list) {
                // A null list throws here and is swallowed, as is any exception thrown by the
                // listener; in that case the caller gets neither onAdShow nor onError.
                try{
                    Logger.info(TAG, "BannerView：" + "onLoad list " + list + " list.size()  " + list.size());
                    // A banner without a view is not kept, so the listener gets the previous
                    // unionBannerAd instead.
                    if (list.size() > 0 && list.get(0).getView() != null) {
                        unionBannerAd = list.get(0);
                    }
                    if (listener != null) {
                        listener.onAdShow( unionBannerAd);
                    }

                }catch (Exception e){

                }


            }

        });
    }



    /**
     * Returns the activity's content view. The activity must be non-null; loadSplashAd passes the
     * current one.
     */
    private static ViewGroup getRootView(Activity activity) {

        return activity.findViewById(android.R.id.content);
    }

    /**
     * Callbacks of loadSplashAd. onAdFinish comes only when render returns false, onAdTimeOver
     * both at the end of the countdown and on a request timeout, and onError on a load error.
     */
    public interface OnSplashAdListener {
        void onAdShow();

        void onAdSkip();

        void onAdFinish();

        void onAdTimeOver();

        void onError();
    }


    /**
     * Callbacks of showRewardVideoAd, shared by its reward and full-screen paths. onLoad fires for
     * reward ads and onFullScreenLoad for full-screen ones, each before the ad is shown; onError
     * covers load errors, a missing ad and playback errors.
     */
    public interface OnRewardAdListener {

        void onReward();
        /**
         * isReward is true only if onRewardVerify reported a verified reward before the ad closed.
         */
        void onClose(boolean isReward);
        void onError();
        void onLoad(UnionRewardVideoAd ad);
        void onFullScreenLoad(UnionFullScreenVideoAd ad);
        /**
         * Receives the package name, app name and act that the loaded ad reports.
         */
        void onAdShow(String pkgName, String appName, String act);
    }


    //激励视频与全屏视频
    public void showRewardVideoAd(final OnRewardAdListener listener, String payload, final boolean isForce, final int type, int adWatchAgain) {


        // A one-element array, so the anonymous listeners can set the flag. Each call, a
        // watch-again call included, starts with a new array holding false.
        final boolean[] isReward = {false};

        mSlotId = SLOT_ID_ANSWER;
        // Notification clicks are turned off while an ad is requested and shown. The close, error
        // and no-ad handlers below turn them back on.
        MusicNotification.updateClick(ActivityManagerUtils.getInstance().getCurrentActivity(), false);
        // Slot choice: isForce picks SLOT_ID_ANSWER_VIDEO, otherwise SLOT_ID_ANSWER; a type equal
        // to FULLSCREEN_TYPE then overrides both with adIdFullScreen. For example, isForce true
        // with type FULLSCREEN_TYPE requests adIdFullScreen.
        if(isForce){
            mSlotId = SLOT_ID_ANSWER_VIDEO;
        }else{
            mSlotId = SLOT_ID_ANSWER;
        }

        if(type == FULLSCREEN_TYPE){
            mSlotId = adIdFullScreen;
        }
        // b_show_reward_ad is sent before the load starts, so it counts requests rather than
        // shows.
        Map<String,String> rewardVideoMap = new HashMap<>();
        rewardVideoMap.put("slot_id","" + mSlotId);
        rewardVideoMap.put("is_force",""+isForce);
        rewardVideoMap.put("payload",payload);
        rewardVideoMap.put("ad_watch_again",""+adWatchAgain);
        MultiProcessBoxTracker.onEvent("b_show_reward_ad",rewardVideoMap);
        // The slot carries isForce, the watch-again count and slot type 1 to the SDK.
        final UnionAdSlot adSlot = new UnionAdSlot.Builder()
                .setSlotId(mSlotId)
                .setIsForce(isForce)
                .setAdWatchAgain(adWatchAgain)
                .setSlotType(1)
                .build();



        // loadUnionVideoAd takes a reward listener and a full-screen listener. Each path registers
        // interaction callbacks, shows the ad in the current activity and then calls reportInfo.
        AdUnionTool.getAdTool().getAdManager().loadUnionVideoAd(
                adSlot,
                new UnionRewardVideoAd.UnionRewardVideoAdListener() {
                    // On a load error, b_reward_ad_error is sent, then b_look_video_onaderror and
                    // listener.onError if there is a listener. Notification clicks are turned back
                    // on even when there is no listener.
                    @Override
                    public void onError(int code, String msg) {
                        Logger.info(TAG, "错误吗：" + code + " | " + msg);
                        Map<String,String> maps = new HashMap<>();
                        maps.put("msg",msg);
                        maps.put("code",""+code);
                        maps.put("slot_id",""+mSlotId);

                        MultiProcessBoxTracker.onEvent("b_reward_ad_error",maps);
                        if (listener != null) {
                            HashMap<String, String> params = EventParamsFactory.generateUEventParams(null, null, null, null, null);
                            params.put("ad_status", "onError");
                            params.put("ad_status_error_code", msg);
                            params.put("slot_id",mSlotId+"");
                            MultiProcessBoxTracker.onEvent("b_look_video_onaderror", params);
                            listener.onError();
                            Logger.info(TAG, "onVideoError ==onError ");
                        }
                        MusicNotification.updateClick(ActivityManagerUtils.getInstance().getCurrentActivity(), true);
                    }

                    @Override
                    public void onLoad(UnionRewardVideoAd ad) {

                        // b_look_video_onload is sent even when the ad is null, with source set to
                        // no_ad.
                        HashMap<String, String> eventPs = EventParamsFactory.generateUEventParams(null, null, null, null ,null);
                        if (ad != null) {
                            eventPs.put("source", ad.source());
                        } else {
                            eventPs.put("source", "no_ad");
                        }
                        eventPs.put("slot_id",""+mSlotId);
                        MultiProcessBoxTracker.onEvent("b_look_video_onload", eventPs);
                        if (ad != null) {
                            Logger.info(TAG, "激励视频广告请求成功");

                            if (listener != null) {
                                listener.onLoad(ad);
                            }

                            // The interaction callbacks are set before the ad is shown. Each one
                            // uses the ad's source and the current mSlotId in its events.
                            ad.setUnionRewardAdInteractionListener(new UnionRewardVideoAd.UnionRewardAdInteractionListener() {
                                // Sends two show events: b_look_video_onadshow1 with source and
                                // slot, then b_look_video_onadshow, which adds package name, app
                                // name and act. The same three values are passed to
                                // listener.onAdShow.
                                @Override
                                public void onAdShow() {

                                    if (listener != null) {
                                        HashMap<String, String> params = EventParamsFactory.generateUEventParams(null, null, null, null, null);
                                        params.put("scence_ad_click", "app");
                                        params.put("source", ad.source());
                                        params.put("slot_id", mSlotId + "");
                                        MultiProcessBoxTracker.onEvent("b_look_video_onadshow1", params);
                                        if (listener != null) {
                                            HashMap<String, String> params2 = EventParamsFactory.generateUEventParams(null, null, null, null, null);
                                            params2.put("scence_ad_click", "app");
                                            params2.put("source", ad.source());
                                            params2.put("pkg_name", ad.getPkgName());
                                            params2.put("app_name", ad.getAppName());
                                            params2.put("act", ad.getAct());
                                            params2.put("slot_id", mSlotId + "");
                                            MultiProcessBoxTracker.onEvent("b_look_video_onadshow", params2);
                                            listener.onAdShow(ad.getPkgName(), ad.getAppName(), ad.getAct());
                                        }
                                    }
                                    Logger.info(TAG, "onAdShow == ");
                                }

                                @Override
                                public void onAdVideoBarClick() {
                                }

                                // b_look_video_onadclose1 is sent whether or not there is a
                                // listener. The listener's onClose gets the verify flag, which is
                                // false if onRewardVerify never ran or reported false.
                                @Override
                                public void onAdClose() {
                                    HashMap<String, String> params3 = EventParamsFactory.generateUEventParams(null, null, null, null, null);
                                    params3.put("ad_status", "onAdClose");
                                    params3.put("source", ad.source());
                                    params3.put("slot_id",mSlotId+"");

                                    MultiProcessBoxTracker.onEvent("b_look_video_onadclose1",params3);


                                    if (listener != null) {

                                        HashMap<String, String> params2 = EventParamsFactory.generateUEventParams(null, null, null, null,null);
                                        params2.put("ad_status", "onAdClose");
                                        params2.put("source", ad.source());
                                        params2.put("slot_id",mSlotId+"");
                                        params2.put("is_reward", isReward[0] + "");
                                        MultiProcessBoxTracker.onEvent("b_look_video_onadclose", params2);
                                        listener.onClose(isReward[0]);
                                    }
                                    MusicNotification.updateClick(ActivityManagerUtils.getInstance().getCurrentActivity(), true);
                                    Logger.info(TAG, "onClose == ");
                                }

                                // Completing playback does not set isReward; only onRewardVerify
                                // does.
                                @Override
                                public void onVideoComplete() {
                                    if (listener != null) {
                                        listener.onReward();
                                    }
                                    Logger.info(TAG, "onComplete == ");
                                }

                                // A playback error ends the request as a load error does: error
                                // events, listener.onError, and notification clicks turned back
                                // on.
                                @Override
                                public void onVideoError() {
                                    HashMap<String, String> params3 = EventParamsFactory.generateUEventParams(null, null, null, null, null);
                                    params3.put("ad_status", "onVideoError");
                                    params3.put("source", ad.source());
                                    params3.put("slot_id",mSlotId+"");

                                    MultiProcessBoxTracker.onEvent("b_look_video_onadvideoerror1",params3);
                                    if (listener != null) {
                                        HashMap<String, String> params2 = EventParamsFactory.generateUEventParams(null, null, null, null, null);
                                        params2.put("ad_status", "onVideoError");
                                        params2.put("source", ad.source());
                                        params2.put("slot_id",mSlotId+"");

                                        MultiProcessBoxTracker.onEvent("b_look_video_onadvideoerror", params2);
                                        listener.onError();
                                    }
                                    MusicNotification.updateClick(ActivityManagerUtils.getInstance().getCurrentActivity(), true);
                                    Logger.info(TAG, "onVideoError == ");
                                }


                                @Override
                                public void onSkippedVideo() {

                                }

                                @Override
                                public void onRewardVerify(boolean verify, int adIndex, int code, String msg) {
                                    // listener.onReward fires here only when the reward is
                                    // verified. onVideoComplete also calls it, so a listener may
                                    // receive onReward twice for one video; onClose's flag tells
                                    // whether the reward was verified.
                                    isReward[0] = verify;
                                    if (verify && listener != null) {
                                        listener.onReward();
                                    }

                                    HashMap<String, String> params3 = EventParamsFactory.generateUEventParams(null, null, null, null, null);
                                    params3.put("ad_status", "onRewardVerify");
                                    params3.put("source", ad.source());
                                    params3.put("slot_id",mSlotId+"");
                                    params3.put("rewardVerify", verify + "");
                                    MultiProcessBoxTracker.onEvent("b_look_video_onadrewardverify", params3);


                                    Logger.info(TAG, "onReward == verify " + verify);
                                }


                                // Watch-again starts a whole new request with the same listener,
                                // payload, isForce and type, but with a watch-again count of 0.
                                // That request chooses its slot again and overwrites mSlotId.
                                @Override
                                public void onWatchAgain() {
                                    showRewardVideoAd(listener, payload, isForce, type,0);

                                }
                            });


                            // The ad is shown in the current activity as soon as it has loaded,
                            // and reportInfo may then start its background report.
                            ad.showRewardVideoAd(ActivityManagerUtils.getInstance().getCurrentActivity());


                            reportInfo();
                        } else {
                            // A null ad counts as no fill: a noAd event and listener.onError, then
                            // notification clicks turned back on.
                            if (listener != null) {
                                HashMap<String, String> params = EventParamsFactory.generateUEventParams(null, null, null, null, null);
                                params.put("ad_status", "noAd");
                                MultiProcessBoxTracker.onEvent("b_look_video_onaderror", params);
                                listener.onError();
                            }
                            MusicNotification.updateClick(ActivityManagerUtils.getInstance().getCurrentActivity(), true);
                            Logger.info(TAG, "onVideoError else ==onError ");
                        }
                    }
                },
                new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
                    // The full-screen path mirrors the reward path but sends fewer fields. Its
                    // error, load, show, close and video-error events carry no source, and none of
                    // them carries slot_id; only onRewardVerify adds both.
                    @Override
                    public void onError(int code, String msg) {
                        Logger.info(TAG, "错误吗：" + code + " | " + msg);

                        Map<String, String> maps = new HashMap<>();
                        System.out.println("AdLiquid 错误吗：" + code + " | " + msg);
                        maps.put("msg", msg);
                        maps.put("code", "" + code);

                        MultiProcessBoxTracker.onEvent("b_reward_ad_error", maps);
                        if (listener != null) {
                            HashMap<String, String> params = EventParamsFactory.generateUEventParams(null, null, null, null, null);
                            params.put("ad_status", "onError");
                            params.put("ad_status_error_code", msg);

                            MultiProcessBoxTracker.onEvent("b_look_video_onaderror", params);
                            listener.onError();
                        }
                        MusicNotification.updateClick(ActivityManagerUtils.getInstance().getCurrentActivity(), true);
                        Logger.info(TAG, "onVideoError ==onError ");
                    }

                    // b_look_video_onload is sent here with no parameters, before the null check.
                    @Override
                    public void onLoad(UnionFullScreenVideoAd ad) {
                        MultiProcessBoxTracker.onEvent("b_look_video_onload", null);
                        if (ad != null) {
                            Logger.info(TAG, "激励视频广告请求成功");

                            if (listener != null) {
                                listener.onFullScreenLoad(ad);
                            }

                            ad.setUnionFullScreenAdInteractionListener(new UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener() {
                                @Override
                                public void onAdShow() {

                                    if (listener != null) {
                                        HashMap<String, String> params2 = EventParamsFactory.generateUEventParams(null, null, null, null, null);
                                        params2.put("scence_ad_click", "app");
                                        MultiProcessBoxTracker.onEvent("b_look_video_onadshow", params2);
                                        listener.onAdShow(ad.getPkgName(), ad.getAppName(), ad.getAct());
                                    }
                                    Logger.info(TAG, "onAdShow == ");
                                }

                                @Override
                                public void onAdVideoBarClick() {
                                }

                                @Override
                                public void onAdClose() {


                                    if (listener != null) {
                                        HashMap<String, String> params2 = EventParamsFactory.generateUEventParams(null, null, null, null, null);
                                        params2.put("ad_status", "onAdClose");
                                        params2.put("is_reward", isReward[0] + "");
                                        MultiProcessBoxTracker.onEvent("b_look_video_onadclose", params2);
                                        listener.onClose(isReward[0]);
                                    }
                                    MusicNotification.updateClick(ActivityManagerUtils.getInstance().getCurrentActivity(), true);
                                    Logger.info(TAG, "onClose == ");
                                }

                                @Override
                                public void onVideoComplete() {
                                    if (listener != null) {
                                        listener.onReward();
                                    }
                                    Logger.info(TAG, "onComplete == ");
                                }

                                @Override
                                public void onVideoError() {
                                    if (listener != null) {
                                        HashMap<String, String> params2 = EventParamsFactory.generateUEventParams(null, null, null, null, null);
                                        params2.put("ad_status", "onVideoError");
                                        MultiProcessBoxTracker.onEvent("b_look_video_onadvideoerror", params2);
                                        listener.onError();
                                    }
                                    MusicNotification.updateClick(ActivityManagerUtils.getInstance().getCurrentActivity(), true);
                                    Logger.info(TAG, "onVideoError == ");
                                    System.out.println("AdLiquid onVideoError");
                                }


                                @Override
                                public void onSkippedVideo() {

                                }

                                // The verify flag is stored for onAdClose, but unlike the reward
                                // path, onReward is not called here; full-screen rewards reach the
                                // listener only through onVideoComplete.
                                @Override
                                public void onRewardVerify(boolean verify, int code, String msg) {
                                    Logger.info(TAG, "onRewardVerify == ");
                                    isReward[0] = verify;
                                    HashMap<String, String> params3 = EventParamsFactory.generateUEventParams(null, null, null, null, null);
                                    params3.put("ad_status", "onRewardVerify");
                                    params3.put("source", ad.source());
                                    params3.put("slot_id",mSlotId+"");
                                    params3.put("rewardVerify", verify + "");
                                    MultiProcessBoxTracker.onEvent("b_look_video_onadrewardverify", params3);
                                }


                                // As on the reward path, watch-again issues a fresh request with a
                                // count of 0.
                                @Override
                                public void onWatchAgain() {
                                    showRewardVideoAd(listener, payload, isForce, type,0);
                                }
                            });

                            // Shown at once in the current activity, followed by reportInfo as on
                            // the reward path.
                            ad.showFullScreenVideoAd(ActivityManagerUtils.getInstance().getCurrentActivity());


                            reportInfo();
                        } else {
                            if (listener != null) {
                                HashMap<String, String> params2 = EventParamsFactory.generateUEventParams(null, null, null, null, null);
                                params2.put("ad_status", "noAd");
                                MultiProcessBoxTracker.onEvent("b_look_video_onaderror", params2);
                                listener.onError();
                            }
                            MusicNotification.updateClick(ActivityManagerUtils.getInstance().getCurrentActivity(), true);
                            Logger.info(TAG, "onVideoError else ==onError ");
                        }
                    }
                }
        );
    }


    /**
     * Feed ads loaded by showNativeAd(listener) whose view was non-null, oldest first; only init
     * clears it.
     */
    private List<UnionFeedAd> cacheAdFeed = new ArrayList<>();


    /**
     * Loads one feed ad at a fixed express size of 300 wide and 0 high, and reports only through
     * the listener. Unlike the other overload, it neither caches the ad nor returns one. It does
     * update unionFeedAd, which the other overload may return later.
     */
    public void showNativeAd(int totalWidth, int totalHeight, OnImgAdListener listener) {
        Logger.info(TAG, "showNativeAd");
        final UnionAdSlot adSlot = new UnionAdSlot.Builder()
                .setSlotId(AdManager.getAdIdImg())
                .setAdCount(1)
                .setExpressViewSize(300, 0f)
                .setTemplate(100)
                .build();
        AdUnionTool.getAdTool().getAdManager().loadFeedAdAsync(adSlot, new UnionFeedAd.UnionFeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                if(listener != null) listener.onError();
            }


            @Override
            public void onLoad(List<UnionFeedAd> list) {
                if (list != null && list.size() > 0) {
                    Logger.info(TAG, "图文广告异步加载成功：" + "list.size() " + list.size());
                    // As in the other overload, an ad without a view leaves unionFeedAd as it was,
                    // and the listener gets that older value.
                    if(list.get(0).getFeedAdView() != null){
                        unionFeedAd = list.get(0);
                    }
                    if(listener != null){
                        listener.onAdShow(unionFeedAd);
                    }
                }
            }
        });
    }


    /**
     * Math.random() * 10 truncated gives 0 to 9, and only 0, 1 or 2 start the report, so about 3
     * calls in 10 do. The report runs on a new thread named report.
     */
    final void reportInfo() {
        int i = (int) (Math.random() * 10);
        if (0 <= i && i <= 2) {
            ThreadPriorityFactory.newThread("report", new Runnable() {
                @Override
                public void run() {

                    // The current activity is looked up when the thread runs, not when reportInfo
                    // was called; if there is none at that moment, nothing is reported.
                    Activity activity = ActivityManagerUtils.getInstance().getCurrentActivity();
                    if (activity != null) {
                        MSGUtils.startMSGReport(activity);
                    }
                }
            }).start();
        }
    }


    /**
     * Callbacks of both showNativeAd overloads. onAdShow may carry an earlier ad or null, as those
     * methods explain.
     */
    public interface OnImgAdListener {
        void onError();

        void onAdShow(UnionFeedAd unionFeedAd);
    }

    public String smbKey() {
        return "";
    }

}
