/*
 * Plays a retry task's reward video again over the activity currently in front, and records the
 * task as done once the reward is verified. Queries are answered by looking tasks up in that
 * record. The done map is static and keyed by llsid, so a later runTasks call sees what earlier
 * plays earned. It is held only in memory.
 */
package retry;

import android.app.Activity;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.lannevel.union.sdk.UnionRetryTaskInfo;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ad.config.RetryTaskRecord;
import callback.TaskErrorCallback;
import callback.TaskQueryCallback;

/**
 * Runs Kuaishou retry ("second reward") tasks: a task plays its ad again over the page in front,
 * and is done once that play verifies the reward. Done tasks are kept by their llsid.
 */
public final class RetryTaskExecutor {

    /**
     * A concurrent map, so writes from callbacks and reads from queries need no locks. A second
     * verification for the same llsid replaces the earlier record and its time.
     */
    static final Map<Long, RetryTaskRecord> done = new ConcurrentHashMap<>();

    public static void runTask(final UnionRetryTaskInfo task, final TaskErrorCallback callback) {
        Activity page = UnionActivityUtils.getInstance().getCurrentActivity();
        // Without an activity in front nothing can be shown, so the caller gets code -1 at once
        // and no ad is created.
        if (page == null) {
            callback.onError(-1, "没有可展示任务的页面");
            return;
        }
        // The ad is built from the task's llsid as text, the same id that keys done.
        KsRewardVideoAd ad = new KsRewardVideoAd(String.valueOf(task.getLlsid()));
        ad.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            public void onRewardVerify() {
                // Only this no-argument verification marks the task done; the overload taking a
                // map does nothing. The record stores the time of verification.
                done.put(task.getLlsid(), new RetryTaskRecord(task, System.currentTimeMillis()));
            }

            public void onVideoPlayError(int code, int extra) {
                // Passes the player's code through unchanged and puts the extra code into the
                // message after "c:".
                callback.onError(code, "c:" + extra);
            }

            public void onAdClicked() { }
            public void onPageDismiss() { }
            public void onVideoPlayEnd() { }
            public void onVideoSkipToEnd(long playDuration) { }
            public void onVideoPlayStart() { }
            public void onExtraRewardVerify(int extraRewardType) { }
            public void onRewardStepVerify(int taskType, int currentTaskStatus) { }
            public void onRewardVerify(Map<String, Object> extra) { }
        });
        ad.showRewardVideoAd(page, null);
    }

    /** Answers which of the tasks are done. */
    public static void runTasks(List<UnionRetryTaskInfo> tasks, TaskQueryCallback callback) {
        // Skips null tasks and tasks with no record, so the callback is called once, possibly with
        // an empty list. For example, three tasks of which one was verified give a one-element
        // list.
        List<RetryTaskRecord> finished = new ArrayList<>();
        for (UnionRetryTaskInfo task : tasks) {
            RetryTaskRecord record = task == null ? null : done.get(task.getLlsid());
            if (record != null) {
                finished.add(record);
            }
        }
        callback.onSuccess(finished);
    }
}
