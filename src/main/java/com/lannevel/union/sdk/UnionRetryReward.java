package com.lannevel.union.sdk;

import android.app.Activity;

import com.lannevel.union.sdk.utils.RetryTaskStorage;

import java.util.List;

import ad.loader.CleanupCallback;
import ad.loader.RetryTaskManager;

/**
 * The retry ("watch again for a second reward") tasks the networks offered and the user has not
 * finished: listed from the device, run again through RetryTaskManager, and dropped once done.
 */
public final class UnionRetryReward {

    public interface OnRetryTaskConvertListener {
        void onConvertSuccess();

        void onConvertFailed(int code, String desc);
    }

    public interface OnRetryTaskLoadListener {
        void onError(int code, String msg);

        void onTasksLoaded(List<UnionRetryTaskInfo> tasks);
    }

    public static void loadAllTasks(Activity activity, OnRetryTaskLoadListener listener) {
        List<UnionRetryTaskInfo> tasks;
        try {
            tasks = RetryTaskStorage.loadTasks(activity);
        } catch (RuntimeException e) {
            listener.onError(-1, String.valueOf(e.getMessage()));
            return;
        }
        listener.onTasksLoaded(tasks);
    }

    /** Runs the task's ad again; it converts when no network refuses it (its reward verifies later). */
    public static void convertTask(Activity activity, UnionRetryTaskInfo task, final OnRetryTaskConvertListener listener) {
        RetryTaskManager.getInstance(activity);
        final boolean[] failed = {false};
        RetryTaskManager.dispatchRetryTask(task, (code, msg) -> {
            failed[0] = true;
            listener.onConvertFailed(code, msg);
        });
        if (!failed[0]) {
            listener.onConvertSuccess();
        }
    }

    /** Asks which stored tasks are done and drops those. */
    public static void cleanupTasks(Activity activity) {
        RetryTaskManager.dispatchRetryTasks(RetryTaskStorage.loadTasks(activity),
                new CleanupCallback(RetryTaskManager.getInstance(activity)));
    }
}
