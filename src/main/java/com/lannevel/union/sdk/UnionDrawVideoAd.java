/*
 * Describes a loaded draw video ad in four parts. Getters report its source, id, title, cpm,
 * waterfall sort, cache time, duration and validity. The lifecycle calls are render, resume,
 * release and destroy. Three listeners, for interaction, video playback and custom item actions,
 * are attached through setters.
 */
package com.lannevel.union.sdk;

import android.view.View;

import java.util.List;

import ad.config.AdInfo;

/** A loaded draw (vertical feed video) ad of any network. */
public interface UnionDrawVideoAd {

    View getDrawView();

    AdInfo getAdInfo();

    void setAdInfo(AdInfo adInfo);

    String getSource();

    String source();

    String getId();

    String getTitle();

    String getWfSort();

    String getCpm();

    int getProType();

    double getVideoDuration();

    String getCacheTime();

    boolean isValid();

    void setCustomItemClickListener(CustomItemClickListener listener);

    void setInteractionListener(InteractionListener listener);

    void setVideoListener(VideoListener listener);

    void render();

    void resume();

    void release();

    void destroy();

    /**
     * Loads report a List, so one request can hand back several draw ads at once.
     */
    interface UnionDrawVideoAdListener {
        void onError(int code, String msg);

        void onLoad(List<UnionDrawVideoAd> ads);
    }

    interface InteractionListener {
        void onAdClick(View view, int type);

        void onAdShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);
    }

    interface VideoListener {
        void onVideoLoad();

        void onVideoError(int code, int extra);

        void onVideoAdStartPlay();

        void onVideoAdContinuePlay();

        void onVideoAdPaused();

        void onVideoAdComplete();

        void onProgressUpdate(long current, long duration);
    }

    interface CustomItemClickListener {
        void onDownload();

        void onCancel();

        void onTitleClick(int type);
    }
}
