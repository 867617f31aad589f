/* Stand-in for the Tencent GDT (Youlianghui, com.qq.e) ad SDK: a placeholder ad whose taps and timers drive the callbacks. */
package com.qq.e.ads.cfg;

/** How a native ad's video plays; the placeholder video ignores it. */
public class VideoOption {
}
