/*
 * Returns the SIM's operator code, operator name and country code, read from the TelephonyManager
 * of the shared application context, as JSON.
 */
package carrier;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

import common.AppContextProvider;

/** The mobile operator of the SIM. */
public class CarrierInfoSource {
    public static JSONObject getCarrierInfo() throws Exception {
        TelephonyManager tm = (TelephonyManager) AppContextProvider.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        return new JSONObject().put("operator", tm.getSimOperator()).put("operator_name", tm.getSimOperatorName())
                .put("sim_country", tm.getSimCountryIso());
    }
}
