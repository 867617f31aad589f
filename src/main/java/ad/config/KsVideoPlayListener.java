/*
 * Ties a Kuaishou native ad's playback to its own reporting: play start and completion call the
 * ad's report methods, and readiness starts the video through UnionAdWrapper.startKsVideoFor.
 * Pause, resume and errors are ignored.
 */
package ad.config;

import com.kwad.sdk.api.KsNativeAd;

/** Reports Kuaishou native video playback progress back to the ad. */
public final class KsVideoPlayListener implements KsNativeAd.VideoPlayListener {

    private final UnionAdWrapper wrapper;
    private final KsNativeAd ad;

    public KsVideoPlayListener(UnionAdWrapper wrapper, KsNativeAd ad) {
        this.wrapper = wrapper;
        this.ad = ad;
    }

    @Override
    public void onVideoPlayStart() {
        ad.reportAdVideoPlayStart();
    }

    @Override
    public void onVideoPlayPause() {
    }

    @Override
    public void onVideoPlayResume() {
    }

    @Override
    public void onVideoPlayComplete() {
        ad.reportAdVideoPlayEnd();
    }

    @Override
    public void onVideoPlayError(int errCode, int errReason) {
    }

    @Override
    public void onVideoPlayReady() {
        // Unlike the show path in the native ad listener, this call has no try block, so a failure
        // propagates back to the caller of onVideoPlayReady.
        UnionAdWrapper.startKsVideoFor(wrapper, ad);
    }
}
