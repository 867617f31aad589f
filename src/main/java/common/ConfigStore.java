package common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's persistent key-value store (one SharedPreferences file, shared with
 * SharedPreferencesHelper and SpUtils). A value stored under a key with another type reads as the
 * default. Without a context the getters give the default and the setters do nothing.
 */
public final class ConfigStore {
    public static final String FILE = "config_store";

    private static SharedPreferences sp() {
        Context context = AppContextProvider.getContext();
        return context == null ? null : context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean def) {
        try {
            return sp().getBoolean(key, def);
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static int getInt(String key, int def) {
        try {
            return sp().getInt(key, def);
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static String getString(String key, String def) {
        try {
            return sp().getString(key, def);
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static String get(String key, String def) {
        return getString(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences sp = sp();
        if (sp != null) sp.edit().putBoolean(key, value).apply();
    }

    public static void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void putInt(String key, int value) {
        SharedPreferences sp = sp();
        if (sp != null) sp.edit().putInt(key, value).apply();
    }

    /** A null value removes the key. */
    public static void putString(String key, String value) {
        SharedPreferences sp = sp();
        if (sp != null) sp.edit().putString(key, value).apply();
    }

    public static void put(String key, String value) {
        putString(key, value);
    }
}
