// Stand-in for the Shuzilm device-id SDK (cn.shuzilm.core.Main). There is no Shuzilm server: the
// query id is made once on this device and kept in its own preferences, the device label says
// which label was asked for and whether the device is an emulator, and the anonymous id is the
// device's OAID (from the OAID service stand-in). Answers come on the main thread.
package cn.shuzilm.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

import msa.oaid.OaidService;

public class Main {
    /** Starts the SDK with its key; no server checks it here. */
    public static void init(Context context, String key) {
    }

    private static void answer(Listener l, String value) {
        new Handler(Looper.getMainLooper()).post(() -> l.handler(value));
    }

    public static void getQueryID(Context context, String channel, String deviceId, boolean async, Listener listener) {
        SharedPreferences sp = context.getSharedPreferences("shuzilm_stand_in", Context.MODE_PRIVATE);
        String id = sp.getString("query_id", null);
        if (id == null) {
            id = "D" + UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("query_id", id).apply();
        }
        answer(listener, id);
    }

    public static void getDeviceLabel(int type, Listener listener) {
        boolean emulator = Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
        answer(listener, "{\"type\":" + type + ",\"emulator\":" + emulator + "}");
    }

    public static void getOpenAnmsID(Context context, Listener listener) {
        answer(listener, OaidService.getOaid(context));
    }
}
