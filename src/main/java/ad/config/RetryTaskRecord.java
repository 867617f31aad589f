package ad.config;

import com.lannevel.union.sdk.UnionRetryTaskInfo;

/** A retry task that was run to its reward, and when. */
public class RetryTaskRecord {

    public final UnionRetryTaskInfo task;
    public final long doneAt;

    public RetryTaskRecord(UnionRetryTaskInfo task, long doneAt) {
        this.task = task;
        this.doneAt = doneAt;
    }
}
