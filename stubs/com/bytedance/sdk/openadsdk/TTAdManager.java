/* Stand-in for the Pangle (CSJ, ByteDance) ad SDK: a placeholder ad whose taps, buttons and timers drive the callbacks. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Makes the ad loaders, and keeps the app events (installs) and objects handed to the SDK. */
public class TTAdManager {

    /** What the app handed in, for a run or test to read. */
    public final List<Bundle> events = new CopyOnWriteArrayList<>();
    public final List<Object> registered = new CopyOnWriteArrayList<>();

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public void handleEvent(Bundle event) {
        events.add(event);
    }

    public void register(Object object) {
        registered.add(object);
    }
}
