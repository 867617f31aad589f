/*
 * Sends stored retry tasks to RetryTaskExecutor, but only when their platform is "kuaishou". Other
 * platforms and invalid arguments are logged and reported to the callback with code -1. A lazily
 * created singleton keeps the application context that CleanupCallback reads through getContext.
 */
package ad.loader;

import android.content.Context;
import android.util.Log;

import com.lannevel.union.sdk.UnionRetryTaskInfo;

import java.util.List;

import callback.TaskErrorCallback;
import callback.TaskQueryCallback;
import retry.RetryTaskExecutor;

public class RetryTaskManager {
    public static volatile RetryTaskManager instance;
    public Context context;

    public RetryTaskManager(Context context) {
        // Keeping the application context instead of the caller's context lets the singleton
        // outlive any Activity passed in.
        this.context = context.getApplicationContext();
    }

    public static Context getContext(RetryTaskManager manager) {
        return manager.context;
    }

    /**
     * 单任务分发入口
     *
     * @param taskInfo 任务信息
     * @param callback 执行结果回调
     */
    public static void dispatchRetryTask(
        UnionRetryTaskInfo taskInfo,
        TaskErrorCallback callback) {
        // With a null callback there is nobody to report to, so the log line is the only trace of
        // the rejected call.
        if (taskInfo == null || callback == null) {
            Log.e("uad_task_info", "参数无效");
            if (callback != null) {
                callback.onError(-1, "参数无效");
            }
            return;
        }
        String platform = taskInfo.getPlatform();
        if ("kuaishou".equals(platform)) {
            RetryTaskExecutor.runTask(taskInfo, callback);
        } else {
            Log.e("uad_task_info", "不支持的平台: " + platform);
            callback.onError(-1, "不支持的平台: " + platform);
        }
    }

    /**
     * 多任务分发入口
     *
     * @param taskList 任务信息列表
     * @param callback 执行结果回调
     */
    public static void dispatchRetryTasks(
        List<UnionRetryTaskInfo> taskList,
        TaskQueryCallback callback) {
        if (taskList == null || taskList.isEmpty() || callback == null) {
            Log.e("uad_task_info", "参数无效");
            if (callback != null) {
                callback.onError(-1, "参数无效");
            }
            return;
        }
        // The first entry's platform decides the route for the whole list, so later entries are
        // not checked.
        String platform = taskList.get(0).getPlatform();
        if ("kuaishou".equals(platform)) {
            RetryTaskExecutor.runTasks(taskList, callback);
        } else {
            Log.e("uad_task_info", "不支持的平台: " + platform);
            callback.onError(-1, "不支持的平台: " + platform);
        }
    }

    public static RetryTaskManager getInstance(Context context) {
        // Double-checked locking. The volatile field makes a fully built instance visible to other
        // threads, and the context passed to any later call is ignored.
        if (instance == null) {
            synchronized (RetryTaskManager.class) {
                if (instance == null) {
                    instance = new RetryTaskManager(context);
                }
            }
        }
        return instance;
    }
}
