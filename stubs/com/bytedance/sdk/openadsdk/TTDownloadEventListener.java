/* Stand-in for the Pangle (CSJ, ByteDance) ad SDK: a placeholder ad whose taps, buttons and timers drive the callbacks. */
package com.bytedance.sdk.openadsdk;

/**
 * Registered with TTAdManager.register: hears each finished app download of any ad, with the
 * event the app hands back (handleEvent) when it installs the app itself.
 */
public interface TTDownloadEventListener {
    void onDownloadEvent(String packageName, int eventId, String eventToken);
}
