package ad.config;

import android.app.Activity;
import android.widget.TextView;

import com.lannevel.union.sdk.ui.NativeFeedAdActivity;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

/**
 * Forwards Tencent ad exposure, clicks and errors to the render callback. It also keeps the
 * call-to-action text in step with the ad's state.
 */
public final class QqNativeAdListener implements NativeADEventListener {

    public final UnionAdWrapper wrapper;
    public final NativeFeedAdActivity.AdRenderCallback callback;
    public final UnionAdWrapper.NativeViewHolder holder;
    public final Activity activity;
    public final NativeUnifiedADData data;

    public QqNativeAdListener(UnionAdWrapper wrapper,
                              NativeFeedAdActivity.AdRenderCallback callback,
                              UnionAdWrapper.NativeViewHolder holder,
                              Activity activity, NativeUnifiedADData data) {
        this.wrapper = wrapper;
        this.callback = callback;
        this.holder = holder;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onADExposed() {
        // The callback is never null-checked, so it must be non-null.
        callback.onAdShow();
    }

    @Override
    public void onADClicked() {
        callback.onAdClick();
    }

    @Override
    public void onADError(AdError error) {
        // As with Sigmob, the error fails the render; a null error gives a fixed message.
        callback.onRenderFail(null != error ? error.getErrorMsg() : "gdt native ad error");
    }

    @Override
    public void onADStatusChanged() {
        // The holder may have no CTA button. In that case, status changes are ignored.
        TextView ctaButton = holder.ctaButton;
        if (null != ctaButton) {
            // The text is rebuilt from the current ad data each time its status changes.
            ctaButton.setText(
                    UnionAdWrapper.gdtActionText(activity, data));
        }
    }
}
