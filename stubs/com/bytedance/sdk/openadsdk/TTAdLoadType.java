/* Stand-in for the Pangle (CSJ, ByteDance) ad SDK: a placeholder ad whose taps, buttons and timers drive the callbacks. */
package com.bytedance.sdk.openadsdk;

/** Whether a load fills a cache (PRELOAD) or is to be shown at once (LOAD). */
public enum TTAdLoadType {
    PRELOAD,
    LOAD
}
