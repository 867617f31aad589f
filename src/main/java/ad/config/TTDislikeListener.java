package ad.config;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

/** Counts Pangle dislike selections and dismisses the feed dialog from the second one on. */
public final class TTDislikeListener implements TTAdDislike.DislikeInteractionCallback {

    private final UnionAdWrapper wrapper;

    /**
     * @param wrapper The outer wrapper instance.
     */
    public TTDislikeListener(UnionAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        // Counted before the check, so from 0 the first selection gives 1 and only the second
        // reaches 2 and dismisses.
        UnionAdWrapper.nextRenderCount(wrapper);
        if (UnionAdWrapper.renderCountOf(wrapper) >= 2) {
            FeedDialogUtils.dismissFeedDialog();
        }
    }

    @Override
    public void onCancel() {
    }
}
