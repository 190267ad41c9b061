package unnamed;

/**
 * Logs a throwable that escaped a worker thread, so a crash in background work leaves a trace.
 */
public final class ThreadExceptionHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Logger2.get("TedThread").error("uncaught exception in " + thread.getName(), throwable);
    }
}
