package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPools {

    public ExecutorService workerExecutor;

    public ExecutorService serialExecutor;

    public int threadCounter;

    public static final class Holder {
        public static final ThreadPools INSTANCE;

        static {
            ThreadPools pools = new ThreadPools();
            pools.threadCounter = 0;
            pools.workerExecutor = Executors.newFixedThreadPool(4, new NamedThreadFactory(pools, 0));
            pools.serialExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(pools, 1));
            INSTANCE = pools;
        }
    }
}
