/*
 * Adapts a Runnable to a Choreographer frame callback, running it on each posted frame and
 * ignoring the frame time.
 */
package unnamed;

import android.view.Choreographer;

public final class FrameCallbackRunner implements Choreographer.FrameCallback {
    public final Runnable task;

    public FrameCallbackRunner(Runnable runnable) {
        this.task = runnable;
    }

    @Override
    public final void doFrame(long j) {
        this.task.run();
    }
}
