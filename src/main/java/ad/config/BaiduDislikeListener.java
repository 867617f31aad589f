/*
 * Receives the dislike-window callbacks of an express ad response for one wrapped ad; all three
 * handlers do nothing, and the wrapper is only stored.
 */
package ad.config;

import com.baidu.mobads.sdk.api.ExpressResponse;

public final class BaiduDislikeListener implements ExpressResponse.ExpressDislikeListener {

    public final UnionAdWrapper wrapper;

    public BaiduDislikeListener(UnionAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onDislikeWindowShow() {
    }

    @Override
    public void onDislikeItemClick(String reason) {
    }

    @Override
    public void onDislikeWindowClose() {
    }
}
