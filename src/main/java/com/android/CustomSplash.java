package com.android;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.unity3d.player.R;

/**
 * The launch cover shown over the Unity view while the game loads. The game ends it with
 * UnityInteractHelper.FinishCustomSplash once its first scene is up.
 */
public class CustomSplash {
    private static final CustomSplash INSTANCE = new CustomSplash();
    private View cover;

    public static CustomSplash Instance() {
        return INSTANCE;
    }

    /** Puts the cover (the app icon on white) over the activity's content. */
    public void show(Activity activity) {
        FinishCustomSplash();
        FrameLayout frame = new FrameLayout(activity);
        frame.setBackgroundColor(Color.WHITE);
        frame.setClickable(true);
        ImageView icon = new ImageView(activity);
        icon.setImageResource(R.drawable.ic_launcher);
        frame.addView(icon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        activity.addContentView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        cover = frame;
    }

    /** Takes the cover away, on the UI thread; nothing happens when none is shown. */
    public void FinishCustomSplash() {
        final View view = cover;
        cover = null;
        if (view != null) {
            view.post(() -> {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            });
        }
    }
}
