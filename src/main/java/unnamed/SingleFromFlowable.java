/*
 * Adapts an Observable to a Single by subscribing a new ElementObserver for each Single
 * subscriber. The observer holds at most one item until the source completes. Its done flag turns
 * every signal after the first terminal one into a no-op, except errors, which go to ErrorHandler
 * instead. Downstream receives the observer as its Disposable, so disposing the Single disposes
 * the upstream subscription.
 */
package unnamed;

import java.util.NoSuchElementException;

/**
 * Emits the only item as success and signals NoSuchElementException when there is no item. It
 * signals an error when more than one item arrives.
 */
public final class SingleFromFlowable<T> extends Single<T> {
    public final Observable source;

    public static final class ElementObserver<T> implements Observer2<T>, Disposable {
        public final SingleObserver<? super T> downstream;
        /**
         * Set in onSubscribe; dispose and isDisposed rely on onSubscribe having run first.
         */
        public Disposable upstream;
        /**
         * Holds the one item until completion; null means no item has arrived yet.
         */
        public T value;
        public boolean done;

        public ElementObserver(SingleObserver<? super T> singleObserver) {
            this.downstream = singleObserver;
        }

        @Override
        public final void dispose() {
            this.upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        /**
         * The value is cleared before emitting. An empty source ends with a
         * NoSuchElementException error.
         */
        @Override
        public final void onComplete() {
            if (this.done) {
                return;
            }
            this.done = true;
            T t = this.value;
            this.value = null;
            SingleObserver<? super T> singleObserver = this.downstream;
            if (t == null) {
                singleObserver.onError(new NoSuchElementException());
            } else {
                singleObserver.onSuccess(t);
            }
        }

        @Override
        public final void onError(Throwable t) {
            if (this.done) {
                // Downstream has already received a terminal signal, so a late error goes to the
                // global handler instead.
                ErrorHandler.onError(t);
            } else {
                this.done = true;
                this.downstream.onError(t);
            }
        }

        @Override
        public final void onNext(T t) {
            if (this.done) {
                return;
            }
            // A second item fails the Single at once: done is set and upstream is cancelled, so a
            // later onComplete from the source is ignored. For example, items a then b give an
            // error on b.
            if (this.value != null) {
                this.done = true;
                this.upstream.dispose();
                this.downstream.onError(new IllegalArgumentException("Sequence contains more than one element!"));
            } else {
                this.value = t;
            }
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            // When validate rejects the call, for example because an upstream is already set,
            // downstream is not notified a second time.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }
    }

    public SingleFromFlowable(Observable observable) {
        this.source = observable;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super T> singleObserver) {
        this.source.subscribe(new ElementObserver(singleObserver));
    }
}
