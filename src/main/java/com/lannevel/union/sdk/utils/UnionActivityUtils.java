/*
 * Keeps weak references to the activity most recently resumed and to the most recent one whose
 * class lies outside a fixed list of ad-network package prefixes. The single instance fills them
 * only after register() hooks it into the Application's lifecycle callbacks.
 * setCurrentNotAdActivity can seed them by hand. Weak references let finished activities be
 * collected, so either getter may return null.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Tracks the activity in front and the last one in front that is not an ad network's page (the
 * game's), once registered on the Application.
 */
public final class UnionActivityUtils implements Application.ActivityLifecycleCallbacks {

    private static final UnionActivityUtils INSTANCE = new UnionActivityUtils();
    /**
     * Each prefix ends with a dot, so only whole package segments match: com.qq.e.X matches,
     * com.qq.example.X does not.
     */
    private static final String[] AD_PACKAGES = {"com.bytedance.", "com.qq.e.", "com.kwad.",
            "com.baidu.mobads.", "com.sigmob.", "com.anythink.", "com.noah.", "com.heytap.msp."};

    private WeakReference<Activity> current = new WeakReference<>(null);
    private WeakReference<Activity> currentNotAd = new WeakReference<>(null);

    public static UnionActivityUtils getInstance() {
        return INSTANCE;
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public Activity getCurrentActivity() {
        return current.get();
    }

    public Activity getCurrentNotAdActivity() {
        return currentNotAd.get();
    }

    public void setCurrentNotAdActivity(Activity activity) {
        currentNotAd = new WeakReference<>(activity);
        // Fills the front reference only when it is empty or its activity was collected, so a
        // hand-set activity never replaces one a resume recorded.
        if (current.get() == null) {
            current = new WeakReference<>(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The front reference updates for every resumed activity, ad pages included, before the ad
        // check can return early.
        current = new WeakReference<>(activity);
        String name = activity.getClass().getName();
        for (String adPackage : AD_PACKAGES) {
            if (name.startsWith(adPackage)) {
                return;
            }
        }
        currentNotAd = new WeakReference<>(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
