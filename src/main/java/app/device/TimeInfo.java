package app.device;

import java.util.UUID;

/**
 * Timing and identity of one AppConfig: the sync, flush and upload intervals (ms), the device id
 * and a session key made once per instance.
 */
public final class TimeInfo {

    public final AppConfigBuilder builder;
    public final long syncInterval = 60 * 60 * 1000L;
    public final long flushInterval = 60 * 1000L;
    public final long uploadInterval = 30 * 1000L;
    public final String sessionKey = UUID.randomUUID().toString();

    public TimeInfo(AppConfigBuilder builder) {
        this.builder = builder;
    }

    public long getSyncInterval() {
        return syncInterval;
    }

    public long getFlushInterval() {
        return flushInterval;
    }

    public long getUploadInterval() {
        return uploadInterval;
    }

    /**
     * The device id from DeviceId; null until privacy consent is given.
     */
    public String getDeviceId() {
        return DeviceId.getDeviceId(builder.context);
    }

    public String getSessionKey() {
        return sessionKey;
    }
}
