/*
 * Implements the Sigmob dislike callback with empty bodies, so show, selection and cancel events
 * are all ignored; the constructor only stores the wrapper reference.
 */
package ad.config;

import com.sigmob.windad.natives.WindNativeAdData;

/** Sigmob dislike callback that ignores every event. */
public final class WindDislikeNoop implements WindNativeAdData.DislikeInteractionCallback {

    private final UnionAdWrapper wrapper;

    public WindDislikeNoop(UnionAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onSelected(int position, final String value, final boolean enforce) {
    }

    @Override
    public void onCancel() {
    }
}
