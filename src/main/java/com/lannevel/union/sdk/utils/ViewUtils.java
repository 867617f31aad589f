package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lannevel.union.sdk.R;

public final class ViewUtils {

    /**
     * Takes the "click the ad" tips view (id click_view_tips) off the page in front, once the
     * reward it asked for has arrived. Nothing happens when no such view is up.
     */
    public static void removeClickViewTips() {
        final Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            View tips = activity.getWindow().getDecorView().findViewById(R.id.click_view_tips);
            if (tips != null && tips.getParent() instanceof ViewGroup) {
                ((ViewGroup) tips.getParent()).removeView(tips);
            }
        });
    }
}
