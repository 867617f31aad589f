/* Stand-in for the Sigmob (WindAd) ad SDK: a placeholder ad whose taps and timers drive the callbacks. */
package com.sigmob.windad;

/** Why an ad lost a bidding. */
public enum WindAdBiddingLossReason {
    LOSS_REASON_LOW_PRICE(1);

    private final int code;

    WindAdBiddingLossReason(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
