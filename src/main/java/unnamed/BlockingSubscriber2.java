/*
 * Blocks a caller until a one-shot source signals, using the constructor's count as the number of
 * countDown calls to wait for. onSuccess and onError store their result before counting down, and
 * onComplete only counts down. blockingGet then rethrows any stored error or returns the value,
 * which stays null after a bare completion.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

public final class BlockingSubscriber2<T> extends CountDownLatch implements BlockingSubscriber<T>, BlockingCompletableSubscriber, BlockingMaybeSubscriber<T> {
    public volatile boolean cancelled;
    public Throwable error;
    public Disposable upstream;
    public T value;

    public BlockingSubscriber2(int i) {
        super(i);
    }

    public final T blockingGet() {
        T value;
        if (getCount() != 0) {
            try {
                await();
            } catch (InterruptedException e) {
                // The flag is set before disposing, so an upstream that only arrives later through
                // onSubscribe is still disposed there.
                this.cancelled = true;
                Disposable disposable = this.upstream;
                if (disposable != null) {
                    disposable.dispose();
                }
                throw ExceptionHelper.propagate(e);
            }
        }
        // An error takes precedence over any value that was also stored.
        Throwable th = this.error;
        if (th != null) {
            throw ExceptionHelper.propagate(th);
        }
        value = this.value;
        return value;
    }

    @Override
    public final void onComplete() {
        countDown();
    }

    @Override
    public final void onError(Throwable th) {
        this.error = th;
        countDown();
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        this.upstream = disposable;
        // Covers the case where blockingGet was interrupted before the subscription arrived.
        if (this.cancelled) {
            disposable.dispose();
        }
    }

    @Override
    public final void onSuccess(T t) {
        this.value = t;
        countDown();
    }
}
