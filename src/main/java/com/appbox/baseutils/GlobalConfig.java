/*
 * Holds process-wide values in a single instance. The OAID is stored when a caller sets it. The
 * channel is looked up through ChannelUtils on every call. Latitude and longitude are public
 * fields that callers write directly.
 */
package com.appbox.baseutils;

import android.content.Context;

import common.AppContextProvider;
import common.ChannelUtils;

/** App-wide values: the OAID once loaded, the channel, and the location when known. */
public class GlobalConfig {
    private static final GlobalConfig INSTANCE = new GlobalConfig();
    /**
     * Volatile, so a value set on a background thread is seen by readers on other threads. setOaid
     * maps null to "", so getOaid never returns null.
     */
    private volatile String oaid = "";
    public String latitude = "";
    public String longitude = "";

    public static GlobalConfig getInstance() {
        return INSTANCE;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid == null ? "" : oaid;
    }

    /**
     * Without an application context this returns "" and does not fail.
     */
    public String getChannel() {
        Context context = AppContextProvider.getContext();
        return context == null ? "" : ChannelUtils.getChannel(context);
    }

    public String getChannelName() {
        return getChannel();
    }
}
