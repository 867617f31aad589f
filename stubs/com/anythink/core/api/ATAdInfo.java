/* Stand-in for the AnyThink (TopOn) ad SDK: a placeholder ad whose taps and timers drive the callbacks. */
package com.anythink.core.api;

import com.anythink.core.basead.adx.api.IATAdxHandler;

import java.util.Map;

import standin.PlaceholderAd;

/** A loaded ad's facts: its price (cpm), request id, and the bidding notices it takes in ADX mode. */
public class ATAdInfo {

    private static int nextRequest;

    private final String requestId = "tpo-" + (++nextRequest);
    private final Handler adxHandler = new Handler();

    public double getEcpm() {
        return PlaceholderAd.PRICE / 100.0;
    }

    public String getRequestId() {
        return requestId;
    }

    public Handler getAdxHandler() {
        return adxHandler;
    }

    /** Keeps the last notices for a run or test to read. */
    public static class Handler implements IATAdxHandler {
        public Map<String, Object> winInfo;
        public Map<String, Object> lossInfo;
        public double lossPrice;
        public boolean destroyed;

        @Override
        public void notifyWin(Map<String, Object> info) {
            winInfo = info;
        }

        @Override
        public void notifyLose(LOSS_REASON reason, double price, Map<String, Object> info) {
            lossPrice = price;
            lossInfo = info;
        }

        @Override
        public void destroy() {
            destroyed = true;
        }
    }
}
