package adapter;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidAdSlot;
import com.lannevel.adx.sdk.LiquidRewardVideoAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import ad.config.AdInfo;
import ad.config.RewardVideoHolder;
import ad.report.AdEventReporter;
import chain.AdChain;

/**
 * The ADX adapter: loads a rewarded video of the slot from the ADX exchange (the ADX manager).
 * On a cache fill (isBuff) the ad goes to the chain, else to the listener; a failed load goes on
 * down the chain when there is one.
 */
public final class AdxLoader {

    public static void loadRewardVideo(final UnionAdSlot slot, final String source, final UnionRewardVideoAd.UnionRewardVideoAdListener listener,
                                       final AdChain chain, final boolean isBuff) {
        AdEventReporter.reportStart(slot, source);
        LiquidAdSlot adxSlot = new LiquidAdSlot.Builder().setSlotId(slot.getSlotId()).build();
        AdTool.getAdTool().getAdxManager().loadRewardVideoAd(adxSlot, new LiquidRewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onLoad(LiquidRewardVideoAd ad) {
                RewardVideoHolder holder = new RewardVideoHolder(ad, AdInfo.ofSlot(slot, source));
                if (isBuff && chain != null) {
                    chain.onAdLoaded(holder);
                } else if (listener != null) {
                    listener.onLoad(holder);
                }
            }

            @Override
            public void onError(int code, String msg) {
                AdEventReporter.reportLoadError(slot, source, code, msg);
                if (chain != null) {
                    if (!chain.onLoadError(code, msg)) {
                        chain.tryNextSdk(source);
                    }
                } else if (listener != null) {
                    listener.onError(code, msg);
                }
            }
        }, true);
    }
}
