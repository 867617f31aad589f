package util;

import android.text.TextUtils;
import android.util.Base64;

import com.g.is.AConfig;

import java.nio.charset.StandardCharsets;

/**
 * Device values in the encoded form the reports send.
 */
public class DeviceInfoUtil {

    /** The IMEI in Base64 (no line breaks), or "" when it can't be read. */
    public static String getIi() {
        String imei = AConfig.getIMEI();
        return TextUtils.isEmpty(imei) ? "" : Base64.encodeToString(imei.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
