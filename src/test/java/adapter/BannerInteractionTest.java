/*
 * Loads a TT banner and a TT interaction ad for listeners that collect into shared lists, then
 * loads each again with an empty unit id: once with a fresh chain and once with a chain marked
 * finished. Ads.loaded() runs only after all four requests, so the assertions see every callback
 * together.
 */
package adapter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionInteractionAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ad.config.BannerAdWrapper;
import standin.PlaceholderAd;

/** Job 6: TT banner and interaction ads load for their listeners; an empty result moves the chain on. */
@RunWith(RobolectricTestRunner.class)
public class BannerInteractionTest {

    /**
     * Both listeners append here, so the order follows callback order. The banner lands at index 0
     * and the interaction ad at index 1, which the casts below rely on.
     */
    private final List<Object> ads = new ArrayList<>();
    /**
     * Gets one entry per onError, as "banner " or "interaction " plus the code. Only the
     * interaction ad with the finished chain is expected to land here.
     */
    private final List<String> errors = new ArrayList<>();

    private final UnionBannerAd.UnionBannerAdListener banners = new UnionBannerAd.UnionBannerAdListener() {
        public void onError(int code, String msg) { errors.add("banner " + code); }
        public void onLoad(List<UnionBannerAd> list) { ads.addAll(list); }
    };

    private final UnionInteractionAd.UnionInteractionAdListener interactions = new UnionInteractionAd.UnionInteractionAdListener() {
        public void onError(int code, String msg) { errors.add("interaction " + code); }
        public void onLoad(List<UnionInteractionAd> list) { ads.addAll(list); }
    };

    @Test
    public void bannerAndInteractionLoadAndAnEmptyUnitFallsThrough() {
        Ads.start();
        TtAdLoader.loadBannerAd(Ads.slot(13, "b1", 0), banners, null, "wf", false);
        TtAdLoader.loadInteractionAd(Ads.slot(13, "i1", 0), interactions, null, "wf", false);
        Ads.App chain = new Ads.App();
        Ads.App finished = new Ads.App();
        // Marks this chain finished, so the empty-unit interaction load has no next step and its
        // failure reaches the listener as an error.
        finished.finished = true;
        // An empty unit id with a live chain hands on to the next network ("next tt") and leaves
        // the banner listener untouched.
        TtAdLoader.loadBannerAd(Ads.slot(13, "", 0), banners, chain, "wf", false);
        TtAdLoader.loadInteractionAd(Ads.slot(13, "", 0), interactions, finished, "wf", false);
        Ads.loaded();
        // Only the two non-empty units produce ads; the empty ones add nothing to the list.
        assertEquals(2, ads.size());
        BannerAdWrapper banner = (BannerAdWrapper) ads.get(0);
        assertEquals("tt 2.5", banner.getAdInfo().source + " " + banner.getCpm());
        assertNotNull(((UnionInteractionAd) ads.get(1)).getTTFullScreenVideoAd());
        assertEquals(asList("next tt"), chain.events);
        assertEquals(asList("interaction " + PlaceholderAd.NO_UNIT), errors);
    }
}
