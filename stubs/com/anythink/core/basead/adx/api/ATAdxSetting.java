/* Stand-in for the AnyThink (TopOn) ad SDK: a placeholder ad whose taps and timers drive the callbacks. */
package com.anythink.core.basead.adx.api;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The units that load in ADX network mode. */
public final class ATAdxSetting {

    private static final ATAdxSetting INSTANCE = new ATAdxSetting();

    public final Set<String> adxUnits = ConcurrentHashMap.newKeySet();

    public static ATAdxSetting getInstance() {
        return INSTANCE;
    }

    public void openAdxNetworkMode(String unitId) {
        adxUnits.add(unitId);
    }
}
