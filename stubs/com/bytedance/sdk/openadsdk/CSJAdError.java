/* Stand-in for the Pangle (CSJ, ByteDance) ad SDK: a placeholder ad whose taps, buttons and timers drive the callbacks. */
package com.bytedance.sdk.openadsdk;

/** A splash load or render error. */
public class CSJAdError {

    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
