// Stand-in for the risk SDK's (ms.bz.bd.c) preference source: opens the store a value is kept in.
package ms.bz.bd.c;

import android.content.Context;
import android.content.SharedPreferences;

public interface x0 {

    SharedPreferences a(Context context);
}
