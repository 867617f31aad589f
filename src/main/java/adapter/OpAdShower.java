package adapter;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;

/** Shows OPPO's rewarded video, once it is ready. */
public final class OpAdShower {

    public static void show(RewardVideoAd ad) {
        if (ad != null && ad.isReady()) {
            ad.showAd();
        }
    }
}
