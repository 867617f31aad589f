/*
 * Exposes the ad SDK's settings and ad-loading entry points through one shared instance of
 * LiquidAdManager. Almost every getter calls loadAdConfig, which parses the stored JSON config
 * once and caches it. If no config can be built, the getter returns its own hard-coded default. A
 * smaller group reads a second, optional unit-slot config through loadAdUnitSlotConfig in the same
 * way. The load methods pass the cached config to AdLoader. The instance also holds the parsed
 * user info and a splash timeout override that loadSplashAd sets and the two slot-timeout getters
 * read. Nothing can be loaded until AdTool has a context.
 */
package app.ads.bridge;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.AppControlListener;
import com.lannevel.adx.sdk.ConfigBackListener;
import com.lannevel.adx.sdk.LiquidAdManager;
import com.lannevel.adx.sdk.LiquidAdSlot;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.LiquidFeedAd;
import com.lannevel.adx.sdk.LiquidRewardVideoAd;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.adx.sdk.ad.web.X5WebViewActivity;
import com.lannevel.adx.sdk.base.AdConfig;
import com.lannevel.adx.sdk.base.AdUnitSlotConfig;
import com.lannevel.adx.sdk.base.GlobalConfig;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdSlotSetting;
import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.adx.sdk.entity.RfxEntity;
import com.g.is.UserInfo;
import com.lannevel.adx.sdk.tracker.LiquidAdTracker;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import loader.AdLoader;

/**
 * Holds three cached values: the ad config, the unit-slot config and the user info. Each is filled
 * on first use and reused until something sets it back to null. Setting adConfig to null is how
 * setLocalConfig forces the next getter to parse again from preferences or the bundled asset.
 */
public final class AdManagerImpl implements LiquidAdManager {

    /**
     * Null means "not parsed yet" or "no context was available". loadAdConfig fills it, and
     * setLocalConfig sets it back to null.
     */
    public AdConfig adConfig = null;
    /**
     * Filled only when preferences hold a non-empty unit config, so it can stay null for the whole
     * run; its getters then return their defaults.
     */
    public AdUnitSlotConfig adUnitSlotConfig = null;
    /**
     * Cache for getUserInfo. setUserInfo overwrites it directly without going through preferences
     * first.
     */
    public UserInfo userInfo = null;

    /**
     * Every caller shares the one object that InstanceHolder creates, so the cached configs and
     * the splash override are global to the process.
     */
    public static AdManagerImpl getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The JVM initializes this holder class, and so builds INSTANCE, on the first access to it.
     * That first access comes from getInstance, which gives lazy creation without explicit
     * locking.
     */
    public static final class InstanceHolder {
        public static AdManagerImpl INSTANCE = new AdManagerImpl();

        public static AdManagerImpl getInstance() {
            return INSTANCE;
        }
    }

    public long overrideSplashSlotTimeout; //变更开屏超时时间，默认3.5s
    /** The splash slot that overrideSplashSlotTimeout is for. */
    private long overrideSplashSlotId;

    /**
     * Precedence: a nonzero override set by loadSplashAd wins over the per-slot config for that
     * splash slot, and the 3500 ms fallback is used only when there is neither.
     */
    @Override
    public long getSlotTimeoutByWf(long slotId) {
        if (overrideSplashSlotTimeout != 0 && slotId == overrideSplashSlotId) {
            return overrideSplashSlotTimeout;
        }

        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getSlotTimeoutByWf(slotId);
        }
        // Fallback when no config exists: 3.5 s, in the same unit the config values use.
        return 3500;
    }

    /**
     * Same precedence as getSlotTimeoutByWf, but the config branch reads the per-slot timeout
     * rather than the waterfall one. Example: after loadSplashAd for slot 7 with timeout 2000,
     * getSlotTimeout(7) returns 2000, while getSlotTimeout(8) still comes from the config, or is
     * 3500 without one.
     */
    @Override
    public long getSlotTimeout(long slotId) {
        if (overrideSplashSlotTimeout != 0 && slotId == overrideSplashSlotId) {
            return overrideSplashSlotTimeout;
        }
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getSlotTimeout(slotId);
        }
        return 3500;
    }

    /**
     * Returns the asset's text with all lines concatenated and no line separators, which is
     * harmless for JSON. Any failure, such as a missing asset, is printed, and whatever was read
     * so far is returned. An asset missing from the start gives "".
     */
    public static String readAssetFile(String filename, Context context) {
        StringBuilder body = new StringBuilder();
        // try-with-resources closes the asset stream even when readLine throws; the reader wraps
        // that stream and needs no separate close.
        try (InputStream inputStream = context.getAssets().open(filename)) {
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(inputStream));
            String nextLine;
            while ((nextLine = bufferedReader.readLine()) != null) {
                body.append(nextLine);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return body.toString();
    }

    /**
     * Lets a debug build replace the stored ad config with a local JSON file, or reset it. Outside
     * debug mode, or with a null or empty argument, the call does nothing.
     */
    @Override
    public void setLocalConfig(String localFile) {
        if (AdTool.getAdTool().isDebug() && !TextUtils.isEmpty(localFile)) {
            // "reset" is matched without regard to case. It asks AdLoader to upload or refresh the
            // config with no listener and drops the cache. The preference value is not cleared, so
            // the next loadAdConfig parses whatever is stored at that moment.
            if ("reset".equalsIgnoreCase(localFile)) {
                AdLoader.uploadConfig(null);
                adConfig = null;
                return;
            }
            // A path that does not exist is ignored silently. The cache and the preferences keep
            // their current values.
            File f = new File (localFile);
            if (f.exists()) {
                StringBuilder sb = new StringBuilder();
                // The file is decoded as UTF-8 and its lines are joined without separators, the
                // same way readAssetFile builds its string.
                try (FileInputStream fis = new FileInputStream(f)) {
                    InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
                    BufferedReader br = new BufferedReader(isr);
                    String line = null ;
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    br.close();
                    // Stores the text under the same preference key loadAdConfig reads first, so
                    // the file's content takes over from the bundled asset.
                    SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).putString("liquid_ad_config", sb.toString());
                    // Clearing the cache after the write makes the next getter parse the new text.
                    // On an IOException this line is skipped, and the old config stays in use.
                    adConfig = null;
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The source is chosen in this order: the "liquid_ad_config" preference string, or, when that
     * is empty or exactly "{}", the bundled "ad_config.json" asset. The result is cached in
     * adConfig. With no context it returns the current field, which is null on first use, so every
     * getter falls back to its default.
     */
    public AdConfig loadAdConfig(){
        // Loads only when nothing is cached. A null returned by AdConfig.instance leaves the field
        // null, so the next call tries again.
        if (adConfig == null && AdTool.getAdTool().getContext() != null) {
            String data = SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).getString("liquid_ad_config", "{}");
            // "{}" is also the default passed to getString, so a missing key and an empty stored
            // object both lead to the asset.
            if (TextUtils.isEmpty(data) || TextUtils.equals("{}", data)) {
                adConfig = AdConfig.instance(readAssetFile("ad_config.json", AdTool.getAdTool().getContext()));
            } else {
                adConfig = AdConfig.instance(data);
            }
        }
        return adConfig;
    }

    /**
     * Works like loadAdConfig, except there is no asset fallback. Without a stored
     * "liquid_ad_unit_config" value other than "" or "{}", this returns null and the unit-slot
     * getters use their defaults.
     */
    public AdUnitSlotConfig loadAdUnitSlotConfig() {
        if (adUnitSlotConfig == null && AdTool.getAdTool().getContext() != null) {
            String data = SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).getString("liquid_ad_unit_config", "{}");
            if (!TextUtils.isEmpty(data) && !TextUtils.equals("{}", data)) {
                adUnitSlotConfig = AdUnitSlotConfig.instance(data);
            }
        }
        return adUnitSlotConfig;
    }

    /**
     * The raw JSON is both parsed into the cache and persisted unchanged under "liquid_ad_user",
     * so getUserInfo can rebuild it in a later process. A null context makes the call a no-op and
     * keeps the old value. The ext argument is not read.
     */
    @Override
    public void setUserInfo(Context context, String userInfo, String ext) {
        if (context == null) {
            return;
        }
        this.userInfo = UserInfo.fromJson(userInfo);
        SharedPreferencesHelper.getInstance(context).putString("liquid_ad_user", userInfo);
    }

    /**
     * Parses the persisted JSON on first call, using "{}" when nothing was stored. The result is
     * cached, so later changes to the preference are not seen until setUserInfo runs.
     */
    @Override
    public UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = UserInfo.fromJson(SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).getString("liquid_ad_user", "{}"));
        }
        return userInfo;
    }

    /**
     * A fixed string, not read from any config.
     */
    @Override
    public String getVersionName() {
        return "5.0.3";
    }

    /**
     * Without a config, this reports error 60004 through LiquidAdTracker with the sdk name
     * prefixed to the message, then returns "". Callers must treat "" as "no unit id".
     */
    @Override
    public String getAdUnitId(long slotId, String sdk) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getAdUnitId(slotId, sdk);
        }
        LiquidAdTracker.error(slotId, 60004, sdk + "广告配置数据为空");
        return "";
    }

    /**
     * Same fallback as the two-argument overload, but the error message starts with userId instead
     * of an sdk name.
     */
    @Override
    public String getAdUnitId(long slotId, String userId, String unitId) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getAdUnitId(slotId, userId, unitId);
        }
        LiquidAdTracker.error(slotId, 60004, userId + "广告配置数据为空");
        return "";
    }

    @Override
    public int getMaxScore() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getMaxScore();
        }
        return 0;
    }

    @Override
    public String getUROIAppId() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getUROIAppId();
        }
        return "";
    }

    @Override
    public long getHighestSlotId() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getHighestSlotId();
        }
        return -1;
    }

    @Override
    public long getDrawBiddingSlotId() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getDrawBiddingSlotId();
        }
        return -1;
    }

    @Override
    public double getFeedRewardMultiple(long slotId) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getFeedRewardMultiple(slotId);
        }
        return 0;
    }

    /**
     * Without a config, the source is always the literal "tt".
     */
    @Override
    public String chooseAdSource(long slotId) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.chooseAdSource(slotId);
        }
        return "tt";
    }

    @Override
    public int getLcnCount() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getLcnCount();
        }
        return 0;
    }

    /**
     * Returns null rather than an empty map when no config exists, so callers must null-check.
     */
    @Override
    public Map<String, String> getAppIds() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getAppIds();
        }
        return null;
    }

    /**
     * Null when no config exists; otherwise the list comes straight from AdConfig for this slot.
     */
    @Override
    public List<AdSetting.Data.As.Wf.So> getWfSoList(long slotId) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getWfSoList(slotId);
        }
        return null;
    }

    @Override
    public boolean getIsBdingRetry(long slotId) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getIsBdingRetry(slotId);
        }
        return false;
    }

    /**
     * Reads the unit-slot config, not the main ad config, despite the local variable's name. The
     * default is 100 requests.
     */
    @Override
    public int getReqLimit() {
        AdUnitSlotConfig adConfig = loadAdUnitSlotConfig();
        if (adConfig != null) {
            return adConfig.getReqLimit();
        }
        return 100;
    }

    @Override
    public List<AdSlotSetting.Data.Cpr> getCpr() {
        AdUnitSlotConfig adConfig = loadAdUnitSlotConfig();
        if (adConfig != null) {
            return adConfig.getCpr();
        }
        return null;
    }

    @Override
    public double getLrqc() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getLrqc();
        }
        return 0;
    }

    @Override
    public int getShowCount() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getShowCount();
        }
        return 0;
    }

    @Override
    public double getLcpc() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getLcpc();
        }
        return 0;
    }

    @Override
    public int getClickLimit() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getClickLimit();
        }
        return 0;
    }

    @Override
    public boolean isUROIEnable() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.isUROIEnable();
        }
        return false;
    }

    @Override
    public boolean isGetHighCpmInsert() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.isGetHighCpmInsert();
        }
        return false;
    }

    @Override
    public boolean isGetHighCpmReward() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.isGetHighCpmReward();
        }
        return false;
    }

    /**
     * Null without a unit-slot config. That happens whenever nothing non-empty was stored under
     * "liquid_ad_unit_config".
     */
    @Override
    public List<AdSlotSetting.Data.PauseTj.ErrPause> getErrPause() {
        AdUnitSlotConfig adConfig = loadAdUnitSlotConfig();
        if (adConfig != null) {
            return adConfig.getErrPause();
        }
        return null;
    }

    /**
     * The default is 30*60 = 1800, used only when no unit-slot config was stored.
     */
    @Override
    public long getPauseTime() {
        AdUnitSlotConfig adConfig = loadAdUnitSlotConfig();
        if (adConfig != null) {
            return adConfig.getPauseTime();
        }
        return 30*60;
    }

    /**
     * The slot id here is a String, unlike the long ids the main-config getters take.
     */
    @Override
    public AdSlotSetting.Data.ErrControl getErrControl(String slotId) {
        AdUnitSlotConfig adConfig = loadAdUnitSlotConfig();
        if (adConfig != null) {
            return adConfig.getErrControl(slotId);
        }
        return null;
    }

    @Override
    public double getFbsid_xs() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getFbsid_xs();
        }
        return 1;
    }

    @Override
    public boolean isTaskFeed() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.isTaskFeed();
        }
        return false;
    }

    /**
     * With no config, every slot counts as disabled.
     */
    @Override
    public boolean isSlotEnable(long slotId) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.isSlotEnable(slotId);
        }
        return false;
    }

    @Override
    public int getSlotType(long slotId, String sdk) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getSlotType(slotId, sdk);
        }
        return 0;
    }

    /**
     * The whole-splash default of 5000 differs from the 3500 per-slot default in getSlotTimeout;
     * the two values are independent.
     */
    @Override
    public long getSplashTimeout() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getSplashTimeout();
        }
        return 5000;
    }

    @Override
    public int getFeedShowTime() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getFeedShowTime();
        }
        return 3;
    }

    @Override
    public boolean isRequestSlotConfig() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.isRequestSlotConfig();
        }
        return false;
    }

    @Override
    public long requestSlotConfigTime() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.requestSlotConfigTime();
        }
        return 120000;
    }

    @Override
    public List<AdSetting.Data.As.InstallList> getInstallList() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getInstallList();
        }
        return null;
    }

    @Override
    public List<AdSetting.Data.As.MovingList> getMovingList() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getMovingList();
        }
        return null;
    }

    @Override
    public Map<String, Map<Long, List<AdSetting.Data.As.Wf.So>>> getMovingWfSoList(long slotId) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getMovingWfSoList(slotId);
        }
        return null;
    }

    @Override
    public List<AdSetting.Data.As.InstallList.DolPa> getCommon_pa_list() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getCommon_pa_list();
        }
        return null;
    }

    @Override
    public List<String> getUninstall_pkg_source() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getUninstall_pkg_source();
        }
        return null;
    }

    @Override
    public boolean is_active_by_sdk() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.is_active_by_sdk();
        }
        return false;
    }

    @Override
    public boolean is_download_by_sdk() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.is_download_by_sdk();
        }
        return false;
    }

    /**
     * The default cache size is 2 per slot.
     */
    @Override
    public int getCacheSize(long slotId) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getCacheSize(slotId);
        }
        return 2;
    }

    @Override
    public List<Long> getSlotIdBuff() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getSlotIdBuff();
        }
        return null;
    }

    @Override
    public int getSlotPosition(long slotId) {
        // The default position is 0 for any slot.
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getSlotPosition(slotId);
        }
        return 0;
    }

    @Override
    public String getIs_fs() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getIs_fs();
        }
        return null;
    }

    /**
     * One of the few flags that defaults to true when there is no config.
     */
    @Override
    public boolean is_initad_bymd() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.is_initad_bymd();
        }
        return true;
    }

    @Override
    public long getShowTipTime() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getShowTipTime();
        }
        return 0;
    }

    @Override
    public String getTipsContent() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getTipsContent();
        }
        return "";
    }

    @Override
    public double getDollarRate() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getDollarRate();
        }
        return 0;
    }

    @Override
    public List<String> getShowTipSource() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getShowTipSource();
        }
        return null;
    }

    @Override
    public List<String> getBlackWifiList() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getBlackWifiList();
        }
        return null;
    }

    @Override
    public int get06RetryCount(long slotId) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.get06RetryCount(slotId);
        }
        return 1;
    }

    @Override
    public int getFeedDialogMinCpm() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getFeedDialogMinCpm();
        }
        return 10;
    }

    @Override
    public double getFeedDialogRewardMultiple() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getFeedDialogRewardMultiple();
        }
        return 1;
    }

    @Override
    public List<String> getQuestions() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getQuestions();
        }
        return null;
    }

    /**
     * Opens the config's complaint URL in the SDK's web activity. Without a config it returns
     * before building the Intent, so nothing is started.
     */
    @Override
    public void complaint() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig == null) {
            return;
        }
        // The same URL goes in both "url" and "complainUrl". "downloadTag" -1 and "schemeSupport"
        // true are the values read by X5WebViewActivity.
        Intent intent = new Intent(AdTool.getAdTool().getContext(), X5WebViewActivity.class);
        intent.putExtra("url", adConfig.getComplainUrl());
        intent.putExtra("from", "complaint");
        if (adConfig != null) {
            intent.putExtra("complainUrl", adConfig.getComplainUrl());
        }
        intent.putExtra("schemeSupport", true);
        intent.putExtra("downloadTag", -1);
        intent.putExtra("packageName", GlobalConfig.getPackName(AdTool.getAdTool().getContext()));
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a Context that is not an Activity,
        // which the shared AdTool context may be.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AdTool.getAdTool().getContext().startActivity(intent);
    }

    /**
     * Builds a fresh list on each call, so callers may change it freely. Without a config, the
     * list holds "__sdk__tt" then "__sdk__gdt", in that order.
     */
    @Override
    public List<String> getFullScreenBackupSdkList(String slotId) {
        List<String> sdks = new ArrayList<>();
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            sdks.addAll(adConfig.getBackupSdkList(slotId));
        } else {
            sdks.add("__sdk__tt");
            sdks.add("__sdk__gdt");
        }
        return sdks;
    }

    @Override
    public double removeErrorFeedProbability(long slotId) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.removeErrorFeedProbability(slotId);
        }
        return 0;
    }

    @Override
    public boolean isFullScene(long slotId) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.isFullScene(slotId);
        }
        return false;
    }

    @Override
    public boolean isFtipsShow(long slotId) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.isFtipsShow(slotId);
        }
        return false;
    }

    @Override
    public boolean isIs_back_allpkg() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.isIs_back_allpkg();
        }
        return false;
    }

    @Override
    public List<String> getBack_pkg_source() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getBack_pkg_source();
        }
        return null;
    }

    @Override
    public List<String> getOwnPkgList() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getOwnPkgList();
        }
        return null;
    }

    @Override
    public boolean isVivoEnable() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.isVivoEnable();
        }
        return false;
    }

    @Override
    public boolean isIs_back_install() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.isIs_back_install();
        }
        return false;
    }

    @Override
    public boolean isIs_kw_rty_rwd() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.isIs_kw_rty_rwd();
        }
        return false;
    }

    @Override
    public boolean isLogoEnable() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.isLogoEnable();
        }
        return false;
    }

    /**
     * Config value is used only when the "ad_config_callback" preference is exactly "true" and a
     * config exists. Example: preference "false", or missing so the default is "false", with a
     * config whose flag is false still returns true. Preference "true" with that config returns
     * false.
     */
    @Override
    public boolean isApkInstallListReportSwitch() {
        String callbackString = SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).getString("ad_config_callback", "false");
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            // equals is case-sensitive, so "TRUE" takes the branch that returns true.
            if ("true".equals(callbackString)) {
                return adConfig.isApkInstallListReportSwitch();
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * Follows the same rule as isApkInstallListReportSwitch: true unless the callback preference
     * is "true" and a config exists.
     */
    @Override
    public boolean isForbidPerm() {
        String callbackString = SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).getString("ad_config_callback", "false");
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            if ("true".equals(callbackString)) {
                return adConfig.isForbidPerm();
            } else {
                return true;
            }
        }
        return true;
    }

    @Override
    public boolean isBiddingJD() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.isBiddingJD();
        }
        return false;
    }

    @Override
    public boolean isWaterfullEnable() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.isWaterfullEnable();
        }
        return false;
    }

    /**
     * Defaults to true without a config, so the no-feed dialog shows by default.
     */
    @Override
    public boolean isShowNoFeedDialog() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.isShowNoFeedDialog();
        }
        return true;
    }

    /**
     * Forwards to getWfIsBf; wfIsBd below forwards to getWfIsBd.
     */
    @Override
    public boolean wfIsBf(long slotId) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getWfIsBf(slotId);
        }
        return false;
    }

    @Override
    public boolean wfIsBd(long slotId) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getWfIsBd(slotId);
        }
        return false;
    }

    @Override
    public int getChannelId() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getChannelId();
        }
        return 0;
    }

    @Override
    public double getAvgCpm(long slotId) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getAvgCpm(slotId);
        }
        return 0;
    }

    @Override
    public double getNoRwdCacheCpm(long slotId) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getNoRwdCacheCpm(slotId);
        }
        return 0;
    }

    @Override
    public double getCloseProbability() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getCloseProbability();
        }
        return 1;
    }

    @Override
    public boolean isRetryConfig() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.isRetryConfig();
        }
        return false;
    }

    @Override
    public long getAd_delay_time() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getAd_delay_time();
        }
        return 0;
    }

    @Override
    public boolean isDropSwitch() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.isDropSwitch();
        }
        return false;
    }

    /**
     * Calls getDropReplaceID twice on the same config: once to check for null and once to read its
     * count. A slot with no entry gives 0.
     */
    @Override
    public int getDropIDCount(String slotId) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null && adConfig.getDropReplaceID(slotId) != null) {
            return adConfig.getDropReplaceID(slotId).getDpCnt();
        }
        return 0;
    }

    @Override
    public AdSetting.Data.As.DropReplaceID getDropReplaceID(String slotid) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getDropReplaceID(slotid);
        }
        return null;
    }

    @Override
    public AdSetting.Data.As.Ermr getReportErrorMsg(String slotid) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getReportErrorMsg(slotid);
        }
        return null;
    }

    @Override
    public int getWfReqCount(long slotId) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getWfReqCount(slotId);
        }
        return 1;
    }

    @Override
    public int getRetryCount(long slotId) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getRetryCount(slotId);
        }
        return 1;
    }

    @Override
    public int getConfigDelayTime() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getConfigDelayTime();
        }
        return 0;
    }

    @Override
    public int getRetryDelayTime(long slotId) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getRetryDelayTime(slotId);
        }
        return 0;
    }

    @Override
    public int getAc() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getAc();
        }
        return 1;
    }

    @Override
    public int getPreAdCount(long slotId) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getPreAdCount(slotId);
        }
        return -1;
    }

    @Override
    public int getPreAdIndex(long slotId) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getPreAdIndex(slotId);
        }
        return -1;
    }

    /**
     * Without a config, this returns the string "0", not null.
     */
    @Override
    public String getIs_tf() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getIs_tf();
        }
        return "0";
    }

    @Override
    public int getTestNumber() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getTestNumber();
        }
        return 0;
    }

    @Override
    public int getSsp_act_s() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getSsp_act_s();
        }
        return 0;
    }

    @Override
    public List<AdSetting.Data.As.Wf.FdWf> getFeedWfJdInfo(long slotId) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getFeedWfJdInfo(slotId);
        }
        return null;
    }

    @Override
    public AdSetting.Data.As.Wf.FdWf.Fder getFeedError(String errCode, long slotId) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getFeedError(errCode, slotId);
        }
        return null;
    }

    @Override
    public boolean isHideAgainDialog() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.isHideAgainDialog();
        }
        return false;
    }

    @Override
    public boolean isFeedDialogSwitch() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.isFeedDialogSwitch();
        }
        return false;
    }

    @Override
    public long getFeedDialogSlotId() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getFeedDialogSlotId();
        }
        return -1;
    }

    @Override
    public long getSplashBiddingSlotId() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getSplashBiddingSlotId();
        }
        return -1;
    }

    @Override
    public long getBiddingSlotId() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getBiddingSlotId();
        }
        return -1;
    }

    @Override
    public int getNewBiddingCacheSize() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getNewBiddingCacheSize();
        }
        return 0;
    }

    @Override
    public int getBiddingCacheSize() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getBiddingCacheSize();
        }
        return 0;
    }

    @Override
    public int getFeedBiddingCacheSize() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getFeedBiddingCacheSize();
        }
        return 0;
    }

    @Override
    public int getInterBiddingCacheSize() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getInterBiddingCacheSize();
        }
        return 0;
    }

    @Override
    public int getBannerBiddingCacheSize() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getBannerBiddingCacheSize();
        }
        return 0;
    }

    @Override
    public long getFeedBiddingSlotId() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getFeedBiddingSlotId();
        }
        return -1;
    }

    @Override
    public long getFullBiddingSlotId() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getFullBiddingSlotId();
        }
        return -1;
    }

    @Override
    public int getLowestCpm(long slotId) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getLowestCpm(slotId);
        }
        return 0;
    }

    @Override
    public RfxEntity getRfxEntity() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getRfxEntity();
        }
        return null;
    }

    /**
     * Forwards to AdConfig.getBSoListNew; getBsoList and getDsoList below map to getBSoList and
     * getDSoList in the same way.
     */
    @Override
    public List<AdSetting.Data.As.Wf.Bso> getBsoListNew(long slotId) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getBSoListNew(slotId);
        }
        return null;
    }

    @Override
    public List<String> getNotSupportSdkList() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getNotSupportSdkList();
        }
        return null;
    }

    /**
     * Writes a static field on AdLoader, so the mode applies to every load call, whichever manager
     * made it.
     */
    @Override
    public void setDevMode(boolean devMode) {
        AdLoader.devMode = devMode;
    }

    @Override
    public boolean isClose() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.isClose();
        }
        return false;
    }

    @Override
    public boolean isNeed_close() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.isNeed_close();
        }
        return false;
    }

    @Override
    public boolean isFeedLandingPageSwitch() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.isFeedLandingPageSwitch();
        }
        return false;
    }

    /**
     * Defaults to true; isFeedDialogHideDeleteBtn below does the same.
     */
    @Override
    public boolean isFeedDialogBtnHide() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.isFeedDialogBtnHide();
        }
        return true;
    }

    @Override
    public boolean isFeedDialogHideDeleteBtn() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.isFeedDialogHideDeleteBtn();
        }
        return true;
    }

    /**
     * Same behaviour as getFullScreenBackupSdkList: a new list on each call, and the same
     * two-entry fallback when no config exists.
     */
    @Override
    public List<String> getBackupSdkList(String slotId) {
        List<String> sdks = new ArrayList<>();
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            sdks.addAll(adConfig.getBackupSdkList(slotId));
        } else {
            sdks.add("__sdk__tt");
            sdks.add("__sdk__gdt");
        }
        return sdks;
    }

    /**
     * Forwards to AdConfig.getAdFetchCount; without a config, one ad is fetched.
     */
    @Override
    public int getFetchCount(long slotId) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getAdFetchCount(slotId);
        }
        return 1;
    }

    @Override
    public List<AdSetting.Data.As.Wf.Bso> getBsoList(long slotId) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getBSoList(slotId);
        }
        return null;
    }

    @Override
    public List<Long> getFeedSlots() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getFeedSlots();
        }
        return null;
    }

    @Override
    public String getBp() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getBp();
        }
        return null;
    }

    @Override
    public boolean isNotRemoveDuplicates(){
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.isNotRemoveDuplicates();
        }
        return false;
    }

    /**
     * The default here is 3, one more than getCacheSize's default of 2.
     */
    @Override
    public int getVivoMultiCacheSize(long slotId) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getVivoMultiCacheSize(slotId);
        }
        return 3;
    }

    /**
     * Without a config, this reports error 60004 with the sdk name and returns "", the same way
     * getAdUnitId(long, String) does.
     */
    @Override
    public String getPlacementId(long slotId, String sdk, String slotpid) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getPlacementId(slotId, sdk, slotpid);
        }
        LiquidAdTracker.error(slotId, 60004, sdk + "广告配置数据为空");
        return "";
    }

    @Override
    public RfxEntity getRfx2Entity() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getRfx2Entity();
        }
        return null;
    }

    /**
     * Reads from the unit-slot config. Null when nothing was stored for it.
     */
    @Override
    public List<String> getUnitIds() {
        AdUnitSlotConfig adConfig = loadAdUnitSlotConfig();
        if (adConfig != null) {
            return adConfig.getUnitIds();
        }
        return null;
    }

    @Override
    public long getOtherAdSlotId() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getOtherAdSlotId();
        }
        return -1;
    }

    @Override
    public List<AdSetting.Data.As.Wf.Bso> getDsoList(long slotId) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getDSoList(slotId);
        }
        return null;
    }

    @Override
    public AdSetting.Data.As.Bdr getBiddingDataReportSwitch(String slotId) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getBiddingDataReportSwitch(slotId);
        }
        return null;
    }

    @Override
    public AdSetting.Data.As.Brc getBiddingRequestControl() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getBiddingRequestControl();
        }
        return null;
    }

    @Override
    public AdSetting.Data.As.Brc.Sw chooseRandSource(String slotId) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.chooseRandSource(slotId);
        }
        return null;
    }

    /**
     * The default is 120*1000 = 120000, the same number requestSlotConfigTime uses.
     */
    @Override
    public long getInstalledStatusTime() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getInstalledStatusTime();
        }
        return 120*1000;
    }

    /**
     * Without a config, this builds a new AdTypeInfo on each call with source "tt" and video ad
     * type "rw", so callers get a usable object instead of null.
     */
    @Override
    public AdTypeInfo chooseAdTypeInfo(long slotId) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.chooseAdTypeInfo(slotId);
        }
        AdTypeInfo adTypeInfo = new AdTypeInfo();
        adTypeInfo.setSource("tt");
        adTypeInfo.setVideoAdType("rw");
        return adTypeInfo;
    }

    @Override
    public long getDefaultFeedAdRewardTime() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getDefaultFeedAdRewardTime();
        }
        return 5000;
    }

    @Override
    public long getFeedAdRewardTime() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getFeedAdRewardTime();
        }
        return 5000;
    }

    @Override
    public long getFullAdRewardTime() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getFullAdRewardTime();
        }
        return 5000;
    }

    @Override
    public int getWfSlotType(long slotId) {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getWfSlotType(slotId);
        }
        return 0;
    }

    @Override
    public long getHmpc() {
        AdConfig adConfig = loadAdConfig();
        if (adConfig != null) {
            return adConfig.getHmpc();
        }
        return -1;
    }

    /**
     * Unlike loadSplashAd, this calls AdLoader even when loadAdConfig returns null. The null
     * config is then passed through, and AdLoader decides what to do. loadRewardVideoAd and
     * loadFeedAd below work the same way.
     */
    @Override
    public void loadDrawVideoAd(LiquidAdSlot slot, LiquidDrawVideoAd.DrawVideoAdListener drawVideoAdListener) {
        AdConfig adConfig = loadAdConfig();
        AdLoader.loadDrawVideoAd(slot, adConfig, drawVideoAdListener);
    }

    /**
     * requestAd is passed unchanged to AdLoader; this method does not read it.
     */
    @Override
    public void loadRewardVideoAd(LiquidAdSlot slot, LiquidRewardVideoAd.RewardVideoAdListener rewardVideoAdListener,boolean requestAd) {
        AdConfig adConfig = loadAdConfig();
        AdLoader.loadRewardVideoAd(slot, adConfig, rewardVideoAdListener,requestAd);
    }

    @Override
    public void loadFeedAd(LiquidAdSlot slot, LiquidFeedAd.FeedAdListener feedAdListener) {
        AdConfig adConfig = loadAdConfig();
        AdLoader.loadFeedAd(slot, adConfig, feedAdListener);
    }

    /**
     * Needs no ad config; the user id and listener go straight to AdLoader.
     */
    @Override
    public void loadAppControl(String userId, AppControlListener appControlListener) {
        AdLoader.loadAppControl(userId, appControlListener);
    }

    /**
     * Starts a splash request when a config can be loaded; the timeout argument is kept on the
     * instance rather than passed to AdLoader.
     */
    @Override
    public void loadSplashAd(final LiquidAdSlot slot, final LiquidSplashAd.SplashAdListener splashListener, long timeout) {
        // Stored before the config check and never cleared here. From now on getSlotTimeout and
        // getSlotTimeoutByWf return this value for this splash slot id. Passing 0 turns the
        // override off again.
        this.overrideSplashSlotTimeout = timeout;
        this.overrideSplashSlotId = slot.getSlotId();
        // loadAdConfig() parses the stored config if none is cached yet. Only without a context
        // is no request made.
        if (loadAdConfig() != null) {
            // Reads the field, which holds the object loadAdConfig returned just above. The wait
            // time sent to AdLoader comes from the slot's config; the override is left for the
            // timeout getters.
            final long waitTime = this.adConfig.getSlotWaitTime(slot.getSlotId());
            AdLoader.loadSplashAd(slot, this.adConfig, splashListener, waitTime);
        }
    }

    /**
     * Passes the listener through unchanged. setLocalConfig's reset path calls
     * AdLoader.uploadConfig directly with a null listener.
     */
    @Override
    public void uploadConfig(ConfigBackListener configBackListener) {
        AdLoader.uploadConfig(configBackListener);
    }

}
