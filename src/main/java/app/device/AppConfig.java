package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import ms.bz.bd.c.h2;
import ms.bz.bd.c.j1;
import ms.bz.bd.c.l0;
import ms.bz.bd.c.q1;
import ms.bz.bd.c.r1;
import ms.bz.bd.c.v1;
import ms.bz.bd.c.w1;
import ms.bz.bd.c.z1;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Application configuration. Provides service configuration and runtime flags.
 */
public final class AppConfig {

    public final String statsSpName;
    public final Context context;
    public final int appId;
    public final String appName;
    public final String versionName;
    public final String region;
    public final boolean debug;
    public final TimeInfo timeInfo;
    /**
     * Stays null until getSharedPreferences is first called.
     */
    public SharedPreferences preferences = null;
    public final r1 encryptor;
    public final j1.a_2 listener;
    public final v1 logger;
    public final w1 storeConfig;
    public final boolean active;
    public final q1 eventSequence;
    public final z1 networkCommon;

    /**
     * Initializes the configuration from builder parameters.
     */
    public AppConfig(AppConfigBuilder builder) {
        this.context = builder.context;
        this.appId = builder.appId;
        // Falls back to a new l0 when the builder supplies no store config, so getStoreConfig never
        // returns null.
        this.storeConfig = builder.storeConfig == null ? new l0() : builder.storeConfig;
        // TextUtils.isEmpty(null) is always true, so the stats store name is always
        // "applog_stats".
        this.statsSpName = TextUtils.isEmpty(null) ? "applog_stats" : null;
        this.appName = builder.appName;
        this.region = builder.region;
        this.versionName = builder.versionName;
        // debug and active are fixed to true, whatever the builder holds.
        this.debug = true;
        this.encryptor = builder.encryptor;
        // The sync, flush and upload intervals, the device id and the session key all come from
        // this TimeInfo built from the builder.
        this.timeInfo = new TimeInfo(builder);
        this.logger = builder.logger;
        // Each config gets its own new q1 sequence.
        this.eventSequence = new q1();
        this.networkCommon = builder.networkCommon;
        this.listener = builder.listener;
        this.active = true;
    }

    /**
     * Returns the configured region.
     */
    public final String getRegion() {
        return this.region;
    }

    /**
     * Delegates to the time info for the sync interval.
     */
    public final long getSyncInterval() {
        return this.timeInfo.getSyncInterval();
    }

    /**
     * Delegates to the time info for the flush interval.
     */
    public final long getFlushInterval() {
        return this.timeInfo.getFlushInterval();
    }

    /**
     * Provides the configured logger.
     */
    public final v1 getLogger() {
        return this.logger;
    }

    /**
     * Provides the configured encryptor.
     */
    public final r1 getEncryptor() {
        return this.encryptor;
    }

    /**
     * Provides the configured network operations.
     */
    public final z1 getNetworkCommon() {
        return this.networkCommon;
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * Retrieves the stored user agent.
     */
    public final String getUserAgent() {
        // The empty check on null always passes, so the value always comes from the h2
        // preferences. Returns null when "user_agent" was never stored.
        if (!TextUtils.isEmpty(null)) {
            return null;
        }
        else {
            SharedPreferences prefs = h2.a(this.context);
            return prefs.getString("user_agent", null);
        }
    }

    /**
     * Retrieves cached region from SharedPreferences.
     */
    public final String getStoredRegion() {
        if (!TextUtils.isEmpty(null)) {
            return null;
        }
        else {
            // Always reached. Returns null when "app_region" is absent.
            SharedPreferences prefs = h2.a(this.context);
            return prefs.getString("app_region", null);
        }
    }

    public final boolean isActive() {
        return this.active;
    }

    /**
     * Fetches stored app track parameters JSON if present.
     */
    public final JSONObject getAppTrack() {
        SharedPreferences prefs = h2.a(this.context);
        String json = prefs.getString("app_track", null);
        // Absent and malformed JSON both yield null, so callers handle null and never see an
        // exception.
        if (json != null) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public final String getAppName() {
        return this.appName;
    }

    /**
     * Delegates to the time info for the device id.
     */
    public final String getDeviceId() {
        return this.timeInfo.getDeviceId();
    }

    public final String getVersionName() {
        return this.versionName;
    }

    /**
     * Delegates to the time info for the session key.
     */
    public final String getSessionKey() {
        return this.timeInfo.getSessionKey();
    }

    public final w1 getStoreConfig() {
        return this.storeConfig;
    }

    public final int getAppId() {
        return this.appId;
    }

    public final boolean isDebug() {
        return this.debug;
    }

    /**
     * Retrieves cached language from SharedPreferences.
     */
    public final String getLanguage() {
        if (!TextUtils.isEmpty(null)) {
            return null;
        }
        else {
            // Always reached. Returns null when "app_language" is absent.
            SharedPreferences prefs = h2.a(this.context);
            return prefs.getString("app_language", null);
        }
    }

    public final q1 getEventSequence() {
        return this.eventSequence;
    }

    /**
     * Delegates to the time info for the upload interval.
     */
    public final long getUploadInterval() {
        return this.timeInfo.getUploadInterval();
    }

    /**
     * Lazily opens the stats SharedPreferences store.
     */
    public final SharedPreferences getSharedPreferences() {
        // Opened with mode 0 (MODE_PRIVATE) on the first call and reused afterwards.
        if (this.preferences == null) {
            this.preferences = this.context.getSharedPreferences(this.statsSpName, Context.MODE_PRIVATE);
        }

        return this.preferences;
    }

    public final j1.a_2 getListener() {
        return this.listener;
    }
}
