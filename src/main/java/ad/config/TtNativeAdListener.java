/*
 * Forwards Tt native ad events to the render callback. A show becomes onAdShow, and both creative
 * clicks and ordinary clicks map to the same onAdClick. The callback must be non-null, since it is
 * called without a check.
 */
package ad.config;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.lannevel.union.sdk.ui.NativeFeedAdActivity;

public final class TtNativeAdListener implements TTNativeAd.AdInteractionListener {

    public final UnionAdWrapper wrapper;
    public final NativeFeedAdActivity.AdRenderCallback callback;

    public TtNativeAdListener(UnionAdWrapper wrapper, NativeFeedAdActivity.AdRenderCallback callback) {
        this.wrapper = wrapper;
        this.callback = callback;
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        callback.onAdClick();
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        callback.onAdShow();
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        callback.onAdClick();
    }
}
