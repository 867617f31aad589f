/* Stand-in for the Baidu Mobads ad SDK: a placeholder ad whose taps drive the callbacks. */
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

/** Hears whether a bidding notice was taken. */
public interface BiddingListener {
    void onBiddingResult(boolean result, String message, HashMap<String, Object> remoteParams);
}
