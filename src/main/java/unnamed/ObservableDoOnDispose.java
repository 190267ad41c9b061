package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs the cancel task when the downstream disposes.
 */
public final class ObservableDoOnDispose<T> extends io.reactivex.rxjava3.core.Single<T> {
    public final com.calrorix.sdk.update.CancelUpdateTask onDispose;
    public final Xu source;

    public ObservableDoOnDispose(Xu singleSource, com.calrorix.sdk.update.CancelUpdateTask cancelUpdateTask) {
        this.source = singleSource;
        this.onDispose = cancelUpdateTask;
    }

    @Override
    public final void subscribeActual(final Ru<? super T> singleObserver) {
        DoOnDisposeObserver doOnDisposeObserver = new DoOnDisposeObserver<>(singleObserver, this.onDispose);
        this.source.subscribe(doOnDisposeObserver);
    }

    /**
     * The AtomicReference holds the dispose action. getAndSet(null) lets it run at most once, even
     * when dispose calls race.
     */
    public static final class DoOnDisposeObserver<T> extends AtomicReference<ThrowingRunnable> implements Ru<T>, ua {
        public final Ru<? super T> downstream;
        public ua upstream;

        public DoOnDisposeObserver(Ru singleObserver, com.calrorix.sdk.update.CancelUpdateTask cancelUpdateTask) {
            this.downstream = singleObserver;
            // No other thread can see this object yet, so an ordered lazy store is enough.
            lazySet(cancelUpdateTask);
        }

        @Override
        public final void dispose() {
            ThrowingRunnable throwingRunnable = (ThrowingRunnable) getAndSet(null);
            if (throwingRunnable != null) {
                try {
                    // A failing action is reported to ErrorHandler, and upstream is still
                    // disposed. Later dispose calls do nothing.
                    throwingRunnable.run();
                } catch (Throwable th) {
                    io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(th);
                    ErrorHandler.handle(th);
                }
                this.upstream.dispose();
            }
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public final void onError(Throwable th) {
            this.downstream.onError(th);
        }

        @Override
        public final void onSubscribe(ua disposable) {
            if (ya.setOnce(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onSuccess(T obj) {
            this.downstream.onSuccess(obj);
        }
    }
}
