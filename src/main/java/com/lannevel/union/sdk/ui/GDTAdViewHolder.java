/*
 * Looks up the views that a GDT self-rendered feed ad is bound to, with the same split as
 * AdViewHolder. A base holder finds the title, description, action, ad group and
 * NativeAdContainer, and nested subclasses call it first and then add the image, video or
 * task-card views of one layout. The container and video fields are typed as the GDT classes
 * NativeAdContainer and MediaView, so a layout must use those classes under these ids, or the
 * constructor throws ClassCastException. Ids that a layout lacks leave their fields null.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevel.union.sdk.R;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * The views of a GDT self-rendered feed ad in one of the listitem_gdt_ad_* layouts,
 * union_ad_gdt_video_feed or union_gdt_task_card: the ad is bound into mContainer.
 */
public class GDTAdViewHolder {

    public TextView mTitle;
    public TextView mDescription;
    public TextView mAction;
    /**
     * mAdGroup is a plain View, so any view type works under ad_group.
     */
    public View mAdGroup;
    /**
     * This field is null when the inflated layout has no native_ad_container.
     */
    public NativeAdContainer mContainer;

    public GDTAdViewHolder(View view) {
        mTitle = view.findViewById(R.id.tv_listitem_ad_title);
        mDescription = view.findViewById(R.id.tv_listitem_ad_desc);
        mAction = view.findViewById(R.id.btn_listitem_creative);
        mAdGroup = view.findViewById(R.id.ad_group);
        mContainer = view.findViewById(R.id.native_ad_container);
    }

    public static class LargeAdViewHolder extends GDTAdViewHolder {
        public ImageView mLargeImage;

        public LargeAdViewHolder(View view) {
            super(view);
            mLargeImage = view.findViewById(R.id.iv_listitem_image);
        }
    }

    /**
     * This holder shares the id iv_listitem_image with LargeAdViewHolder; the layout alone decides
     * the picture's size.
     */
    public static class SmallAdViewHolder extends GDTAdViewHolder {
        public ImageView mSmallImage;

        public SmallAdViewHolder(View view) {
            super(view);
            mSmallImage = view.findViewById(R.id.iv_listitem_image);
        }
    }

    public static class GroupAdViewHolder extends GDTAdViewHolder {
        public ImageView mGroupImage1;
        public ImageView mGroupImage2;
        public ImageView mGroupImage3;

        public GroupAdViewHolder(View view) {
            super(view);
            mGroupImage1 = view.findViewById(R.id.iv_listitem_image1);
            mGroupImage2 = view.findViewById(R.id.iv_listitem_image2);
            mGroupImage3 = view.findViewById(R.id.iv_listitem_image3);
        }
    }

    /** The GDT video feed: the media view, the mute button and the compliance row. */
    public static class VideoAdViewHolder extends GDTAdViewHolder {
        /**
         * Unlike AdViewHolder.VideoAdViewHolder, mVideo is a GDT MediaView rather than a plain
         * View, and this holder has no function link or feedback view.
         */
        public MediaView mVideo;
        public ImageView mIcon;
        /**
         * This is the mute button, an ImageView, so the binder can swap its picture to show the
         * sound state.
         */
        public ImageView mAudioBtn;
        public TextView mDeveloperInfo;
        public TextView mVersionInfo;
        public View mPermissionLink;
        public View mPrivacyLink;
        public Button mWatchVideoBtn;

        public VideoAdViewHolder(View view) {
            super(view);
            mVideo = view.findViewById(R.id.gdt_media_view);
            mIcon = view.findViewById(R.id.iv_listitem_icon);
            mAudioBtn = view.findViewById(R.id.iv_audio_btn);
            mDeveloperInfo = view.findViewById(R.id.tv_app_developer);
            mVersionInfo = view.findViewById(R.id.tv_app_version);
            mPermissionLink = view.findViewById(R.id.tv_app_permission);
            mPrivacyLink = view.findViewById(R.id.tv_app_privacy);
            mWatchVideoBtn = view.findViewById(R.id.btn_watch_video);
        }
    }

    /** The task card of the task feed: icon, ad mark, task duration and reward. */
    public static class TaskFeedAdViewHolder extends GDTAdViewHolder {
        /**
         * Only mTaskDuration and mTvCash are cast to TextView here; mDescGo and mTaskActionName
         * are plain Views, so their layout types are free.
         */
        public ImageView mTaskIcon;
        public ImageView mAdFlag;
        public TextView mTaskDuration;
        public TextView mTvCash;
        public View mDescGo;
        public View mTaskActionName;

        public TaskFeedAdViewHolder(View view) {
            super(view);
            mTaskIcon = view.findViewById(R.id.iv_task_icon);
            mAdFlag = view.findViewById(R.id.iv_ad_flag);
            mTaskDuration = view.findViewById(R.id.tv_task_duration);
            mTvCash = view.findViewById(R.id.tv_cash);
            mDescGo = view.findViewById(R.id.tv_desc_go);
            mTaskActionName = view.findViewById(R.id.tv_task_action_name);
        }
    }
}
