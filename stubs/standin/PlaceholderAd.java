/* Stand-in for the ad networks' SDKs, the part the network stand-ins in stubs/ share: the placeholder
 * ad they show, a plain coloured block with a label whose taps, buttons and timers drive the networks'
 * callbacks. */
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

public final class PlaceholderAd {

    /** How long a placeholder video plays, and how long a placeholder app download takes. */
    public static final long VIDEO_MS = 15000L;
    public static final long DOWNLOAD_MS = 3000L;
    /** How long a placeholder load takes. */
    public static final long LOAD_MS = 100L;
    /** The errors of a load: an empty unit id, and a time limit shorter than the load. */
    public static final int NO_UNIT = 1;
    public static final int TIMEOUT = 2;
    /** What a placeholder ad bids, in hundredths of the cpm. */
    public static final int PRICE = 100;

    /** The app the placeholder ads advertise, or null for ads that open a page; runs and tests set it. */
    public static volatile String appPackage;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** A placeholder ad view; onShow runs when it first reaches a window, a tap runs onClick. */
    public static FrameLayout view(Context context, String label, Runnable onShow, Runnable onClick) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(Color.rgb(0x30, 0x60, 0xA0));
        TextView text = new TextView(context);
        text.setText(label);
        text.setTextColor(Color.WHITE);
        view.addView(text, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        if (onClick != null) {
            view.setOnClickListener(v -> onClick.run());
        }
        if (onShow != null) {
            onShown(view, onShow);
        }
        return view;
    }

    /** A text button in a corner of parent; a tap runs onTap. */
    public static TextView button(ViewGroup parent, String label, int gravity, Runnable onTap) {
        TextView button = new TextView(parent.getContext());
        button.setText(label);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.DKGRAY);
        button.setOnClickListener(v -> onTap.run());
        parent.addView(button, new FrameLayout.LayoutParams(-2, -2, gravity));
        return button;
    }

    /** Runs onShow once, when view is first attached to a window. */
    public static void onShown(View view, Runnable onShow) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Makes each view run onClick with itself when tapped. */
    public static void onClicks(List<View> views, java.util.function.Consumer<View> onClick) {
        if (views != null) {
            for (View view : views) {
                view.setOnClickListener(onClick::accept);
            }
        }
    }

    public static boolean alive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Shows content full screen over activity. */
    public static Dialog fullScreen(Activity activity, View content) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(content);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void later(long ms, Runnable task) {
        MAIN.postDelayed(task, ms);
    }

    /**
     * Loads a placeholder ad for unitId within timeoutMs (0 for no limit): after LOAD_MS loaded
     * runs, or failed gets NO_UNIT for an empty unit id, or TIMEOUT once a shorter limit is over.
     */
    public static void load(String unitId, long timeoutMs, Runnable loaded,
                            java.util.function.BiConsumer<Integer, String> failed) {
        if (unitId == null || unitId.isEmpty()) {
            later(LOAD_MS, () -> failed.accept(NO_UNIT, "empty unit id"));
        } else if (timeoutMs > 0 && timeoutMs < LOAD_MS) {
            later(timeoutMs, () -> failed.accept(TIMEOUT, "load timed out"));
        } else {
            later(LOAD_MS, loaded);
        }
    }

    public static void cancel(Runnable task) {
        MAIN.removeCallbacks(task);
    }

    /** Runs task once, when the package pkg is installed on the device. */
    public static void whenInstalled(Context context, String pkg, Runnable task) {
        Context app = context.getApplicationContext();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                Uri data = intent.getData();
                if (data != null && pkg.equals(data.getSchemeSpecificPart())) {
                    app.unregisterReceiver(this);
                    task.run();
                }
            }
        }, filter);
    }

    /** What a placeholder video tells its network stand-in. */
    public interface VideoEvents {
        void shown();

        void clicked();

        void skipped();

        void completed();

        void closed();
    }

    /**
     * Plays a placeholder video full screen over activity: shown at once, a tap on it is a click,
     * it completes after VIDEO_MS unless skipped or closed first, and "close" ends it.
     */
    public static Dialog playVideo(Activity activity, String label, VideoEvents events) {
        FrameLayout content = view(activity, label, events::shown, events::clicked);
        Runnable complete = events::completed;
        Dialog dialog = fullScreen(activity, content);
        button(content, "skip", Gravity.TOP | Gravity.END, () -> {
            cancel(complete);
            events.skipped();
        });
        button(content, "close", Gravity.TOP | Gravity.START, () -> {
            cancel(complete);
            dialog.dismiss();
            events.closed();
        });
        later(VIDEO_MS, complete);
        return dialog;
    }
}
