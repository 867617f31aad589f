/*
 * Loads an OPPO rewarded video for a slot and plays it once it is ready. The RewardVideoAd is
 * built on the current activity and stored in a RewardVideoHolder. Its playback callbacks update
 * that holder, and the holder is delivered to the request when the load succeeds. A load failure
 * is reported and passed to the request.
 */
package adapter;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import ad.config.AdInfo;
import ad.config.AdRequestConfig;
import ad.config.RewardVideoHolder;
import ad.report.AdEventReporter;

/**
 * The OPPO adapter: loads a rewarded video for a slot's unit id, and shows it once it is ready;
 * the holder's interaction listener hears the video's show, click, completion, reward and close.
 */
public final class OpAdShower {

    public static void loadRewardVideo(final UnionAdSlot slot, final AdRequestConfig config) {
        final RewardVideoHolder holder = new RewardVideoHolder("op");
        holder.adInfo = AdInfo.ofSlot(slot, "op");
        holder.opRewardVideoAd = new RewardVideoAd(UnionActivityUtils.getInstance().getCurrentActivity(), slot.getUnitId());
        holder.opRewardVideoAd.setVideoListener(new RewardVideoAd.VideoListener() {
            @Override
            public void onAdShow() {
                holder.videoShown();
            }

            @Override
            public void onAdClick() {
                holder.videoClicked();
            }

            @Override
            public void onVideoPlayComplete() {
                holder.videoCompleted();
            }

            @Override
            public void onReward() {
                holder.videoRewarded();
            }

            @Override
            public void onAdClose() {
                holder.videoClosed();
            }
        });
        // Both listeners are attached before loadAd is called below, so no early success or
        // failure is missed.
        holder.opRewardVideoAd.setLoadListener(new RewardVideoAd.LoadListener() {
            @Override
            public void onAdSuccess() {
                // The holder itself is delivered, so the request gets the loaded ad and its event
                // callbacks in one object.
                config.deliver(holder);
            }

            @Override
            public void onAdFailed(int code, String msg) {
                AdEventReporter.reportLoadError(slot, "op", code, msg);
                config.fail("op", code, msg);
            }
        });
        AdEventReporter.reportStart(slot, "op");
        holder.opRewardVideoAd.loadAd();
    }

    public static void show(RewardVideoAd ad) {
        // A null ad or one that is not yet ready is skipped, and nothing is reported.
        if (ad != null && ad.isReady()) {
            ad.showAd();
        }
    }
}
