/*
 * Keeps retry tasks in a private SharedPreferences file as a single Gson JSON list under one key.
 * Every save or cleanup reads the whole list, edits it and writes it back. All three public
 * methods are synchronized on the class, so their read-modify-write steps do not interleave within
 * the process.
 */
package com.lannevel.union.sdk.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannevel.union.sdk.UnionRetryTaskInfo;

import java.util.ArrayList;
import java.util.List;

import ad.config.RetryTaskRecord;

/** The retry tasks the networks offered and the user has not finished, kept on the device. */
public final class RetryTaskStorage {

    private static final String FILE = "union_retry_tasks";
    private static final String KEY = "tasks";
    private static final Gson GSON = new Gson();

    public static synchronized List<UnionRetryTaskInfo> loadTasks(Context context) {
        String json = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY, null);
        // A missing key gives an empty list, as does the JSON text "null", which Gson turns into
        // null. Malformed JSON makes Gson throw JsonSyntaxException.
        List<UnionRetryTaskInfo> tasks = json == null ? null
                : GSON.<List<UnionRetryTaskInfo>>fromJson(json, new TypeToken<List<UnionRetryTaskInfo>>() { }.getType());
        return tasks == null ? new ArrayList<>() : tasks;
    }

    /** Keeps task, replacing a stored task of the same request. */
    public static synchronized void saveTask(Context context, UnionRetryTaskInfo task) {
        List<UnionRetryTaskInfo> tasks = loadTasks(context);
        // Removing first leaves at most one stored task per getLlsid value, so saving the same
        // request twice replaces it.
        tasks.removeIf(t -> t.getLlsid() == task.getLlsid());
        tasks.add(task);
        store(context, tasks);
    }

    /** Drops the stored tasks that completedTasks names. */
    public static synchronized void cleanupTasks(Context context, List<RetryTaskRecord> completedTasks) {
        // A null or empty list returns without reading or writing the file.
        if (completedTasks == null || completedTasks.isEmpty()) {
            return;
        }
        List<UnionRetryTaskInfo> tasks = loadTasks(context);
        for (RetryTaskRecord done : completedTasks) {
            // Records whose task is null match nothing and are skipped.
            tasks.removeIf(t -> done.task != null && t.getLlsid() == done.task.getLlsid());
        }
        store(context, tasks);
    }

    private static void store(Context context, List<UnionRetryTaskInfo> tasks) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the next loadTasks already sees the new list.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(KEY, GSON.toJson(tasks)).apply();
    }
}
