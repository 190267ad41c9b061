/*
 * Emits every item of a source observable and, once it completes, subscribes to a single source
 * and emits that single's value followed by completion. One observer object serves both stages: it
 * keeps the current upstream Disposable in its own atomic reference, clears the finished
 * observable's handle on completion, and reuses the same reference for the single's subscription.
 * Disposing it therefore cancels whichever stage is running. The source is reached through the
 * stored payload, cast to OnSubscribe.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ConcatWithSingle<T> extends ValueHolder2 {
    public final SingleSource2<? extends T> other;

    public ConcatWithSingle(Observable<T> source, SingleSource2<? extends T> other) {
        super(source);
        this.other = other;
    }

    @Override
    public void subscribeActual(Observer2<? super T> observer) {
        // The parent observer is handed upstream; it calls downstream.onSubscribe itself when the
        // first upstream Disposable arrives.
        ConcatWithSingleObserver<T> parent = new ConcatWithSingleObserver<>(observer, other);
        ((OnSubscribe) this.payload).subscribe(parent);
    }

    public static final class ConcatWithSingleObserver<T>
            extends AtomicReference<Disposable>
            implements Observer2<T>, SingleObserver<T>, Disposable {

        public final Observer2<? super T> downstream;

        public SingleSource2<? extends T> other;

        public boolean done;

        public ConcatWithSingleObserver(Observer2<? super T> actual, SingleSource2<? extends T> other) {
            this.downstream = actual;
            this.other = other;
        }

        @Override
        public void onSubscribe(Disposable s) {
            if (DisposableHelper.setOnce(this, s)) {
                // done is set when the observable completes, so the single's later onSubscribe
                // stores its Disposable but is not passed downstream a second time.
                if (!done) {
                    downstream.onSubscribe(this);
                }
            }
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            done = true;
            // Clears the finished observable's handle without disposing anything, so setOnce in
            // onSubscribe can accept the single's Disposable.
            DisposableHelper.replace(this, null);
            SingleSource2<? extends T> ss = other;
            // other is dropped before subscribing, so the single source is held only until it is
            // subscribed.
            other = null;
            ss.subscribe(this);
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onSuccess(T t) {
            // The single's value becomes the last item, and downstream completion follows it right
            // away.
            Observer2<? super T> d = downstream;
            d.onNext(t);
            d.onComplete();
        }
    }
}
