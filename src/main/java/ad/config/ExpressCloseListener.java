package ad.config;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

/** Dismisses the feed dialog when the Baidu express ad is closed. */
public final class ExpressCloseListener implements ExpressResponse.ExpressCloseListener {

    private final UnionAdWrapper wrapper;

    public ExpressCloseListener(UnionAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onAdClose(final ExpressResponse expressResponse) {
        // Every close of the express ad dismisses the feed dialog, and no close event is reported.
        FeedDialogUtils.dismissFeedDialog();
    }
}
