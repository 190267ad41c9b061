package unnamed;

import android.os.Looper;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shared pools created once when the class loads, each with equal core and maximum size.
 */
public final class Schedulers {

    public static final ThreadPoolScheduler messageScheduler;
    public static final ThreadPoolScheduler aimScheduler;
    public static final ThreadPoolScheduler numScheduler;

    static {
        // Four threads with an idle keep-alive of 10 minutes.
        ThreadPoolExecutor messageExecutor = ThreadPools2.create(
                "TedMessage", 4, 4, 10L, TimeUnit.MINUTES, true);
        ScheduleHandler scheduleHandler = SchedulerPlugins.scheduleHandler;
        messageScheduler = new ThreadPoolScheduler(messageExecutor);
        // A single thread, so tasks on aimScheduler never run concurrently with each other.
        aimScheduler = new ThreadPoolScheduler(
                ThreadPools2.create(
                        "TedAIM", 1, 1, 5L, TimeUnit.MINUTES, true));
        numScheduler = new ThreadPoolScheduler(
                ThreadPools2.create(
                        "TedNum", 2, 2, 10L, TimeUnit.MINUTES, false));
    }

    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public static ThreadPoolScheduler getMessageScheduler() {
        return messageScheduler;
    }

    /**
     * Runs the task on the two-thread numScheduler and delivers its results on the Android main
     * thread.
     */
    public static SingleSubscribeOn applyNumThread(ChainedTask task) {
        return task.subscribeOn(numScheduler)
                .observeOn(AndroidSchedulers.getMainThread());
    }

}
