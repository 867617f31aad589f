/*
 * Maps Sigmob native ad events onto the feed render callback: errors become onRenderFail, clicks
 * become onAdClick and exposure becomes onAdShow. Detail page show and dismiss are ignored.
 */
package ad.config;

import com.lannevel.union.sdk.ui.NativeFeedAdActivity;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADEventListener;

/** Forwards Sigmob native ad events to the render callback. */
public final class SigmobNativeAdListener implements NativeADEventListener {

    private final UnionAdWrapper wrapper;
    private final NativeFeedAdActivity.AdRenderCallback renderCallback;

    public SigmobNativeAdListener(UnionAdWrapper wrapper, NativeFeedAdActivity.AdRenderCallback renderCallback) {
        this.wrapper = wrapper;
        this.renderCallback = renderCallback;
    }

    @Override
    public void onAdError(WindAdError error) {
        if (error != null) {
            error.toString();
        }
        // A null error still reports a render failure, using the fixed text "sigmob native ad
        // error" in place of the error's string form.
        renderCallback.onRenderFail(error != null ? error.toString() : "sigmob native ad error");
    }

    @Override
    public void onAdClicked() {
        renderCallback.onAdClick();
    }

    @Override
    public void onAdExposed() {
        renderCallback.onAdShow();
    }

    @Override
    public void onAdDetailShow() {
    }

    @Override
    public void onAdDetailDismiss() {
    }
}
