package ad.config;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;

/** One loaded interaction (insert) ad of any network; the network ad is in its field. */
public class InteractionAdWrapper extends BaseAdWrapper implements UnionInteractionAd {

    /** Loaded ahead for the cache rather than for a waiting request. */
    public boolean preload;
    public UnionAdSlot slot;
    public TTFullScreenVideoAd ttFullScreenVideoAd;
    public ExpressInterstitialAd bdExpressInterstitialAd;
    public InteractionListener interactionListener;

    public InteractionAdWrapper(String source) {
        super(source, null);
    }

    public InteractionAdWrapper(TTFullScreenVideoAd ad, AdInfo adInfo, boolean preload, UnionAdSlot slot) {
        super("tt", adInfo);
        this.ttFullScreenVideoAd = ad;
        this.preload = preload;
        this.slot = slot;
    }

    @Override
    public InteractionListener getInteractionListener() {
        return interactionListener;
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public TTFullScreenVideoAd getTTFullScreenVideoAd() {
        return ttFullScreenVideoAd;
    }

    @Override
    public ExpressInterstitialAd getBdExpressInterstitialAd() {
        return bdExpressInterstitialAd;
    }

    @Override
    public void setBdExpressInterstitialAd(ExpressInterstitialAd ad) {
        this.bdExpressInterstitialAd = ad;
    }
}
