// Stand-in for the Aliyun SLS Android producer's config: the place, batching and credentials the
// stand-in client uses. Settings for compression, persistence and timeouts are taken and have no
// effect here, since the stand-in sends and persists nothing.
package com.aliyun.sls.android.producer;

import android.content.Context;
import android.text.TextUtils;

public class LogProducerConfig {
    String endpoint, project, logstore;
    volatile String accessKeyId, accessKeySecret, securityToken;
    int packetLogBytes = 1024 * 1024, packetLogCount = 1024, packetTimeout = 3000;
    boolean dropUnauthorizedLog;

    public LogProducerConfig(Context context, String endpoint, String project, String logstore) throws LogProducerException {
        if (context == null || TextUtils.isEmpty(endpoint) || TextUtils.isEmpty(project) || TextUtils.isEmpty(logstore)) {
            throw new LogProducerException("context, endpoint, project and logstore are required");
        }
        setEndpoint(endpoint);
        setProject(project);
        setLogstore(logstore);
    }

    public void setEndpoint(String endpoint) { this.endpoint = endpoint; }
    public void setProject(String project) { this.project = project; }
    public void setLogstore(String logstore) { this.logstore = logstore; }
    public void setAccessKeyId(String accessKeyId) { this.accessKeyId = accessKeyId; }
    public void setAccessKeySecret(String accessKeySecret) { this.accessKeySecret = accessKeySecret; }

    public void resetSecurityToken(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }

    public String getAccessKeyId() { return accessKeyId; }
    public String getAccessKeySecret() { return accessKeySecret; }
    public String getSecurityToken() { return securityToken; }

    public void setPacketLogBytes(int bytes) { packetLogBytes = bytes; }
    public void setPacketLogCount(int count) { packetLogCount = count; }
    public void setPacketTimeout(int millis) { packetTimeout = millis; }
    public void setDropUnauthorizedLog(int drop) { dropUnauthorizedLog = drop != 0; }

    /**
     * These setters and the ones after them ignore their argument in this stub, whereas the real
     * producer config passes each value on to its native producer settings.
     */
    public void setMaxBufferLimit(int bytes) { }
    public void setSendThreadCount(int count) { }
    public void setConnectTimeoutSec(int sec) { }
    public void setSendTimeoutSec(int sec) { }
    public void setDestroyFlusherWaitSec(int sec) { }
    public void setDestroySenderWaitSec(int sec) { }
    public void setCompressType(int type) { }
    public void setNtpTimeOffset(int sec) { }
    public void setMaxLogDelayTime(int sec) { }
    public void setDropDelayLog(int drop) { }
    public void setCallbackFromSenderThread(boolean fromSender) { }
    public void setPersistent(int persistent) { }
    public void setPersistentFilePath(String path) { }
    public void setPersistentForceFlush(int force) { }
    public void setPersistentMaxFileCount(int count) { }
    public void setPersistentMaxFileSize(int bytes) { }
    public void setPersistentMaxLogCount(int count) { }
}
