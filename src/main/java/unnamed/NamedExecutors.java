package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Named thread pools. Threads are called name-1, name-2, ... and log what escapes them. The queue
 * is unbounded, so work beyond maxSize waits instead of being rejected.
 */
public final class NamedExecutors {

    /**
     * allowCoreTimeout lets idle core threads end after keepAlive; it needs a keepAlive above 0.
     */
    public static ThreadPoolExecutor newExecutor(String name, int coreSize, int maxSize, long keepAlive,
            TimeUnit unit, boolean allowCoreTimeout) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(coreSize, maxSize, keepAlive, unit,
                new LinkedBlockingQueue<>(), new NamedThreadFactory(name));
        if (allowCoreTimeout) {
            executor.allowCoreThreadTimeOut(true);
        }
        return executor;
    }

    public static ThreadPoolExecutor create(String name, int coreSize, int maxSize, long keepAlive,
            TimeUnit unit, boolean allowCoreTimeout) {
        return newExecutor(name, coreSize, maxSize, keepAlive, unit, allowCoreTimeout);
    }

    public static final class NamedThreadFactory implements ThreadFactory {
        public final String name;
        public final AtomicInteger counter = new AtomicInteger();

        public NamedThreadFactory(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, name + "-" + counter.incrementAndGet());
            thread.setUncaughtExceptionHandler(new ThreadExceptionHandler());
            return thread;
        }
    }
}
