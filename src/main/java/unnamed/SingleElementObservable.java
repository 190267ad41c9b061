/*
 * Reduces an event stream to one result: the last item the source emits before completing. If
 * nothing was emitted, it falls back to a default item, or fails with NoSuchElementException when
 * that default is null. Each subscription wraps the downstream ResultObserver in a fresh
 * ElementObserver, which keeps the latest item and the upstream handle. On completion or error it
 * marks itself disposed before calling downstream. Disposing it disposes the upstream handle.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class SingleElementObservable<T> extends ResultSource<T> {
    public final T defaultItem;
    public final EventSource source;

    public static final class ElementObserver<T> implements EventObserver<T>, DisposableHandle {
        public final T defaultValue;
        public final ResultObserver<? super T> downstream;
        public DisposableHandle upstream;
        /**
         * Latest item from onNext; each new item overwrites the previous one.
         */
        public T value;

        public ElementObserver(ResultObserver<? super T> downstream, T t) {
            this.downstream = downstream;
            this.defaultValue = t;
        }

        @Override
        public final void dispose() {
            // Requires onSubscribe to have run first, since upstream is null until then.
            this.upstream.dispose();
            this.upstream = HandleState.DISPOSED;
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream == HandleState.DISPOSED;
        }

        @Override
        public final void onComplete() {
            // Marked disposed before signalling, so isDisposed is already true inside the
            // downstream callback.
            this.upstream = HandleState.DISPOSED;
            T t = this.value;
            ResultObserver<? super T> resultObserver = this.downstream;
            // Last value wins: onNext(a), onNext(b), onComplete gives onSuccess(b); with no items
            // and a default d, onSuccess(d).
            if (t != null) {
                this.value = null;
                resultObserver.onSuccess(t);
            } else {
                T t2 = this.defaultValue;
                if (t2 != null) {
                    resultObserver.onSuccess(t2);
                } else {
                    resultObserver.onError(new NoSuchElementException());
                }
            }
        }

        @Override
        public final void onError(Throwable th) {
            this.upstream = HandleState.DISPOSED;
            // Any held item is dropped; an error is never turned into a success.
            this.value = null;
            this.downstream.onError(th);
        }

        @Override
        public final void onNext(T t) {
            this.value = t;
        }

        @Override
        public final void onSubscribe(DisposableHandle disposable) {
            // The upstream is stored, and downstream notified, only when HandleState.validate
            // accepts the new handle.
            if (HandleState.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }
    }

    public SingleElementObservable(EventSource source, Object defaultItem) {
        this.source = source;
        this.defaultItem = (T) defaultItem;
    }

    @Override
    public final void subscribeActual(ResultObserver<? super T> resultObserver) {
        // A new ElementObserver per subscriber, so the item state is never shared between
        // subscriptions.
        this.source.subscribe(new ElementObserver<>(resultObserver, this.defaultItem));
    }
}
