/*
 * Latch released either by run on completion or by accept, which first stores the error, so a
 * waiter can await and then read error.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

public final class BlockingCompletionLatch extends CountDownLatch implements Consumer2<Throwable>, ThrowingRunnable {


    public Throwable error;

    public BlockingCompletionLatch(int count) {
        super(count);
    }


    @Override
    public final void accept(Throwable th) throws Throwable {
        this.error = th;
        countDown();
    }

    @Override
    public final void run() {
        countDown();
    }

}
