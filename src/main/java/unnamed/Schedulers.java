/*
 * Holds three RxJava schedulers created once in the static initializer, each wrapping a named
 * thread pool from NamedExecutors. It also offers a check for the Android main thread and a helper
 * that runs a Single on the numeric pool and delivers its results on the main thread.
 */
package unnamed;

import android.os.Looper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class Schedulers {

    public static final Scheduler messageScheduler;
    public static final Scheduler aimScheduler;
    public static final Scheduler numScheduler;

    static {
        ThreadPoolExecutor messageExecutor = NamedExecutors.create(
                "TedMessage", 4, 4, 10L, TimeUnit.MINUTES, true);
        // Each pool is wrapped with the RxJava Schedulers.from adapter, so work scheduled on these
        // schedulers runs on that pool's threads.
        messageScheduler = io.reactivex.rxjava3.schedulers.Schedulers.from(messageExecutor);
        aimScheduler = io.reactivex.rxjava3.schedulers.Schedulers.from(
                NamedExecutors.create(
                        "TedAIM", 1, 1, 5L, TimeUnit.MINUTES, true));
        numScheduler = io.reactivex.rxjava3.schedulers.Schedulers.from(
                NamedExecutors.create(
                        "TedNum", 2, 2, 10L, TimeUnit.MINUTES, false));
    }

    /**
     * True only when the calling thread is the thread of the main Looper.
     */
    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public static Scheduler getMessageScheduler() {
        return messageScheduler;
    }

    /**
     * Subscription work runs on numScheduler while the result and any error are delivered on the
     * Android main thread; the Single is raw, so its item type is unchecked.
     */
    public static Single applyNumThread(Single task) {
        return task.subscribeOn(numScheduler)
                .observeOn(AndroidSchedulers.mainThread());
    }

}
