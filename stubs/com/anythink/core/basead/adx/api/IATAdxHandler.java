/* Stand-in for the AnyThink (TopOn) ad SDK: a placeholder ad whose taps and timers drive the callbacks. */
package com.anythink.core.basead.adx.api;

import java.util.Map;

/** Takes the bidding result of an ad loaded in ADX mode. */
public interface IATAdxHandler {

    enum LOSS_REASON {
        LOSS_TO_HIGHER_BID
    }

    void notifyWin(Map<String, Object> info);

    void notifyLose(LOSS_REASON reason, double price, Map<String, Object> info);

    void destroy();
}
