package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.FrameLayout;

import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import ad.config.AdInfo;
import ad.config.UnionAdWrapper;

/**
 * The feed dialog, which shows an express or splash ad over the game, and the "watch again"
 * offer after a rewarded video.
 */
public final class FeedDialogUtils {

    private static Dialog feedDialog;

    public interface AdRenderListener {
        void onRenderSuccess();

        /** The ad failed to render, or ended: the dialog closes. */
        void onRenderFail(String msg);
    }

    /** Renders the ad of wrapper into a new feed dialog, which opens once the ad has rendered. */
    public static void showFeedDialog(final Activity activity, UnionAdWrapper wrapper) {
        dismissFeedDialog();
        final Dialog dialog = new Dialog(activity);
        FrameLayout container = new FrameLayout(activity);
        dialog.setContentView(container);
        feedDialog = dialog;
        wrapper.renderInto(activity, container, new AdRenderListener() {
            @Override
            public void onRenderSuccess() {
                if (feedDialog == dialog && !activity.isFinishing()) {
                    dialog.show();
                }
            }

            @Override
            public void onRenderFail(String msg) {
                if (feedDialog == dialog) {
                    dismissFeedDialog();
                }
            }
        });
    }

    public static void dismissFeedDialog() {
        Dialog dialog = feedDialog;
        feedDialog = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Ends a rewarded video's close: when the ad offers watching again (adWatchAgain 1) and the
     * game's page is up, asks the user, who either watches again (onWatchAgain) or closes
     * (onAdClose); otherwise closes at once.
     */
    public static void showAgainDialog(final UnionRewardVideoAd.UnionRewardAdInteractionListener listener, AdInfo adInfo) {
        if (listener == null) {
            return;
        }
        Activity activity = UnionActivityUtils.getInstance().getCurrentNotAdActivity();
        if (adInfo == null || adInfo.adWatchAgain != 1 || activity == null || activity.isFinishing()) {
            listener.onAdClose();
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("再看一个视频？")
                .setPositiveButton("再看一个", (d, which) -> listener.onWatchAgain())
                .setNegativeButton("关闭", (d, which) -> listener.onAdClose())
                .setCancelable(false)
                .show();
    }
}
