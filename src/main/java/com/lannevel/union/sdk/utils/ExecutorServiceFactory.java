/*
 * Hands out one shared fixed-size thread pool per requested size, created on first request.
 */
package com.lannevel.union.sdk.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Shared thread pools, one per size. */
public final class ExecutorServiceFactory {

    private static final Map<Integer, ExecutorService> POOLS = new ConcurrentHashMap<>();

    /**
     * computeIfAbsent makes repeated calls with the same size return the same pool. A size of 0 or
     * less makes newFixedThreadPool throw IllegalArgumentException, and no entry is stored.
     */
    public static ExecutorService getThreadPool(int size) {
        return POOLS.computeIfAbsent(size, Executors::newFixedThreadPool);
    }
}
