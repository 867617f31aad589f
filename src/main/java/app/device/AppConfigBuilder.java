/*
 * A plain holder for the values an AppConfig is built from. Every field is public and set
 * directly, with no checks and no defaults beyond Java's null and zero.
 */
package app.device;

import android.content.Context;

import ms.bz.bd.c.j1;
import ms.bz.bd.c.r1;
import ms.bz.bd.c.v1;
import ms.bz.bd.c.w1;
import ms.bz.bd.c.z1;

/**
 * Parameters an AppConfig is built from.
 */
public final class AppConfigBuilder {
    public Context context;
    public int appId;
    public w1 storeConfig;
    public String appName;
    public String region;
    public String versionName;
    public r1 encryptor;
    public v1 logger;
    public z1 networkCommon;
    public j1.a_2 listener;
}
