// Stand-in for the Aliyun SLS Android producer client. It keeps the logs it is given in memory and
// sends nothing: a batch goes out when it reaches the packet count or size, when the packet timeout
// passes, or at once for addLog(log, 1). A batch "sent" without an access key id and secret gives
// LOG_PRODUCER_SEND_UNAUTHORIZED and stays queued (unless unauthorised logs are to be dropped), and
// the next send waits out the packet timeout, as a producer backs off; otherwise it gives
// LOG_PRODUCER_OK. Each batch's result goes to the callback on the sender thread.
// destroyLogProducer stops the sender; what is pending then stays unsent.
package com.aliyun.sls.android.producer;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class LogProducerClient {
    private static volatile LogProducerClient latest;

    private final LogProducerConfig config;
    private final LogProducerCallback callback;
    private final List<Log> pending = new ArrayList<>();
    private final List<Log> sent = new ArrayList<>();
    private final ScheduledExecutorService sender = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "sls-sender");
        t.setDaemon(true);
        return t;
    });
    private ScheduledFuture<?> timer;
    private long retryAt;

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) throws LogProducerException {
        if (config == null) {
            throw new LogProducerException("config is required");
        }
        this.config = config;
        this.callback = callback;
        latest = this;
    }

    /** The client made last, for a run or test to read its logs and config. */
    public static LogProducerClient latest() {
        return latest;
    }

    public LogProducerConfig getConfig() {
        return config;
    }

    public LogProducerResult addLog(Log log) {
        return addLog(log, 0);
    }

    public synchronized LogProducerResult addLog(Log log, int flush) {
        if (log == null) {
            return LogProducerResult.LOG_PRODUCER_PARAMETERS_INVALID;
        }
        pending.add(log);
        long wait = retryAt - System.currentTimeMillis();
        if (wait <= 0 && (flush == 1 || pending.size() >= config.packetLogCount || bytes(pending) >= config.packetLogBytes)) {
            sender.execute(this::send);
        } else if (timer == null) {
            timer = sender.schedule(this::send, wait > 0 ? wait : config.packetTimeout, TimeUnit.MILLISECONDS);
        }
        return LogProducerResult.LOG_PRODUCER_OK;
    }

    public void destroyLogProducer() {
        sender.shutdownNow();
    }

    /** Logs given and not yet sent. */
    public synchronized List<Log> getPendingLogs() {
        return new ArrayList<>(pending);
    }

    /** Logs sent with a result of LOG_PRODUCER_OK. */
    public synchronized List<Log> getSentLogs() {
        return new ArrayList<>(sent);
    }

    private void send() {
        List<Log> batch;
        LogProducerResult result;
        int left;
        synchronized (this) {
            if (timer != null) {
                timer.cancel(false);
                timer = null;
            }
            if (pending.isEmpty()) {
                return;
            }
            batch = new ArrayList<>(pending);
            pending.clear();
            boolean authorized = !TextUtils.isEmpty(config.accessKeyId) && !TextUtils.isEmpty(config.accessKeySecret);
            result = authorized ? LogProducerResult.LOG_PRODUCER_OK : LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED;
            retryAt = authorized ? 0 : System.currentTimeMillis() + config.packetTimeout;
            if (authorized) {
                sent.addAll(batch);
            } else if (!config.dropUnauthorizedLog) {
                pending.addAll(0, batch);
            }
            left = bytes(pending);
        }
        if (callback != null) {
            callback.onCall(result.ordinal(), config.logstore, UUID.randomUUID().toString(), left, bytes(batch));
        }
    }

    private static int bytes(List<Log> logs) {
        int n = 0;
        for (Log log : logs) {
            for (Map.Entry<String, String> e : log.getContent().entrySet()) {
                n += String.valueOf(e.getKey()).getBytes(StandardCharsets.UTF_8).length
                        + String.valueOf(e.getValue()).getBytes(StandardCharsets.UTF_8).length;
            }
        }
        return n;
    }
}
