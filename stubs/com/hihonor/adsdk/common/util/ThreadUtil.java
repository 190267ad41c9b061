package com.hihonor.adsdk.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Honor ad SDK's main-thread poster.
 */
public final class ThreadUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtil() {
    }

    /**
     * Runs the task on the main thread, after the current message.
     */
    public static void post(Runnable task) {
        MAIN.post(task);
    }
}
