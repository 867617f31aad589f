/* Stand-in for the AnyThink (TopOn) ad SDK: a placeholder ad whose taps and timers drive the callbacks. */
package com.anythink.core.api;

/** A load or play error; its code is a number in text. */
public class AdError {

    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getFullErrorInfo() {
        return "code:" + code + ",desc:" + desc;
    }
}
