/*
 * Loads a Noah native ad for a slot's unit id to serve as a splash ad. A loaded ad is wrapped with
 * its slot info and given to the listener. A failed load is reported, then passed on down the
 * chain, or given to the listener as an error when there is no chain or nothing is left in it.
 */
package adapter;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.noah.api.NativeAd;

import ad.config.AdInfo;
import ad.config.SplashAdWrapper;
import ad.report.AdEventReporter;
import chain.AdChain;

/** The Noah adapter: loads a splash ad for a slot's unit id; a failed load goes on down the chain. */
public final class NoahLoader {

    public static void loadSplash(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdChain chain,
                                  String slotInfo, long timeout, boolean preload) {
        AdEventReporter.reportStart(slot, "noah");
        NativeAd.load(slot.getUnitId(), new NativeAd.LoadListener() {
            @Override
            public void onAdLoaded(NativeAd ad) {
                SplashAdWrapper wrapper = new SplashAdWrapper("noah");
                wrapper.setAdInfo(AdInfo.ofSlot(slot, "noah"));
                wrapper.noahAd = ad;
                listener.onLoad(wrapper);
            }

            @Override
            public void onAdError(int code, String msg) {
                AdEventReporter.reportLoadError(slot, "noah", code, msg);
                // AdChain.goOn is false for a null or finished chain; only then does the listener
                // hear the error, so a chained request fails just once, at its end.
                if (!AdChain.goOn(chain, "noah")) {
                    listener.onError(code, msg);
                }
            }
        });
    }
}
