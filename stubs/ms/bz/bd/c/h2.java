// Stand-in for the risk SDK's (ms.bz.bd.c) device-register preference store: the SharedPreferences
// file that keeps cdid, device_token, user_agent, app_region, app_language and app_track.
package ms.bz.bd.c;

import android.content.Context;
import android.content.SharedPreferences;

public final class h2 {

    public static SharedPreferences a(Context context) {
        return context.getSharedPreferences("device_register", Context.MODE_PRIVATE);
    }
}
