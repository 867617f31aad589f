package com.unity3d.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.BaseApplication;
import com.android.CustomSplash;
import com.android.UnityInteractHelper;
import com.android.ad.AdManager;
import com.android.ad.RetryRewardUtils;
import com.android.appconfig.AppConfigManager;
import com.android.utils.ConfigHelper;
import com.android.utils.HandlePrivacyUtils;
import com.android.utils.TTSafeSDKUtils;
import com.android.utils.Utils;
import com.android.utils.YSDKUtils;
import com.android.utils.permission.PhonePermissionUtils;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.utils.DownloadUtils;

import cn.shuzilm.core.Main;
import common.ChannelUtils;
import common.ConfigStore;

/**
 * The game's activity around the Unity view, and the launcher. It hands itself to the bridge, keeps
 * the states the bridge reads, starts what needs an activity once the user has agreed, and places
 * the banner and feed ads the game asks for over the Unity view.
 */
public class UnityPlayerActivity extends Activity {
    public static boolean isAdInit = false;
    public static boolean isSMInit = false;
    public static boolean hasNotchInScreen = false;
    public static int statusBarHeight = 0;

    /** The action DialogHelper.showATDialog broadcasts when anti-addiction ends the game. */
    static final String ACTION_ANTI_ADDICTION = StringFog.decrypt(new byte[]{}, new byte[]{});
    /** True once the agreement-gated SDKs have been started in this process. */
    static boolean sdkStarted = false;
    private static UnityPlayerActivity current;

    protected UnityPlayer mUnityPlayer;
    private FrameLayout root;
    private View bannerView;
    private View feedView;
    private FrameLayout.LayoutParams feedParams;
    private RetryRewardUtils retryRewardUtils;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("wx_login".equals(intent.getAction())) {
                // The login code from WXEntryActivity goes to the game, which signs in with it.
                UnityInteractHelper.JavaCallCSharp("onWxLogin", intent.getStringExtra("code"));
            } else {
                // Anti-addiction has ended play time: the game closes.
                finish();
                Process.killProcess(Process.myPid());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        setContentView(R.layout.activity_unity_player);
        root = (FrameLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        mUnityPlayer = new UnityPlayer(this);
        root.addView(mUnityPlayer, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        UnityInteractHelper.setContext(this);
        CustomSplash.Instance().show(this);

        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        hasNotchInScreen = Utils.hasNotchHw(this) || Utils.hasNotchOPPO(this)
                || Utils.hasNotchVIVO(this) || Utils.hasNotchXiaoMi(this);

        IntentFilter filter = new IntentFilter("wx_login");
        filter.addAction(ACTION_ANTI_ADDICTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);

        retryRewardUtils = new RetryRewardUtils(this);
        retryRewardUtils.initViews();
        retryRewardUtils.cleanupTasks();

        // On a launch after the agreement the application has started its SDKs already.
        if (!sdkStarted && !ConfigStore.getBoolean("is_first_enter", true)) {
            sdkStarted = true;
            startActivitySdks();
        }
        // Until the user agrees to the privacy policy the dialog asks: agreeing enters the game
        // (its SDKs start), refusing leaves.
        HandlePrivacyUtils.handleUserAgreement(this, new HandlePrivacyUtils.OnPrivacyListener() {
            @Override
            public void onAgreeAlready() {
            }

            @Override
            public void onClickPrivacy() {
            }

            @Override
            public void onClickUserRule() {
            }

            @Override
            public void onAgreeAndEnter() {
                UnityInteractHelper.initOtherSDK();
            }

            @Override
            public void onRefuseAndExist() {
                finish();
            }
        });
    }

    /** The answer to PhonePermissionUtils' phone-state request (code 4113): the refusals are reported. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 4113) {
            PhonePermissionUtils.reportPermissionDenied(true, permissions);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        retryRewardUtils.loadAllTasks();
        // With YSDK in use, the game's time in front counts for anti-addiction (YSDKUtils' timer).
        if (YSDKUtils.isInit) {
            YSDKUtils.startTimer();
        }
    }

    @Override
    protected void onPause() {
        if (YSDKUtils.isInit) {
            YSDKUtils.stopTimer();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    /**
     * Called by UnityInteractHelper.initOtherSDK once the user has agreed: starts what the
     * application skipped on the first launch, then what needs this activity.
     */
    public void initSdk() {
        if (sdkStarted) {
            return;
        }
        sdkStarted = true;
        BaseApplication app = BaseApplication.instance;
        if (app != null) {
            app.initRetrofit();
            app.initCookie();
            app.initReport();
            app.initOaid();
            app.initBugly(TextUtils.equals(BaseApplication.processName, "com.coolball.cstq"));
        }
        startActivitySdks();
    }

    private void startActivitySdks() {
        ConfigHelper.getConfigEntity(this, new ConfigHelper.ConfigCallback() {
            @Override
            public void onSuccess(ConfigHelper.ConfigEntity config) {
                // The config may ask for the phone-state permission, after its delay in seconds.
                if (config != null && config.req_perm_flag) {
                    root.postDelayed(PhonePermissionUtils::requestPhoneStatusPermission, config.per_dialog_delay * 1000L);
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
        TTSafeSDKUtils.initSafeSDK(this, ChannelUtils.getChannel(this));
        DownloadUtils.initDownloadListeners(this);
        Main.init(getApplicationContext(), AppConfigManager.getInstance().getSMKEY());
        isSMInit = true;
    }

    /** Shows a banner of the given size at (x, y), or where gravityType puts it; showForTime > 0 s ends it. */
    public static void showBannerAd(int width, int height, int x, int y, int gravityType, int showForTime) {
        AdManager.getInstance().showBannerViewAd(width, height, new AdManager.OnBannerAdListener() {
            @Override
            public void onError() {
            }

            @Override
            public void onAdShow(UnionBannerAd ad) {
                UnityPlayerActivity act = current;
                if (act == null || ad == null || ad.getView() == null) {
                    return;
                }
                removeBannerAd();
                act.bannerView = act.place(ad.getView(), params(width, height, x, y, gravityType));
                if (showForTime > 0) {
                    final View shown = act.bannerView;
                    shown.postDelayed(() -> {
                        if (act.bannerView == shown) {
                            removeBannerAd();
                        }
                    }, showForTime * 1000L);
                }
            }
        });
    }

    public static void removeBannerAd() {
        UnityPlayerActivity act = current;
        if (act != null && act.bannerView != null) {
            act.root.removeView(act.bannerView);
            act.bannerView = null;
        }
    }

    /** Shows a feed ad of the given size at (x, y), or where align puts it, y1 above the bottom. */
    public static void showAdImg(int x, int y, int width, int height, int align, int y1) {
        FrameLayout.LayoutParams lp = params(width, height, x, y, align);
        lp.bottomMargin = y1;
        AdManager.getInstance().showNativeAd(width, height, feedListener(lp));
    }

    /** Shows the cached feed ad again where the last one stood (and refills the cache). */
    public static void showAdImg() {
        UnityPlayerActivity act = current;
        UnionFeedAd ad = AdManager.getInstance().showNativeAd(null);
        if (act != null && ad != null && act.feedParams != null) {
            act.showFeed(ad, act.feedParams);
        }
    }

    /** Shows a feed ad across the screen at the top (0), the middle (1) or the bottom (other). */
    public static void showAdImg2(int position) {
        int vertical = position == 0 ? Gravity.TOP : position == 1 ? Gravity.CENTER_VERTICAL : Gravity.BOTTOM;
        AdManager.getInstance().showNativeAd(feedListener(params(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0,
                Gravity.CENTER_HORIZONTAL | vertical)));
    }

    public static void hideAdImg() {
        UnityPlayerActivity act = current;
        if (act != null && act.feedView != null) {
            act.root.removeView(act.feedView);
            act.feedView = null;
        }
    }

    private static AdManager.OnImgAdListener feedListener(final FrameLayout.LayoutParams lp) {
        return new AdManager.OnImgAdListener() {
            @Override
            public void onError() {
            }

            @Override
            public void onAdShow(UnionFeedAd ad) {
                UnityPlayerActivity act = current;
                if (act != null && ad != null) {
                    act.showFeed(ad, lp);
                }
            }
        };
    }

    private void showFeed(UnionFeedAd ad, FrameLayout.LayoutParams lp) {
        View view = ad.getFeedAdView();
        if (view == null) {
            return;
        }
        hideAdImg();
        feedParams = lp;
        feedView = place(view, new FrameLayout.LayoutParams(lp));
        ad.render();
    }

    private static FrameLayout.LayoutParams params(int width, int height, int x, int y, int gravity) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width > 0 || width == -1 ? width
                : ViewGroup.LayoutParams.WRAP_CONTENT, height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT,
                gravity != 0 ? gravity : Gravity.TOP | Gravity.START);
        lp.leftMargin = x;
        lp.topMargin = y;
        return lp;
    }

    private View place(View view, FrameLayout.LayoutParams lp) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        root.addView(view, lp);
        return view;
    }
}
