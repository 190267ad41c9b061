/*
 * Turns a stream of callbacks into one blocking result: the latch is counted down by the stream,
 * and blockingGet waits on it, then returns the stored value or throws what Tb.e returns for the
 * stored error. Mode 0 keeps the first item and disposes upstream early. Any other mode keeps the
 * last item and lets an error clear it. A dispose that arrives before onSubscribe is remembered in
 * cancelled and applied once the upstream is set.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

public final class BlockingSubscriber extends CountDownLatch implements Observer2, ua {
    public Object value;
    public Throwable error;
    public ua upstream;
    public volatile boolean cancelled;
    public final int mode;

    public BlockingSubscriber(int count, int mode) {
        super(count);
        this.mode = mode;
    }

    public final Object blockingGet() {
        // Waiting is skipped once the latch is at zero. An interrupt disposes upstream before
        // throwing.
        if (getCount() != 0) {
            try {
                await();
            } catch (InterruptedException e) {
                dispose();
                throw Tb.e(e);
            }
        }
        Throwable error = this.error;
        if (error != null) {
            throw Tb.e(error);
        }
        return this.value;
    }

    @Override // unnamed.ua
    public final void dispose() {
        this.cancelled = true;
        ua disposable = this.upstream;
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override // unnamed.ua
    public final boolean isDisposed() {
        return this.cancelled;
    }

    @Override // unnamed.Observer2
    public final void onComplete() {
        countDown();
    }

    @Override // unnamed.Observer2
    public final void onError(Throwable error) {
        // In mode 0 an error is kept only if no item came first. Other modes drop the item and
        // keep the error.
        switch (this.mode) {
            case 0:
                if (this.value == null) {
                    this.error = error;
                }
                break;
            default:
                this.value = null;
                this.error = error;
                break;
        }
        countDown();
    }

    @Override // unnamed.Observer2
    public final void onNext(Object value) {
        switch (this.mode) {
            case 0:
                // Counting down on the first item releases blockingGet without waiting for
                // onComplete. This relies on onSubscribe having already set upstream.
                if (this.value == null) {
                    this.value = value;
                    this.upstream.dispose();
                    countDown();
                    break;
                }
                break;
            default:
                this.value = value;
                break;
        }
    }

    @Override // unnamed.Observer2
    public final void onSubscribe(ua disposable) {
        this.upstream = disposable;
        if (this.cancelled) {
            disposable.dispose();
        }
    }
}
