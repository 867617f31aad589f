/*
 * Checks the config getters of the AdManagerImpl singleton in three cases: JSON written into the
 * shared-preferences store under liquid_ad_config and liquid_ad_unit_config, a bundled asset read
 * when nothing is stored, and defaults when no config exists. setUp clears the manager's held
 * configs and splash timeout override before each test, so values from one test cannot carry into
 * the next.
 */
package app.ads.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidAdSlot;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Issue 7 job 9: the ADX config getters. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerImplTest {
    /**
     * The manager comes from getInstance rather than from a constructor, which is why setUp resets
     * its fields instead of relying on a fresh object.
     */
    private final AdManagerImpl mgr = AdManagerImpl.getInstance();

    @Before
    public void setUp() {
        mgr.adConfig = null;
        mgr.adUnitSlotConfig = null;
        mgr.overrideSplashSlotTimeout = 0;
        // Gives the ad tool the test application as its context before any getter or store call
        // runs.
        AdTool.getAdTool().init(RuntimeEnvironment.getApplication(), null, "d1", false);
    }

    /**
     * Writes raw JSON under a key in the store the getters read. The literals use single quotes,
     * so the assertions also depend on the parser accepting them.
     */
    private void store(String key, String json) {
        SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).putString(key, json);
    }

    @Test
    public void gettersGiveTheStoredConfigsValues() {
        store("liquid_ad_config", "{'data':{'as':{'splashTimeout':4000,'vivoEnable':true,'wf':{'7':{'to':1200,"
                + "'bk':['priority_ad'],'ids':{'tt':'u1','tt_fs':'u2'},'so':[{'id':'gdt','si':'g1','cpm':'5'}]}}}}}");
        store("liquid_ad_unit_config", "{'data':{'reqLimit':7}}");
        assertEquals(4000, mgr.getSplashTimeout());
        assertTrue(mgr.isVivoEnable());
        // Slot 7 has its own wf entry with to 1200. Slot 8 has none, so it gets the 3500 default.
        assertEquals(1200, mgr.getSlotTimeout(7));
        assertEquals(3500, mgr.getSlotTimeout(8));
        // For slot 7 under tt, the fs kind picks ids.tt_fs (u2). The rw kind has no tt_rw entry,
        // so it falls back to ids.tt (u1). A missing ks entry gives an empty string, not null.
        assertEquals("u2", mgr.getAdUnitId(7, "tt", "fs"));
        assertEquals("u1", mgr.getAdUnitId(7, "tt", "rw"));
        assertEquals("", mgr.getAdUnitId(7, "ks"));
        // Slot 7's bk list comes back as stored. Slot 8 has none and gets the default pair of
        // __sdk__ names.
        assertEquals(Collections.singletonList("priority_ad"), mgr.getBackupSdkList("7"));
        assertEquals(Arrays.asList("__sdk__tt", "__sdk__gdt"), mgr.getBackupSdkList("8"));
        // Slot 7's only so entry has id gdt and si g1, and chooseAdSource returns that id.
        assertEquals("g1", mgr.getWfSoList(7).get(0).getSi());
        assertEquals("gdt", mgr.chooseAdSource(7));
        // reqLimit is read from the unit config, not the ad config. No bidding slot is configured,
        // so getBiddingSlotId gives -1.
        assertEquals(7, mgr.getReqLimit());
        assertEquals(-1, mgr.getBiddingSlotId());
    }

    @Test
    public void withoutAConfigTheDefaultsAreTheEmptyConfigsOnes() {
        // With a null context the getters still answer: getWfSoList gives null and getSlotTimeout
        // gives 3500.
        AdTool.getAdTool().init(null, null, null, false);
        // These values are snapshotted before any config is stored, to be compared at the end with
        // the values read from configs whose sections are empty.
        List<Object> none = defaults();
        assertNull(mgr.getWfSoList(13712100));
        assertEquals(3500, mgr.getSlotTimeout(1));
        // Re-initialises with the application so that the empty configs stored next can be read.
        AdTool.getAdTool().init(RuntimeEnvironment.getApplication(), null, null, false);
        store("liquid_ad_config", "{'data':{'as':{}}}");
        store("liquid_ad_unit_config", "{'data':{'cpr':[]}}");
        // Empty as and cpr sections must yield exactly the same values as having no config at all.
        assertEquals(none, defaults());
    }

    /**
     * Collects one value from each getter in a fixed order, so two snapshots can be compared with
     * a single list equality.
     */
    private List<Object> defaults() {
        return Arrays.<Object>asList(mgr.getSlotTimeout(1), mgr.getSlotTimeoutByWf(1), mgr.getSplashTimeout(),
                mgr.getBackupSdkList("1"), mgr.getAdUnitId(1, "tt"), mgr.getCacheSize(1), mgr.getRetryCount(1),
                mgr.getPreAdIndex(1), mgr.getBiddingSlotId(), mgr.getFbsid_xs(), mgr.is_initad_bymd(),
                mgr.isShowNoFeedDialog(), mgr.getIs_tf(), mgr.chooseAdTypeInfo(1).getVideoAdType(),
                mgr.getInstalledStatusTime(), mgr.getVivoMultiCacheSize(1), mgr.getReqLimit(), mgr.getPauseTime());
    }

    @Test
    public void withNothingStoredTheBundledAssetIsRead() {
        // With neither key stored, values come from the bundled asset. Here that is slot
        // 13712102's tt unit and the third so entry of slot 13712100.
        assertEquals("tt_full", mgr.getAdUnitId(13712102, "tt"));
        assertEquals("ks", mgr.getWfSoList(13712100).get(2).getId());
    }

    /** Before any getter read the config, a splash still asks (no server here: an error), and its timeout is only its slot's. */
    @Test
    public void aSplashAtStartIsAskedForAndItsTimeoutStaysWithItsSlot() {
        // Only slot 7 gets a wf timeout. Slot 9, which the splash below asks for, has none.
        store("liquid_ad_config", "{'data':{'as':{'wf':{'7':{'to':1200}}}}}");
        List<String> heard = new ArrayList<>();
        mgr.loadSplashAd(new LiquidAdSlot.Builder().setSlotId(9).build(), new LiquidSplashAd.SplashAdListener() {
            public void onLoad(LiquidSplashAd ad) { heard.add("load"); }
            public void onError(int code, String msg) { heard.add("error " + code); }
            public void onTimeout() { heard.add("timeout"); }
        }, 800);
        // The load fails with code -1 before loadSplashAd returns, so exactly one callback has
        // been heard, with no load and no timeout.
        assertEquals(Collections.singletonList("error -1"), heard);
        // The 800 ms passed to loadSplashAd becomes slot 9's timeout in place of the 3500 default.
        // Slot 7 keeps its configured 1200, so the override stays with its own slot.
        assertEquals(800, mgr.getSlotTimeout(9));
        assertEquals(1200, mgr.getSlotTimeout(7));
    }
}
