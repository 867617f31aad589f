package com.lannevel.union.sdk.ui;

import android.widget.TextView;

/** A ks draw video's countdown label; the SDK draws the ks view itself. */
public class KSDrawVideoAdViewHolder {

    public TextView ad_video_time;
}
