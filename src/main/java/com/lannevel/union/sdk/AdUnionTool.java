package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.anythink.core.api.ATSDK;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.ConfigBackListener;
import com.lannevel.adx.sdk.InstallCallbackListener;
import com.lannevel.adx.sdk.UnionCustomController;
import com.lannevel.union.sdk.receiver.InstalledReceiver;
import com.lannevel.union.sdk.utils.DownloadUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.comm.managers.GDTAdSdk;
import com.sigmob.windad.WindAds;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ad.loader.AdCacheLoader;
import ad.report.AdEventReporter;
import adapter.BiddingAdHandler;
import adapter.BaiduAdLoader;
import adapter.SigmobAdLoader;
import adapter.SigmobCustomController;
import adapter.SigmobInitListener;
import adapter.SigmobStartListener;
import adapter.TtAdLoader;
import common.AppContextProvider;

/**
 * The mediation SDK's entry. initialize keeps what the app hands in, fetches the ad config (the
 * ADX SDK keeps it), starts the ad networks the config has app ids for, answers the app with the
 * config's answer slots, then starts the preloads. getAdManager() serves the app's ad requests.
 * The app guide opens or installs the apps the ads brought.
 */
public final class AdUnionTool {

    private static final AdUnionTool INSTANCE = new AdUnionTool();

    private Context context;
    private Builder builder = new Builder();

    public static AdUnionTool getAdTool() {
        return INSTANCE;
    }

    /** Gives the SDKs the application context early, before initialize, and follows the page in front. */
    public static void preInit(Context context) {
        INSTANCE.context = context.getApplicationContext();
        UnionActivityUtils.getInstance().register((Application) INSTANCE.context);
        AdTool.getAdTool().init(INSTANCE.context, null, null, false);
    }

    public static void initialize(Builder builder, final UnionConfigBackListener listener) {
        INSTANCE.builder = builder;
        if (builder.context != null) {
            INSTANCE.context = builder.context.getApplicationContext();
        }
        AdTool.getAdTool().init(INSTANCE.getContext(), builder.baseUrl, builder.deviceId, builder.debug);
        AdTool.getAdTool().getAdxManager().uploadConfig(new ConfigBackListener() {
            @Override
            public void onSuccess(String config) {
                initSDKByMd();
                if (listener != null) {
                    listener.onSuccess(answerSlot(config, "sid_n"), answerSlot(config, "sid_f"));
                }
                AdCacheLoader.getInstance().startPreloads();
            }

            @Override
            public void onFailed(String msg) {
                // The ADX SDK falls back to its stored or shipped config.
                initSDKByMd();
                if (listener != null) {
                    listener.onFailed();
                }
                AdCacheLoader.getInstance().startPreloads();
            }
        });
    }

    /** data.as.sid_n / sid_f of the config; 0 (keep the app's own) when it has none. */
    private static long answerSlot(String config, String key) {
        try {
            return new JSONObject(config).getJSONObject("data").getJSONObject("as").optLong(key);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Starts each ad network the config has an app id for; a network started once stays so. */
    public static void initSDKByMd() {
        Context ctx = INSTANCE.getContext();
        boolean debug = INSTANCE.builder.debug;
        String tt = INSTANCE.getAppId("tt");
        if (!TtAdLoader.sdkInitialized && !TextUtils.isEmpty(tt)) {
            TTAdSdk.init(ctx, new TTAdConfig(tt), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    TtAdLoader.sdkInitialized = true;
                    AdEventReporter.reportInitResult("tt", 1, "");
                }

                @Override
                public void fail(int code, String msg) {
                    AdEventReporter.reportInitResult("tt", 0, code + ":" + msg);
                }
            });
        }
        BaiduAdLoader.initSdk(ctx, INSTANCE.getAppId("ssp"), debug);
        String smb = INSTANCE.getAppId("smb");
        if (!SigmobAdLoader.initialized && !TextUtils.isEmpty(smb)) {
            WindAds.sharedAds().init(ctx, smb,
                    new SigmobCustomController(!AdTool.getAdTool().getAdxManager().isForbidPerm(), ctx), new SigmobInitListener());
            WindAds.sharedAds().start(new SigmobStartListener());
        }
        if (!BiddingAdHandler.biddingEnabled) {
            BiddingAdHandler.biddingEnabled = ATSDK.init(ctx, INSTANCE.getAppId("tpo"));
        }
        if (!GDTAdSdk.isStarted()) {
            GDTAdSdk.init(ctx, INSTANCE.getAppId("gdt"));
        }
        if (!KsAdSDK.isStarted()) {
            KsAdSDK.init(ctx, INSTANCE.getAppId("ks"));
        }
    }

    /** Opens the app of json's package_name, when it is installed. */
    public static void startApp(String json) {
        Context ctx = INSTANCE.getContext();
        String pkg = packageOf(json);
        Intent intent = TextUtils.isEmpty(pkg) ? null : ctx.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        }
    }

    /** Installs the app of json's package_name that an ad downloaded. */
    public static void installApk(String json) {
        DownloadUtils.installApp(INSTANCE.getContext(), packageOf(json));
    }

    /** An app whose install from an ad was reported, as {"package_name"}; "" for none. */
    public static String getActiveApp() {
        Iterator<String> installed = InstalledReceiver.processed.iterator();
        return installed.hasNext() ? new JSONObject(Collections.singletonMap("package_name", installed.next())).toString() : "";
    }

    /**
     * The app an ad downloaded last that waits to be installed, with its download facts
     * (package_name, download_timestamp...), for the download guide of any slot; "" for none.
     */
    public static String getDownGuideApp(long slotId) {
        Map.Entry<String, HashMap<String, String>> entry = DownloadUtils.getLatestUninstallEntry();
        return entry == null ? "" : new JSONObject(entry.getValue()).toString();
    }

    private static String packageOf(String json) {
        try {
            return new JSONObject(json).optString("package_name");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSdkVersionName() {
        return AdTool.getAdTool().getAdxManager().getVersionName();
    }

    public AdCacheLoader getAdManager() {
        return AdCacheLoader.getInstance();
    }

    /** The app's listener of ad app downloads and installs; null when it gave none. */
    public InstallCallbackListener getInstallCallbackListener() {
        return builder.installCallbackListener;
    }

    public Context getContext() {
        return context != null ? context : AppContextProvider.getContext();
    }

    /** The config's app id of the network sdk ("tt", "gdt"...); "" when it has none. */
    public String getAppId(String sdk) {
        Map<String, String> appIds = AdTool.getAdTool().getAdxManager().getAppIds();
        String appId = appIds == null ? null : appIds.get(sdk);
        return appId == null ? "" : appId;
    }

    /** What the app starts the SDK with. */
    public static final class Builder {
        boolean debug;
        Context context;
        String oaid;
        String channel;
        String deviceId;
        String baseUrl;
        UnionCustomController customController;
        InstallCallbackListener installCallbackListener;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setOaid(String oaid) {
            this.oaid = oaid;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setUnionCustomController(UnionCustomController customController) {
            this.customController = customController;
            return this;
        }

        public Builder setInstallCallbackListener(InstallCallbackListener installCallbackListener) {
            this.installCallbackListener = installCallbackListener;
            return this;
        }

        public Builder build() {
            return this;
        }
    }
}
