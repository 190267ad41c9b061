/*
 * Emits, as a Maybe, the element at a zero-based index of an Observable, or completes empty if the
 * source ends first. ElementAtObserver counts onNext calls; on reaching the index it disposes the
 * upstream and delivers that element as onSuccess, and the done flag then blocks any later signal.
 * toSingle returns an ObservableElementAt over the same source and index.
 */
package unnamed;

public final class SingleElementAt<T> extends Maybe<T> implements ObservableFuseable<T> {
    public final long index;

    public final Observable<T> source;

    public SingleElementAt(Observable<T> source2, long index2) {
        this.source = source2;
        this.index = index2;
    }

    @Override
    public final Observable<T> toSingle() {
        return new ObservableElementAt(this.source, this.index, (Object) null, false);
    }

    @Override
    public final void subscribeActual(MaybeObserver<? super T> s) {
        // Each subscriber gets its own observer, so counts are kept per subscription.
        this.source.subscribe(new ElementAtObserver<T>(s, this.index));
    }

    public static final class ElementAtObserver<T> implements Observer2<T>, Disposable {
        public long count;
        public boolean done;
        public final MaybeObserver<? super T> downstream;
        public final long targetIndex;
        public Disposable upstream;

        public ElementAtObserver(MaybeObserver<? super T> actual, long index) {
            this.downstream = actual;
            this.targetIndex = index;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(T t) {
            if (!this.done) {
                long c = this.count;
                // Example with index 2 and elements a, b, c: count goes from 0 to 1 to 2, and c is
                // delivered.
                if (c == this.targetIndex) {
                    this.done = true;
                    // Upstream is disposed before onSuccess, so no further elements are pushed
                    // after the result.
                    this.upstream.dispose();
                    this.downstream.onSuccess(t);
                    return;
                }
                this.count = 1 + c;
            }
        }

        @Override
        public final void onError(Throwable t) {
            // An error that arrives after the result was delivered cannot reach downstream, so it
            // goes to ErrorHandler.handleUndeliverable.
            if (this.done) {
                ErrorHandler.handleUndeliverable(t);
                return;
            }
            this.done = true;
            this.downstream.onError(t);
        }

        @Override
        public final void onComplete() {
            // Completion before the index is reached yields an empty Maybe.
            if (!this.done) {
                this.done = true;
                this.downstream.onComplete();
            }
        }

        @Override
        public final void dispose() {
            this.upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }
    }
}
