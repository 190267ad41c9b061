/*
 * Operator that passes at most limit items from the wrapped source, then completes and disposes
 * upstream. TakeObserver counts remaining down on each item and completes right after the item
 * that brings it to zero. A limit of 0 completes the downstream at subscription without handing
 * this observer to it.
 */
package unnamed;

public final class TakeObservable<T> extends ValueHolder2<T, T> {

    public final long limit;

    public TakeObservable(OnSubscribe<T> source, long limit) {
        super(source);
        this.limit = limit;
    }

    @Override
    public void subscribeActual(Observer2<? super T> observer) {
        ((OnSubscribe) this.payload).subscribe(new TakeObserver<>(observer, limit));
    }

    public static final class TakeObserver<T> implements Observer2<T>, Disposable {

        public final Observer2<? super T> downstream;
        public Disposable upstream;
        /**
         * Set on the first terminal signal. After that, items and completions are dropped, and
         * late errors go to ErrorHandler.
         */
        public boolean done;
        public long remaining;

        public TakeObserver(Observer2<? super T> actual, long limit) {
            downstream = actual;
            remaining = limit;
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            if (!done) {
                done = true;
                upstream.dispose();
                downstream.onComplete();
            }
        }

        @Override
        public void onError(final Throwable t) {
            if (done) {
                ErrorHandler.onError(t);
            } else {
                done = true;
                upstream.dispose();
                downstream.onError(t);
            }
        }

        @Override
        public void onNext(final T t) {
            if (done) {
                return;
            }

            long r = remaining;
            remaining = r - 1;

            // Example with limit 2: the first item sees r = 2, is forwarded and leaves remaining
            // at 1; the second sees r = 1, is forwarded and then completes. A negative limit
            // forwards nothing and never completes by itself.
            if (r > 0) {
                boolean stop = remaining == 0;

                downstream.onNext(t);

                if (stop) {
                    onComplete();
                }
            }
        }

        @Override
        public void onSubscribe(final Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                if (remaining == 0) {
                    this.done = true;
                    d.dispose();
                    EmptyDisposable.complete(downstream);
                } else {
                    downstream.onSubscribe(this);
                }
            }
        }
    }
}
