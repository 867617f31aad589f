/*
 * Adapts Baidu native ad interaction callbacks to the feed activity's render callback. An exposure
 * becomes onAdShow and a click becomes onAdClick. Union clicks, rewards, status changes and
 * exposure failures have empty bodies.
 */
package ad.config;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.lannevel.union.sdk.ui.NativeFeedAdActivity;

/** Forwards Baidu native ad exposure and clicks to the render callback. */
public final class BaiduNativeAdListener implements NativeResponse.AdInteractionListener {

    private final UnionAdWrapper wrapper;
    private final NativeFeedAdActivity.AdRenderCallback renderCallback;

    public BaiduNativeAdListener(UnionAdWrapper wrapper, NativeFeedAdActivity.AdRenderCallback renderCallback) {
        this.wrapper = wrapper;
        this.renderCallback = renderCallback;
    }

    @Override
    public void onADExposed() {
        // Each exposure call is forwarded with no de-duplication, so repeated exposure callbacks
        // reach onAdShow each time.
        renderCallback.onAdShow();
    }

    @Override
    public void onAdUnionClick() {
    }

    @Override
    public void onAdClick() {
        renderCallback.onAdClick();
    }

    @Override
    public void adActReward(int rewardSource) {
    }

    @Override
    public void adActRewardSuccess() {
    }

    @Override
    public void onADStatusChanged() {
    }

    @Override
    public void onADExposureFailed(int reason) {
    }
}
