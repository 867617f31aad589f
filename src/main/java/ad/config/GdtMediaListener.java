/*
 * Listens to GDT native video media events and acts on only one of them: when the video is ready,
 * it calls startVideo on the ad data held since construction. Every other stage has an empty body,
 * and an error only has its message read.
 */
package ad.config;

import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

/** Starts the GDT native video once it is ready. */
public final class GdtMediaListener implements NativeADMediaListener {

    private final UnionAdWrapper wrapper;
    private final NativeUnifiedADData data;

    public GdtMediaListener(UnionAdWrapper wrapper, NativeUnifiedADData data) {
        this.wrapper = wrapper;
        this.data = data;
    }

    @Override
    public void onVideoInit() {
    }

    @Override
    public void onVideoLoading() {
    }

    @Override
    public void onVideoReady() {
        // Any Throwable from startVideo is caught and dropped, so a failed start never propagates
        // back into the media callback.
        try {
            data.startVideo();
        } catch (Throwable e) {
        }
    }

    @Override
    public void onVideoLoaded(int size) {
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoResume() {
    }

    @Override
    public void onVideoCompleted() {
    }

    @Override
    public void onVideoError(AdError error) {
        if (error != null) {
            error.getErrorMsg();
        }
    }

    @Override
    public void onVideoStop() {
    }

    @Override
    public void onVideoClicked() {
    }
}
