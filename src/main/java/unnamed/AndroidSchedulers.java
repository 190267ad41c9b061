/*
 * Publishes one shared Scheduler backed by a Handler on the Android main Looper; it is created
 * once during class initialization and returned by getMainThread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class AndroidSchedulers {
    public static final Scheduler MAIN_THREAD;

    public static final class MainThreadHolder {
        public static final HandlerScheduler mainThreadScheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }

    static {
        HandlerScheduler main;
        try {
            // Reading the holder field triggers the holder's own class initialization, which
            // builds the HandlerScheduler; any failure is passed to ExceptionHelper.wrapOrThrow.
            main = MainThreadHolder.mainThreadScheduler;
            if (main == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable th) {
            throw ExceptionHelper.wrapOrThrow(th);
        }
        MAIN_THREAD = main;
    }

    public static Scheduler getMainThread() {
        Scheduler s = MAIN_THREAD;
        if (s == null) {
            throw new NullPointerException("scheduler == null");
        }
        return s;
    }
}
