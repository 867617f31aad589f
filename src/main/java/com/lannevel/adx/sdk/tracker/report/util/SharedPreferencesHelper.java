package com.lannevel.adx.sdk.tracker.report.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import common.ConfigStore;

/**
 * The SDK's preferences: the app's one store (ConfigStore's file), whatever context is passed.
 * A value stored under a key with another type reads as the default.
 */
public final class SharedPreferencesHelper {
    private final SharedPreferences sp;

    private SharedPreferencesHelper(Context context) {
        sp = context.getSharedPreferences(ConfigStore.FILE, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesHelper getInstance(Context context) {
        return new SharedPreferencesHelper(context);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key, String def) {
        try {
            return sp.getString(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long def) {
        try {
            return sp.getLong(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    /** The JSON object stored as text under key, as a map of strings; null when absent or bad. */
    public HashMap<String, String> getHashMap(String key) {
        String text = getString(key, null);
        if (text == null) return null;
        try {
            JSONObject obj = new JSONObject(text);
            HashMap<String, String> map = new HashMap<>();
            for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
                String k = it.next();
                map.put(k, obj.optString(k));
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }
}
