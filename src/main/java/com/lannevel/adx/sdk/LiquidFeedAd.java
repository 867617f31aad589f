package com.lannevel.adx.sdk;

import android.view.View;
import android.view.ViewGroup;

/** An ADX feed ad: texts and an image the app lays out; a click opens its page. */
public class LiquidFeedAd extends LiquidAd {
    private transient DownloadListener downloadListener;
    /** Picture mode: 1 one large picture, 5 three pictures, else a small one; with the 2nd and 3rd picture. */
    int mode;
    String imageUrl2;
    String imageUrl3;
    /** The ad's logo, when the app was given one. */
    transient android.graphics.Bitmap logo;

    public interface FeedAdListener extends AdListener<LiquidFeedAd> {
    }

    public interface InteractionListener {
        void onAdClick(View view);

        void onAdShow(View view);
    }

    /** Progress of the app download a type-5 ad offers. */
    public interface DownloadListener {
        void onDownloadStart(long current, long max);

        void onDownloadProgress(int progress);

        void onDownloadPause(long current, long max);

        void onInstalled(String packageName, String appName);
    }

    public String getDescreption() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getMode() {
        return mode;
    }

    public String getimageUrl2() {
        return imageUrl2;
    }

    public String getImageUrl3() {
        return imageUrl3;
    }

    public android.graphics.Bitmap getLogo() {
        return logo;
    }

    public int getType() {
        return type;
    }

    /** The ad counts as shown in adView; a click on clickView opens its page. */
    public void registerInteraction(ViewGroup adView, View clickView, final InteractionListener listener) {
        if (clickView != null) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClick(v);
                    openPage(v.getContext());
                }
            });
        }
        listener.onAdShow(adView);
    }

    public void setDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }
}
