/*
 * Provides one shared iAppConfig that forwards every getter to a single per-app implementation
 * chosen when the instance is built. The constructor offers each implementation to addConfig with
 * a key decoded through StringFog.decrypt, and addConfig keeps only the one whose key equals
 * package_name_cstq in the static apps map. getInstance builds the instance lazily under a class
 * lock and throws if that map is still empty afterward. Every getter then reads the same map
 * entry, so the active app is decided by the package_name_cstq constant that addConfig and all
 * getters compare against.
 */
package com.android.appconfig;

import com.unity3d.player.StringFog;

import java.util.HashMap;

/**
 * Callers are expected to obtain this through getInstance, which performs the emptiness check that
 * the forwarding getters depend on.
 */
public class AppConfigManager implements iAppConfig {
    /**
     * Declared volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed object rather than a partly published reference.
     */
    private static volatile AppConfigManager appConfigManager = null;
    /**
     * Static and shared by all instances; it is filled only as a side effect of construction
     * through addConfig, and every entry that addConfig writes uses the package_name_cstq key.
     */
    public static HashMap<String, iAppConfig> apps = new HashMap<>();

    /**
     * Each package key is decoded once at class initialization; within this class only
     * package_name_cstq is read, by addConfig and by every getter.
     */
    public final static String package_name_rzjz = StringFog.decrypt(new byte[]{}, new byte[]{});
    public final static String package_name_xyfdc = StringFog.decrypt(new byte[]{}, new byte[]{});
    public final static String package_name_fklft = StringFog.decrypt(new byte[]{}, new byte[]{});
    public final static String package_name_qmxfk = StringFog.decrypt(new byte[]{}, new byte[]{});
    public final static String package_name_mhqq = StringFog.decrypt(new byte[]{}, new byte[]{});
    public final static String package_name_zlge = StringFog.decrypt(new byte[]{}, new byte[]{});
    public final static String package_name_wyjls = StringFog.decrypt(new byte[]{}, new byte[]{});
    public final static String package_name_ghgs = StringFog.decrypt(new byte[]{}, new byte[]{});
    public final static String package_name_cpwzq = StringFog.decrypt(new byte[]{}, new byte[]{});
    public final static String package_name_dravator = StringFog.decrypt(new byte[]{}, new byte[]{});
    public final static String package_name_fruitbowl = StringFog.decrypt(new byte[]{}, new byte[]{});
    public final static String package_name_jswzq = StringFog.decrypt(new byte[]{}, new byte[]{});
    public final static String package_name_zcxxx = StringFog.decrypt(new byte[]{}, new byte[]{});
    public final static String package_name_kxlxt = StringFog.decrypt(new byte[]{}, new byte[]{});
    public final static String package_name_tqbnt = StringFog.decrypt(new byte[]{}, new byte[]{});
    public final static String package_name_lszj = StringFog.decrypt(new byte[]{}, new byte[]{});
    public final static String package_name_wanls = StringFog.decrypt(new byte[]{}, new byte[]{});
    public final static String package_name_fanpaiyx = StringFog.decrypt(new byte[]{}, new byte[]{});
    public final static String package_name_pintudd = StringFog.decrypt(new byte[]{}, new byte[]{});
    public final static String package_name_fcpp = StringFog.decrypt(new byte[]{}, new byte[]{});
    public final static String package_name_hlpd = StringFog.decrypt(new byte[]{}, new byte[]{});
    public final static String package_name_wmpp = StringFog.decrypt(new byte[]{}, new byte[]{});
    public final static String package_name_asdtq = StringFog.decrypt(new byte[]{}, new byte[]{});
    public final static String package_name_tthyl = StringFog.decrypt(new byte[]{}, new byte[]{});
    public final static String package_name_cstq = StringFog.decrypt(new byte[]{}, new byte[]{});
    public final static String package_name_klxqc = StringFog.decrypt(new byte[]{}, new byte[]{});
    public final static String package_name_ttzde = StringFog.decrypt(new byte[]{}, new byte[]{});
    public final static String package_name_yjfc = StringFog.decrypt(new byte[]{}, new byte[]{});
    public final static String package_name_ffyx= StringFog.decrypt(new byte[]{}, new byte[]{});

    /**
     * Decoded like the package keys, but getSMKEY does not read this field; it returns the value
     * from the active app's configuration instead.
     */
    public final static String SMKEY = StringFog.decrypt(new byte[]{}, new byte[]{});


    /**
     * Offers 29 implementations in order, each paired with its own decoded key. Because addConfig
     * stores every match under the same key, a later match replaces an earlier one: if the keys on
     * two of these calls both equal package_name_cstq, the map ends up holding the second
     * implementation.
     */
    public AppConfigManager() {
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new GrillAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new FishAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new TetrisGemAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new TetrisGem2AppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new ZumaAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new ZlgeAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new WyjlsAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new GhgsAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new CpwzqAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new DravatorAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new FruitBowlImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new JswzqAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new ZcxxxAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new KxlxtAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new Merge2048Imp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new LszjAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new WanlsAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new FanpaiyxAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new PintuddAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new FcppAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new HlpdAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new WmppAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new AsdtqAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new TthylAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new CstqAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new KlxqcAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new TtzdeAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new YjfcAppImp());
        addConfig(StringFog.decrypt(new byte[]{}, new byte[]{}), new FfyxAppImp());

    }

    // Only the configuration of the active app is kept.
    public static void addConfig(String packageName, iAppConfig config) {
        // Calling equals on the constant rather than on the argument means a null packageName
        // simply fails the test; the implementation is discarded and nothing is added.
        if (package_name_cstq.equals(packageName)) {
            apps.put(packageName, config);
        }
    }

    /**
     * Uses double-checked locking: the outer test avoids taking the lock on every call once the
     * instance exists.
     */
    public static AppConfigManager getInstance() {
        if (appConfigManager == null) {
            synchronized (AppConfigManager.class) {
                // Rechecked inside the lock because two threads can both pass the outer test;
                // without this, the second thread would build another instance and rerun
                // registration into the shared map.
                if (appConfigManager == null) {
                    appConfigManager = new AppConfigManager();
                    // An empty map here means none of the decoded keys passed to addConfig
                    // equalled package_name_cstq, so any getter would find no entry to forward to.
                    if(apps.size() == 0){
                        throw new RuntimeException(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    }
                }
            }
        }
        return appConfigManager;
    }

    @Override
    public int getAnswerSlotId() {
        // Each getter looks up the entry on every call with no caching, so replacing the value
        // stored under package_name_cstq in apps changes what the next call returns. The entry
        // must exist: if it does not, apps.get returns null and the call throws
        // NullPointerException.
        return apps.get(package_name_cstq).getAnswerSlotId();
    }

    @Override
    public String getAppName() {
        return apps.get(package_name_cstq).getAppName();
    }

    @Override
    public int getBannerSlotId() {
        return apps.get(package_name_cstq).getBannerSlotId();
    }

    @Override
    public String getBaseUrl() {
        return apps.get(package_name_cstq).getBaseUrl();
    }

    @Override
    public String getBuglyAppID() {
        return apps.get(package_name_cstq).getBuglyAppID();
    }

    @Override
    public int getForceAnswerSlotId() {
        // Slot identifiers are returned exactly as the active implementation supplies them; no
        // default or range check is applied here.
        return apps.get(package_name_cstq).getForceAnswerSlotId();
    }

    @Override
    public int getFullScreenSlotId() {
        return apps.get(package_name_cstq).getFullScreenSlotId();
    }

    @Override
    public String getGDT() {
        return apps.get(package_name_cstq).getGDT();
    }

    @Override
    public int getHotSplashSlotId() {
        return apps.get(package_name_cstq).getHotSplashSlotId();
    }

    @Override
    public String getHuoShanSDKLicenseStr() {
        return apps.get(package_name_cstq).getHuoShanSDKLicenseStr();
    }

    @Override
    public String getHuoShanSafeSDK() {
        return apps.get(package_name_cstq).getHuoShanSafeSDK();
    }

    @Override
    public int getImgSlotId() {
        return apps.get(package_name_cstq).getImgSlotId();
    }

    @Override
    public int getInsertSlotId() {
        return apps.get(package_name_cstq).getInsertSlotId();
    }

    @Override
    public String getKSKEY() {
        return apps.get(package_name_cstq).getKSKEY();
    }

    @Override
    public String getMQAppKey() {
        return apps.get(package_name_cstq).getMQAppKey();
    }

    @Override
    public String getMQGroupId() {
        return apps.get(package_name_cstq).getMQGroupId();
    }

    @Override
    public int getRewardSlotId() {
        return apps.get(package_name_cstq).getRewardSlotId();
    }

    @Override
    public String getSMKEY() {
        // This forwards to the active configuration, so its result need not match the static SMKEY
        // field declared above.
        return apps.get(package_name_cstq).getSMKEY();
    }

    @Override
    public String getSSPSKEY() {
        return apps.get(package_name_cstq).getSSPSKEY();
    }

    @Override
    public String getSlsLogStoreName() {
        return apps.get(package_name_cstq).getSlsLogStoreName();
    }

    @Override
    public String getSlsProject() {
        return apps.get(package_name_cstq).getSlsProject();
    }

    @Override
    public int getSplashSlotId() {
        return apps.get(package_name_cstq).getSplashSlotId();
    }

    @Override
    public String getTTKEY() {
        return apps.get(package_name_cstq).getTTKEY();
    }

    @Override
    public String getTalkingDataKey() {
        return apps.get(package_name_cstq).getTalkingDataKey();
    }

    @Override
    public String getUrlDeal() {
        // The URL getters return the active configuration's strings unchanged; building a full
        // request URL from them, for example from the base URL, is left to the caller.
        return apps.get(package_name_cstq).getUrlDeal();
    }

    @Override
    public String getUrlPrivacy() {
        return apps.get(package_name_cstq).getUrlPrivacy();
    }

    @Override
    public String getUrlTestDeal() {
        return apps.get(package_name_cstq).getUrlTestDeal();
    }

    @Override
    public String getWXID() {
        return apps.get(package_name_cstq).getWXID();
    }

    @Override
    public String getZFBAppid() {
        return apps.get(package_name_cstq).getZFBAppid();
    }

    @Override
    public String getpackageName() {
        // The package name comes from the stored implementation itself rather than from
        // package_name_cstq, the key used to select it, so nothing here requires the two values to
        // be equal.
        return apps.get(package_name_cstq).getpackageName();
    }
}
