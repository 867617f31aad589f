package ad.retry;

import com.lannevel.union.sdk.UnionRetryTaskInfo;

/** Takes a retry ("second reward") task a network offered after a rewarded video. */
public interface RetryTaskListener {
    void onRetryTask(UnionRetryTaskInfo taskInfo);
}
