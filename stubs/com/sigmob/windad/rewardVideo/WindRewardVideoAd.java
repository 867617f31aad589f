/* Stand-in for the Sigmob (WindAd) ad SDK: a placeholder ad whose taps and timers drive the callbacks. */
package com.sigmob.windad.rewardVideo;

import android.app.Activity;

import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.sigmob.windad.WindAdError;

import java.util.HashMap;

import standin.PlaceholderAd;
import standin.SigmobAd;

/**
 * A rewarded video ad: loads a placeholder video once; played to the end it earns the reward,
 * skipped it does not. It shows over the app's current page.
 */
public class WindRewardVideoAd extends SigmobAd {

    private final WindRewardAdRequest request;
    private WindRewardVideoAdListener listener;
    private boolean ready;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        this.request = request;
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final String id = request.placementId;
        PlaceholderAd.load(id, 0, () -> {
            ready = true;
            listener.onRewardAdPreLoadSuccess(id);
            listener.onRewardAdLoadSuccess(id);
        }, (code, msg) -> listener.onRewardAdLoadError(new WindAdError(code, msg), id));
    }

    public boolean isReady() {
        return ready;
    }

    public void show(HashMap<String, String> options) {
        final String id = request.placementId;
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        if (!ready || !PlaceholderAd.alive(activity)) {
            listener.onRewardAdPlayError(new WindAdError(PlaceholderAd.NO_UNIT, "not ready"), id);
            return;
        }
        ready = false;
        PlaceholderAd.playVideo(activity, "Sigmob reward " + id, new PlaceholderAd.VideoEvents() {
            public void shown() { listener.onRewardAdPlayStart(id); }
            public void clicked() { listener.onRewardAdClicked(id); }
            public void skipped() { listener.onRewardAdRewarded(new WindRewardInfo(false), id); }
            public void completed() {
                listener.onRewardAdPlayEnd(id);
                listener.onRewardAdRewarded(new WindRewardInfo(true), id);
            }
            public void closed() { listener.onRewardAdClosed(id); }
        });
    }
}
