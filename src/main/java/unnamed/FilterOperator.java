package unnamed;

/**
 * Passes items while the predicate holds. The first rejected item is dropped and completes the
 * stream, so this behaves as take-while.
 */
public final class FilterOperator<T> extends ValueHolder2 {

    public final Predicate3<? super T> predicate;

    public FilterOperator(Observable source, Predicate3 predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public final void subscribeActual(Observer2<? super T> t) {
        FilterObserver filter = new FilterObserver<>(t, predicate);
        ((ObservableSource) payload).subscribe(filter);
    }

    public static final class FilterObserver<T> implements Observer2<T>, Disposable {
        public final Observer2<? super T> downstream;
        public final Predicate3<? super T> predicate;
        public Disposable upstream;
        public boolean done;

        public FilterObserver(Observer2<? super T> actual, Predicate3<? super T> predicate) {
            this.downstream = actual;
            this.predicate = predicate;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(upstream, d)) {
                this.upstream = d;
                // The downstream receives this observer, so its dispose reaches the upstream.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(T t) {
            if (done) {
                return;
            }

            boolean b;

            try {
                b = predicate.test(t);
            } catch (Throwable e) {
                // Fatal errors are rethrown. Others cancel the upstream and are delivered
                // downstream once.
                io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(e);
                upstream.dispose();
                onError(e);
                return;
            }
            if (b) {
                downstream.onNext(t);
                return;
            }
            // the first rejected item ends the sequence
            done = true;
            this.upstream.dispose();
            downstream.onComplete();
        }

        @Override
        public final void onError(Throwable t) {
            // After termination, late errors go to the global handler instead of downstream.
            if (done) {
                ErrorHandler.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public final void onComplete() {
            // Completion is ignored if the predicate has already completed the stream.
            if (done) {
                return;
            }
            done = true;
            downstream.onComplete();
        }

        @Override
        public final void dispose() {
            upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
