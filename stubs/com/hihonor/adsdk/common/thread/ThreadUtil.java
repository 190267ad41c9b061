package com.hihonor.adsdk.common.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Honor ad SDK's worker pool (the SDK is not part of this project): one
 * background thread.
 */
public final class ThreadUtil {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private ThreadUtil() {
    }

    public static void execute(Runnable task) {
        WORKER.execute(task);
    }
}
