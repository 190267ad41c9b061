/*
 * Creates named, unstarted HandlerThreads that report uncaught exceptions to a
 * ThreadExceptionHandler; callers start them.
 */
package unnamed;

import android.os.HandlerThread;

public final class HandlerThreadFactory {
    public static HandlerThread newThread(String name) {
        HandlerThread t = new HandlerThread(name);
        t.setUncaughtExceptionHandler(new ThreadExceptionHandler());
        return t;
    }
}
