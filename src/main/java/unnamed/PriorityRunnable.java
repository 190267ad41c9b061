/*
 * Lowers the running thread to background priority, then runs the wrapped task; the priority stays
 * lowered afterwards.
 */
package unnamed;

/**
 * PriorityRunnable.
 */
public final class PriorityRunnable implements Runnable {
    public final Runnable runnable;

    public PriorityRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        runnable.run();
    }
}
