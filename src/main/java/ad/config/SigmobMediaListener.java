/*
 * Both loading and completion call startVideo on the held Sigmob native ad data, so a finished
 * video is started again. Start, pause and resume are ignored, and an error is only converted to a
 * string.
 */
package ad.config;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.WindNativeAdData;

/** Starts the Sigmob native video when it has loaded and again when it completes. */
public final class SigmobMediaListener implements WindNativeAdData.NativeADMediaListener {

    private final UnionAdWrapper wrapper;
    private final WindNativeAdData data;

    public SigmobMediaListener(UnionAdWrapper wrapper, WindNativeAdData data) {
        this.wrapper = wrapper;
        this.data = data;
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
    public void onVideoError(WindAdError error) {
        if (error != null) {
            error.toString();
        }
    }

    @Override
    public void onVideoLoad() {
        try {
            data.startVideo();
        } catch (Exception e) {
        }
    }

    @Override
    public void onVideoCompleted() {
        // Exceptions from starting again are caught and dropped, the same as on load.
        try {
            data.startVideo();
        } catch (Exception e) {
        }
    }
}
