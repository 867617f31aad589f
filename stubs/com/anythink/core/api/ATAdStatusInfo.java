/* Stand-in for the AnyThink (TopOn) ad SDK: a placeholder ad whose taps and timers drive the callbacks. */
package com.anythink.core.api;

/** What an ad object holds: its ready ad, or none. */
public class ATAdStatusInfo {

    private final ATAdInfo topAdInfo;

    public ATAdStatusInfo(ATAdInfo topAdInfo) {
        this.topAdInfo = topAdInfo;
    }

    public ATAdInfo getATTopAdInfo() {
        return topAdInfo;
    }
}
