/*
 * Shows and refreshes one ongoing notification with a custom layout whose tap opens
 * UnityPlayerActivity, and each call first checks ConfigHelper.isRecogTf(). showNotification must
 * run first. It stores the NotificationManager and Notification.Builder in static fields that
 * updateClick and updateData reuse, and both of those do nothing while either field is null. Every
 * post uses the same id, so each call replaces the visible notification instead of adding another.
 * updateData counts in-place refreshes and, after 100, rebuilds the notification from scratch
 * through showNotification.
 */
package com.android.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.widget.RemoteViews;

import com.unity3d.player.R;
import com.unity3d.player.StringFog;
import com.unity3d.player.UnityPlayerActivity;

import org.litepal.LitePalApplication;

import logging.Logger;

public class MusicNotification {
    public static final String ACTION_START_HOME = StringFog.decrypt(new byte[]{},
            new byte[]{});
    /**
     * Id passed to every notify call here, so the shown notification is always replaced in place.
     */
    public static final int showNavNotificationId = 1;
    private static Notification.Builder mBuilder;
    private static NotificationManager mNotificationManager;
    /**
     * Number of in-place refreshes by updateData since the builder was last created; it is reset
     * to 0 once it reaches 100.
     */
    private static int showTimes = 0;

    /**
     * Returns null without posting when the config check fails. Otherwise it builds a fresh
     * builder, replacing any earlier one held in the static field, and returns the notification it
     * posted.
     */
    public static Notification showNotification(Context mContext, String desc, String day) {
        if (!ConfigHelper.isRecogTf()) {
            return null;
        }
        mNotificationManager = (NotificationManager) mContext
                .getSystemService(StringFog.decrypt(new byte[]{},
                        new byte[]{}));
        mBuilder = new Notification.Builder(mContext);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.O) {
            // On API 26 and up, sound is governed by the channel, so it is cleared on the channel
            // before the builder is bound to the channel id.
            NotificationChannel mChannel = new NotificationChannel(
                    StringFog.decrypt(new byte[]{},
                            new byte[]{}),
                    StringFog.decrypt(new byte[]{},
                            new byte[]{}),
                    NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setSound(null, null);
            mNotificationManager.createNotificationChannel(mChannel);
            mBuilder.setChannelId(StringFog.decrypt(new byte[]{},
                    new byte[]{}));
        }
        RemoteViews mRemoteViews = new RemoteViews(mContext.getPackageName(),
                R.layout.music_notification_layout);
        Intent homeIntent = new Intent(mContext, UnityPlayerActivity.class);
        homeIntent.putExtra(StringFog.decrypt(new byte[]{},
                new byte[]{}), ACTION_START_HOME);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 1 with FLAG_UPDATE_CURRENT means a later matching PendingIntent replaces
        // these extras rather than keeping the old ones.
        PendingIntent homePendIntent = PendingIntent.getActivity(mContext, 1, homeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.lay_home, homePendIntent);

        // desc is parsed as HTML, so any markup in it is rendered as styled text.
        mRemoteViews.setTextViewText(R.id.tv_desc, Html.fromHtml(desc));
        mRemoteViews.setTextViewText(R.id.tv_btn, day);
        mBuilder.setContent(mRemoteViews);
        mBuilder.setContent(mRemoteViews);
        mBuilder.setSmallIcon(R.drawable.ic_launcher);
        mBuilder.setAutoCancel(false);
        mBuilder.setOngoing(true);
        // No default sound or vibration: below API 26 they would sound on each update despite setSound(null).
        mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
        mBuilder.setPriority(Notification.PRIORITY_DEFAULT);

        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSound(null, null);
        } else {
            mBuilder.setSound(null);
        }
        Notification notification = mBuilder.build();
        // Because it is assigned after build(), this overwrites every flag the builder set,
        // leaving only ongoing and no-clear so the notification cannot be swiped away.
        notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        mNotificationManager.notify(showNavNotificationId, notification);
        return notification;
    }

    /**
     * Rewires the tap on lay_home. With openGameOnClick it reopens the activity with the home
     * extra; otherwise an empty Intent is used. It does nothing before showNotification has run.
     */
    public static void updateClick(Context context, boolean openGameOnClick) {
        if (context == null || mNotificationManager == null || mBuilder == null) {
            return;
        }
        Logger.log(StringFog.decrypt(new byte[]{},
                new byte[]{}),
                StringFog.decrypt(new byte[]{},
                        new byte[]{}));
        // The click handler is set on the content view taken from a new build, and a second
        // build() supplies the notification that is posted.
        RemoteViews mRemoteViews = mBuilder.build().contentView;
        Intent intent = new Intent(context, UnityPlayerActivity.class);
        if (openGameOnClick) {
            intent.putExtra(StringFog.decrypt(new byte[]{},
                    new byte[]{}), ACTION_START_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = new Intent();
        }

        PendingIntent homePendIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.lay_home, homePendIntent);
        mNotificationManager.notify(showNavNotificationId, mBuilder.build());
    }

    public static void updateData(String desc, String day) {
        if (!ConfigHelper.isRecogTf()) {
            return;
        }
        // Refreshes the text only while a builder exists and fewer than 100 refreshes have run.
        // For example, with showTimes at 99 this call makes it 100, posts the update, and then the
        // block below rebuilds.
        if (mNotificationManager != null && mBuilder != null && showTimes < 100) {
            showTimes++;
            Logger.log(StringFog.decrypt(new byte[]{},
                    new byte[]{}),
                    StringFog.decrypt(new byte[]{},
                            new byte[]{}));
            RemoteViews mRemoteViews = mBuilder.build().contentView;
            mRemoteViews.setTextViewText(R.id.tv_desc, Html.fromHtml(desc));
            mRemoteViews.setTextViewText(R.id.tv_btn, day);

            mNotificationManager.notify(showNavNotificationId, mBuilder.build());
        }
        // Once 100 refreshes are counted, a full showNotification with fixed texts creates a new
        // builder and layout, and the counter restarts, so the 101st call is again an in-place
        // refresh. If showNotification never ran, the count stays at 0 and this block never fires.
        if (showTimes >= 100) {
            showNotification(LitePalApplication.getContext(),
                    StringFog.decrypt(new byte[]{},
                            new byte[]{}),
                    StringFog.decrypt(new byte[]{},
                            new byte[]{}));
            showTimes = 0;
        }

    }
}
