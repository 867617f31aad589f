package com.lannevel.union.sdk.hz;

/** Keeps the key (package name or ad id) of the ad shown last. */
public final class Ak {

    public static volatile String lastShown;

    public static void c(String key) {
        lastShown = key;
    }
}
