/*
 * Forwards Kuaishou native ad clicks and shows to the feed render callback. On a show, it first
 * tries to start the ad's video through UnionAdWrapper.startKsVideoFor and swallows any failure,
 * so onAdShow is still delivered.
 */
package ad.config;

import android.content.DialogInterface;
import android.view.View;

import com.kwad.sdk.api.KsNativeAd;
import com.lannevel.union.sdk.ui.NativeFeedAdActivity;

/** Forwards Kuaishou native ad events to the render callback. */
public final class KsNativeAdListener implements KsNativeAd.AdInteractionListener {

    private final UnionAdWrapper wrapper;
    private final NativeFeedAdActivity.AdRenderCallback renderCallback;
    /**
     * A one-element array shared with the caller, so it must have at least one element. Element 0
     * is set when the download tips dialog appears, so the caller can see it.
     */
    private final boolean[] downloadTipsShown;

    public KsNativeAdListener(UnionAdWrapper wrapper, NativeFeedAdActivity.AdRenderCallback renderCallback, boolean[] downloadTipsShown) {
        this.wrapper = wrapper;
        this.renderCallback = renderCallback;
        this.downloadTipsShown = downloadTipsShown;
    }

    @Override
    public void onAdClicked(final View view, final KsNativeAd ad) {
        renderCallback.onAdClick();
    }

    @Override
    public void onAdShow(final KsNativeAd ad) {
        try {
            UnionAdWrapper.startKsVideoFor(wrapper, ad);
        } catch (Throwable e) {
        }
        renderCallback.onAdShow();
    }

    @Override
    public void onDownloadTipsDialogShow() {
        downloadTipsShown[0] = true;
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
    }

    @Override
    public boolean handleDownloadDialog(final DialogInterface.OnClickListener onClickListener) {
        return false;
    }
}
