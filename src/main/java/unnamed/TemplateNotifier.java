package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts the AIM templates loaded in this process; each load is logged with the running count.
 */
public final class TemplateNotifier {
    public static final AtomicLong loadedCount = new AtomicLong();

    public static void notifyLoaded() {
        long count = loadedCount.incrementAndGet();
        Logger2.of("IpAimSdk").debug("aim template loaded, count:" + count);
    }
}
