/*
 * Looks up, once, the views that an ad binder fills for a self-rendered feed ad, so later binding
 * reads fields instead of searching the view tree again. The base constructor finds the title,
 * description, action and logo. Each nested subclass calls it first and then adds the views of one
 * layout kind: one large image, one small image, three group images, or a video frame with its
 * compliance row. findViewById returns null for an id the inflated layout lacks, so any field may
 * be null and must be checked before use.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * The views of a self-rendered feed ad (adx, tt, ssp) in one of the listitem_ad_* layouts or
 * union_ad_tt_video_feed.
 */
public class AdViewHolder {

    /**
     * These fields are assigned through findViewById's generic return type, so if the view under
     * an id is not the declared type, the constructor throws ClassCastException.
     */
    public TextView mTitle;
    public TextView mDescription;
    public TextView mAction;
    public ImageView mLogo;

    public AdViewHolder(View view) {
        mTitle = view.findViewById(R.id.tv_listitem_ad_title);
        mDescription = view.findViewById(R.id.tv_listitem_ad_desc);
        mAction = view.findViewById(R.id.btn_listitem_creative);
        mLogo = view.findViewById(R.id.iv_listitem_ad_logo);
    }

    /**
     * The large and small holders look up the same id, iv_listitem_image; only the inflated layout
     * decides whether that picture is large or small.
     */
    public static class LargeAdViewHolder extends AdViewHolder {
        public ImageView mLargeImage;

        public LargeAdViewHolder(View view) {
            super(view);
            mLargeImage = view.findViewById(R.id.iv_listitem_image);
        }
    }

    public static class SmallAdViewHolder extends AdViewHolder {
        public ImageView mSmallImage;

        public SmallAdViewHolder(View view) {
            super(view);
            mSmallImage = view.findViewById(R.id.iv_listitem_image);
        }
    }

    /**
     * The three images are kept in separate fields, in the order image1 to image3.
     */
    public static class GroupAdViewHolder extends AdViewHolder {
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

    /** The tt video feed: the frame the SDK's video view goes into, and the compliance row. */
    public static class VideoAdViewHolder extends AdViewHolder {
        /**
         * mVideo and the link fields are declared as plain View, so any view type under those ids
         * fits; only the text fields and the watch button are cast to narrower types.
         */
        public View mVideo;
        public ImageView mIcon;
        public TextView mDeveloperInfo;
        public TextView mVersionInfo;
        public View mFunctionLink;
        public View mPermissionLink;
        public View mPrivacyLink;
        public View mFeedbackBtn;
        public Button mWatchVideoBtn;

        public VideoAdViewHolder(View view) {
            super(view);
            mVideo = view.findViewById(R.id.iv_listitem_video);
            mIcon = view.findViewById(R.id.iv_listitem_icon);
            mDeveloperInfo = view.findViewById(R.id.tv_app_developer);
            mVersionInfo = view.findViewById(R.id.tv_app_version);
            mFunctionLink = view.findViewById(R.id.tv_app_function);
            mPermissionLink = view.findViewById(R.id.tv_app_permission);
            mPrivacyLink = view.findViewById(R.id.tv_app_privacy);
            mFeedbackBtn = view.findViewById(R.id.tv_listitem_dislike);
            mWatchVideoBtn = view.findViewById(R.id.btn_watch_video);
        }
    }
}
