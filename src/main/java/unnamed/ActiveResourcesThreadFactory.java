/*
 * Creates threads named glide-active-resources whose tasks first drop to background priority
 * through PriorityRunnable.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * ActiveResources 线程工厂.
 */
public final class ActiveResourcesThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(final Runnable runnable) {
        return new Thread(new PriorityRunnable(runnable), "glide-active-resources");
    }
}
