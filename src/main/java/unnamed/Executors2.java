/*
 * Two shared executors: one posts each task to the main-thread handler to run later, the other
 * runs it at once on the calling thread.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class Executors2 {
    public static final Executor mainExecutor = new Executor() {
        @Override // java.util.concurrent.Executor
        public final void execute(Runnable command) {
            BitmapUtils.getMainHandler().post(command);
        }
    };
    public static final Executor directExecutor = new Executor() {
        @Override // java.util.concurrent.Executor
        public final void execute(Runnable command) {
            command.run();
        }
    };
}
