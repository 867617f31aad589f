package com.lannevel.union.sdk.utils;

import android.os.Bundle;

import org.json.JSONObject;

/** A Bundle as JSON text: each key with its value's JSON form; "" for null. */
public final class JsonUtils {

    public static String getJson(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            try {
                json.put(key, JSONObject.wrap(bundle.get(key)));
            } catch (Exception e) {
                // a key JSON refuses is left out
            }
        }
        return json.toString();
    }
}
