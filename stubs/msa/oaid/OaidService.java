// Stand-in for the device's OAID service that the MSA OAID SDK reads (the SDK's native part is
// the empty libmsaoaidsec built from stubs/native). This "device" makes its advertising id once
// and keeps it in its own preferences; getOaid returns it, or "" when there is no context.
package msa.oaid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class OaidService {
    private OaidService() {
    }

    public static synchronized String getOaid(Context context) {
        if (context == null) return "";
        SharedPreferences sp = context.getSharedPreferences("msa_oaid_stand_in", Context.MODE_PRIVATE);
        String oaid = sp.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            sp.edit().putString("oaid", oaid).apply();
        }
        return oaid;
    }
}
