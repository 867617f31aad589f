package ad.config;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;

/** One loaded banner: a Pangle express ad. */
public class BannerAdWrapper extends BaseAdWrapper implements UnionBannerAd {

    /** The banner's express ad, which the bidding notices go to. */
    public TTNativeExpressAd bidding;
    public UnionAdSlot slot;

    public BannerAdWrapper(TTNativeExpressAd ad, AdInfo adInfo, UnionAdSlot slot) {
        super("tt", adInfo);
        this.bidding = ad;
        this.slot = slot;
    }

    private boolean rendered;

    /** The banner's view; the express ad is rendered into it the first time it is asked for. */
    @Override
    public View getView() {
        if (bidding != null && !rendered) {
            rendered = true;
            bidding.render();
        }
        return bidding != null ? bidding.getExpressAdView() : null;
    }
}
