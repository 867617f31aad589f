/*
 * Passes Ks feed render results to an optional render listener. Success is forwarded as is, and a
 * failure is flattened into one code:msg string: code 3 with msg "timeout" becomes "3:timeout".
 */
package ad.config;

import android.view.View;

import com.kwad.sdk.api.KsFeedAd;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

public final class KsFeedRenderListener implements KsFeedAd.AdRenderListener {

    public final UnionAdWrapper wrapper;
    public final FeedDialogUtils.AdRenderListener renderListener;

    public KsFeedRenderListener(UnionAdWrapper wrapper, FeedDialogUtils.AdRenderListener renderListener) {
        this.wrapper = wrapper;
        this.renderListener = renderListener;
    }

    @Override
    public void onAdRenderFailed(int code, String msg) {
        if (null != renderListener) {
            renderListener.onRenderFail(code + ":" + msg);
        }
    }

    @Override
    public void onAdRenderSuccess(View view) {
        if (null != renderListener) {
            renderListener.onRenderSuccess();
        }
    }
}
