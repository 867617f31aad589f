/*
 * Builds threads that set their own Android priority once they start running, because
 * Process.setThreadPriority applies to the calling thread. An instance serves as a ThreadFactory
 * for executors and names each thread with a rising counter. The static helpers make one-off
 * threads and clamp the priority into range first.
 */
package com.android.utils;

import android.os.Process;

import com.unity3d.player.StringFog;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This factory may be used to create thread with a given priority.
 */
public class ThreadPriorityFactory implements ThreadFactory {

    /**
     * Used as a nice value; 10 equals Android's background level.
     */
    public static final int THREAD_PRIORITY_DEFAULT = 10;

    /**
     * The priority to assign to the thread
     */
    private int mPriority;

    /**
     * Thread group name
     */
    private final String mName;

    /**
     * Thread identifier
     */
    private final AtomicInteger mNumber = new AtomicInteger();


    public ThreadPriorityFactory(String name) {
        mName = name;
        mPriority = THREAD_PRIORITY_DEFAULT;
    }

    public ThreadPriorityFactory(String name, int priority) {
        mName = name;
        mPriority = priority;
    }


    @Override
    public Thread newThread(final Runnable runnable) {
        // The counter starts at 0, so threads end in "-0", "-1" and so on, and AtomicInteger keeps
        // the numbers unique under concurrent calls.
        return new Thread(runnable, StringFog.decrypt(new byte[]{}, new byte[]{}) + mName + "-" + mNumber.getAndIncrement()) {
            @Override
            public void run() {
                // Unlike the static helpers, mPriority is not clamped here.
                Process.setThreadPriority(mPriority);
                super.run();
            }
        };
    }

    public static Thread newThread(final String name, final Runnable runnable) {
        return newThread(name, THREAD_PRIORITY_DEFAULT, runnable);
    }

    public static Thread newThread(final String name, final int priority, final Runnable runnable) {
        return new Thread(runnable, StringFog.decrypt(new byte[]{}, new byte[]{}) + name) {
            @Override
            public void run() {
                // Clamps to the range from FOREGROUND (-2) to LOWEST (19): a priority of 25
                // becomes 19, and -5 becomes -2.
                int nice = priority > Process.THREAD_PRIORITY_LOWEST ? Process.THREAD_PRIORITY_LOWEST : priority;
                nice = nice < Process.THREAD_PRIORITY_FOREGROUND ? Process.THREAD_PRIORITY_FOREGROUND : nice;
                Process.setThreadPriority(nice);
                super.run();
            }
        };
    }
}
