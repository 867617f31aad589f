/*
 * Wraps one wrapper and native ad pair in a Runnable, so the call to
 * UnionAdWrapper.startKsVideoFor can be deferred to whatever runs it; run passes both fields
 * unchanged.
 */
package ad.config;

import com.kwad.sdk.api.KsNativeAd;

/** Passes the native Kuaishou ad to {@link UnionAdWrapper#startKsVideoFor}. */
public final class KsAdPlayRunnable implements Runnable {

    private final UnionAdWrapper wrapper;
    private final KsNativeAd ad;

    public KsAdPlayRunnable(UnionAdWrapper wrapper, KsNativeAd ad) {
        this.wrapper = wrapper;
        this.ad = ad;
    }

    @Override
    public void run() {
        UnionAdWrapper.startKsVideoFor(wrapper, ad);
    }
}
