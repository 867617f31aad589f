/*
 * Connects a task status query to storage cleanup. On success it passes the completed task records
 * and the manager's application context to RetryTaskStorage.cleanupTasks. On error it only logs
 * the message and ignores the stage code.
 */
package ad.loader;

import android.util.Log;

import com.lannevel.union.sdk.utils.RetryTaskStorage;

import java.util.List;

import ad.config.RetryTaskRecord;
import callback.TaskQueryCallback;

public final class CleanupCallback implements TaskQueryCallback {
    public final RetryTaskManager manager;

    public CleanupCallback(RetryTaskManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(List<RetryTaskRecord> completedTasks) {
        RetryTaskStorage.cleanupTasks(RetryTaskManager.getContext(manager), completedTasks);
    }

    @Override
    public void onError(int stage, String message) {
        Log.e("uad_task_info", "查询任务状态失败，无法清理任务: " + message);
    }
}
