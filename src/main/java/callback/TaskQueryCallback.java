package callback;

import java.util.List;

import ad.config.RetryTaskRecord;

/** Hears which of the queried retry tasks are done, or why the query failed. */
public interface TaskQueryCallback {
    void onSuccess(List<RetryTaskRecord> done);

    void onError(int code, String msg);
}
