package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs the verification tasks (1 request a code, 2 refresh a binding) one at a time, in order. A
 * task of the same type for an IMSI that is still waiting is not queued again.
 */
public final class VerificationDispatcher {
    private static final VerificationDispatcher INSTANCE = new VerificationDispatcher();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final ConcurrentHashMap<String, Future<?>> pending = new ConcurrentHashMap<>();

    public static VerificationDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void dispatch(int type, Runnable task, String imsi) {
        String key = type + ":" + imsi;
        Future<?> waiting = pending.get(key);
        if (waiting != null && !waiting.isDone()) {
            Logger2.get("RequestUtils").info("verification task already queued, type: " + type);
            return;
        }
        pending.put(key, executor.submit(task));
    }
}
