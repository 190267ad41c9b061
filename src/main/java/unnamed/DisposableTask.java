package unnamed;

public final class DisposableTask extends TaskBase implements Runnable {
    public DisposableTask(Runnable runnable, boolean z) {
        super(runnable, z);
    }

    @Override // java.lang.Runnable
    public final void run() {
        // runner is set only while running. Failures dispose the task, go to ErrorHandler, and are
        // rethrown.
        this.runner = Thread.currentThread();
        try {
            this.runnable.run();
            this.runner = null;
        } catch (Throwable th) {
            dispose();
            this.runner = null;
            ErrorHandler.handle(th);
            throw th;
        }
    }
}
