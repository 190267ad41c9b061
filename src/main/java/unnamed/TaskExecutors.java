package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The shared single-thread executor for report and reload work. Holder hands out the same
 * executor for callers that reach it through the holder.
 */
public final class TaskExecutors {
    public static final TaskExecutors INSTANCE = new TaskExecutors();
    public final ExecutorService executorService = NamedExecutors.newExecutor("TedTask", 1, 1, 0L, TimeUnit.SECONDS, false);

    public static final class Holder {
        public static final Holder INSTANCE = new Holder(TaskExecutors.INSTANCE.executorService);
        public final ExecutorService executor;

        public Holder(ExecutorService executor) {
            this.executor = executor;
        }
    }
}
