/*
 * Asks NetworkUtils, using the shared app context, for the network type and whether it is
 * connected, and returns both as JSON for ReportDataSource's "network" entry.
 */
package network;

import android.content.Context;

import org.json.JSONObject;

import common.AppContextProvider;
import common.NetworkUtils;

/** The active network. */
public class NetworkInfoSource {
    public static JSONObject getNetworkInfo() throws Exception {
        Context context = AppContextProvider.getContext();
        return new JSONObject().put("type", NetworkUtils.getNetworkType(context))
                .put("connected", NetworkUtils.isNetworkConnected(context));
    }
}
