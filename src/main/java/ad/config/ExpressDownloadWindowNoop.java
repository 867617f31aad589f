/*
 * Satisfies the Baidu express download window listener with empty bodies, so permission, privacy,
 * function and download-window show and close events are all accepted and dropped; the constructor
 * only keeps the wrapper reference.
 */
package ad.config;

import com.baidu.mobads.sdk.api.ExpressResponse;

/** Baidu express download window listener that ignores every event. */
public final class ExpressDownloadWindowNoop implements ExpressResponse.ExpressAdDownloadWindowListener {

    private final UnionAdWrapper wrapper;

    public ExpressDownloadWindowNoop(UnionAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onADPermissionShow() {
    }

    @Override
    public void onADPermissionClose() {
    }

    @Override
    public void onADFunctionClick() {
    }

    @Override
    public void onADPrivacyClick() {
    }

    @Override
    public void adDownloadWindowShow() {
    }

    @Override
    public void adDownloadWindowClose() {
    }
}
