package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * Holds one shared executor. Callers create it on first use, so executor stays null until then.
 */
public final class SingleThreadPool {
    public static final SingleThreadPool INSTANCE = new SingleThreadPool();
    public volatile ExecutorService executor;

    public static SingleThreadPool getInstance() {
        return INSTANCE;
    }
}
