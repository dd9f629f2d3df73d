/*
 * Runs tasks on a shared cached pool, which starts threads on demand and reuses idle ones, so each
 * task runs later on some worker thread.
 */
package com.up.ads.tool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's shared worker threads.
 */
public class Helper {
    private static final ExecutorService WORK_THREAD_POOL = Executors.newCachedThreadPool();

    public static void runInWorkThreadPool(Runnable runnable) {
        WORK_THREAD_POOL.execute(runnable);
    }
}
