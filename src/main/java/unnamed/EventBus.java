package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Posts report events (TrackedMessage subclasses) to the dotting worker, which sends each one to
 * HiAnalytics and stores its dot record. Nothing is posted before the SDK's analytics part has
 * loaded and set listener.
 */
public final class EventBus {
    public static volatile MarkerInterface listener;
    /** Number of events posted in this process. */
    public static final AtomicInteger counter = new AtomicInteger();

    private EventBus() {
    }

    public static void post(TrackedMessage event) {
        if (event == null) {
            return;
        }
        if (listener == null) {
            Logger2.of("TedDotManager").info("post before init, drop " + event.getClass().getSimpleName());
            return;
        }
        counter.incrementAndGet();
        DottingManager.Pool.executor.submit(new TaskRunnable(6, event, AppContextHolder.getContext()));
    }

    public static void trace(String step) {
        Logger2.of("TedDotManager").debug(step + " #" + counter.get());
    }
}
